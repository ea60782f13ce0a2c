package app.bean;

import android.text.SpannableStringBuilder;

import com.duowan.HUYA.ContentBubbleInfo;
import com.duowan.HUYA.MessageContentInterConnect;
import com.dallevex.messageboard.pendant.IPendant;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat line as the message board shows it (ChatMessageItem): the sender, the text and their
 * colours (-1: the board's own colour), the sender's noble, room-manager and fans badges, icons,
 * pendants, bubble and inter-connect tag.
 */
public class ChatMessage {

    public static final int USER_TYPE_ROOM_MANAGER = 2;
    public static final int USER_TYPE_SUPER_ROOM_MANAGER = 3;

    public long userId;
    public String nickName = "";
    public String avatarUrl = "";
    public String text = "";
    /** The notice type of the line; 3 is a subscribe notice. */
    public int msgType;
    public int textColor = -1;
    public int nameColor = -1;
    public int nobleLevel;
    /** The level that folding compares with the noble show level. */
    public int level;
    public int userType;

    public long fansUid;
    public int fansType;
    public int fansLevel;
    public int fansRank;
    public int fansStyle;
    public String fansName = "";
    public boolean fansVisible;

    public List<String> prefixIcons = new ArrayList<>();
    public List<String> suffixIcons = new ArrayList<>();
    public List<IPendant> pendants = new ArrayList<>();
    public ContentBubbleInfo bubbleInfo;
    public MessageContentInterConnect connect;
    /** The avatar-mode text shown when the line itself has no text. */
    public SpannableStringBuilder cachedAvatarText;

    public boolean isFansVisible() {
        return fansVisible;
    }

    public boolean hasRoomBadge() {
        return userType == USER_TYPE_ROOM_MANAGER || userType == USER_TYPE_SUPER_ROOM_MANAGER;
    }

    public boolean isSuperRoom() {
        return userType == USER_TYPE_SUPER_ROOM_MANAGER;
    }
}
