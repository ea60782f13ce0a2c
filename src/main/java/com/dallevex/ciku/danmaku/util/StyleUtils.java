/*
 * Maps a noble level to drawable resource ids for the danmaku badge, the avatar outer ring and the
 * bubble background, as used when LiveViewCacheStuffer binds an item. Levels 1 to 7 each get their
 * own badge and outer ring, and any other level gets 0 from those two lookups. The background
 * lookup only tells levels 5, 6 and 7 apart and gives every other level the duke background.
 */
package com.dallevex.ciku.danmaku.util;

import com.duowan.live.R;

public class StyleUtils {


    /**
     * Level 3 gives the lingzhu icon, while level 0, 8 or any negative level gives 0, so the
     * caller gets no resource id.
     */
    public static int nobleIconId(int level) {
        switch (level) {
            case 1:
                return R.drawable.hyzs_ic_danmaku_noble_level_jianshi;
            case 2:
                return R.drawable.hyzs_ic_danmaku_noble_level_qishi;
            case 3:
                return R.drawable.hyzs_ic_danmaku_noble_level_lingzhu;
            case 4:
                return R.drawable.hyzs_ic_danmaku_noble_level_gongjue;
            case 5:
                return R.drawable.hyzs_ic_danmaku_noble_level_junwang;
            case 6:
                return R.drawable.hyzs_ic_danmaku_noble_level_dadi;
            case 7:
                return R.drawable.hyzs_ic_danmaku_noble_level_chaoshen;
            default:
                return 0;
        }
    }

    /**
     * Follows the same 1 to 7 range as nobleIconId; level 3 here is the only entry whose resource
     * name lacks the danmaku part.
     */
    public static int nobleAvatarOuterId(int level) {
        switch (level) {
            case 1:
                return R.drawable.hyzs_ic_danmaku_noble_jianshi_avatar_outer;
            case 2:
                return R.drawable.hyzs_ic_danmaku_noble_qishi_avatar_outer;
            case 3:
                return R.drawable.hyzs_ic_noble_lingzhu_avatar_outer;
            case 4:
                return R.drawable.hyzs_ic_danmaku_noble_gongjue_avatar_outer;
            case 5:
                return R.drawable.hyzs_ic_danmaku_noble_junwang_avatar_outer;
            case 6:
                return R.drawable.hyzs_ic_danmaku_noble_dadi_avatar_outer;
            case 7:
                return R.drawable.hyzs_ic_danmaku_noble_chaoshen_avatar_outer;

            default:
                return 0;
        }
    }


    /**
     * No level returns 0 here: levels 1 to 4, 0 and out-of-range values such as 9 all fall to the
     * default duke background, so a bound item always gets some bubble.
     */
    public static int getBackground(int level) {
        switch (level) {
            case 5:
                return R.drawable.hyzs_danmaku_bg_king;
            case 6:
                return R.drawable.hyzs_danmaku_bg_emperor;
            case 7:
                return R.drawable.hyzs_danmaku_bg_chaoshen;
            default:
                return R.drawable.hyzs_danmaku_bg_duke;
        }
    }
}
