package bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The decorations of a user as PendantUtil.fillPendantInfo reads them: user type, noble, guard
 * and fans-badge values, and the icon URLs of the user's own decorations and of the notice.
 */
public class PendantInfo {

    public int userType;
    public int nobleLevel;
    public int guardLevel;
    public int badgeLevel;
    public String badgeName = "";
    public long badgeId;
    public final List<String> icons = new ArrayList<>();
    public final List<String> noticeIcons = new ArrayList<>();

    public void addIcon(String url) {
        icons.add(url);
    }

    public void addNoticeIcon(String url) {
        noticeIcons.add(url);
    }
}
