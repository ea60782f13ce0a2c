package rankdata;

import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

/**
 * Holds a list of UserInfo; the stored field is the caller's own list object.
 */
public class UserInfoListUpdate {
    public ArrayList<UserInfo> users;

    public UserInfoListUpdate(ArrayList<UserInfo> users) {
        this.users = users;
    }
}
