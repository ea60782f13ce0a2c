/*
 * Wraps the EndLiveNotice it is built with in a public field.
 */
package liveevent;

import com.duowan.HUYA.EndLiveNotice;

public class EndLiveEvent {
	 public EndLiveNotice notice;
	 public EndLiveEvent(EndLiveNotice notice){
	 	this.notice = notice;
	 }
}
