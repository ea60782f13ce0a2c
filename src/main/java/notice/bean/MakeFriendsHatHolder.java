/*
 * Copies four fields of a MakeFriendsHatNotice into public fields. The constructor overwrites
 * every initial value, so a null string in the notice stays null here, and a null notice throws
 * NullPointerException.
 */
package notice.bean;

import com.duowan.HUYA.MakeFriendsHatNotice;

public class MakeFriendsHatHolder {

    /**
     * 主播UID
     */
    public long presenterUid = 0;
    /**
     * 获得者UID
     */
    public long uid = 0;
    /**
     * 获得者昵称
     */
    public String nickName = "";
    /**
     * 获得内容
     */
    public String content = "";


    public MakeFriendsHatHolder(MakeFriendsHatNotice notice) {
        this.presenterUid = notice.lPresenterUid;
        this.uid = notice.lUid;
        this.content = notice.sContent;
        this.nickName = notice.sNickName;
    }
}
