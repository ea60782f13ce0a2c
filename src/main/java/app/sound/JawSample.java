/*
 * Carries one jaw-open reading and the time it was queued; timestamp stays 0 until setTimestamp is
 * called.
 */
package app.sound;

public class JawSample {

	public long timestamp;
	public float jawOpen;
	public int frameCount = 10;

	public JawSample(float jawOpen) {
		this.jawOpen = jawOpen;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public float getJawOpen() {
		return jawOpen;
	}

	public JawSample setTimestamp(long timestamp) {
		this.timestamp = timestamp;
		return this;
	}
}
