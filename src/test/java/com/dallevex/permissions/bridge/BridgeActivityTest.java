/*
 * Each test starts the bridge from a FragmentActivity host, takes the intent the host launched and
 * builds the BridgeActivity from it. It then answers the bridge's permission requests by calling
 * onRequestPermissionsResult directly. Answers are collected through a listener registered on the
 * shared ResultDispatcher under the request code.
 */
package com.dallevex.permissions.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.permission6.ActivityPermissionContext;

/**
 * A permission request through the bridge screen: it asks one permission group at a time and,
 * after the last answer, tells the requester under its request code and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeActivityTest {

    @Test
    public void asksGroupByGroupThenDispatchesAndCloses() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> answered = new ArrayList<>();
        // The listener adds whatever value the dispatcher passes; the assertions later expect that
        // value to be the request code.
        ResultDispatcher.getInstance().register(7, answered::add);
        BridgeActivity.startPermissions(new ActivityPermissionContext(host), 7,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, false);
        // Robolectric records the launch instead of starting the screen, so the test builds the
        // bridge itself from that intent.
        Intent started = shadowOf(host).getNextStartedActivity();

        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(bridge).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, first.requestedPermissions);

        // Granting the first group makes the bridge ask for the next group rather than dispatch.
        bridge.onRequestPermissionsResult(7, first.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.PermissionsRequest second = shadowOf(bridge).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, second.requestedPermissions);
        assertTrue(answered.isEmpty());

        // A denial on the last group still ends the request: the code is dispatched once and the
        // screen finishes.
        bridge.onRequestPermissionsResult(7, second.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(7), answered);
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void aScreenRebuiltMidwayAsksTheNextGroup() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> answered = new ArrayList<>();
        // This test uses a different code from the first test, because the dispatcher is one
        // shared instance.
        ResultDispatcher.getInstance().register(8, answered::add);
        BridgeActivity.startPermissions(new ActivityPermissionContext(host), 8,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, false);
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().recreate().get();
        bridge.onRequestPermissionsResult(8, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(bridge).getLastRequestedPermission().requestedPermissions);
        assertTrue(answered.isEmpty());
    }
}
