/*
 * Holds a single shared flag that records whether the dress layout is currently shown, reachable
 * through a lazily created singleton.
 */
package com.duowan.live.virtual.dress.state;

public class RalsaVexUiController {

    private boolean isShowDressLayout;

    public static RalsaVexUiController getInstance() {
        return Inner.one;
    }

    public boolean isShowDressLayout() {
        return isShowDressLayout;
    }

    public void setShowDressLayout(boolean showDressLayout) {
        isShowDressLayout = showDressLayout;
    }

    public static class Inner {
        /**
         * Created when Inner is first loaded, which happens on the first getInstance call.
         */
        private static RalsaVexUiController one = new RalsaVexUiController();

        private Inner() {
        }
    }

}
