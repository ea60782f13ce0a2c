package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.pk.api.IVoiceChatVirtualPK;
import com.duowan.auk.ArkUtils;

import app.link.LinkSwitch;
import app.live.support.ActionHandler;
import app.live.support.RouteRequest;
import pkevent.SwitchPkNotify;

/**
 * Starts or ends the make-friends PK. A running virtual PK stops; a running voice-chat PK goes to
 * the PK switch, which asks before it stops; with no PK running the room's PK picker opens to
 * start one. Needs a FragmentActivity context and a room that serves IVoiceChatVirtualPK to start.
 */
public class ScreenshotAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        IVoiceChatVirtualPK pk = RecordAction.getVirtualPk();
        if (LinkSwitch.getInstance().extraSwitch4.get()) {
            if (pk != null) {
                pk.onStopPk();
            }
        } else if (LinkSwitch.getInstance().extraSwitch2.get()) {
            ArkUtils.send(new SwitchPkNotify(0, false));
        } else if (pk != null && context instanceof FragmentActivity) {
            pk.showPkTimePicker(false, time -> {
            }, ((FragmentActivity) context).getSupportFragmentManager());
        }
    }
}
