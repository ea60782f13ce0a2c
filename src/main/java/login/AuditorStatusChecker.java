package login;

import com.duowan.HUYA.GetUserTypeRsp;

/**
 * Reads the target's standing in the room from the user-card answer (GetUserTypeRsp) for the manage dialog. The
 * answer carries the target's role only (iType 1: the anchor's manager, 2: room auditor), with no mute or blacklist
 * state, so a target is never reported muted or blacklisted and the dialog offers "mute" and "add to blacklist".
 */
public class AuditorStatusChecker {

    public static boolean hasMuteControl(GetUserTypeRsp rsp) {
        return false;
    }

    public static boolean hasBanControl(GetUserTypeRsp rsp) {
        return false;
    }
}
