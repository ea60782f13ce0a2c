/*
 * Holds one PK partner's identity and display fields. The constructor sets every field from its
 * arguments except time, which it stamps itself.
 */
package com.dallevex.live.link.pk.data;

import com.duowan.auk.NoProguard;

public class PKRecentData implements NoProguard
{
	public long uid;
	public long yyid;
	public String nick;
	public String avatar;
	public long time;
	public boolean isPc;
	public int screenType;

	public PKRecentData(long uid, long yyid, String nick, String avatar, boolean isPc, int screenType)
	{
		this.uid = uid;
		this.yyid = yyid;
		this.nick = nick;
		this.avatar = avatar;
		// The time is not a parameter; it records when this object was built, in epoch
		// milliseconds from the system clock.
		this.time = System.currentTimeMillis();
		this.isPc = isPc;
		this.screenType = screenType;
	}
}
