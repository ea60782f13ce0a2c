/*
 * Builds two alerts, each with a message and two of the three buttons, and checks which divider
 * each one hides. With no negative button, only the negative divider goes; with no neutral button,
 * only the neutral divider goes.
 */
package com.duowan.live.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The button row of a built alert: each hidden button takes its own divider with it. */
@RunWith(RobolectricTestRunner.class)
public class LiveAlertTest {

    @Test
    public void aMissingButtonHidesItsOwnDivider() {
        // setup() takes the activity through create, start and resume, so the builder works on a
        // running activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Neutral and positive only, so the negative divider must be GONE while the neutral one
        // stays VISIBLE.
        LiveAlert noNegative = new LiveAlert.Builder(activity).setMessage("m")
                .setNeutralButton("cancel").setPositiveButton("ok").create();
        assertEquals(View.GONE, noNegative.negativeDivider.getVisibility());
        assertEquals(View.VISIBLE, noNegative.neutralDivider.getVisibility());

        // The mirror case: negative and positive only, so the visibilities swap.
        LiveAlert noNeutral = new LiveAlert.Builder(activity).setMessage("m")
                .setNegativeButton("cancel").setPositiveButton("ok").create();
        assertEquals(View.VISIBLE, noNeutral.negativeDivider.getVisibility());
        assertEquals(View.GONE, noNeutral.neutralDivider.getVisibility());
    }
}
