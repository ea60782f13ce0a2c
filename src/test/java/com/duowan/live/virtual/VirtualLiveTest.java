package com.duowan.live.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dallevex.live.HUYA.dress.data.GetPelsaRiaSwitchableResourceRspLocalBean;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceRsp;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorResourceInfo;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaSwitchableSuitInfo;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBackLocal;
import com.dallevex.livingend.LivingEndActivity;
import com.duowan.live.host.AppUser;
import com.duowan.liveroom.LiveRoomActivity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import app.pelsaria.data.VirtualDataStore;
import virtual.data.SwitchableResourceAdapter;

/**
 * Virtual avatar live, as the go-live screen offers it: the beauty board's "virtual image" entry
 * opens the avatar panel with the avatars that the servers hold; the first tap on one downloads its
 * model, the second turns the anchor into it; the broadcast then goes live and ends on the summary.
 */
public class VirtualLiveTest extends AppUser {

    @Test
    public void anAvatarBroadcastReachesItsLivingScreenAndEndsOnTheSummary() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;allow?;click:fl_channel_setting_beautify;click:tv_title=虚拟形象;click:btn_beauty");
        assertTrue(texts().toString(), texts().contains("tv_name: 小美"));
        assertFalse(VirtualModelManager.getInstance().is2DVirtualModelLiving());
        play("click:tv_name=小美");
        // the first tap fetches the avatar's model; the anchor is not the avatar yet
        assertFalse(VirtualModelManager.getInstance().is2DVirtualModelLiving());
        play("click:tv_name=小美");
        assertTrue(VirtualModelManager.getInstance().is2DVirtualModelLiving());
        play("click:llEditContent;type:et_live_name=My avatar;click:join_channel;click?:tv_agree;allow?;allow?");
        assertEquals(LiveRoomActivity.class, current.getClass());
        assertTrue(texts().toString(), texts().contains("iv_stop: Stop"));
        assertTrue(VirtualModelManager.getInstance().is2DVirtualModelLiving());
        play("click:iv_stop;click:button_positive");
        assertEquals(LivingEndActivity.class, current.getClass());
    }

    /** A 2D avatar that the servers list is drawn at its own scale, not at its horizontal offset. */
    @Test
    public void aServer2DAvatarKeepsItsScale() {
        PelsaRiaActorResourceInfo actor = new PelsaRiaActorResourceInfo();
        actor.iSpaceType = 2;
        actor.iScale = 3;
        actor.iXOffset = 7;
        GetPelsaRiaCommResourceRsp rsp = new GetPelsaRiaCommResourceRsp();
        rsp.vResource = new ArrayList<>(Collections.singletonList(actor));
        VirtualDataStore.parseCommResource(rsp, false);
        assertEquals(3f, VirtualDataStore.getModels2D().get(0).getiScale(), 0f);
        VirtualDataStore.clearLists(false);
    }

    /** A dress answer that lists suits but no materials still reaches the dress panel, suits and all. */
    @Test
    public void aDressAnswerWithoutMaterialsStillBringsItsSuits() {
        PelsaRiaSwitchableSuitInfo suit = new PelsaRiaSwitchableSuitInfo();
        suit.iSuitId = 5;
        suit.iBodyType = 101;
        GetPelsaRiaSwitchableResourceRsp rsp = new GetPelsaRiaSwitchableResourceRsp();
        rsp.vSuit = new ArrayList<>(Collections.singletonList(suit));
        GetPelsaRiaSwitchableResourceRspLocalBean[] got = new GetPelsaRiaSwitchableResourceRspLocalBean[1];
        new SwitchableResourceAdapter(new RalsaVexDataCallBackLocal() {
            @Override
            public void onResponse(GetPelsaRiaSwitchableResourceRspLocalBean response) {
                got[0] = response;
            }

            @Override
            public void onFail() {
            }
        }).onSuccess(rsp);
        assertNotNull(got[0]);
        assertEquals(5, got[0].vSuit.get(0).iSuitId);
    }

    /** The avatar stays the anchor's choice in this process: a later test starts without it. */
    @After
    public void leaveTheAvatar() {
        VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
    }
}
