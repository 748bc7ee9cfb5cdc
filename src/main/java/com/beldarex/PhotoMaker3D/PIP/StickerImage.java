/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP;

public class StickerImage {
    public Integer[] food = {}, love = {}, bubble = {}, emojis = {}, animalSticker = {};
}
