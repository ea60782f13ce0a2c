/*
 * Pairs a make-friends PK info response with a flag telling whether fetching it succeeded.
 */
package app.makefriends;

import com.duowan.HUYA.GetMakeFriendsPKInfoRsp;

public class MakeFriendsPKInfoResult {

    public GetMakeFriendsPKInfoRsp info = null;
    public boolean success = false;

    public MakeFriendsPKInfoResult(GetMakeFriendsPKInfoRsp info, boolean success) {
        this.info = info;
        this.success = success;
    }
}
