/*
 * Pairs a boolean flag with a list of MGGUUserInfo; the list is kept by reference.
 */
package app.mgg.data;

import com.duowan.HUYA.MGGUUserInfo;

import java.util.List;

public class UserListHolder {
    public boolean flag;
    public List<MGGUUserInfo> users;

    public UserListHolder(boolean flag, List<MGGUUserInfo> users) {
        this.users = users;
        this.flag = flag;
    }
}
