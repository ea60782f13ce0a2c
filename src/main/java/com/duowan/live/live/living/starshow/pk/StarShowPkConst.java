/*
 * Holds one mutable static int that stays zero until some code assigns it.
 */
package com.duowan.live.live.living.starshow.pk;

public class StarShowPkConst {
    public static int STAR_SHOW_DEFAULT_TOP_MARGIN;
}
