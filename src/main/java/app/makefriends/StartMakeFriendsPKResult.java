/*
 * Carries a start make-friends PK response together with its integer result code, both set at
 * construction.
 */
package app.makefriends;

import com.duowan.HUYA.StartMakeFriendsPKRsp;

public class StartMakeFriendsPKResult {

    public StartMakeFriendsPKRsp response = null;
    public int resultCode = 0;

    public StartMakeFriendsPKResult(int resultCode, StartMakeFriendsPKRsp response) {
        this.response = response;
        this.resultCode = resultCode;
    }
}
