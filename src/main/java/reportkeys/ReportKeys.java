package reportkeys;

import ok.BaseCodeMessage;

/**
 * Event ids of the atmosphere sound reports.
 */
public final class ReportKeys {
    private ReportKeys() {
    }

    /** A sound played from the atmosphere panel or its floating shortcut. */
    public static final class SoundPlay extends BaseCodeMessage {
        public static final SoundPlay EVENT = new SoundPlay(0, "usr/click/sound-play/live");

        private SoundPlay(int code, String msg) {
            super(code, msg);
        }

        @Override
        public String func() {
            return "SOUND_PLAY";
        }
    }
}
