package app.channel.setting;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;

/**
 * Channel settings switches. The ones with a dynamic mark take their value from the presenter
 * config; stringProperty (the live name given to the channel) and forcePortrait are set by the app.
 */
public class ChannelInfoProperties {

    public static final BooleanProperty enableChannelSwitch = new BooleanProperty(false, "enableChannelSwitch");

    public static final BooleanProperty enableScreenOrientation = new BooleanProperty(false, "enableScreenOrientation");

    public static final BooleanProperty enableGameOrientation = new BooleanProperty(false, "enableGameOrientation");

    public static final BooleanProperty keepLastType = new BooleanProperty(false, "keepLastType");

    public static final BooleanProperty appCheck = new BooleanProperty(false, "appCheck");

    public static final StringProperty payLiveSettingExtid = new StringProperty("", "payLiveSettingExtid");

    public static final Property<String> stringProperty = new Property<>("");

    public static final Property<Boolean> forcePortrait = new Property<>(false);
}
