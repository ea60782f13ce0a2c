package rankdata;

import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

/**
 * The week rank rows that the presenter built, for the week rank panels. The list is kept, not copied; it may be null after a failed request.
 */
public class WeekRankUsers {
    public ArrayList<UserInfo> users;

    public WeekRankUsers(ArrayList<UserInfo> users) {
        this.users = users;
    }
}
