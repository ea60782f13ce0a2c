/*
 * Pairs a MeetingSessionEvent with an int index, held in public fields that can be reassigned.
 */
package meeting;

import meeting.event.MeetingSessionEvent;

public class IndexedResult {
    public MeetingSessionEvent value;
    public int index;

    public IndexedResult(MeetingSessionEvent value, int index) {
        this.value = value;
        this.index = index;
    }
}
