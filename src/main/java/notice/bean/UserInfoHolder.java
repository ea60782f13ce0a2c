/*
 * Holds a user's id, nickname, icon URL and content; the constructor's header argument is the
 * value stored in content.
 */
package notice.bean;

public class UserInfoHolder {
    public long userId;
    public String nickName;
    public String content;
    public String iconUrl;

    public UserInfoHolder(long uid, String nick, String header, String icon) {
        userId = uid;
        nickName = nick;
        content = header;
        iconUrl = icon;
    }
}
