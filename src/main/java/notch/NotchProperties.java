package notch;

import com.duowan.auk.asignal.Property;

/**
 * The notch state of the live room screen: whether the notch is handled and its height in pixels.
 */
public class NotchProperties {

    public static final Property<Boolean> notchEnabled = new Property<>(false);

    public static final Property<Integer> notchTop = new Property<>(0);
}
