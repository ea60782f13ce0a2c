/*
 * Static helpers for task prompts: one maps a task type to a localized tip string, and the other
 * decides from the last game type and a remote config value whether the task entry should hide
 * itself.
 */
package live.ixteren;

import android.content.Context;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.ServiceManager;

import app.presenter2.WebUrls;

public class IxteRenUtil {
    public static String getFirstTipText(Context context, int taskType) {
        // A null context, or a task type outside 0 to 3, yields an empty string.
        if (context == null) return "";
        String text = "";
        switch (taskType) {
            case 0:
                text = context.getString(R.string.hyzs_first_enter_tip);
                break;
            case 1:
                text = context.getString(R.string.hyzs_first_gift_tip);
                break;
            case 2:
                // The follow wording is used when enableFollow is on and the subscribe wording
                // otherwise.
                text = context.getString(WebUrls.enableFollow.get() ? R.string.hyzs_first_follow_tip : R.string.hyzs_first_subscribe_tip);
                break;
            case 3:
                text = context.getString(R.string.hyzs_first_chat_tip);
                break;
        }
        return text;
    }

    public static boolean shouldAutoHideTaskEntry() {
        // This is true for any last game type other than 8.
        boolean isMobileGame = ChannelInfoConfig.getLastGameType() != 8;

        try {
            IReactService service = ServiceManager.getInstance().getService(IReactService.class);
            if (service != null) {
                // A null config value throws on equals and, like any other exception, is logged
                // and returns false; a missing service also returns false.
                String autoHide = service.getExtConfig("autoHideTaskEntry", true);
                // only hidden for game type 8
                return autoHide.equals("YES") && !isMobileGame;
            }
        } catch (Exception e) {
            L.error("IxteRenUtil", e.getMessage());
        }
        return false;
    }
}
