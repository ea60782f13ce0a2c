package rankdata;

import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

/**
 * Carries a list of UserInfo by reference, so later changes to that list show here too.
 */
public class UserInfoListResult {
    public ArrayList<UserInfo> users;

    public UserInfoListResult(ArrayList<UserInfo> users) {
        this.users = users;
    }
}
