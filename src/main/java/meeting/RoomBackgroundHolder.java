/*
 * Holds one RoomBackgroundDetail in a public field that can be replaced.
 */
package meeting;

import com.duowan.HUYA.RoomBackgroundDetail;

public class RoomBackgroundHolder {
	public RoomBackgroundDetail detail;

	public RoomBackgroundHolder(RoomBackgroundDetail detail) {
		this.detail = detail;
	}
}
