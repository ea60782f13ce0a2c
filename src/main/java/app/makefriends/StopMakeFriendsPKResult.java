/*
 * Wraps a stop make-friends PK response so it can be passed on as one object.
 */
package app.makefriends;

import com.duowan.HUYA.StopMakeFriendsPKRsp;

public class StopMakeFriendsPKResult {

    public StopMakeFriendsPKRsp response = null;

    public StopMakeFriendsPKResult(StopMakeFriendsPKRsp response) {
        this.response = response;
    }
}
