/*
 * Groups a MeetingStat, a seat list, a label and int flags in reassignable public fields. The
 * constructor takes the label before the flags.
 */
package meeting;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;

import java.util.ArrayList;

public class MeetingSnapshot {
    public MeetingStat stat;
    public ArrayList<MeetingSeat> seats;
    public int flags;
    public String label;
    public MeetingSnapshot(MeetingStat stat, ArrayList<MeetingSeat> seats, String label, int flags) {
        this.stat = stat;
        this.seats = seats;
        this.flags = flags;
        this.label = label;
    }

}
