package avatar;

import android.graphics.Bitmap;

import com.duowan.auk.asignal.Property;
import com.dallevex.component.user.api.data.PresenterInfo;
import com.dallevex.component.user.api.data.UserInfo;

/**
 * The presenter's avatar and room settings. The static properties hold the signed-in
 * presenter's values (room id, nick, avatar, counters) that the live pages read; an instance
 * describes the avatar layer of a theme (its type, art path and render mode).
 */
public class AvatarConfig {

    public static final Property<Integer> roomId = new Property<>(0, "roomId");
    /** The signed-in presenter's uid: the login's own property. */
    public static final Property<Long> uid = com.dallevex.component.login.LoginProperties.uid;
    public static final Property<Integer> nobleLevel = new Property<>(0, "nobleLevel");
    /** The signed-in presenter's own noble record, from the room's VIP list. */
    public static final Property<com.duowan.HUYA.NobleInfo> nobleInfo = new Property<>(null, "nobleInfo");
    public static final Property<String> nick = new Property<>("", "nick");
    /** The signed-in user's nick: the one the profile keeps (yysdk Properties). */
    public static final Property<String> nickName = com.duowan.live.one.module.yysdk.Properties.nickName;
    public static final Property<String> presenterName = new Property<>("", "presenterName");
    public static final Property<String> avatarUrl = new Property<>("", "avatarUrl");
    /** The presenter's logo (room picture) url, sign (profile line) and presenter nick that the web pages read. */
    public static final Property<String> logoUrl = new Property<>("", "logoUrl");
    public static final Property<String> sign = new Property<>("", "sign");
    public static final Property<String> presenterNick = new Property<>("", "presenterNick");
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
    /** The presenter's signing and activity standing, read by the beauty panel reports. */
    public static final Property<PresenterInfo> presenterInfo = new Property<>(null, "presenterInfo");

    private String type;
    private String path;
    private String renderMode;
    private boolean enabled;
    /** "image" or "anim": how the avatar art at path is drawn. */
    private String mode;
    private String extra;
    private boolean downloaded;
    private boolean available;
    /** The theme view's size and the avatar view's bounds in it when the config was saved. */
    private int viewWidth;
    private int viewHeight;
    private int left;
    private int top;
    private int right;
    private int bottom;
    /** What the avatar slot shows ("avatar", "other", a cartoon type, or "" for none). */
    private String avatarIs;
    /** True when the live room draws the presenter's own avatar instead of a custom one. */
    private boolean returnNative;
    private String shape;
    private int offsetX;
    private int offsetY;
    private int radius;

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

    public String getMode() {
        return mode;
    }

    public AvatarConfig setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public AvatarConfig setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public AvatarConfig setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        return this;
    }

    public boolean isAvailable() {
        return available;
    }

    public AvatarConfig setAvailable(boolean available) {
        this.available = available;
        return this;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public AvatarConfig setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
        return this;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public AvatarConfig setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        return this;
    }

    public int getLeft() {
        return left;
    }

    public AvatarConfig setLeft(int left) {
        this.left = left;
        return this;
    }

    public int getTop() {
        return top;
    }

    public AvatarConfig setTop(int top) {
        this.top = top;
        return this;
    }

    public int getRight() {
        return right;
    }

    public AvatarConfig setRight(int right) {
        this.right = right;
        return this;
    }

    public int getBottom() {
        return bottom;
    }

    public AvatarConfig setBottom(int bottom) {
        this.bottom = bottom;
        return this;
    }

    public String getAvatarIs() {
        return avatarIs;
    }

    public AvatarConfig setAvatarIs(String avatarIs) {
        this.avatarIs = avatarIs;
        return this;
    }

    public boolean isReturnNative() {
        return returnNative;
    }

    public AvatarConfig setReturnNative(boolean returnNative) {
        this.returnNative = returnNative;
        return this;
    }

    public String getShape() {
        return shape;
    }

    public AvatarConfig setShape(String shape) {
        this.shape = shape;
        return this;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public AvatarConfig setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public AvatarConfig setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public int getRadius() {
        return radius;
    }

    public AvatarConfig setRadius(int radius) {
        this.radius = radius;
        return this;
    }
}
