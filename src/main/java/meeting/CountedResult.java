/*
 * Pairs a StartMeetingEvent with an int index in public fields that can be reassigned.
 */
package meeting;

import meeting.event.StartMeetingEvent;

public class CountedResult {
    public StartMeetingEvent value;
    public int index;
    public CountedResult(StartMeetingEvent value, int index) {
        this.value = value;
        this.index = index;
    }
}
