/*
 * Extends EnterInfo with a text value plus minimum, maximum, step and precision integers.
 */
package app.bean;

public class StatusInfo extends EnterInfo {
    public String text;
    public int minValue;
    public int maxValue;
    public int step;
    public int precision;
}
