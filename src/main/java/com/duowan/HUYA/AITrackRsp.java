/*
 * Holds a result code, a message, a list of AITrackInfo entries and a track id, and converts them
 * to and from the JCE tagged binary format under tags 0 to 3. writeTo and readFrom must keep the
 * same tag for each field. display, equals and hashCode cover the same four fields in the same
 * order. readFrom builds a static template list on its first call, and every instance then shares
 * it to tell the input stream the element type at tag 2.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class AITrackRsp extends JceStruct implements Cloneable {

    public int ret = 0;
    /**
     * Defaults to "success", with ret at 0, so a freshly built response reads as a success until a
     * caller or readFrom overwrites them.
     */
    public String msg = "success";
    public ArrayList<AITrackInfo> aiTrackInfos = null;
    public int trackId = 0;

    /**
     * Field initializers run before this body, so each setter only stores back the default value
     * it is handed.
     */
    public AITrackRsp() {
        setRet(ret);
        setMsg(msg);
        setAiTrackInfos(aiTrackInfos);
        setTrackId(trackId);
    }

    public AITrackRsp(int ret, String msg, ArrayList<AITrackInfo> aiTrackInfos, int trackId) {
        setRet(ret);
        setMsg(msg);
        setAiTrackInfos(aiTrackInfos);
        setTrackId(trackId);
    }

    public String className() {
        return "HUYA.AITrackRsp";
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return this.ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setAiTrackInfos(ArrayList<AITrackInfo> aiTrackInfos) {
        this.aiTrackInfos = aiTrackInfos;
    }

    public ArrayList<AITrackInfo> getAiTrackInfos() {
        return this.aiTrackInfos;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public int getTrackId() {
        return this.trackId;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(msg, "msg");
        _ds.display(aiTrackInfos, "aiTrackInfos");
        _ds.display(trackId, "trackId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        AITrackRsp that = (AITrackRsp) o;
        return JceUtil.equals(this.ret, that.ret) &&
                JceUtil.equals(this.msg, that.msg) &&
                JceUtil.equals(this.aiTrackInfos, that.aiTrackInfos) &&
                JceUtil.equals(this.trackId, that.trackId);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts from 1 and, for each field hash, takes 31 times the running total
        // plus that hash. If all four hashes are 0 the result is 923521, which is 31 to the fourth
        // power.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.ret),
                JceUtil.hashCode(this.msg),
                JceUtil.hashCode(this.aiTrackInfos),
                JceUtil.hashCode(this.trackId)});
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AITrackRsp";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current value is passed as the fallback for a missing tag 0, and the final false
        // marks the field as optional.
        this.setRet(_is.read(this.ret, 0, false));
        this.setMsg(_is.readString(1, false));
        // The template is built only once and holds one sample AITrackInfo, so the stream knows
        // the element type of the list at tag 2.
        if (null == cache_aiTrackInfos) {
            cache_aiTrackInfos = new ArrayList<AITrackInfo>();
            cache_aiTrackInfos.add(new AITrackInfo());
        }
        this.setAiTrackInfos((ArrayList<AITrackInfo>) _is.read(cache_aiTrackInfos, 2, false));
        this.setTrackId(_is.read(this.trackId, 3, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        // A null msg or aiTrackInfos is left out of the output, while ret and trackId are always
        // written.
        if (null != msg) {
            _os.write(msg, 1);
        }
        if (null != aiTrackInfos) {
            _os.write(aiTrackInfos, 2);
        }
        _os.write(trackId, 3);
    }

    static ArrayList<AITrackInfo> cache_aiTrackInfos;

}
