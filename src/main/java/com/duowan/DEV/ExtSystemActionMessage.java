/*
 * Carries a system action message with identifiers, sender details, an action type, up to three
 * nested action info structures and extension version fields, and converts it to and from JCE
 * tagged binary and Android Parcels. Fields map to tags 0 through 10 in declaration order, and
 * writeTo and readFrom must keep that mapping identical for round trips to succeed. Parcelling
 * goes through writeTo into a byte array and back through CREATOR and readFrom. The static cache
 * fields are shared by all instances, and the three struct caches are created lazily during
 * readFrom to serve as decoding templates.
 */
package com.duowan.DEV;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtSystemActionMessage extends JceStruct implements Parcelable, Cloneable
{
    public String id;
    public String actionId;
    public int messageType;
    public long senderUid;
    public String senderExtUuid;
    public int actionType;
    public ActionTipsInfo actionTipsInfo;
    public ActionConfirmInfo actionConfirmInfo;
    public ActionCustomInfo actionCustomInfo;
    public long extVersionId;
    public int extVersionType;

    public String className()
    {
        return "DEV.ExtSystemActionMessage";
    }

    public String fullClassName()
    {
        return "com.duowan.DEV.ExtSystemActionMessage";
    }

    /**
     * Strings start empty and numbers at zero, while the three nested structures start null, so
     * writeTo leaves tags 6 to 8 out of a default-constructed message.
     */
    public ExtSystemActionMessage()
    {
        this.id = "";

        this.actionId = "";

        this.messageType = 0;

        this.senderUid = 0L;

        this.senderExtUuid = "";

        this.actionType = 0;

        this.actionTipsInfo = null;

        this.actionConfirmInfo = null;

        this.actionCustomInfo = null;

        this.extVersionId = 0L;

        this.extVersionType = 0;
    }

    public ExtSystemActionMessage(String id, String actionId, int messageType, long senderUid, String senderExtUuid, int actionType, ActionTipsInfo actionTipsInfo, ActionConfirmInfo actionConfirmInfo, ActionCustomInfo actionCustomInfo, long extVersionId, int extVersionType)
    {
        this.id = id;
        this.actionId = actionId;
        this.messageType = messageType;
        this.senderUid = senderUid;
        this.senderExtUuid = senderExtUuid;
        this.actionType = actionType;
        this.actionTipsInfo = actionTipsInfo;
        this.actionConfirmInfo = actionConfirmInfo;
        this.actionCustomInfo = actionCustomInfo;
        this.extVersionId = extVersionId;
        this.extVersionType = extVersionType;
    }

    /**
     * Compares all eleven fields through JceUtil.equals and requires the same runtime class; the
     * && chain stops at the first field that differs.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ExtSystemActionMessage o = (ExtSystemActionMessage)obj;

        return (JceUtil.equals(this.id, o.id)) && (JceUtil.equals(this.actionId, o.actionId)) && (JceUtil.equals(this.messageType, o.messageType)) && (JceUtil.equals(this.senderUid, o.senderUid)) && (JceUtil.equals(this.senderExtUuid, o.senderExtUuid)) && (JceUtil.equals(this.actionType, o.actionType)) && (JceUtil.equals(this.actionTipsInfo, o.actionTipsInfo)) && (JceUtil.equals(this.actionConfirmInfo, o.actionConfirmInfo)) && (JceUtil.equals(this.actionCustomInfo, o.actionCustomInfo)) && (JceUtil.equals(this.extVersionId, o.extVersionId)) && (JceUtil.equals(this.extVersionType, o.extVersionType));
    }

    /**
     * Each field's hash goes into the slot matching its tag, 0 to 10, and Arrays.hashCode mixes
     * them by position, so the order of slots counts.
     */
    public int hashCode()
    {
        int[] an = new int[11];
        an[0] = JceUtil.hashCode(this.id);
        an[1] = JceUtil.hashCode(this.actionId);
        an[2] = JceUtil.hashCode(this.messageType);
        an[3] = JceUtil.hashCode(this.senderUid);
        an[4] = JceUtil.hashCode(this.senderExtUuid);
        an[5] = JceUtil.hashCode(this.actionType);
        an[6] = JceUtil.hashCode(this.actionTipsInfo);
        an[7] = JceUtil.hashCode(this.actionConfirmInfo);
        an[8] = JceUtil.hashCode(this.actionCustomInfo);
        an[9] = JceUtil.hashCode(this.extVersionId);
        an[10] = JceUtil.hashCode(this.extVersionType);
        return Arrays.hashCode(an);
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, so callers must be ready for
     * a null result.
     */
    public Object clone()
    {
        Object o = null;

        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Null strings and null nested structures are skipped, but the five primitive fields are
     * always written because they cannot be null. For example, a default-constructed message
     * writes tags 0, 1, 2, 3, 4, 5, 9 and 10, since its strings are empty rather than null and
     * only the three structures are null.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.id != null) {
            _os.write(this.id, 0);
        }
        if (this.actionId != null) {
            _os.write(this.actionId, 1);
        }
        _os.write(this.messageType, 2);

        _os.write(this.senderUid, 3);

        if (this.senderExtUuid != null) {
            _os.write(this.senderExtUuid, 4);
        }
        _os.write(this.actionType, 5);

        if (this.actionTipsInfo != null) {
            _os.write(this.actionTipsInfo, 6);
        }
        if (this.actionConfirmInfo != null) {
            _os.write(this.actionConfirmInfo, 7);
        }
        if (this.actionCustomInfo != null) {
            _os.write(this.actionCustomInfo, 8);
        }
        _os.write(this.extVersionId, 9);

        _os.write(this.extVersionType, 10);
    }

    /**
     * Every tag is read as optional. For the primitive fields the current value is passed in as
     * the fallback used when that tag is missing, so on a fresh instance the fallback is zero.
     */
    public void readFrom(JceInputStream _is) {
        this.id = _is.readString(0, false);

        this.actionId = _is.readString(1, false);

        this.messageType = _is.read(this.messageType, 2, false);

        this.senderUid = _is.read(this.senderUid, 3, false);

        this.senderExtUuid = _is.readString(4, false);

        this.actionType = _is.read(this.actionType, 5, false);

        // Each cache instance is only a type template telling the reader which struct class to
        // decode at that tag; it is built once and then reused for all later reads.
        if (cache_actionTipsInfo == null) {
            cache_actionTipsInfo = new ActionTipsInfo();
        }
        this.actionTipsInfo = ((ActionTipsInfo)_is.read(cache_actionTipsInfo, 6, false));

        if (cache_actionConfirmInfo == null) {
            cache_actionConfirmInfo = new ActionConfirmInfo();
        }
        this.actionConfirmInfo = ((ActionConfirmInfo)_is.read(cache_actionConfirmInfo, 7, false));

        if (cache_actionCustomInfo == null) {
            cache_actionCustomInfo = new ActionCustomInfo();
        }
        this.actionCustomInfo = ((ActionCustomInfo)_is.read(cache_actionCustomInfo, 8, false));

        this.extVersionId = _is.read(this.extVersionId, 9, false);

        this.extVersionType = _is.read(this.extVersionType, 10, false);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * The flag argument is ignored; the whole message travels as one JCE byte array.
     */
    public void writeToParcel(Parcel p, int flag)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _bb = _os.toByteArray();
        p.writeByteArray(_bb);
    }

    /**
     * Appends each field with its name at the given indentation level, in the same order as the
     * tags.
     */
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.id, "id");

        _ds.display(this.actionId, "actionId");

        _ds.display(this.messageType, "messageType");

        _ds.display(this.senderUid, "senderUid");

        _ds.display(this.senderExtUuid, "senderExtUuid");

        _ds.display(this.actionType, "actionType");

        _ds.display(this.actionTipsInfo, "actionTipsInfo");

        _ds.display(this.actionConfirmInfo, "actionConfirmInfo");

        _ds.display(this.actionCustomInfo, "actionCustomInfo");

        _ds.display(this.extVersionId, "extVersionId");

        _ds.display(this.extVersionType, "extVersionType");
    }

    /**
     * Rebuilds a message by handing the parcel's byte array to a JceInputStream and reading into a
     * default-constructed instance, mirroring writeToParcel.
     */
    public static final Parcelable.Creator<ExtSystemActionMessage> CREATOR = new Parcelable.Creator<ExtSystemActionMessage>() {
        public ExtSystemActionMessage createFromParcel(Parcel p)
        {
            byte[] _bb = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bb);
            ExtSystemActionMessage message = new ExtSystemActionMessage();
            message.readFrom(_is);
            return message;
        }

        public ExtSystemActionMessage[] newArray(int size)
        {
            return new ExtSystemActionMessage[size];
        }
    };
    static ActionTipsInfo cache_actionTipsInfo;
    static ActionConfirmInfo cache_actionConfirmInfo;
    static ActionCustomInfo cache_actionCustomInfo;
    static int cache_actionType;
    static int cache_messageType;
}
