/*
 * Entry points for acting on a chosen VirtualItem. openVirtual reports a feature flag and a
 * save-click analytics event that carries the item's image and background names. saveVirtualItem
 * stores the item under the current user id and game id. exportVirtualItem starts the 3D live game
 * service for the item and returns its screen id. The three methods share no state.
 */
package com.dallevex.game.virtual.util;

import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;

import org.json.JSONObject;

import commongame.CommonGameChecker;
import virtual.game.SolriDexService;
import living.LivingManager;
import app.report4.ReportUtils2;
import virtual.TelbeRaDataManager;
import virtual.report.SellaLor;

public class TelbeRaSelectUtil {
    public static void openVirtual(VirtualItem item) {

        L.info("TelbeRaSelectUtil","openVirtual");
        // Both names start empty, so the event still carries both fields when the item has no
        // image info or no background info.
        String faceString = "";
        String backgroundString = "";
        if (item.getImageInfo() != null) {
            faceString = item.getImageInfo().getName();
        }
        if (item.getBgInfo() != null) {
            backgroundString = item.getBgInfo().getName();
        }
        // The feature report is skipped when no FeaturesReportApi is available; the analytics
        // event below is sent either way.
        if(BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("XNXX", true);
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("imagename", faceString);
            jsonObj.put("bgname", backgroundString);

            ReportUtils2.reportEvent("sy/click/live/avatar/save", "手游/点击/直播/虚拟形象/保存", "", jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveVirtualItem(VirtualItem item) {
        TelbeRaDataManager.getInstance().applyVirtualItem(LoginApi.getUid(), LivingManager.getInstance().getGameId(), item);
    }

    public static String exportVirtualItem(VirtualItem item) {
        // The checker runs before the service starts, and the click is reported only after
        // startGame3DLiveOnService has returned the screen id.
        CommonGameChecker.getInstance().check();
        SolriDexService service = new SolriDexService();
        String screenId = service.startGame3DLiveOnService(item);
        SellaLor.reportTelbeRaClick(item);
        return screenId;
    }
}
