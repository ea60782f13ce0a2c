package pkevent;

import com.duowan.HUYA.MakeFriendsPKInfo;

/**
 * A new state of the running voice-chat PK.
 */
public class PkInfoNotify {
    public final MakeFriendsPKInfo info;

    public PkInfoNotify(MakeFriendsPKInfo info) {
        this.info = info;
    }
}
