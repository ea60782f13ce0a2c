/*
 * Holds one linear interpolation segment from a start value to an end value over a fixed number of
 * frames. computeStep must run after both values are set and before nextValue is called.
 */
package app.sound;

public class AnimState {
	public long startTime;
	public float startValue;
	public float endValue;
	public int frameIndex;
	public int totalFrames = 10;
	public float step;

	public long getStartTime() {
		return startTime;
	}

	public float nextValue() {
		frameIndex ++;
		return startValue + step * frameIndex;
	}

	public float getEndValue() {
		return endValue;
	}

	public float getStartValue() {
		return startValue;
	}

	public boolean hasFrames() {
		return frameIndex < totalFrames;
	}

	/**
	 * Example: start 0.2, end 0.7 and 10 frames give a step of 0.05. nextValue then returns 0.25,
	 * 0.30 and so on up to 0.7 on the tenth call, after which hasFrames is false.
	 */
	public void computeStep() {
		this.step = (getEndValue() - getStartValue()) / totalFrames;
		this.frameIndex = 0;
	}

	public AnimState setStartTime(long startTime) {
		this.startTime = startTime;
		return this;
	}

	public AnimState setEndValue(float endValue) {
		this.endValue = endValue;
		return this;
	}

	public AnimState setStartValue(float startValue) {
		this.startValue = startValue;
		return this;
	}
}
