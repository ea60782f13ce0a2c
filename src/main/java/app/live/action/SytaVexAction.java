package app.live.action;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.interact.GameInteractManager;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Starts team audio (the link game): the room screen that offers it (a GameInteractCallback
 * fragment of the given activity) starts it as its team-audio component does. Any other context,
 * or a room without team audio, is ignored.
 */
public class SytaVexAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameInteractManager.GameInteractCallback) {
                ((GameInteractManager.GameInteractCallback) fragment).startSytaVex();
                return;
            }
        }
    }
}
