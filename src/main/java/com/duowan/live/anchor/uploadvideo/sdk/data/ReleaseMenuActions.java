/*
 * Builds the release page's bottom menu from four shared items created once when the class loads.
 * Each item's label is read through ArkValue.gContext at that moment, so the labels keep the
 * language that was in effect then.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import java.util.ArrayList;

/**
 * 发布页底部菜单Bean
 */
public class ReleaseMenuActions {

    /**
     * The id strings are the items' keys. The same instances go into every list that
     * getReleaseMenuActions returns, so changing one item changes it in all of those lists.
     */
    public static final CaptionMenuItem topicAction = new CaptionMenuItem("id_topic_add", ArkValue.gContext.getString(R.string.ve_release_topic_add), R.drawable.ve_release_topic_add);
    public static final CaptionMenuItem voteAction = new CaptionMenuItem("id_vote_add", ArkValue.gContext.getString(R.string.ve_release_vote_add), R.drawable.ve_release_vote_add);
    public static final CaptionMenuItem luckyDrawAction = new CaptionMenuItem("id_lucky_draw", ArkValue.gContext.getString(R.string.ve_release_lucky_draw), R.drawable.ve_release_lucky_draw);
    public static final CaptionMenuItem eCommerceAction = new CaptionMenuItem("id_ecommerce_draw", ArkValue.gContext.getString(R.string.ve_release_ecommerce), R.drawable.ve_release_ecommerce);

    /**
     * The topic item is always there; vote, lucky draw and goods only when their checks allow them.
     * Each call returns a new list.
     */
    public static ArrayList<CaptionMenuItem> getReleaseMenuActions(boolean showVote, boolean showLuckDraw, boolean showECommerce) {
        ArrayList<CaptionMenuItem> list = new ArrayList<>();
        // Topic always comes first, then vote, lucky draw and goods in that fixed order; for
        // example, (true, false, true) gives topic, vote, goods.
        list.add(topicAction);
        if (showVote) {
            list.add(voteAction);
        }
        if (showLuckDraw) {
            list.add(luckyDrawAction);
        }
        if (showECommerce) {
            list.add(eCommerceAction);
        }
        return list;
    }
}
