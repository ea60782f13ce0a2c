/*
 * Declares queries for an invite view's ready, shown and active states, plus a dismissal hook.
 */
package com.dallevex.live.link.pk.ui;

public interface IStarShowPkInvite
{
	boolean isPkInviteReady();

	boolean isPkInviteShown();

	void onPkInviteDismissed();

	boolean isPkInviteActive();
}
