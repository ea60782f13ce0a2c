/*
 * Checks that both upload forms, UploadChunkRun and UploadTask, copy the login token's ticket and
 * its type into the request item they build. Each test sets LoginProperties.token, constructs the
 * task and reads its private mRequestItem by reflection.
 */
package com.duowan.live.anchor.uploadvideo.task;

import static org.junit.Assert.assertEquals;

import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.TokenInfo;
import com.duowan.live.one.module.video.VideoUploadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** A video chunk goes up with the login's ticket and that ticket's type, in either upload form. */
@RunWith(RobolectricTestRunner.class)
public class UploadChunkTicketTest {

    /**
     * getDeclaredField sees only fields declared on the task's own class, so mRequestItem must be
     * declared there and not inherited; setAccessible lets the private value be read.
     */
    private static Object requestItem(Object task) throws Exception {
        Field field = task.getClass().getDeclaredField("mRequestItem");
        field.setAccessible(true);
        return field.get(task);
    }

    @Test
    public void theRunnableSendsTheTicketsType() throws Exception {
        // The type 2 given to TokenInfo must come back as the string "2" in the request item.
        LoginProperties.token.set(new TokenInfo("a-token", 2, 1L));
        UploadChunkTask.RequestItem item = (UploadChunkTask.RequestItem) requestItem(
                new UploadChunkRun(new VideoUploadInfo(), null, "http://127.0.0.1/"));
        assertEquals("a-token", item.ticket);
        assertEquals("2", item.ticketType);
    }

    @Test
    public void theAsyncTaskSendsTheTicketsType() throws Exception {
        LoginProperties.token.set(new TokenInfo("a-token", 2, 1L));
        UploadTask.RequestItem item = (UploadTask.RequestItem) requestItem(
                new UploadTask(new VideoUploadInfo(), null));
        assertEquals("a-token", item.ticket);
        assertEquals("2", item.ticketType);
    }
}
