/*
 * Swaps a counting IActiveCenterService into the shared ServiceManager, then pauses and resumes a
 * ChannelBulletinView. The announcement request count is checked after each step, and the earlier
 * service, if there was one, is put back in finally.
 */
package com.dallevex.live.channelsetting.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dallevex.live.activecenter.api.IActiveCenterService;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.ServiceManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import call.WupCall;

/** The go-live screen's bulletin card, as the screen pauses and resumes. */
@RunWith(RobolectricTestRunner.class)
public class ChannelBulletinViewTest {

    /** The announcements are asked for when the screen comes back, not when it goes away. */
    @Test
    public void theAnnouncementsLoadOnResume() {
        ServiceManager services = ServiceManager.getInstance();
        // Kept so the shared registry can be restored for other tests.
        Object before = services.getService(IActiveCenterService.class);
        Announcements announcements = new Announcements();
        services.addService(IActiveCenterService.class.getName(), announcements);
        try {
            ChannelBulletinView view = new ChannelBulletinView(RuntimeEnvironment.getApplication());
            view.initPresenter();
            view.onPause();
            // Pausing must not request announcements; the following resume must request exactly
            // once.
            assertEquals(0, announcements.asked);
            view.onResume();
            assertEquals(1, announcements.asked);
        } finally {
            // When no service was registered before, nothing is put back.
            if (before != null) {
                services.addService(IActiveCenterService.class.getName(), (BaseService) before);
            }
        }
    }

    /** Counts the announcement requests; none of them answers. */
    private static class Announcements extends BaseService implements IActiveCenterService {
        /**
         * Incremented by requestAnnouncement and read by the test after pause and after resume.
         */
        int asked;

        @Override
        public void openActivityCenter(Context context, boolean isLand) {
        }

        @Override
        public WupCall<JSONArray> requestAnnouncement() {
            asked++;
            // The emitter never emits, so the view receives no announcements and only the request
            // count matters.
            return WupCall.create(emitter -> { });
        }
    }
}
