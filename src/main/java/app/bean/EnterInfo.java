package app.bean;

import com.dallevex.messageboard.pendant.IPendant;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the message board shows them: name, noble level, avatar, ride pet or mount, badges and
 * the pendants and icons drawn beside the name.
 */
public class EnterInfo extends BaseItem {
    public long uid;
    public String nickName;
    public String avatarUrl;
    public int type;
    public int userType;
    public int guardLevel;
    public int badgeLevel;
    public String badgeName;
    public long badgeId;
    public int superFansFlag;
    public int petId;
    public int petType;
    public String petLevel;
    public String petName;
    public String petAction;
    public boolean hasExtraMsg;
    public String extraMsg;
    public int score;
    public int mountId;
    public String mountName;
    public int sourceType;
    public int diyType;
    public String suffixText;
    public String startColor;
    public String endColor;
    public List<IPendant> pendants = new ArrayList<>();
    public List<IPendant> iconPendants = new ArrayList<>();
    public List<String> icons = new ArrayList<>();
    public List<String> noticeIcons = new ArrayList<>();

    public void addIcon(String url) {
        icons.add(url);
    }

    public void addNoticeIcon(String url) {
        noticeIcons.add(url);
    }
}
