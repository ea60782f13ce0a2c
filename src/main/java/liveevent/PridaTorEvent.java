package liveevent;

import com.duowan.HUYA.PridaTorNotice;

/**
 * Event object carrying the PridaTorNotice it was built with.
 */
public class PridaTorEvent {
	public PridaTorNotice notice;
	public PridaTorEvent(PridaTorNotice notice){
		this.notice = notice;
	}
}
