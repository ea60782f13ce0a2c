package com.dallevex.downloadmanager.monitor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A download's path events reach the monitor that the client set. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPathMonitorResultReceiverTest {

    @Test
    public void anEventReportedByTheDownloaderReachesTheClientsMonitor() {
        List<Integer> events = new ArrayList<>();
        DownloadPathMonitorResultReceiver.setClientMonitor((eventCode, info, extraData) -> events.add(eventCode));
        try {
            // As the download manager's init wraps the receiver that the client put in its config.
            new DownloadPathMonitorResultReceiver(new DownloadPathMonitorResultReceiver(null))
                    .reportEvent(3, null, new MonitorExtraData());
        } finally {
            DownloadPathMonitorResultReceiver.setClientMonitor(null);
        }
        assertEquals(1, events.size());
        assertEquals(3, (int) events.get(0));
    }
}
