package rankdata;

import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

/**
 * Wraps a list of UserInfo; the constructor stores the same list reference it receives.
 */
public class UserInfoListHolder {
    public ArrayList<UserInfo> users;

    public UserInfoListHolder(ArrayList<UserInfo> users) {
        this.users = users;
    }
}
