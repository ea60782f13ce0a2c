package avatar;

import android.graphics.Bitmap;

import com.duowan.auk.asignal.Property;
import com.dallevex.component.user.api.data.UserInfo;

/**
 * The presenter's avatar and room settings. The static properties hold the signed-in
 * presenter's values (room id, nick, avatar, counters) that the live pages read; an instance
 * describes the avatar layer of a theme (its type, art path and render mode).
 */
public class AvatarConfig {

    public static final Property<Integer> roomId = new Property<>(0, "roomId");
    public static final Property<String> nick = new Property<>("", "nick");
    public static final Property<String> nickName = new Property<>("", "nickName");
    public static final Property<String> presenterName = new Property<>("", "presenterName");
    public static final Property<String> avatarUrl = new Property<>("", "avatarUrl");
    public static final Property<Bitmap> avatarBitmap = new Property<>(null, "avatarBitmap");
    public static final Property<Bitmap> defaultAvatarBitmap = new Property<>(null, "defaultAvatarBitmap");
    public static final Property<Bitmap> backgroundBitmap = new Property<>(null, "backgroundBitmap");
    public static final Property<Bitmap> liveShotBitmap = new Property<>(null, "liveShotBitmap");
    public static final Property<Integer> lastGiftCount = new Property<>(0, "lastGiftCount");
    public static final Property<Integer> subscribeCount = new Property<>(0, "subscribeCount");
    /** Group name handed to the link players. */
    public static final Property<String> groupName = new Property<>("", "groupName");
    /** Video codec type handed to the pull players; "0" is their own default. */
    public static final Property<Integer> videoCodeType = new Property<>(0, "videoCodeType");
    /** The presenter's gender, as chosen on the personal info page. */
    public static final Property<UserInfo.Gender> gender = new Property<>(null, "gender");
    /** The presenter's fixed public id, shown on the personal info page. */
    public static final Property<String> yyNumber = new Property<>("", "yyNumber");
    public static final Property<Integer> liveChannelId = new Property<>(0, "liveChannelId");
    public static final Property<String> userId = new Property<>("", "userId");
    /** The value the empty anchor announcement shows in its first line. */
    public static final Property<String> avatar = new Property<>("", "avatar");

    private String type;
    private String path;
    private String renderMode;
    private boolean enabled;

    public String getType() {
        return type;
    }

    public AvatarConfig setType(String type) {
        this.type = type;
        return this;
    }

    public String getPath() {
        return path;
    }

    public AvatarConfig setPath(String path) {
        this.path = path;
        return this;
    }

    public String getRenderMode() {
        return renderMode;
    }

    public AvatarConfig setRenderMode(String renderMode) {
        this.renderMode = renderMode;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AvatarConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
