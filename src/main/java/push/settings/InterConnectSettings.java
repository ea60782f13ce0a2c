/*
 * Keeps two process-wide boolean properties for inter-connect, plus a reset that restores them.
 * The reset makes interConnectOff follow guest mode and puts interConnectFirstGet back to false.
 */
package push.settings;

import com.duowan.auk.asignal.Property;

import app.gift.message.LoginSettings;

public class InterConnectSettings {
    public static final Property<Boolean> interConnectOff = new Property<>(false, "interConnectOff");

    public static final Property<Boolean> interConnectFirstGet = new Property<>(false, "interConnectFistGet");

    public static void resetInterConnect() {
        interConnectOff.set(LoginSettings.isGuestModeEnabled());
        interConnectFirstGet.set(false);
    }
}
