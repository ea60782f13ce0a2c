package app.bean;

import com.duowan.HUYA.ContentBubbleInfo;
import com.duowan.HUYA.MessageContentInterConnect;

import java.util.ArrayList;
import java.util.List;

import app.messageboard.span.StyledTextPendant;

/**
 * One line on the message board: who sent it (uid, nick name, avatar, gender), what it says and
 * how it is coloured, and the decorations of the sender that came with it (badges, icons, bubble).
 * System lines use negative ids (-1 start, -2 share).
 */
public class DecoderMessage {

    public long id;
    public long uid;
    public long time;
    public int messageType;
    public String nickName = "";
    public int nickNameColor;
    public String avatarUrl = "";
    public int gender;
    public String content = "";
    public int color;
    public String extraText = "";
    /** The anchor-mode colour of the text; 0 when the board's own colour is used. */
    public int contentColor;
    public int userType;
    public int nobleLevel;
    public int guardLevel;
    public int badgeLevel;
    public String badgeName = "";
    public long badgeId;
    public int customBadgeFlag;
    public int badgeExtinguished;
    public int superFansFlag;
    public int fansIdentity;
    public boolean trialBadge;
    public ContentBubbleInfo bubbleInfo;
    public MessageContentInterConnect interConnect;
    public final List<String> prefixIcons = new ArrayList<>();
    public final List<String> suffixIcons = new ArrayList<>();
    public final List<StyledTextPendant> suffixTexts = new ArrayList<>();

    public void addPrefixIcon(String url) {
        prefixIcons.add(url);
    }

    public void addSuffixIcon(String url) {
        suffixIcons.add(url);
    }
}
