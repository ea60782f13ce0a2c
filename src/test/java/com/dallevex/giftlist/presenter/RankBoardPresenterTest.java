package com.dallevex.giftlist.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.giftlist.api.IRankView;
import com.duowan.HUYA.GetLiveRoomRankEntranceRsp;
import com.duowan.HUYA.LiveRoomHourRankDiffPush;
import com.duowan.HUYA.LiveRoomRankEntranceItem;
import com.duowan.HUYA.LiveRoomRankEntranceList;
import com.duowan.networkmars.stand.WupStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.pk.PkRankInfo;

/**
 * The rank board's entries come from the entrance request and from hour-rank pushes, which arrive on the push
 * thread: the list the view shows changes only on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class RankBoardPresenterTest {

    private final WupStandIn mServer = new WupStandIn();

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("hyns.wup.address");
    }

    @Test
    public void aPushOnThePushThreadChangesTheShownListOnTheMainThread() throws Exception {
        int port = mServer.start("http://127.0.0.1:0/");
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + port + "/");
        LiveRoomRankEntranceItem hour = new LiveRoomRankEntranceItem();
        hour.iRankType = 1;
        GetLiveRoomRankEntranceRsp rsp = new GetLiveRoomRankEntranceRsp();
        rsp.tEntrance = new LiveRoomRankEntranceList(new ArrayList<>(), new ArrayList<>());
        rsp.tEntrance.vPresenterRank.add(hour);
        // Stored under servant wupui and function getLiveRoomRankEntrance, so the presenter's
        // request is answered with the one entry of rank type 1.
        mServer.store("wupui", "getLiveRoomRankEntrance", rsp);

        final List<List<LiveRoomRankEntranceItem>> shown = new ArrayList<>();
        final RankBoardPresenter presenter = new RankBoardPresenter(new IRankView() {
            @Override
            public void updateHourRankData(List<LiveRoomRankEntranceItem> list) {
                shown.add(list);
            }

            @Override
            public void updatePKRankData(PkRankInfo info) {
            }
        });
        // Constructing the presenter is enough to start the entrance request; this polls up to 100
        // times 50 ms until the view gets a list.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test keeps the list object the view was given, and later checks read this same
        // reference, so the push must change that list rather than hand over a new one.
        List<LiveRoomRankEntranceItem> list = shown.get(0);
        assertEquals(1, list.size());

        LiveRoomHourRankDiffPush push = new LiveRoomHourRankDiffPush();
        push.iRankType = 2;
        push.sRankName = "love";
        final byte[] data = push.toByteArray();
        Thread pushThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The push type 24102901 and the serialized push bytes go in just as the cast-push
                // entry point receives them.
                presenter.onCastPush(24102901, data);
            }
        });
        pushThread.start();
        // Joining ensures the push was fully handled on its own thread before the first check.
        pushThread.join();

        // Still one entry: handling the push on its thread only queued the change for the main
        // looper.
        assertEquals(1, list.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.size());
        assertEquals("love", list.get(1).sRankName);
    }
}
