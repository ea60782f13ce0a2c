/*
 * Sends seat control requests as SendSytaToRequest events through ArkUtils, each after
 * LinkAction.checkNetwork, which shows a toast when offline. The boolean methods return false only
 * when the network is down. The void methods return without sending in that case.
 */
package com.duowan.live.one.module.live.link;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveInterface;

import java.util.ArrayList;

/**
 * Each call sends a SendSytaToRequest with an action code, a one-based position and a uid.
 * Position 0 is used by the switch and all-seat calls. lockSeat and lockAllSeat share code 3 and
 * differ only by position; likewise code 4 for unlocking.
 */
public class SytaToAction extends LinkAction implements ISytaToAction {
	
	@Override
	public boolean openSytaTo() {
		L.info(TAG, "openSytaTo");
		boolean isSuc = false;
		// checkNetwork only reads connectivity. isSuc becomes true once the request is handed to
		// ArkUtils.send, before any server reply.
		if (checkNetwork()) { 
			ArkUtils.send(new LiveInterface.SendSytaToRequest(1, 0, 0L));
			isSuc = true;
		}
		return isSuc;
	}

	@Override
	public boolean closeSytaTo() {
		L.info(TAG, "closeSytaTo");
		boolean isSuc = false;
		if (checkNetwork()) {
			ArkUtils.send(new LiveInterface.SendSytaToRequest(2, 0, 0L));
			isSuc = true;
		}
		return isSuc;
	}

	@Override
	public boolean invite(int index, long uuid) {
		L.info(TAG, "inviteuser:index:" + index + ",uid:" + uuid);
		if (!checkNetwork()) {
			return false;
		}
		// For example, invite(2, uid) sends action 5 with position 3 and the given uid.
		ArkUtils.send(new LiveInterface.SendSytaToRequest(5, index2SIndex(index), uuid));
		return true;
	}

    @Override
    public boolean multiInvite(ArrayList<Long> uids) {
        L.info(TAG, "multiInvite:" + uids.toString());
        boolean isSuc = false;
        if (checkNetwork()) {
            // The whole uid list goes in one request at position 0, using the request constructor
            // that takes a list instead of a single uid.
            ArkUtils.send(new LiveInterface.SendSytaToRequest(14, 0, uids));
            isSuc = true;
        }
        return isSuc;
    }

    @Override
	public void lockSeat(int index) {
		L.info(TAG, "lockSeat:index:" + index);
		if (!checkNetwork()) {
			return;
		}
		// For example, lockSeat(0) sends action 3 with position 1, while lockAllSeat sends the
		// same action with position 0.
		ArkUtils.send(new LiveInterface.SendSytaToRequest(3, index2SIndex(index), 0L));
	}

	@Override
	public void unLockSeat(int index) {
		L.info(TAG, "lockSeat:index:" + index);
		
		if (!checkNetwork()) {
			return;
		}
		
		ArkUtils.send(new LiveInterface.SendSytaToRequest(4, index2SIndex(index), 0L));
	}

	@Override
	public void lockAllSeat() {
		L.info(TAG, "lockAllSeat");
		if (!checkNetwork()) {
			return;
		}
		ArkUtils.send(new LiveInterface.SendSytaToRequest(3, 0, 0L));
	}

	@Override
	public void unLockAllSeat() {
		L.info(TAG, "unLockAllSeat");
		if (!checkNetwork()) {
			return;
		}
		ArkUtils.send(new LiveInterface.SendSytaToRequest(4, 0, 0L));
	}

	@Override
	public void muteUser(int index) {
		L.info(TAG, "muteUse:index:" + index);
		if (!checkNetwork()) {
			return;
		}
		// Mute, unmute and kick use actions 7, 8 and 6 with uid 0, so only the one-based position
		// names the seat.
		ArkUtils.send(new LiveInterface.SendSytaToRequest(7, index2SIndex(index), 0L));
	}

	@Override
	public void unMuteUser(int index) {
		L.info(TAG, "unMuteUser:index:" + index);
		if (!checkNetwork()) {
			return;
		}
		ArkUtils.send(new LiveInterface.SendSytaToRequest(8, index2SIndex(index), 0L));
	}

	@Override
	public void kickUser(int index) {
		L.info(TAG, "kickUser:index:" + index);
		if (!checkNetwork()) {
			return;
		}
		ArkUtils.send(new LiveInterface.SendSytaToRequest(6, index2SIndex(index), 0L));
	}

}
