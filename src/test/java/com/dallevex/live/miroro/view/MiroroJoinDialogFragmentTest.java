/*
 * Shows MiroroJoinDialogFragment for a GatherInfo named Night Riders and then recreates the host
 * activity. It looks the dialog up again by TAG and checks that the restored fragment's content
 * text still contains that name.
 */
package com.dallevex.live.miroro.view;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import gather.GatherInfo;

/** The invitation to join a gathering, while the screen under it is recreated. */
@RunWith(RobolectricTestRunner.class)
public class MiroroJoinDialogFragmentTest {

    /** A rotation keeps the dialog, still naming the same gathering. */
    @Test
    public void aRecreatedScreenKeepsTheInvitation() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new MiroroJoinDialogFragment(new GatherInfo("Night Riders", 1L, 2L, false))
                .show(screen.get().getSupportFragmentManager(), MiroroJoinDialogFragment.TAG);
        // Commits the show transaction at once, so the fragment is added before the recreate
        // instead of still waiting.
        screen.get().getSupportFragmentManager().executePendingTransactions();

        screen.recreate();

        // After recreate the fragment manager belongs to the new activity, so the dialog found
        // here is the restored fragment, not the instance built above.
        MiroroJoinDialogFragment dialog = (MiroroJoinDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag(MiroroJoinDialogFragment.TAG);
        TextView content = dialog.requireView().findViewById(R.id.tv_miroro_content);
        assertTrue(content.getText().toString(), content.getText().toString().contains("Night Riders"));
    }
}
