/*
 * Base controller that a host activity creates and then sends lifecycle events to; it reaches the
 * activity only through the host callback given to its constructor. Through that callback it looks
 * up the fragment in the host's container, the frame and toolbar hosts, the FragmentManager and
 * the launch intent. Each lookup returns null when the callback's context is not a
 * FragmentActivity or the host gives back null. Subclasses must implement onCreate, and the other
 * event hooks do nothing unless overridden.
 */
package com.dallevex.hybrid.framework.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class CrossPlatformFragmentController {

    private final CrossPlatformFragmentHostCallback mHost;

    public CrossPlatformFragmentController(CrossPlatformFragmentHostCallback host) {
        this.mHost = host;
    }

    public Fragment getFragment() {
        FragmentManager fm = getHostFragmentManager();
        // Finds whatever fragment currently sits in the container id the callback reports, so it
        // returns null both before a fragment is added and when there is no FragmentManager.
        return fm != null ? fm.findFragmentById(requireHost().getFragmentContainer()) : null;
    }

    public CrossPlatformFrameHost getFrameHost() {
        CrossPlatformFragmentHost host = requireHost().onGetHost();
        return host != null ? host.onGetFrameHost() : null;
    }

    public FragmentManager getHostFragmentManager() {
        FragmentActivity activity = requireHost().getActivity();
        return activity != null ? activity.getSupportFragmentManager() : null;
    }

    public Intent getHostIntent() {
        Activity activity = requireHost().getActivity();
        return activity != null ? activity.getIntent() : null;
    }

    public CrossPlatformToolbarHost getToolbarHost() {
        CrossPlatformFragmentHost host = requireHost().onGetHost();
        return host != null ? host.onGetToolbarHost() : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onBackPressed() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onUserLeaveHint() {

    }

    public abstract void onCreate();

    /**
     * Hands back the constructor's callback; every lookup above goes through it.
     */
    public CrossPlatformFragmentHostCallback requireHost() {
        return mHost;
    }

}
