/*
 * Saves resolution 1 through LiveSPConfig, opens ResolutionSetDialogFragment for definition 0, and
 * presses OK without touching the wheel. The ResolutionParam handed to the callback therefore
 * shows which resolution the wheel started on.
 */
package com.dallevex.live.resolution;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevex.liveconfig.api.LiveSPConfig;
import com.duowan.live.R;
import com.duowan.live.one.library.media.manager.ResolutionParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resolution wheel, reopened after a pick was saved. */
@RunWith(RobolectricTestRunner.class)
public class ResolutionSetDialogFragmentTest {

    /** The phone resolution saved for definition 0 is the one the wheel starts on. */
    @Test
    public void theSavedPhoneResolutionIsPreselected() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        LiveSPConfig.setResolution(1);
        ResolutionParam[] picked = new ResolutionParam[1];
        ResolutionSetDialogFragment dialog = ResolutionSetDialogFragment.getInstance(fm);
        // The lambda stores the picked value in a one-slot array because a lambda cannot assign a
        // local variable.
        dialog.setResolutionCallback(param -> picked[0] = param);
        dialog.show(fm, 0);
        // Runs the show transaction now so that requireView below finds the dialog's views.
        fm.executePendingTransactions();

        dialog.requireView().findViewById(R.id.tv_ok).performClick();

        // Getting 1 back means the wheel's starting entry came from the saved setting.
        assertEquals(1, picked[0].getResolution());
    }
}
