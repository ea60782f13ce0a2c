/*
 * Checks, under Robolectric, that clicking the setting icon of a force notice shown inside a bare
 * FrameLayout reaches the callback's onSettingClick and no other callback method. Each callback
 * method records its call in a shared list, and the single assertion compares that list with one
 * expected entry.
 */
package com.dallevex.live.forcemsgnotice;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.duowan.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notice.ForceNoticeInfo;

/** A force notice on screen, as the anchor taps it. */
@RunWith(RobolectricTestRunner.class)
public class ForceNoticeViewContainerTest {

    /** The setting icon asks the notice's owner for its settings, and nothing else. */
    @Test
    public void theSettingIconOpensTheSettings() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ForceNoticeInfo notice = new ForceNoticeInfo();
        notice.setNoticeTime(10);
        List<String> heard = new ArrayList<>();
        // The callback passed here writes every call into heard. An onShown, onTimeout or
        // confirmAccept call made while the notice is being shown would also land there and fail
        // the exact-list check.
        new ForceNoticeViewContainer(id -> { }).showNotice(parent, notice, new IForceMsgNoticeCallback() {
            @Override
            public void onShown() {
                heard.add("shown");
            }

            @Override
            public void onReject() {
                heard.add("reject");
            }

            @Override
            public void onTimeout() {
                heard.add("timeout");
            }

            @Override
            public void onSettingClick() {
                heard.add("setting");
            }

            @Override
            public boolean confirmAccept(IResultCallback callback) {
                heard.add("accept");
                return true;
            }
        }, false);
        // The icon can be found from the parent because showNotice put the notice's views inside
        // it.
        parent.findViewById(R.id.iv_msg_notice_setting).performClick();
        // singletonList requires exactly one entry, so the click must produce "setting" once and
        // nothing else, not even "shown".
        assertEquals(Collections.singletonList("setting"), heard);
    }
}
