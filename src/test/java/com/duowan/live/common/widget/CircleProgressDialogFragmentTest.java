/*
 * Shows the circle progress dialog through its fragment manager, the way callers do, and checks
 * that the dialog it builds carries the HyzsCommDialog theme.
 */
package com.duowan.live.common.widget;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The progress dialog, shown as its callers show it. */
@RunWith(RobolectricTestRunner.class)
public class CircleProgressDialogFragmentTest {

    @Test
    public void theDialogIsBuiltWithItsTheme() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        CircleProgressDialogFragment fragment = CircleProgressDialogFragment.getInstance(fm, "loading", "ok", false);
        fragment.show(fm);
        // show() only commits a fragment transaction, so it is run here; without it the dialog is
        // not created yet and requireDialog() throws.
        fm.executePendingTransactions();

        // The theme id is read by reflection from the dialog context's mThemeResource field.
        int theme = ReflectionHelpers.getField(fragment.requireDialog().getContext(), "mThemeResource");
        assertEquals(R.style.HyzsCommDialog, theme);
    }
}
