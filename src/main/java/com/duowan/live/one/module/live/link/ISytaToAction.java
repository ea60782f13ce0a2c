package com.duowan.live.one.module.live.link;

import java.util.ArrayList;

/**
 * Seat indexes here are zero-based; SytaToAction adds one before sending. true from the boolean
 * calls means the request was sent, not that it succeeded.
 */
public interface ISytaToAction {

	/**
	 * @return true if sending the request is successful; return false if has no internet connection;
	 */
	boolean openSytaTo();

	/**
	 * @return true if sending the request is successful; return false if has no internet connection;
	 */
	boolean closeSytaTo();

	/**
	 * 连麦邀请，链接会话建立前
	 * 
	 * @param index
	 * @param uuid
	 */
	public boolean invite(int index, long uuid);

    boolean multiInvite(ArrayList<Long> uids);

    /**
	 * 锁麦
	 * 
	 * @param index
	 */
	public void lockSeat(int index);

	/**
	 * 解锁麦
	 * 
	 * @param index
	 */
	public void unLockSeat(int index);

	/**
	 * 全麦锁定
	 */
	public void lockAllSeat();

	/**
	 * 全麦解锁
	 */
	public void unLockAllSeat();

	/**
	 * 音麦禁麦
	 * 
	 * @param index
	 */
	public void muteUser(int index);

	/**
	 * 音麦解禁
	 * 
	 * @param index
	 */
	public void unMuteUser(int index);

	/**
	 * 将某人踢麦
	 * 
	 * @param index
	 */
	void kickUser(int index);

}
