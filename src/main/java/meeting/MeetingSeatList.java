/*
 * Holds the caller's ArrayList of MeetingSeat entries by reference, without copying it.
 */
package meeting;

import com.duowan.HUYA.MeetingSeat;

import java.util.ArrayList;

public class MeetingSeatList {
	public final ArrayList<MeetingSeat> seats;

	public MeetingSeatList(ArrayList<MeetingSeat> seats) {
		this.seats = seats;
	}
}
