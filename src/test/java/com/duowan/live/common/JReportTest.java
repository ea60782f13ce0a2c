/*
 * Checks that JReport's pause and resume reach two sinks: page lines under the MobclickAgent log
 * tag and event lines in the Hiido statistics log. The test points HiidoSDK's log writer at a
 * temporary file and calls pause, then resume, on a titled activity. It restores the SDK's options
 * and writer, then compares what each sink recorded.
 */
package com.duowan.live.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.yy.hiidostatis.api.DefaultStatisLogWriter;
import com.yy.hiidostatis.api.HiidoSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A screen's pause ends its page and session; its resume starts them. */
@RunWith(RobolectricTestRunner.class)
public class JReportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pauseEndsAndResumeStartsThePage() throws Exception {
        File log = tmp.newFile("hiido.log");
        // HiidoSDK.instance() is shared across tests, so its options are saved here and put back
        // in finally.
        HiidoSDK.Options options = HiidoSDK.instance().getOptions();
        HiidoSDK.instance().setOptions(null); // logging on, whatever an earlier start set
        HiidoSDK.instance().setLogWriter(new DefaultStatisLogWriter(log.getPath(), false));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTitle("Page");
        try {
            // Clearing the log here keeps lines from building the activity out of the page list.
            ShadowLog.clear();
            JReport.reportActivityPause(activity);
            JReport.reportActivityResume(activity);
        } finally {
            HiidoSDK.instance().setLogWriter(null);
            HiidoSDK.instance().setOptions(options);
        }

        List<String> pages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("page")) {
                pages.add(item.msg);
            }
        }
        // The activity's title is the page name, and the order shows the pause was reported before
        // the resume.
        assertEquals(List.of("page end Page", "page start Page"), pages);
        // The file must hold exactly two lines whose first word names the event: pause, then
        // resume.
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        assertEquals("pause", lines.get(0).split(" ")[0]);
        assertEquals("resume", lines.get(1).split(" ")[0]);
    }
}
