package com.dallevex.live.leaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.BaseClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leaf media processing of an extension's stream, as its owner tears it down. */
@RunWith(RobolectricTestRunner.class)
public class LeafReactProcessManagerTest {

    /** Tearing the manager down points the live's mix back at the source stream. */
    @Test
    public void destroyPointsTheMixBackAtTheSourceStream() {
        List<Map<String, String>> tasks = new ArrayList<>();
        LiveProperties.srcStreamName.set("src-1");
        LeafReactProcessManager leaf = new LeafReactProcessManager();
        leaf.setMediaClient(new BaseClient() {
            @Override
            public void modifyCloudStreamTask(String requestId, Map<String, String> info) {
                tasks.add(info);
            }
        });
        try {
            leaf.onDestroy();
        } finally {
            LiveProperties.srcStreamName.reset();
        }
        assertEquals(1, tasks.size());
        assertTrue(tasks.get(0).get("forward_cdn_key"), tasks.get(0).get("forward_cdn_key").contains("src-1"));
    }
}
