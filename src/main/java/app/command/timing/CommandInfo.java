/*
 * Holds one timed command: a label, begin and end times, and optional lists of extra prefix and
 * suffix strings, all kept in public fields that the getters and setters simply read and write.
 */
package app.command.timing;

import java.util.List;

public class CommandInfo {

    public long getBeginTime() {
        return beginTime;
    }

    public String getLabel() {
        return label;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<String> getExtraPrefix() {
        return extraPrefix;
    }

    public List<String> getExtraSuffix() {
        return extraSuffix;
    }

    public void setBeginTime(long mBeginTime) {
        this.beginTime = mBeginTime;
    }

    public void setEndTime(long mEndTime) {
        this.endTime = mEndTime;
    }

    public void setExtraPrefix(List<String> mExtraPrefix) {
        this.extraPrefix = mExtraPrefix;
    }

    public void setExtraSuffix(List<String> mExtraSuffix) {
        this.extraSuffix = mExtraSuffix;
    }

    /**
     * No check ties beginTime to endTime, so either can be set in any order or left at 0.
     */
    public long beginTime;
    public long endTime;
    public List<String> extraPrefix;
    public List<String> extraSuffix;
    /**
     * label has a getter but no setter, so it is written only through the field itself.
     */
    public String label;

    @Override
    public String toString() {
        // The text leaves out label and reports the lists under the keys mExtraPrefix and
        // mExtraSuffix.
        return "CommandInfo{" +
            "mExtraPrefix=" + extraPrefix +
            ", mExtraSuffix=" + extraSuffix +
            ", beginTime=" + beginTime +
            ", endTime=" + endTime +
            '}';
    }
}
