/*
 * Static helpers: goToHome sends the user to the launcher home screen, and sendFeedback hands the
 * feedback text and contact to the feedback service.
 */
package quadabex;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.service.ServiceManager;

public class LiveQuadaBex {
    public static void goToHome(FragmentActivity activity) {
        // Any exception from startActivity is logged rather than thrown to the caller.
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(i);
        } catch (Exception e) {
            L.error("LiveQuadaBex", e.toString());
        }
    }

    public static void sendFeedback(String feedback, String contact) {
        long liveOpenLivingTime = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
        String ssid = liveOpenLivingTime != 0?String.valueOf(liveOpenLivingTime):"";
        IFeedbackApiService service = ServiceManager.getInstance().getService(IFeedbackApiService.class);
        // When no IFeedbackApiService is registered, the feedback is discarded without an error.
        if (service != null) {
            service.sendFeedback(feedback, contact);
        }
    }
}
