/*
 * Route action that opens the anchor gifts screen, but only when the supplied context is a
 * FragmentActivity.
 */
package action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

import com.duowan.live.anchor.AnchorGiftsActivity;

public class AnchorGiftsAction implements ActionHandler {
    @Override
    public void handle(Context activity, RouteRequest request) {
        // Any other context type is ignored without any feedback.
        if(activity instanceof FragmentActivity){
            AnchorGiftsActivity.start((FragmentActivity) activity);
        }
    }
}
