/*
 * Carries a list of PresenterPopData popups as a Jce struct with one tagged field. writeTo puts
 * the list under tag 0 only when it is non-null. readFrom reads tag 0 back as optional, using a
 * prototype list that every instance shares and that is built on the first decode.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The popups to show the presenter.
 */
public class PresenterNotifyPopupRsp extends JceStruct implements Cloneable {

    public ArrayList<PresenterPopData> data = null;

    public PresenterNotifyPopupRsp() {
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up in this
     * object.
     */
    public PresenterNotifyPopupRsp(ArrayList<PresenterPopData> data) {
        this.data = data;
    }

    public ArrayList<PresenterPopData> getData() {
        return data;
    }

    public String className() {
        return "HUYA.PresenterNotifyPopupRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterNotifyPopupRsp";
    }

    @Override
    public Object clone() {
        // Returns null instead of throwing if super.clone refuses, so callers have to handle a
        // null copy.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        // Only the one data field is printed, under its own name.
        ds.display(data, "data");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterNotifyPopupRsp t = (PresenterNotifyPopupRsp) o;
        return JceUtil.equals(data, t.data);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over one element gives 31 plus JceUtil's hash of data; a list hash of 10
        // yields 41.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(data)});
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null list is skipped, so tag 0 is absent; an empty list is still handed to the stream.
        if (data != null) {
            os.write(data, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // The prototype holds one element so the stream knows the element type of tag 0.
        if (cache_data == null) {
            cache_data = new ArrayList<>();
            cache_data.add(new PresenterPopData());
        }
        // Tag 0 is read as optional (false), so a message without it still decodes.
        data = (ArrayList<PresenterPopData>) is.read(cache_data, 0, false);
    }

    /**
     * Shared by every instance and created lazily on the first readFrom call.
     */
    static ArrayList<PresenterPopData> cache_data;
}
