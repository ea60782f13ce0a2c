package reportkeys;

/**
 * Event ids of the atmosphere sound reports.
 */
public final class ReportKeys {
    private ReportKeys() {
    }

    /** A sound played from the atmosphere panel or its floating shortcut. */
    public static final class SoundPlay {
        public static final String EVENT = "usr/click/sound-play/live";

        private SoundPlay() {
        }
    }
}
