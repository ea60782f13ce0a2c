/*
 * Wraps one MeetingStat in a final field set at construction.
 */
package meeting;

import com.duowan.HUYA.MeetingStat;

public class MeetingStatResponse {
	public final MeetingStat stat;

	public MeetingStatResponse(MeetingStat stat) {
		this.stat = stat;
	}
}
