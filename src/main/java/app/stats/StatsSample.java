/*
 * Plain holder for min, max and sum values.
 */
package app.stats;

public class StatsSample {
    public long min;
    public long max;
    public long sum;
}
