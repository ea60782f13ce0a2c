/*
 * Decodes a subscription notice from tags 0 and 1 and exposes it through two getters, and writeTo
 * encodes the same two tags. The class is final and defines no display override or name methods.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A subscription change: its target (tTo) and the target's subscriber count after it (tags 0, 1).
 */
public final class SubscribeInfoNotify extends JceStruct implements Cloneable {

    /**
     * Class-wide decoding template for tag 0, created on the first readFrom call and shared by
     * every instance.
     */
    static Activity cache_tTo;

    public Activity tTo = null;
    public int iToCount = 0;

    public Activity getTTo() {
        return tTo;
    }

    public int getIToCount() {
        return iToCount;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (tTo != null) {
            os.write(tTo, 0);
        }
        os.write(iToCount, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tTo == null) {
            cache_tTo = new Activity();
        }
        // The cast to JceStruct picks the struct overload of read, so the Activity is decoded as a
        // nested struct.
        tTo = (Activity) is.read((JceStruct) cache_tTo, 0, false);
        iToCount = is.read(iToCount, 1, false);
    }
}
