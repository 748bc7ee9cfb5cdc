/*
 * Gathers five lists of drawable ids, one per sticker category, as Integer arrays, the boxed type
 * StickerAdapter's constructor takes. That adapter shows element n at position n and counts its
 * cells by the array's length, so an array's order is the order on screen and its size is the
 * number of cells. The arrays are instance fields, so every new StickerImage builds its own. Being
 * public and not final, they can be replaced or edited by whoever holds the object.
 */
package com.beldarex.PhotoMaker3D.PIP;

import com.beldarex.PhotoMaker3D.R;

/**
 * The sticker images of each category in PipFragment's sticker grid.
 */
public class StickerImage {

    /**
     * Twenty ids, f1 to f20, so valid positions run 0 to 19. Adding an id here adds a cell with no
     * other change.
     */
    public Integer[] food = new Integer[]{
            R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6,
            R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12,
            R.drawable.f13, R.drawable.f14, R.drawable.f15, R.drawable.f16, R.drawable.f17,
            R.drawable.f18, R.drawable.f19, R.drawable.f20
    };

    /**
     * Thirty-five ids, l1 to l35, so positions 0 to 34 are valid.
     */
    public Integer[] love = new Integer[]{
            R.drawable.l1, R.drawable.l2, R.drawable.l3, R.drawable.l4, R.drawable.l5, R.drawable.l6,
            R.drawable.l7, R.drawable.l8, R.drawable.l9, R.drawable.l10, R.drawable.l11, R.drawable.l12,
            R.drawable.l13, R.drawable.l14, R.drawable.l15, R.drawable.l16, R.drawable.l17,
            R.drawable.l18, R.drawable.l19, R.drawable.l20, R.drawable.l21, R.drawable.l22,
            R.drawable.l23, R.drawable.l24, R.drawable.l25, R.drawable.l26, R.drawable.l27,
            R.drawable.l28, R.drawable.l29, R.drawable.l30, R.drawable.l31, R.drawable.l32,
            R.drawable.l33, R.drawable.l34, R.drawable.l35
    };

    /**
     * Twenty ids, sticker1 to sticker20, so positions 0 to 19 are valid.
     */
    public Integer[] bubble = new Integer[]{
            R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4,
            R.drawable.sticker5, R.drawable.sticker6, R.drawable.sticker7, R.drawable.sticker8,
            R.drawable.sticker9, R.drawable.sticker10, R.drawable.sticker11, R.drawable.sticker12,
            R.drawable.sticker13, R.drawable.sticker14, R.drawable.sticker15, R.drawable.sticker16,
            R.drawable.sticker17, R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20
    };

    /**
     * Forty-four ids, e1 to e44, the longest list, so positions 0 to 43 are valid.
     */
    public Integer[] emojis = new Integer[]{
            R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e4, R.drawable.e5, R.drawable.e6,
            R.drawable.e7, R.drawable.e8, R.drawable.e9, R.drawable.e10, R.drawable.e11, R.drawable.e12,
            R.drawable.e13, R.drawable.e14, R.drawable.e15, R.drawable.e16, R.drawable.e17,
            R.drawable.e18, R.drawable.e19, R.drawable.e20, R.drawable.e21, R.drawable.e22,
            R.drawable.e23, R.drawable.e24, R.drawable.e25, R.drawable.e26, R.drawable.e27,
            R.drawable.e28, R.drawable.e29, R.drawable.e30, R.drawable.e31, R.drawable.e32,
            R.drawable.e33, R.drawable.e34, R.drawable.e35, R.drawable.e36, R.drawable.e37,
            R.drawable.e38, R.drawable.e39, R.drawable.e40, R.drawable.e41, R.drawable.e42,
            R.drawable.e43, R.drawable.e44
    };

    /**
     * Twenty-six ids, a1 to a26, so positions 0 to 25 are valid.
     */
    public Integer[] animalSticker = new Integer[]{
            R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6,
            R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10, R.drawable.a11, R.drawable.a12,
            R.drawable.a13, R.drawable.a14, R.drawable.a15, R.drawable.a16, R.drawable.a17,
            R.drawable.a18, R.drawable.a19, R.drawable.a20, R.drawable.a21, R.drawable.a22,
            R.drawable.a23, R.drawable.a24, R.drawable.a25, R.drawable.a26
    };
}
