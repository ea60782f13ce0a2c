/*
 * Sends analytics events from the avatar editing screens. Each public report method fills a
 * JSONObject with its own fields and passes its string, an event path and a label to
 * ReportUtils2.reportEventWithFields. The static saveCount is shared state: addSaveCount raises it
 * and clearSaveCount resets it. The random-list click and random-save events send it as "times".
 * Events with "gid" read the game id from VirtualLiveConfig at each call. JSON errors are caught
 * and printed, so they don't reach the caller.
 */
package com.duowan.live.virtual.statistics.dress;

import android.text.TextUtils;

import app.virtual.common.ResultCodes;
import app.virtual.ui.VirtualLiveConfig;
import app.report4.ReportUtils2;

import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RalsaVexStaticsUtils {

    /**
     * Static and unsynchronized, so every caller shares one value. It keeps growing until
     * clearSaveCount runs, and whatever it holds at report time is sent as "times".
     */
    public static int saveCount;

    private static long getGameId() {
        return VirtualLiveConfig.getInstance().getGameId();
    }

    public static void addSaveCount() {
        saveCount++;
    }

    public static void clearSaveCount() {
        saveCount = 0;
    }

    /**
     * Sends only the current saveCount as "times". Nothing is read from modelItem.
     */
    public static void reportClickRandomModel(ModelItem modelItem) {
        try {
            // 随机形象
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("times", saveCount);
            ReportUtils2.reportEventWithFields("usr/click/avatar_edit/randomlist", "用户/点击/编辑/随机形象列表", null, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportClickDressModel(ModelItem modelItem) {

        // A null item, or one without 2D dress support, sends nothing.
        if (null != modelItem && modelItem.is2DSupportDress) {
            if (!modelItem.isSelected()) //选中不上报，未选中上报
            {
                try {
                    // 可换装形象
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", modelItem.name);
                    // TextUtils.isEmpty also treats a null id as empty, so an item with no random
                    // id is reported as "pre" and any non-empty id as "random".
                    jsonObject.put("type", TextUtils.isEmpty(modelItem.mImageRandomId) ? "pre" : "random");// pre：预置形象，random：预置随机
                    ReportUtils2.reportEventWithFields("usr/click/avatar_dressup", "用户/点击/可换装形象", null, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void reportClickMineTab2D() {
        reportClickMineTab(1);
    }

    public static void reportClickMineTab3D() {
        reportClickMineTab(2);
    }

    /**
     * The type tells the tabs apart. It is 1 when called from reportClickMineTab2D and 2 when
     * called from reportClickMineTab3D, and it is sent together with the current game id.
     */
    private static void reportClickMineTab(int type) {
        try {
            // 我的形象列表
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", getGameId());
            jsonObject.put("type", type);
            ReportUtils2.reportEventWithFields("usr/click/avatar_edit/my_avatar", "用户/点击/编辑/我的形象tab", null, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportClick2DTab() {
        try {
            // 2d形象列表
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", getGameId());
            ReportUtils2.reportEventWithFields("usr/click/avatar_edit/2dlist", "用户/点击/编辑/2d形象列表", null, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportSaveRandomModel(ModelItem modelItem, boolean downloaded) {

        try {
            // 换一组保存形象
            JSONObject jsonObject = new JSONObject();
            // The boolean is encoded as 1 or 0 rather than as a JSON boolean.
            jsonObject.put("downloaded", downloaded ? 1 : 0);
            jsonObject.put("times", saveCount);
            // These two fields are sent as the same fixed value whatever model is passed.
            jsonObject.put("headset", 123);
            jsonObject.put("clothset", 123);
            // 素材id列表
            String id = "";
            // Material ids are joined with commas and no trailing separator. For example, ids 5, 7
            // and 9 give "5,7,9". A null model or a null list leaves id as "".
            if (null != modelItem && null != modelItem.getMaterialInfoLocalBeans()) {
                ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> materialInfoLocalBeans = modelItem.getMaterialInfoLocalBeans();
                for (int i = 0; i < materialInfoLocalBeans.size(); i++) {
                    int iMaterialId = materialInfoLocalBeans.get(i).getIMaterialId();
                    if (i == 0) {
                        id += iMaterialId;
                    } else {
                        id += ("," + iMaterialId);
                    }
                }
            }
            jsonObject.put("id", id);
            ReportUtils2.reportEventWithFields("usr/click/saverandom/panel", "用户/点击/保存换一换形象", null, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any code that ResultCodes.isCodeOneZeroOne accepts sends the outfit event, and every other
     * code sends the face-shaping event. reportClickMaterialDress is never reached from here.
     */
    public static void reportClickMaterial(int code) {

        if (ResultCodes.isCodeOneZeroOne(code)) //服装列表
        {
            reportClickMaterialOutfit();
        }else //捏脸
        {
            reportClickMaterialPinFace();
        }
    }

    public static void reportClickMaterialOutfit() {

        try {
            // No fields are added, so the fields string is always "{}".
            JSONObject jsonObject = new JSONObject();
            ReportUtils2.reportEventWithFields("usr/click/dressup/edit_avatar", "用户/点击/去穿搭/换装编辑界面", null, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClickMaterialDress() {

        try {
            JSONObject jsonObject = new JSONObject();
            ReportUtils2.reportEventWithFields("usr/click/dressup_piece/edit_avatar", "用户/点击/换装素材/换装编辑界面", null, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClickMaterialPinFace() {
        try {
            JSONObject jsonObject = new JSONObject();
            ReportUtils2.reportEventWithFields("usr/click/shapeface/edit_avatar", "用户/点击/去捏脸/换装编辑界面", null, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClickMaterialSave(String entrance, ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> materialInfoLocalBeans) {
        try {
            // 方案保存
            JSONObject jsonObject = new JSONObject();
            // Constant values, sent on every save whatever materials are passed.
            jsonObject.put("make-up", 1);
            jsonObject.put("dressed-up", 2);
            // 方案保存入口
            jsonObject.put("entrance", entrance);
            // 素材id
            String id = "";
            // This uses the same comma join as reportSaveRandomModel. A null list gives an empty
            // id, and an empty list gives "" as well.
            if (null != materialInfoLocalBeans) {
                for (int i = 0; i < materialInfoLocalBeans.size(); i++) {
                    int iMaterialId = materialInfoLocalBeans.get(i).getIMaterialId();
                    if (i == 0) {
                        id += iMaterialId;
                    } else {
                        id += ("," + iMaterialId);
                    }
                }
            }
            jsonObject.put("id", id);
            ReportUtils2.reportEventWithFields("usr/click/save/edit_avatar", "用户/点击/保存形象/换装编辑界面", null, jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClickMaterialNew() {
        try {
            // 新建形象-我的tab
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", getGameId());
            ReportUtils2.reportEventWithFields("usr/click/create_avatar/my_avatar", "用户/点击/新建形象/我的tab", null, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClickMaterialNewType(String type) {
        try {
            // 新建形象-风格选择界面
            JSONObject jsonObject = new JSONObject();
            // Callers should pass "1" or "2". reportClickMaterialNewType2D and
            // reportClickMaterialNewType3D do exactly that.
            jsonObject.put("type", type); // 新形象风格 1 2D，2 3D
            ReportUtils2.reportEventWithFields("usr/click/create_avatar/type_tab", "用户/点击/新建形象/风格选择界面", null, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClickMaterialNewType3D() {

        reportClickMaterialNewType("2");

    }

    public static void reportClickMaterialNewType2D() {

        reportClickMaterialNewType("1");

    }

}
