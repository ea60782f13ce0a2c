/*
 * Puts three items into a text banner whose listener rejects index 1, then lets the main looper
 * run nine seconds of virtual time. canShowItem is the filter the banner checks before it shows an
 * item, and onItemShown records the index of each item that is shown.
 */
package com.duowan.live.common.widget.textbanner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import app.text.model.TextItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The banner's rotation passes over an item that its listener refuses. */
@RunWith(RobolectricTestRunner.class)
public class ComnTextBannerViewTest {

    @Test
    public void aRefusedItemIsPassedOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComnTextBannerView banner = new ComnTextBannerView(activity);
        activity.setContentView(banner);
        final List<Integer> shown = new ArrayList<>();
        banner.setMarqueeEnable(false);
        banner.setItemOnClickListener(new ComnTextBannerView.ITextBannerItemListener() {
            @Override
            public boolean canShowItem(TextItem item, int index) {
                // Returns false only for index 1 (item "b"), so the rotation must pass over it;
                // indexes 0 and 2 may show.
                return index != 1;
            }

            @Override
            public void onItemClicked(TextItem item, int index) {
            }

            @Override
            public void onItemShown(int index) {
                // Collects each shown index in order; the test counts this list and prints it on
                // failure.
                shown.add(index);
            }
        });
        // The limit is set before the items, and it equals the number of items given (3).
        banner.setLimitSize(3);
        banner.setItems(Arrays.asList(new TextItem("a"), new TextItem("b"), new TextItem("c")));
        // three ticks, each the 2000 ms interval plus the 500 ms animation, each showing an item
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        // Three shows in three ticks means the rejected index did not use up a tick.
        assertEquals(shown.toString(), 3, shown.size());
    }
}
