/*
 * Turns a single character into a letter image decoded from the app's drawable resources, so other
 * code can build text out of pictures. There are two lookups. One has a single style of glyph per
 * letter and returns nothing for characters it has no image for. The other picks among five
 * numbered glyph sets by an integer and always picks some resource. Both are stateless static
 * methods that use the Activity only to reach its Resources, match letters case-insensitively, and
 * decode a fresh Bitmap on every call with no caching, so the caller owns each result.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beldarex.PhotoMaker3D.R;

/**
 * Holds no fields or instance state; both methods are static, need no setup and can be called in
 * any order.
 */
public class TextCheckChar {
    /**
     * Returns the "pink" glyph for an ASCII letter, treating upper and lower case alike, so 'k'
     * and 'K' both yield k_pink. Digits, spaces, punctuation and letters outside A–Z, such as
     * accented ones, match none of the tests and the method returns null, so callers building text
     * must handle null per character. The activity must be non-null, because every matching branch
     * dereferences it to fetch Resources.
     */
    public static Bitmap checkChar(Activity activity, char ch){

        // Stays null unless one of the letter branches below assigns it. It is also null when
        // decodeResource cannot decode the matched resource, because the library reports that by
        // returning null rather than throwing.
        Bitmap bmp = null;

        // The tests are separate if statements rather than an else-if chain, so all 26 comparisons
        // run on every call even after a match. Each letter appears in exactly one test, so at
        // most one branch ever assigns bmp and the order of the tests does not change the result.
        if ( ch == 'a' || ch == 'A' )
        {
            // Each decode allocates a new Bitmap from the resource, so calling this once per
            // character of a long string decodes a repeated letter again every time it appears.
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.a_pink);
        }
        // Comparing against both the lower- and upper-case literal is what makes the lookup
        // case-insensitive. Char equality in Java is exact, so no locale rules or Character case
        // folding are involved, and a full-width or accented B does not match.
        if ( ch == 'b' || ch == 'B' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b_pink);
        }
        if ( ch == 'c' || ch == 'C' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.c_pink);
        }
        if ( ch == 'd' || ch == 'D' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.d_pink);
        }
        if ( ch == 'e' || ch == 'E' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.e_pink);
        }
        if ( ch == 'f' || ch == 'F' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.f_pink);
        }
        if ( ch == 'g' || ch == 'G' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.g_pink);
        }
        if ( ch == 'h' || ch == 'H' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.h_pink);
        }
        if ( ch == 'i' || ch == 'I' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.i_pink);
        }
        if ( ch == 'j' || ch == 'J' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.j_pink);
        }
        if ( ch == 'k' || ch == 'K' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.k_pink);
        }
        if ( ch == 'l' || ch == 'L' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.l_pink);
        }
        if ( ch == 'm' || ch == 'M' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.m_pink);
        }
        // Worked case: for ch='N' the tests for a through m all fail, this one passes and decodes
        // n_pink, and the tests for o through z then fail, so n_pink is what the method returns.
        if ( ch == 'n' || ch == 'N' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.n_pink);
        }
        if ( ch == 'o' || ch == 'O' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.o_pink);
        }
        if ( ch == 'p' || ch == 'P' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.p_pink);
        }
        if ( ch == 'q' || ch == 'Q' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.q_pink);
        }
        if ( ch == 'r' || ch == 'R' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.r_pink);
        }
        if ( ch == 's' || ch == 'S' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.s_pink);
        }
        if ( ch == 't' || ch == 'T' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.t_pink);
        }
        if ( ch == 'u' || ch == 'U' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.u_pink);
        }
        if ( ch == 'v' || ch == 'V' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.v_pink);
        }
        if ( ch == 'w' || ch == 'W' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.w_pink);
        }
        if ( ch == 'x' || ch == 'X' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.x_pink);
        }
        if ( ch == 'y' || ch == 'Y' )
        {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.y_pink);
        }
        if ( ch == 'z' || ch == 'Z' )
        {
            // The z branch is the last test; a character that reaches the return without any
            // match, for example '3' or ' ', leaves bmp null.
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.z_pink);
        }
        // Returns whatever the single matching branch decoded, or null for any non-letter; unlike
        // checkCharFancy there is no fallback image here.
        return bmp;
    }

    /**
     * Returns a glyph from one of five styled sets chosen by set. 0 selects the set1 resources, 1
     * selects set2, and so on up to 4 for set5; any other value, negative or 5 and above, falls
     * back to set1. Trace: ch='Q', set=3 enters the q block, fails the 0, 1 and 2 tests, and
     * decodes set4q. ch='b', set=7 fails every numbered test and decodes set1b. Letters match
     * case-insensitively as in checkChar, and the activity must be non-null.
     */
    public static Bitmap checkCharFancy(Activity activity, char ch, int set){

        // Unlike in checkChar, this does not stay null for non-letters, because the final range
        // check assigns a default image. Null comes back only when decoding the chosen resource
        // fails.
        Bitmap bmp = null;

        // Every letter block has the same shape: an outer test for the letter in either case and
        // an inner else-if chain on set, so exactly one decode runs when the character is a
        // letter. As in checkChar, the outer tests are independent ifs, so all 26 are evaluated
        // even after the match.
        if ( ch == 'a' || ch == 'A' )
        {
            // The set index counts from zero while the resource names count from one, so set == 0
            // maps to set1a and set == 4 to set5a. Another set would need its own test added in
            // all 26 blocks; without it, the new index falls to the set1 default.
            if ( set == 0 )
            {
                // decodeResource is called without options, so the Bitmap gets the library's
                // default configuration and density scaling for the resource; any resizing to fit
                // a layout is up to the caller.
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1a);
            } else if ( set == 1 )
            {
                // Each branch calls activity.getResources() itself, and only the branch that runs
                // does so, so a letter costs one Resources lookup and one decode.
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2a);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3a);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4a);
            } else if ( set == 4 )
            {
                // set == 4 is the highest index with its own images. Any value not equal to 0
                // through 4 continues to the trailing else and gets the set1 glyph for this
                // letter.
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5a);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1a);
        }
        // Because the inner chain falls back to set1 for unknown set values, an unexpected index
        // never produces null for a letter; it shows the first style instead.
        if ( ch == 'b' || ch == 'B' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1b);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2b);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3b);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4b);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5b);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1b);
        }
        if ( ch == 'c' || ch == 'C' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1c);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2c);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3c);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4c);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5c);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1c);
        }
        // Worked case: ch='d' with set=2 passes this outer test, fails set == 0 and set == 1, and
        // decodes set3d. The blocks for e through z are still tested but none match, so bmp keeps
        // set3d.
        if ( ch == 'd' || ch == 'D' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1d);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2d);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3d);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4d);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5d);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1d);
        }
        if ( ch == 'e' || ch == 'E' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1e);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2e);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3e);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4e);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5e);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1e);
        }
        if ( ch == 'f' || ch == 'F' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1f);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2f);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3f);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4f);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5f);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1f);
        }
        if ( ch == 'g' || ch == 'G' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1g);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2g);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3g);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4g);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5g);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1g);
        }
        if ( ch == 'h' || ch == 'H' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1h);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2h);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3h);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4h);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5h);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1h);
        }
        // This block is chosen by char value alone, so a non-ASCII i such as the Turkish ı matches
        // no block and gets the set1a default from the range check below.
        if ( ch == 'i' || ch == 'I' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1i);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2i);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3i);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4i);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5i);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1i);
        }
        if ( ch == 'j' || ch == 'J' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1j);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2j);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3j);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4j);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5j);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1j);
        }
        if ( ch == 'k' || ch == 'K' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1k);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2k);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3k);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4k);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5k);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1k);
        }
        if ( ch == 'l' || ch == 'L' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1l);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2l);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3l);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4l);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5l);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1l);
        }
        if ( ch == 'm' || ch == 'M' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1m);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2m);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3m);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4m);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5m);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1m);
        }
        // Worked case: ch='n' with set=-1 enters this block and fails all five numbered tests,
        // because a negative value equals none of them. The else then decodes set1n, the same
        // result as set=0.
        if ( ch == 'n' || ch == 'N' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1n);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2n);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3n);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4n);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5n);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1n);
        }
        if ( ch == 'o' || ch == 'O' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1o);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2o);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3o);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4o);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5o);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1o);
        }
        if ( ch == 'p' || ch == 'P' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1p);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2p);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3p);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4p);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5p);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1p);
        }
        if ( ch == 'q' || ch == 'Q' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1q);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2q);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3q);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4q);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5q);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1q);
        }
        if ( ch == 'r' || ch == 'R' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1r);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2r);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3r);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4r);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5r);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1r);
        }
        if ( ch == 's' || ch == 'S' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1s);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2s);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3s);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4s);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5s);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1s);
        }
        if ( ch == 't' || ch == 'T' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1t);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2t);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3t);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4t);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5t);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1t);
        }
        if ( ch == 'u' || ch == 'U' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1u);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2u);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3u);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4u);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5u);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1u);
        }
        if ( ch == 'v' || ch == 'V' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1v);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2v);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3v);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4v);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5v);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1v);
        }
        if ( ch == 'w' || ch == 'W' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1w);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2w);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3w);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4w);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5w);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1w);
        }
        if ( ch == 'x' || ch == 'X' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1x);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2x);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3x);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4x);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5x);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1x);
        }
        if ( ch == 'y' || ch == 'Y' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1y);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2y);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3y);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4y);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5y);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1y);
        }
        // z is the last letter block. A char that matched no block by this point reaches the range
        // check below with bmp still null.
        if ( ch == 'z' || ch == 'Z' )
        {
            if ( set == 0 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1z);
            } else if ( set == 1 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set2z);
            } else if ( set == 2 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set3z);
            } else if ( set == 3 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set4z);
            } else if ( set == 4 )
            {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set5z);
            } else
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1z);
        }
        // Any character outside a-z / A-Z falls back to the first set's 'a'
        if ( !((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) )
        {
            // The range check runs after the letter blocks and is true only when none of them
            // could have matched, so it never overwrites a letter's glyph. The set argument plays
            // no part here, so '!' with set 4 still gets set1a rather than set5a.
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.set1a);
        }
        // The result is the decoded letter glyph, the set1a default for a non-letter, or null only
        // if decoding failed; in every case the caller owns the returned Bitmap.
        return bmp;
    }

}
