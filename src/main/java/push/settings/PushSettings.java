/*
 * Declares static final boolean properties that switch kinds of push on or off. Game push and push
 * hiding default to on, while the free, user and enter disable flags default to off.
 */
package push.settings;

import com.duowan.auk.asignal.Property;

public class PushSettings {
    public static final Property<Boolean> enableGamePush = new Property(true, "enableGamePush");
    public static final Property<Boolean> disableFreePush = new Property(false, "disableFreePush");
    /**
     * 关闭用户推送
     */
    public static final Property<Boolean> disableUserPush = new Property(false, "disableUserPush");
    /**
     * 关闭进场推送
     */
    public static final Property<Boolean> disableEnterPush = new Property(false, "disableEnterPush");
    public static final Property<Boolean> enablePushHide = new Property(true, "enablePushHide");
}
