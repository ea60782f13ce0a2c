package rankdata;

import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

/**
 * The hate-list rows that the presenter built, for the hate week panel. The list is kept, not copied; it may be null after a failed request.
 */
public class HateRankUsers {
    public ArrayList<UserInfo> users;

    public HateRankUsers(ArrayList<UserInfo> users) {
        this.users = users;
    }
}
