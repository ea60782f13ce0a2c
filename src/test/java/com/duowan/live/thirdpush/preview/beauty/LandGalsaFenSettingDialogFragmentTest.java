package com.duowan.live.thirdpush.preview.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The galsafen VR preview's beauty panel: picking a filter on its filter tab selects it and shows its strength.
 */
@RunWith(RobolectricTestRunner.class)
public class LandGalsaFenSettingDialogFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pickedFilterIsSelected() {
        // The panel alone, over a plain screen (ThirdpushVRPreviewTest opens the preview itself).
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        LandGalsaFenSettingDialogFragment panel = LandGalsaFenSettingDialogFragment.getInstance(fm);
        panel.show(fm);
        idle();
        LandGalsaFenSettingContainer container = panel.getView().findViewById(com.duowan.live.R.id.land_beauty_container);
        assertNotNull(container);

        // The filter tab, then its third filter.
        container.tabContainer.setCurrentTab(LandGalsaFenSettingContainer.filterTabIndex);
        idle();
        LandGalsaFenFilterContainer filters = (LandGalsaFenFilterContainer) container.filterContainer;
        filters.onItemClick(filters.getData().get(2), 0);
        idle();
        // The panel follows the picked filter and shows its strength slider.
        assertEquals("nuanyang", container.getFilterType().getId());
        assertEquals(View.VISIBLE, container.seekBar.getVisibility());
    }
}
