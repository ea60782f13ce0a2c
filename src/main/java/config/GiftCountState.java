package config;

import com.duowan.auk.asignal.Property;

/**
 * Shared state of the sticker and gift-count widgets: counts, the selected sticker and the
 * per-mode sticker limits. Each value is a Property, so a change reaches the slots that watch it.
 */
public class GiftCountState {
    /** Stickers plus text plugins on the layout. */
    public static final Property<Integer> count = new Property<>(0);
    /** Stickers and plugins on the living layout. */
    public static final Property<Integer> pluginCount = new Property<>(0);
    /** Gift-count stickers on the layout. */
    public static final Property<Integer> giftCount = new Property<>(0);
    /** Index of the picked gift, -1 for none. */
    public static final Property<Integer> selectedIndex = new Property<>(-1);
    /** Id of the selected gift-count sticker, -1 for none. */
    public static final Property<Integer> selectedStickerId = new Property<>(-1);
    /** -1 while no game plugin is detected. */
    public static final Property<Integer> gamePluginState = new Property<>(-1);
    /** Id of the sticker that the gift-count widget shows. */
    public static final Property<Integer> giftWidgetId = new Property<>(-1);
    /** Sticker limit in the gift or subscribe tab. */
    public static final Property<Integer> keepGiftCount = new Property<>(5);
    /** Sticker limit elsewhere. */
    public static final Property<Integer> nonGiftorSubscribeKeepGiftCount = new Property<>(5);
    /** Stickers counted outside the gift or subscribe tab. */
    public static final Property<Integer> nonGiftorNone = new Property<>(0);
    /** Limit of the user's own stickers. */
    public static final Property<Integer> maxCustomStickerCount = new Property<>(10);
    /** Limit of the sticker backgrounds. */
    public static final Property<Integer> stcikerBgMax = new Property<>(10);
}
