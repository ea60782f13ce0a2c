/*
 * A process-wide flag holder: isShowing reports true while either the model dialog or the emotion
 * panel is marked as showing.
 */
package com.duowan.live.virtual.fragment;

public class VirtualModelDialogController {

    public static VirtualModelDialogController getInstance() {
        return Inner.one;
    }

    private boolean isShowing = false;
    private boolean isEmotionShowing = false;

    public boolean isShowing() {
        return isShowing || isEmotionShowing;
    }

    public VirtualModelDialogController setShowing(boolean showing) {
        isShowing = showing;
        return this;
    }

    public void setEmotionShowing(boolean emotionShowing) {
        isEmotionShowing = emotionShowing;
    }

    private VirtualModelDialogController() {

    }

    /**
     * The holder class creates the single instance on first access through getInstance, relying on
     * JVM class initialization.
     */
    public static class Inner {
        private static VirtualModelDialogController one = new VirtualModelDialogController();

        private Inner() {
        }
    }
}
