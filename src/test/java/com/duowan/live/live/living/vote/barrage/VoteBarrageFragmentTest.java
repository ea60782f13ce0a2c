/*
 * Checks under Robolectric that the barrage vote panel's start button turns on only after the
 * topic and both option fields hold text. The fragment is attached to a bare FragmentActivity, its
 * views are looked up by id, and the fields are filled one after another while the button's state
 * is read.
 */
package com.duowan.live.live.living.vote.barrage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The barrage vote panel's start button follows whether the topic and both options are filled. */
@RunWith(RobolectricTestRunner.class)
public class VoteBarrageFragmentTest {

    @Test
    public void theStartButtonFollowsTheFields() {
        // A plain FragmentActivity is enough as host. commitNow attaches the fragment at once, so
        // getView is not null on the next lines. Idling the main looper runs anything the fragment
        // posted while building its view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoteBarrageFragment fragment = new VoteBarrageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();
        View start = root.findViewById(R.id.tv_start_vote);

        ((TextView) root.findViewById(R.id.et_topic)).setText("Best song");
        // With only the topic filled the button has to stay disabled; the message names this case
        // if it does not.
        assertFalse("start is enabled with both options empty", start.isEnabled());
        ((TextView) root.findViewById(R.id.et_select1)).setText("A");
        ((TextView) root.findViewById(R.id.et_select2)).setText("B");
        // Filling both options as well is what enables it.
        assertTrue(start.isEnabled());
    }
}
