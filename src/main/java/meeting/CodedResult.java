/*
 * Pairs a RoomIntroductionEvent with an int index, and both fields are final and public.
 */
package meeting;

import meeting.event.RoomIntroductionEvent;

public class CodedResult {
    public final RoomIntroductionEvent value;
    public final int index;
    public CodedResult(RoomIntroductionEvent value, int index) {
        this.value = value;
        this.index = index;
    }
}
