package com.dallevex.live.channelinfo.impl.moudel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.HUYA.LiveInfoChangedNotice;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.host.AppUser;
import com.duowan.networkmars.hysignal.HySignalProxy;
import com.duowan.taf.jce.JceOutputStream;

import org.junit.Test;

/**
 * The live-info-changed push (8004) reaches the ChannelInfoModule that the application starts once the user
 * agrees on the splash; for the signed-in presenter it looks the new section up in the server's catalogue and
 * saves it as the channel to go live in next.
 */
public class ChannelInfoModuleTest extends AppUser {

    @Test
    public void aLiveInfoChangePushSavesTheNewSection() throws Exception {
        login();

        LiveInfoChangedNotice notice = new LiveInfoChangedNotice();
        notice.iGameId = 2336;
        JceOutputStream out = new JceOutputStream();
        notice.writeTo(out);
        HySignalProxy.getInstance().push(8004, out.toByteArray());

        for (int i = 0; i < 200 && ChannelInfoConfig.getLastLabelId() != 2336; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2336, ChannelInfoConfig.getLastLabelId());
        assertEquals("王者荣耀", ChannelInfoConfig.getLastLabelName());
    }
}
