/*
 * Sets a known login token, builds a ChunkUploadTask, and checks that its params carry the token
 * and its type as read back through LoginApi. The previous token is put back afterwards.
 */
package app.upload2;

import static org.junit.Assert.assertEquals;

import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video chunk goes up with the login's ticket and that ticket's type. */
@RunWith(RobolectricTestRunner.class)
public class ChunkUploadTaskTest {

    @Test
    public void aChunkSendsTheTicketsType() {
        TokenInfo before = LoginProperties.token.get();
        LoginProperties.token.set(new TokenInfo("a-token", 2, 1L));
        try {
            ChunkUploadTask task = new ChunkUploadTask(new VideoUploadInfo(), null, "http://127.0.0.1/");
            TokenInfo ticket = LoginApi.getDefaultToken();
            assertEquals(ticket.getToken(), task.params.ticket);
            // ticketType is compared with the token type written as a decimal string, so type 2
            // gives "2".
            assertEquals(String.valueOf(ticket.getTokenType()), task.params.ticketType);
        } finally {
            // Putting the previous token back in finally keeps this shared static token out of
            // other tests.
            LoginProperties.token.set(before);
        }
    }
}
