/*
 * Describes an operation on an actor, carrying an actor id, a list of edit items, a context id and
 * an int operation code, and encodes it as a JCE struct with tags 0 to 3. The fields go out in
 * that tag order and are read back with the same tags, so writeTo and readFrom must change
 * together. Parcelable support reuses the encoding: the whole struct travels as one byte array and
 * is rebuilt by readFrom. equals and hashCode use all four fields.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class HuyaVirtualActorOperateInfos extends JceStruct implements Cloneable, Parcelable {
    public String actorId;
    public ArrayList<HuyaVirtualActorEditItem> vecEditItem;
    public String contextId;
    public int operation;

    /**
     * Pushes the defaults through the setters, giving empty ids, a null list and operation 0.
     */
    public HuyaVirtualActorOperateInfos() {
        this.actorId = "";
        this.vecEditItem = null;
        this.contextId = "";
        this.operation = 0;
        this.setActorId(this.actorId);
        this.setVecEditItem(this.vecEditItem);
        this.setContextId(this.contextId);
        this.setOperation(this.operation);
    }

    /**
     * Resets every field before the setters store the arguments; the list is kept by reference.
     */
    public HuyaVirtualActorOperateInfos(String actorId, ArrayList<HuyaVirtualActorEditItem> vecEditItem, String contextId, int operation) {
        this.actorId = "";
        this.vecEditItem = null;
        this.contextId = "";
        this.operation = 0;
        this.setActorId(actorId);
        this.setVecEditItem(vecEditItem);
        this.setContextId(contextId);
        this.setOperation(operation);
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public String getActorId() {
        return this.actorId;
    }

    public void setVecEditItem(ArrayList<HuyaVirtualActorEditItem> vecEditItem) {
        this.vecEditItem = vecEditItem;
    }

    public ArrayList<HuyaVirtualActorEditItem> getVecEditItem() {
        return this.vecEditItem;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getContextId() {
        return this.contextId;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getOperation() {
        return this.operation;
    }

    public String className() {
        return "HUYA.HuyaVirtualActorOperateInfos";
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorOperateInfos";
    }

    /**
     * Only operation is written unconditionally; null strings or a null list drop their tags.
     * Example: actorId "x", a null list, contextId "c" and operation 1 write tags 0, 2 and 3.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.actorId != null) {
            _os.write(this.actorId, 0);
        }

        if (this.vecEditItem != null) {
            _os.write(this.vecEditItem, 1);
        }

        if (this.contextId != null) {
            _os.write(this.contextId, 2);
        }

        _os.write(this.operation, 3);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.actorId, "actorId");
        _ds.display(this.vecEditItem, "vecEditItem");
        _ds.display(this.contextId, "contextId");
        _ds.display(this.operation, "operation");
    }

    /**
     * Needs the same exact class, then compares the fields in tag order and returns false at the
     * first mismatch.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            HuyaVirtualActorOperateInfos t = (HuyaVirtualActorOperateInfos) o;
            return !JceUtil.equals(this.actorId, t.actorId) ? false : (!JceUtil.equals(this.vecEditItem, t.vecEditItem) ? false : (!JceUtil.equals(this.contextId, t.contextId) ? false : JceUtil.equals(this.operation, t.operation)));
        } else {
            return false;
        }
    }

    /**
     * Hashes the four fields that equals compares, in the same order, so equal objects share a
     * hash code.
     */
    public int hashCode() {
        int[] __h = new int[]{JceUtil.hashCode(this.actorId), JceUtil.hashCode(this.vecEditItem), JceUtil.hashCode(this.contextId), JceUtil.hashCode(this.operation)};
        return Arrays.hashCode(__h);
    }

    /**
     * Reads tags in the order writeTo writes them; false marks each tag as optional, and the
     * current operation is passed as the fallback for tag 3.
     */
    public void readFrom(JceInputStream _is) {
        this.setActorId(_is.readString(0, false));
        // The shared static list is built on the first read by any instance and holds one blank
        // edit item, which tells the JCE reader how to decode each element of tag 1.
        if (cache_vecEditItem == null) {
            cache_vecEditItem = new ArrayList();
            HuyaVirtualActorEditItem item = new HuyaVirtualActorEditItem();
            cache_vecEditItem.add(item);
        }

        this.setVecEditItem((ArrayList) _is.read(cache_vecEditItem, 1, false));
        this.setContextId(_is.readString(2, false));
        this.setOperation(_is.read(this.operation, 3, false));
    }

    /**
     * Object.clone copies the references, so the clone shares the edit list and both id strings.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * Turns the byte array that writeToParcel stored back into an object through readFrom.
     */
    public static final Creator<HuyaVirtualActorOperateInfos> CREATOR = new Creator<HuyaVirtualActorOperateInfos>() {
        @Override
        public HuyaVirtualActorOperateInfos createFromParcel(Parcel in) {
            byte[] __buffer_val = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(__buffer_val);
            HuyaVirtualActorOperateInfos _res = new HuyaVirtualActorOperateInfos();
            _res.readFrom(_is);
            return _res;
        }

        @Override
        public HuyaVirtualActorOperateInfos[] newArray(int size) {
            return new HuyaVirtualActorOperateInfos[size];
        }
    };
    static ArrayList<HuyaVirtualActorEditItem> cache_vecEditItem;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the full JCE encoding as one byte array, the only value CREATOR reads.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] __buffer_val = _os.toByteArray();
        out.writeByteArray(__buffer_val);
    }
}
