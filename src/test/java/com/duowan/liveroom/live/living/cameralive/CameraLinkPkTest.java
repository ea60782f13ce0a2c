package com.duowan.liveroom.live.living.cameralive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.duowan.HUYA.CreateSytaToMatchReq;
import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.jce.wup.UniPacket;
import com.duowan.live.host.AppUser;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.Test;

/**
 * The camera living screen's PK and anchor link (link mic), opened from the play center's entries
 * that the server holds for the room, as the anchor opens them once a camera broadcast (颜值) runs;
 * this machine's anchors are anchor and partner.
 */
public class CameraLinkPkTest extends AppUser {

    private void goLive() throws Exception {
        File accounts = File.createTempFile("accounts", ".properties");
        accounts.deleteOnExit();
        try (FileWriter w = new FileWriter(accounts)) {
            w.write("anchor=secret\npartner=secret2\n");
        }
        System.setProperty("signin.accounts", accounts.getPath());
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        assertTrue(texts().toString(), texts().contains("iv_stop: Stop"));
    }

    private void endLive() throws Exception {
        play("back;click?:button_positive");
    }

    private static long uid(String account) {
        CRC32 crc = new CRC32();
        crc.update(account.getBytes(StandardCharsets.UTF_8));
        return crc.getValue() & 0x7fffffffL;
    }

    /**
     * The PK entry opens the link panel in PK (melee) mode; its add button opens the invitation list, where a search
     * finds the partner anchor and its invite button sends the server a link request to the partner; the link state that
     * the server pushes back shows the partner invited.
     */
    @Test
    public void thePkEntryOpensThePkPanelAndInvitesTheAnchorFound() throws Exception {
        goLive();
        play("click:banner_tool_play_center;click:tv_interaction_title=主播PK");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_title: link pk melee"));
        play("click:iv_add_avatar;type:et_search=part");
        texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_nickname: partner"));
        play("click:tv_link_status=link invite");
        UniPacket sent = servers.sent("mobileui", "MVideoSytaToAction");
        assertNotNull(sent);
        MVideoSytaToActionReq req = sent.get("tReq", new MVideoSytaToActionReq());
        assertEquals(3, req.iAction);
        assertEquals(uid("partner"), req.lUid);
        assertTrue(texts().toString(), texts().contains("tv_link_status: starshow has invite"));
        endLive();
    }

    /**
     * Once the partner is invited, the PK panel shows the session (the partner's seat inviting); the owner's remove
     * button hangs the session up (link action 6 of the anchor-link helper), and the panel closes with the closed link
     * that the server pushes back.
     */
    @Test
    public void theOwnerHangsUpThePkSession() throws Exception {
        goLive();
        play("click:banner_tool_play_center;click:tv_interaction_title=主播PK;click:iv_add_avatar;type:et_search=part;"
                + "click:tv_link_status=link invite;back;"
                + "click:banner_tool_play_center;click:tv_interaction_title=主播PK");
        assertTrue(texts().toString(), texts().contains("tv_avatar_mask: 邀请中"));
        assertTrue(texts().toString(), texts().contains("tv_seat_nick: partner"));
        play("click:iv_remove_anchor");
        MVideoSytaToActionReq req = servers.sent("mobileui", "MVideoSytaToAction").get("tReq", new MVideoSytaToActionReq());
        assertEquals(6, req.iAction);
        assertTrue(texts().toString(), !texts().contains("tv_title: link pk melee"));
        endLive();
    }

    /**
     * The anchor-link entry opens the link panel; its add button opens the anchors to link with, whose random match
     * asks the server to match the anchor, and the panel counts the wait.
     */
    @Test
    public void theLinkEntryOpensTheLinkPanelAndStartsAMatch() throws Exception {
        goLive();
        play("click:banner_tool_play_center;click:tv_interaction_title=主播连麦");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("tv_title: multi link interact"));
        play("click:iv_add_avatar;click:tv_match;click:tv_link_match_start");
        UniPacket sent = servers.sent("wupui", "createSytaToMatch");
        assertNotNull(sent);
        assertEquals(uid("anchor"), sent.get("tReq", new CreateSytaToMatchReq()).lPid);
        assertTrue(texts().toString(), texts().contains("tv_link_match_cancel: cancel"));
        endLive();
    }
}
