/*
 * Response struct carrying a String-to-String map at tag 0. The map is written only when non-null
 * and decoded through a static template map.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * The presenter config as key/value pairs.
 */
public class GetPresenterConfigRsp extends JceStruct implements Cloneable {

    static Map<String, String> cache_mpConfig;

    /**
     * May be null when nothing was set or decoded, so check it before looking up keys.
     */
    public Map<String, String> mpConfig = null;

    public GetPresenterConfigRsp() {
    }

    public String className() {
        return "HUYA.GetPresenterConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterConfigRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.mpConfig != null) {
            os.write(this.mpConfig, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // Built on the first readFrom and shared by all instances. Its single String entry tells
        // the reader the key and value types.
        if (cache_mpConfig == null) {
            cache_mpConfig = new HashMap<String, String>();
            cache_mpConfig.put("", "");
        }
        this.mpConfig = (Map<String, String>) is.read(cache_mpConfig, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.mpConfig, "mpConfig");
    }
}
