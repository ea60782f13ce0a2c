/*
 * Holds a list of ActiveEventInfo entries under tag 0 of a Jce struct. writeTo skips a null list,
 * and readFrom decodes the list through a one-element prototype shared across instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The active events found.
 */
public class GetActiveEventInfoRsp extends JceStruct implements Cloneable {

    /**
     * This one-element list's ActiveEventInfo gives the stream the element type. The list is built
     * on the first read and shared by every instance.
     */
    static ArrayList<ActiveEventInfo> cache_vActiveEventInfo;

    public ArrayList<ActiveEventInfo> vActiveEventInfo = null;

    public GetActiveEventInfoRsp() {
    }

    public String className() {
        return "HUYA.GetActiveEventInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetActiveEventInfoRsp";
    }

    public ArrayList<ActiveEventInfo> getVActiveEventInfo() {
        return vActiveEventInfo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null list writes nothing, so an empty body reads back without tag 0.
        if (this.vActiveEventInfo != null) {
            os.write(this.vActiveEventInfo, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_vActiveEventInfo == null) {
            cache_vActiveEventInfo = new ArrayList<ActiveEventInfo>();
            cache_vActiveEventInfo.add(new ActiveEventInfo());
        }
        // The cast back to the typed list is unchecked, which is why the method suppresses that
        // warning.
        this.vActiveEventInfo = (ArrayList<ActiveEventInfo>) is.read(cache_vActiveEventInfo, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.vActiveEventInfo, "vActiveEventInfo");
    }
}
