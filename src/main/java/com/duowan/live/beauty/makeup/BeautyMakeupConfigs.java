/*
 * Builds the fixed catalogue of makeup presets as BeautyMakeupConfigBean objects keyed by string
 * ids. getAllConfigs lists eleven ids in display order and passes each to createConfig.
 * createConfig looks up a name string resource, an icon drawable and an asset path through three
 * parallel switch statements. The none id gets a name and an icon but an empty path, while an id
 * matched by no case gets -1 for both resources and an empty path. Adding a preset therefore needs
 * a case in all three switches plus an entry in getAllConfigs.
 */
package com.duowan.live.beauty.makeup;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.beauty.data.BeautyMakeupConfigBean;

import java.util.ArrayList;
import java.util.List;

public class BeautyMakeupConfigs {

    /**
     * A new list is built on every call, so callers may change it freely; the none entry comes
     * first and the rest follow in the order written.
     */
    public static List<BeautyMakeupConfigBean> getAllConfigs() {
        List<BeautyMakeupConfigBean> configs = new ArrayList<>();
        configs.add(createConfig("id_makeup_none"));
        configs.add(createConfig("id_makeup_baikaishui"));
        configs.add(createConfig("id_makeup_xuemei"));
        configs.add(createConfig("id_makeup_shuiguang"));
        configs.add(createConfig("id_makeup_wugu"));
        configs.add(createConfig("id_makeup_sweet"));
        configs.add(createConfig("id_makeup_europ_america"));
        configs.add(createConfig("id_makeup_idou"));
        configs.add(createConfig("id_makeup_vitality"));
        configs.add(createConfig("id_makeup_nude_makeup"));
        configs.add(createConfig("id_makeup_charm"));
        return configs;
    }

    /**
     * Each lookup runs independently, so an id unknown to all three switches yields a bean of (id,
     * -1, -1, ""); a null id throws NullPointerException, since a switch on a null String does.
     */
    public static BeautyMakeupConfigBean createConfig(String id) {
        return new BeautyMakeupConfigBean(id, getNameRes(id), getIconRes(id), getResourcePath(id));
    }

    /**
     * The none case falls through to default, so "no makeup" and an unrecognised id both return an
     * empty path and cannot be told apart by the path alone.
     */
    public static String getResourcePath(String id) {
        switch (id) {
            case "id_makeup_baikaishui":
                return "beauty/baikaishui";
            case "id_makeup_xuemei":
                return "beauty/xuemei";
            case "id_makeup_shuiguang":
                return "beauty/shuiguang";
            case "id_makeup_wugu":
                return "beauty/wugu";
            case "id_makeup_sweet":
                return "beauty/tianmei";
            case "id_makeup_europ_america":
                return "beauty/oumei";
            case "id_makeup_idou":
                return "beauty/aidou";
            case "id_makeup_vitality":
                return "beauty/yuanqi";
            case "id_makeup_nude_makeup":
                return "beauty/luozhuang";
            case "id_makeup_charm":
                return "beauty/meihuo";
            case "id_makeup_none":
            default:
                return "";
        }
    }

    /**
     * The -1 check keeps getString from receiving an invalid resource id; for example an unlisted
     * id gives getNameRes -1 and so an empty name instead of an exception.
     */
    public static String getName(String id) {
        int res = getNameRes(id);
        return res != -1 ? ArkValue.gContext.getString(res) : "";
    }

    public static int getNameRes(String id) {
        switch (id) {
            case "id_makeup_none":
                return R.string.hyzs_beauty_type_none;
            case "id_makeup_baikaishui":
                return R.string.hyzs_beauty_makeup_name_baikaishui;
            case "id_makeup_xuemei":
                return R.string.hyzs_beauty_makeup_name_xuemei;
            case "id_makeup_shuiguang":
                return R.string.hyzs_beauty_makeup_name_shuiguan;
            case "id_makeup_wugu":
                return R.string.hyzs_beauty_makeup_name_wugu;
            case "id_makeup_sweet":
                return R.string.hyzs_beauty_makeup_name_sweet;
            case "id_makeup_europ_america":
                return R.string.hyzs_beauty_makeup_name_oumei;
            case "id_makeup_idou":
                return R.string.hyzs_beauty_makeup_name_idou;
            case "id_makeup_vitality":
                return R.string.hyzs_beauty_makeup_name_yuanqi;
            case "id_makeup_nude_makeup":
                return R.string.hyzs_beauty_makeup_name_luozhuang;
            case "id_makeup_charm":
                return R.string.hyzs_beauty_makeup_name_meihuo;
            default:
                return -1;
        }
    }

    /**
     * Like getNameRes, this returns -1 for any id with no case, so callers must check it before
     * using it as a drawable.
     */
    public static int getIconRes(String id) {
        switch (id) {
            case "id_makeup_none":
                return R.drawable.hyzs_live_beauty_common_select_none_circle;
            case "id_makeup_baikaishui":
                return R.drawable.hyzs_icon_beauty_maleup_baikaishui;
            case "id_makeup_xuemei":
                return R.drawable.hyzs_icon_beauty_maleup_xuemei;
            case "id_makeup_shuiguang":
                return R.drawable.hyzs_icon_beauty_maleup_qingxin;
            case "id_makeup_wugu":
                return R.drawable.hyzs_icon_beauty_maleup_wugu;
            case "id_makeup_sweet":
                return R.drawable.hyzs_icon_beauty_maleup_sweet;
            case "id_makeup_europ_america":
                return R.drawable.hyzs_icon_beauty_maleup_oumei;
            case "id_makeup_idou":
                return R.drawable.hyzs_icon_beauty_maleup_aidou;
            case "id_makeup_vitality":
                return R.drawable.hyzs_icon_beauty_maleup_yuanqi;
            case "id_makeup_nude_makeup":
                return R.drawable.hyzs_icon_beauty_maleup_luozhaung;
            case "id_makeup_charm":
                return R.drawable.hyzs_icon_beauty_maleup_meihuo;
            default:
                return -1;
        }
    }
}
