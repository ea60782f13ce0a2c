/*
 * Sends analytics events through ReportUtils2.reportEventWithFields, each with an event id, a
 * description, an empty custom value and a JSON field string. buildReportParams gathers the game
 * id and user id, then addLiveState appends live_state as "1" or "0" from LivingManager, and every
 * reporting method serializes that object. Errors while building or sending are caught and logged,
 * so callers never see an exception. The list-dialog event is sent once per instance through
 * reportListShown; every other event goes out on each call.
 */
package app.sellalor;

import com.duowan.auk.util.L;
import com.dallevex.game.live.context.VirtualUserContext;

import org.json.JSONException;
import org.json.JSONObject;

import living.LivingManager;
import app.report4.ReportUtils2;

public class VirtualClickReporter {

    /**
     * Set on the first reportVirtualDialogShow call and never cleared in this class; being public,
     * other code can reset it to allow another report.
     */
    public boolean reportListShown = false;

    /**
     * Mutates and returns the same object; live_state is stored as a string, and on JSONException
     * the key is simply left out.
     */
    public static JSONObject addLiveState(JSONObject jsonObject){
        String states = LivingManager.getInstance().isLiving() ? "1":"0";
        try {
            jsonObject.put("live_state", states);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject buildReportParams() throws JSONException {
        JSONObject param = new JSONObject();
        param.put("gid", LivingManager.getInstance().getGameId());
        param.put("uid", VirtualUserContext.getUserId().lUid);

        JSONObject withAuditStates = addLiveState(param);
        return withAuditStates;
    }

    //切换到虚拟tab的点击
    public static void reportBeautyClick(boolean isLive){
        // isLive is only logged; live_state in the payload comes from LivingManager, not from this
        // argument.
        L.info("VirtualClickReportGameU", "reportClickVirtualOnBeauty-isLive="+isLive);
        try {
            JSONObject jsonObject = buildReportParams();
            ReportUtils2.reportEventWithFields("usr/click/virtual_avatar/beautifytab_game", "美化-虚拟tab","", jsonObject.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
    //虚拟形象列表弹框展示
    public void reportVirtualDialogShow(){
        L.info("VirtualClickReportGameU", "reportVirtualDialogShow hasReportListShow="+reportListShown);
        // The flag is set before sending, so a report that fails is not retried on a later call.
        if(reportListShown){
            return;
        }
        reportListShown = true;
        try {
            ReportUtils2.reportEventWithFields("sys/pageshow/3DavatarList/avatarview_game", "虚拟形象列表展示","", buildReportParams().toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
    //卡通tab的点击
    public static void reportThemeLayoutShow(){
        L.info("VirtualClickReportGameU", "reportShowThemeLayout ");
        try {
            ReportUtils2.reportEventWithFields("sys/pageshow/3DavatarList/template_cartoon", "（卡通tab）点击3D形象","", buildReportParams().toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
    // 虚拟  保存、返回
    public void reportVirtualSave() {
        L.info("VirtualClickReportGameU", "reportVirtualSave ");
        try {
            ReportUtils2.reportEventWithFields("usr/click/save_return/3Davatarlist"//字段id
                    , "点击返回（和保存）"
                    , ""//自定义值，没有设置空
                    , buildReportParams().toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
    //虚拟开播点击数
    public static void reportVirtualPridaTor() {
        L.info("VirtualClickReportGameU", "reportVirtualPridaTor ");
        try {
            JSONObject jsonObject = buildReportParams();
            // Same payload as the template variant below; only the event id and description tell
            // the non-template and template starts apart.
            ReportUtils2.reportEventWithFields("usr/click/livestart/avatar_mobileGame"//字段id
                    , "虚拟手游开播（非模版）"
                    , ""//自定义值，没有设置空
                    , jsonObject.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
    //虚拟-模板开播点击数
    public static void reportVirtualThemePridaTor() {
        L.info("VirtualClickReportGameU", "reportVirtualThemePridaTor ");
        try {
            JSONObject jsonObject = buildReportParams();
            ReportUtils2.reportEventWithFields("usr/click/livestart/avatar_gametemplate"//字段id
                    , "模版-虚拟开播点击数"
                    , ""//自定义值，没有设置空
                    , jsonObject.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
}
