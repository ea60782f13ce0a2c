/*
 * Plain holder for min, max, total and count timings.
 */
package app.stats;

public class StatsNode {
    public long minTime;
    public long maxTime;
    public long totalTime;
    public long count;
    public StatsSample child;
}
