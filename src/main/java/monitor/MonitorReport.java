/*
 * A plain mutable record: a name, a timestamp and two lists of named values, filled in place by
 * callers. Each pair of list getters returns the same list object, so an item added through either
 * name shows under both.
 */
package monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * One monitor report for MTPApi.MONITOR: a metric name (tid), its time, and its string
 * dimensions and long fields. Callers name the same lists stringParams/vDimension/mStringParams
 * and longParams/vField/mLongParams.
 */
public class MonitorReport {

    public static class StringParam {
        public String name;
        public String value;

        public StringParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            // Prints as name=value; a null name or value prints as null.
            return name + "=" + value;
        }
    }

    public static class LongParam {
        public String name;
        public long value;

        public LongParam(String name, long value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }

    public String mTid = "";
    public long mTimeStamp;
    /**
     * The lists are final and handed out directly, not copied, so callers fill them through the
     * getters rather than by assignment.
     */
    public final List<StringParam> mStringParams = new ArrayList<>();
    public final List<LongParam> mLongParams = new ArrayList<>();

    public String getName() {
        return mTid;
    }

    public void setName(String name) {
        mTid = name;
    }

    public long getTimestamp() {
        return mTimeStamp;
    }

    public void setTimestamp(long timestamp) {
        mTimeStamp = timestamp;
    }

    public List<StringParam> getStringParams() {
        return mStringParams;
    }

    public List<StringParam> getVDimension() {
        return mStringParams;
    }

    public List<LongParam> getLongParams() {
        return mLongParams;
    }

    public List<LongParam> getVField() {
        return mLongParams;
    }

    @Override
    public String toString() {
        // Example: name x at 5 with one dimension a=b and one field n=3 prints x@5 [a=b] [n=3].
        // The brackets come from ArrayList.toString and each entry from the param's toString.
        return mTid + "@" + mTimeStamp + " " + mStringParams + " " + mLongParams;
    }
}
