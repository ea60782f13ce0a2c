/*
 * Carries the timing of a PK lottery as four int fields under JCE tags 0 to 3: a start countdown,
 * how many grab rounds there are, how long it lasts, and the gap between grabs. writeTo always
 * writes all four, zero included, and readFrom reads them back under the same tags. equals
 * compares all four fields, and display prints them in tag order. This code does not fix the units
 * of any field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PKLotteryNotice extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.PKLotteryNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKLotteryNotice";
    }

    /**
     * The setters only re-store the zero defaults, so an empty notice describes zero rounds of
     * zero length.
     */
    public PKLotteryNotice() {
          setIStartCountDown(iStartCountDown);
          setITimes(iTimes);
          setIDuration(iDuration);
          setIInterval(iInterval);
    }

    /**
     * Nothing checks that the values are positive or consistent with each other. For example,
     * iTimes 0 with a non-zero iInterval is stored as given.
     */
    public PKLotteryNotice(int iStartCountDown, int iTimes, int iDuration, int iInterval) {
          setIStartCountDown(iStartCountDown);
          setITimes(iTimes);
          setIDuration(iDuration);
          setIInterval(iInterval);
    }

    public int getIStartCountDown() {
        return iStartCountDown;
    }
    public void setIStartCountDown(int iStartCountDown) {
        this.iStartCountDown = iStartCountDown;
    }

    public int getITimes() {
        return iTimes;
    }
    public void setITimes(int iTimes) {
        this.iTimes = iTimes;
    }

    public int getIDuration() {
        return iDuration;
    }
    public void setIDuration(int iDuration) {
        this.iDuration = iDuration;
    }

    public int getIInterval() {
        return iInterval;
    }
    public void setIInterval(int iInterval) {
        this.iInterval = iInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKLotteryNotice t = (PKLotteryNotice) o;
        // All four timing fields must match for two notices to be equal.
        return (JceUtil.equals(iStartCountDown, t.iStartCountDown)
                && JceUtil.equals(iTimes, t.iTimes)
                && JceUtil.equals(iDuration, t.iDuration)
                && JceUtil.equals(iInterval, t.iInterval)
        );

    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o =  super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * The tag numbers must stay paired with the same fields as in readFrom, or a decoded notice
     * will mix up countdown, rounds, duration and interval.
     */
    public void writeTo(JceOutputStream _os) {
           _os.write(iStartCountDown, 0);
           _os.write(iTimes, 1);
           _os.write(iDuration, 2);
           _os.write(iInterval, 3);
    }

    /**
     * Each read falls back to the current field value when its tag is absent, so a partial stream
     * leaves the missing timings untouched.
     */
    public void readFrom(JceInputStream _is) {
           setIStartCountDown(_is.read(iStartCountDown, 0, false));
           setITimes(_is.read(iTimes, 1, false));
           setIDuration(_is.read(iDuration, 2, false));
           setIInterval(_is.read(iInterval, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
              _ds.display(iStartCountDown, "iStartCountDown");
              _ds.display(iTimes, "iTimes");
              _ds.display(iDuration, "iDuration");
              _ds.display(iInterval, "iInterval");
    }

    public int iStartCountDown = 0; //开始倒计时
    public int iTimes = 0; // 共多少次抢
    public int iDuration = 0; // 持续多久
    public int iInterval = 0; // 每次抢时间间隔
}
