/*
 * Fixed catalogue of selectable filters, each constant carrying a default strength, a thumbnail
 * drawable, a numeric index, an asset path under "filter/" and a display name. Callers that keep
 * only the index turn it back into a constant with parseFromIndex, which falls back to Filter_None
 * when nothing matches. The index values are not the enum ordinals: 6 and 7 are unused, so from
 * Filter_blackcat on each index runs two ahead of its position. The accessor methods return the
 * fields set by the constructor.
 */
package com.dallevex.svkit.basic.entity;

import com.duowan.live.R;

public enum FilterEffect {
    /**
     * Index 0 with path "filter/empty" is the no-filter choice, and it is also what parseFromIndex
     * returns for an unknown index.
     */
    Filter_None(0.8f, R.drawable.framep_black_oval, 0, "filter/empty", "无"),
    Filter_C1(0.8f, R.drawable.framep_black_oval, 1, "filter/C1", "C1"),
    Filter_C2(0.8f, R.drawable.framep_black_oval, 2, "filter/C2", "C2"),
    Filter_C3(0.8f, R.drawable.framep_black_oval, 3, "filter/C3", "C3"),
    Filter_B1(0.8f, R.drawable.framep_black_oval, 4, "filter/B1", "B1"),
    Filter_B2(0.8f, R.drawable.framep_black_oval, 5, "filter/B2", "B2"),
    /**
     * Indexes jump from 5 to 8 here, so a stored index must be resolved through parseFromIndex and
     * not through values()[index]: index 8 is Filter_blackcat, which sits at ordinal 6.
     */
    Filter_blackcat(0.8f, R.drawable.framep_black_oval, 8, "filter/blackcat", "blackcat"),
    Filter_blackwhite(0.8f, R.drawable.framep_black_oval, 9, "filter/blackwhite", "blackwhite"),
    Filter_brooklyn(0.8f, R.drawable.framep_black_oval, 10, "filter/brooklyn", "brooklyn"),
    Filter_calm(0.8f, R.drawable.framep_black_oval, 11, "filter/calm", "calm"),
    Filter_chenguang(0.8f, R.drawable.framep_black_oval, 12, "filter/chenguang", "chenguang"),
    chuxia(0.8f, R.drawable.framep_black_oval, 13, "filter/chuxia", "chuxia"),
    cool(0.8f, R.drawable.framep_black_oval, 14, "filter/cool", "cool"),
    earlybird(0.8f, R.drawable.framep_black_oval, 15, "filter/earlybird", "earlybird"),
    emerald(0.8f, R.drawable.framep_black_oval, 16, "filter/emerald", "emerald"),
    fairytale(0.8f, R.drawable.framep_black_oval, 17, "filter/fairytale", "fairytale"),
    freud(0.8f, R.drawable.framep_black_oval, 18, "filter/freud", "freud"),
    healthy(0.8f, R.drawable.framep_black_oval, 19, "filter/healthy", "healthy"),
    hefe(0.8f, R.drawable.framep_black_oval, 20, "filter/hefe", "hefe"),
    hudson(0.8f, R.drawable.framep_black_oval, 21, "filter/hudson", "hudson"),
    kevin(0.8f, R.drawable.framep_black_oval, 22, "filter/kevin", "kevin"),
    latte(0.8f, R.drawable.framep_black_oval, 23, "filter/latte", "latte"),
    lomo(0.8f, R.drawable.framep_black_oval, 24, "filter/lomo", "lomo"),
    meihei2(0.8f, R.drawable.framep_black_oval, 25, "filter/meihei2", "meihei2"),
    nuanyang(0.8f, R.drawable.framep_black_oval, 26, "filter/nuanyang", "nuanyang"),
    qingxin(0.8f, R.drawable.framep_black_oval, 27, "filter/qingxin", "qingxin"),
    romance(0.8f, R.drawable.framep_black_oval, 28, "filter/romance", "romance"),
    sakura(0.8f, R.drawable.framep_black_oval, 29, "filter/sakura", "sakura"),
    sketch(0.8f, R.drawable.framep_black_oval, 30, "filter/sketch", "sketch"),
    /**
     * The display name "m202" differs from the path suffix "sky", so the name cannot be derived
     * from the path.
     */
    sky(0.8f, R.drawable.framep_black_oval, 31, "filter/sky", "m202"),
    sunset(0.8f, R.drawable.framep_black_oval, 32, "filter/sunset", "sunset"),
    tianmei(0.8f, R.drawable.framep_black_oval, 33, "filter/tianmei", "tianmei"),
    whitecat(0.8f, R.drawable.framep_black_oval, 34, "filter/whitecat", "whitecat"),
    yuanhua(0.8f, R.drawable.framep_black_oval, 35, "filter/yuanhua", "yuanhua"),
    ziran(0.8f, R.drawable.framep_black_oval, 36, "filter/ziran", "ziran"),
    ziran_skingrind(0.8f, R.drawable.framep_black_oval, 37, "filter/ziran_skingrind", "ziran_skingrind"),
    blue_line(0.8f, R.drawable.framep_black_oval, 38, "filter/blue_line", "blue_line"),
    funny_head(0.8f, R.drawable.framep_black_oval, 39, "filter/funny_head", "funny_head");
    


    /**
     * Every field except index is public and non-final, so assigning one changes that constant for
     * all code that uses it.
     */
    public float defaultStrength;
    public int thumbRes;
    public final int index;
    public String path;
    public String name;

    /**
     * Linear scan over all constants; an unknown index such as 6, 7 or a negative value gives
     * Filter_None, so the result is never null.
     */
    public static FilterEffect parseFromIndex(int index) {
        for (FilterEffect e : FilterEffect.values()) {
            if (e.index() == index) {
                return e;
            }
        }
        return Filter_None;
    }

    FilterEffect(float defaultStrength, int thumbRes, int index, String path,String name) {
        this.defaultStrength = defaultStrength;
        this.thumbRes = thumbRes;
        this.index = index;
        this.path=  path;
        this.name=  name;
    }

    public float strength() {
        return defaultStrength;
    }

    public int thumbRes() {
        return thumbRes;
    }

    public final int index() {
        return index;
    }

    public String getResPath() {
        return path;
    }

    public String filterName(){
        return this.name;
    }

}
