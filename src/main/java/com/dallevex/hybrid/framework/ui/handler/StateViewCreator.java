/*
 * Keeps one process-wide, replaceable callback that builds error and loading views inside a given
 * container. The default callback does nothing, so no state view appears until
 * setStateViewCallback installs another.
 */
package com.dallevex.hybrid.framework.ui.handler;

import android.view.ViewGroup;

public final class StateViewCreator {
    /**
     * This is the default no-op callback. Setting null replaces it, and the getter then returns
     * null.
     */
    private static IStateViewCallback sStateViewCallback = new IStateViewCallback() {
        @Override
        public void createErrorView(ViewGroup container, Object object) {

        }

        @Override
        public void createLoadingView(ViewGroup container, Object object) {

        }
    };

    public static IStateViewCallback getStateViewCallback() {
        return sStateViewCallback;
    }

    public static void setStateViewCallback(IStateViewCallback StateViewCallback) {
        sStateViewCallback = StateViewCallback;
    }

    public interface IStateViewCallback {
        void createErrorView(ViewGroup container, Object object);

        void createLoadingView(ViewGroup container, Object object);
    }
}
