/*
 * Holds sum, drop count, drop rate and fps; set stores all four and marks ready true, and nothing
 * here resets it.
 */
package app.detect;

/**
 * @className: DetectSummary
 * @packageName: app.detect
 */
public class DetectSummary {
    public int sumCount;
    public float dropRate;
    public float fps;
    public int dropCount;
    public boolean ready;

    public void set(int sumCount, float dropRate, float fps, int dropCount){
        this.sumCount = sumCount;
        this.dropRate = dropRate;
        this.fps = fps;
        this.dropCount = dropCount;
        this.ready = true;
    }
}
