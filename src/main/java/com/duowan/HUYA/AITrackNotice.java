/*
 * Carries a result code, a message and a list of AITrackInfo samples for one track id, and encodes
 * them as JCE fields with tags 0 to 3. readFrom decodes each tag in order through the setters and
 * relies on a shared template list to decode the nested AITrackInfo elements. writeTo emits the
 * same tags and skips null references.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class AITrackNotice extends JceStruct implements Cloneable {

    public int ret;
    public String msg;
    public ArrayList<AITrackInfo> aiTrackInfos;
    public int trackId;

    /**
     * New notices start with ret 0 and msg "success", the same defaults the full constructor sets
     * before its arguments apply.
     */
    public AITrackNotice() {
        setRet(0);
        setMsg("success");
        setAiTrackInfos(null);
        setTrackId(0);
    }

    /**
     * Arguments are stored as given, including a null message or list, which writeTo later omits.
     */
    public AITrackNotice(int i, String str, ArrayList<AITrackInfo> aiTrackInfos, int trackId) {
        this.ret = 0;
        this.msg = "success";
        this.aiTrackInfos = null;
        this.trackId = 0;
        setRet(i);
        setMsg(str);
        setAiTrackInfos(aiTrackInfos);
        setTrackId(trackId);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.AITrackNotice";
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.aiTrackInfos, "aiTrackInfos");
        jceDisplayer.display(this.trackId, "trackId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AITrackNotice notice = (AITrackNotice) obj;
        return JceUtil.equals(this.ret, notice.ret) && JceUtil.equals(this.msg, notice.msg) && JceUtil.equals(this.aiTrackInfos, notice.aiTrackInfos) && JceUtil.equals(this.trackId, notice.trackId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AITrackNotice";
    }

    public ArrayList<AITrackInfo> getAiTrackInfos() {
        return this.aiTrackInfos;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getRet() {
        return this.ret;
    }

    public int getTrackId() {
        return this.trackId;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.ret), JceUtil.hashCode(this.msg), JceUtil.hashCode(this.aiTrackInfos), JceUtil.hashCode(this.trackId)});
    }

    public void readFrom(JceInputStream as) {
        this.setRet(as.read(this.ret, 0, false));
        // No default is passed for tag 1, so the "success" set by the constructor is replaced by
        // whatever readString returns, even when the tag is missing.
        this.setMsg(as.readString(1, false));
        // The one-element list holding an empty AITrackInfo is the template that tells the reader
        // to decode each element of tag 2 as an AITrackInfo.
        if (AITrackNotice.cache_aiTrackInfos == null) {
            AITrackNotice.cache_aiTrackInfos = new ArrayList<AITrackInfo>();
            AITrackNotice.cache_aiTrackInfos.add(new AITrackInfo());
        }
        this.setAiTrackInfos((ArrayList<AITrackInfo>) as.read(AITrackNotice.cache_aiTrackInfos, 2, false));
        // The numeric tags 0 and 3 fall back to the current field values when they are absent.
        this.setTrackId(as.read(this.trackId, 3, false));
    }

    public void setAiTrackInfos(ArrayList<AITrackInfo> aiTrackInfos) {
        this.aiTrackInfos = aiTrackInfos;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // msg and the list are optional on the wire and are left out when null. ret and trackId
        // are always written.
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
        if (this.aiTrackInfos != null) {
            jceOutputStream.write(this.aiTrackInfos, 2);
        }
        jceOutputStream.write(this.trackId, 3);
    }

    /**
     * Created on the first readFrom and shared by every AITrackNotice afterwards.
     */
    static ArrayList<AITrackInfo> cache_aiTrackInfos;
}
