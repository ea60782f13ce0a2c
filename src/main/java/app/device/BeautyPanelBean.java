/*
 * Carries the settings the beauty panel opens with as public fields, filled through a chained
 * Builder that writes straight into one bean and returns it from build(). Fields that are never
 * set keep Java defaults: 0, null or false.
 */
package app.device;

/**
 * The live settings the beauty panel opens with (channel label or game, definition, camera,
 * capture, mirror, orientation, cast screen, simple mode), built by the channel and live screens
 * and handed to the beauty presenter and service.
 */
public class BeautyPanelBean {
    public int labelId;
    public String labelName;
    public long gameId;
    public boolean hdEnabled;
    public boolean frontCamera;
    public boolean screenCapture;
    public boolean mirror;
    public boolean landscape;
    public boolean castScreen;
    public boolean simpleBeautyMode;

    /**
     * Each Builder owns one bean, and build() returns that same object rather than a copy, so
     * setter calls made after build() change the bean already handed out.
     */
    public static class Builder {
        private final BeautyPanelBean bean = new BeautyPanelBean();

        /**
         * Same as new Builder(): each call starts a fresh bean.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setLabelId(int labelId) {
            bean.labelId = labelId;
            return this;
        }

        public Builder setLabelName(String labelName) {
            bean.labelName = labelName;
            return this;
        }

        public Builder setGameId(long gameId) {
            bean.gameId = gameId;
            return this;
        }

        /**
         * The argument lands in hdEnabled, the only field whose name differs from its setter.
         */
        public Builder setHighDefinition(boolean highDefinition) {
            bean.hdEnabled = highDefinition;
            return this;
        }

        public Builder setFrontCamera(boolean frontCamera) {
            bean.frontCamera = frontCamera;
            return this;
        }

        public Builder setScreenCapture(boolean screenCapture) {
            bean.screenCapture = screenCapture;
            return this;
        }

        public Builder setMirror(boolean mirror) {
            bean.mirror = mirror;
            return this;
        }

        public Builder setLandscape(boolean landscape) {
            bean.landscape = landscape;
            return this;
        }

        public Builder setCastScreen(boolean castScreen) {
            bean.castScreen = castScreen;
            return this;
        }

        public Builder setSimpleBeautyMode(boolean simpleBeautyMode) {
            bean.simpleBeautyMode = simpleBeautyMode;
            return this;
        }

        public BeautyPanelBean build() {
            return bean;
        }
    }
}
