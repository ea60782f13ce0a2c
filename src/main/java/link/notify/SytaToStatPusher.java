/*
 * Sends the last stat notification given to setStatNotify to a component as a native notice event.
 * The notification is serialized into the notice payload under a fixed uri, and handle sends
 * nothing until a notification has been set.
 */
package link.notify;

import ability.Ability;
import app.component.Component;
import com.duowan.HUYA.MVideoSytaToStatNotify;
import com.duowan.HUYA.Native2ScriptTafNotice;
import com.duowan.HUYA.NativePushCommand;

public class SytaToStatPusher extends Ability {
    public MVideoSytaToStatNotify statNotify;

    @Override
    public void handle(byte[] buf, Component target) {
        if (statNotify == null) {
            return;
        }
        Native2ScriptTafNotice notice = new Native2ScriptTafNotice();
        notice.uri = 1000033;
        notice.data = statNotify.toByteArray();
        target.sendEvent(NativePushCommand.NATIVE_TAF_NOTICE, notice);
    }

    public void setStatNotify(MVideoSytaToStatNotify statNotify) {
        this.statNotify = statNotify;
    }
}
