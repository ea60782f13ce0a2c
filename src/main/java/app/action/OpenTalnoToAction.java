package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.talnoto.utils.TalnoToHelper;
import com.dallevex.liveconfig.api.LiveProperties;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens the ad extension (the talnoto page under LiveProperties.adExtUuid). Only a
 * FragmentActivity context can show it; any other context is ignored.
 */
public class OpenTalnoToAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        if (context instanceof FragmentActivity) {
            TalnoToHelper.openTalnoTo(LiveProperties.adExtUuid.get(),
                    ((FragmentActivity) context).getSupportFragmentManager());
        }
    }
}
