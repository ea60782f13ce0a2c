package app.overlay;

import android.app.Activity;

import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.liveroom.api.PopupData;
import com.duowan.liveroom.common.popup.PopupManager;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.service.ServiceManager;

import java.util.ArrayList;

/**
 * The live screens' way to PopupManager: popups are queued by type until a screen shows the ones
 * of its type, or shown at once with their buttons. Without a caller's callback a button's action
 * URL is opened through IHyActionService.
 */
public class PopupHelper {

    private static final PopupManager.PopupCallback DEFAULT_CALLBACK = new PopupManager.PopupCallback() {
        @Override
        public void onShow(String url) {
        }

        @Override
        public void onOpenUrl(Activity activity, String url, String title, boolean bindLogin) {
            IHyActionService service = ServiceManager.getInstance().getService(IHyActionService.class);
            if (service == null) {
                return;
            }
            ComponentInfo componentInfo = new ComponentInfo();
            componentInfo.sUrl = url;
            componentInfo.sTitle = title;
            service.onComponentInfoClick(componentInfo, "livingPupups", activity);
        }
    };

    public static void showPopup(int type, PopupData data) {
        PopupManager.getInstance().enqueue(type, data);
    }

    public static void showPopupWithCallback(int type, Activity activity, PopupManager.PopupCallback callback) {
        PopupManager.getInstance().showPendingById(type, activity, callback);
    }

    public static void showPopupWithDefaultCallback(int type, Activity activity) {
        showPopupWithCallback(type, activity, DEFAULT_CALLBACK);
    }

    public static void showButtonPopup(Activity activity, String title, String content, ArrayList<PopupButtonInfo> buttons) {
        PopupManager.getInstance().showDialog(activity, title, content, buttons, DEFAULT_CALLBACK);
    }
}
