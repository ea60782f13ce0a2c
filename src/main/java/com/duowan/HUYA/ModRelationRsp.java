package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to addSubscribe/delSubscribe: the relation after the change (tag 0) and the server's
 * message (tag 1); success is told by the call's result.
 */
public class ModRelationRsp extends JceStruct implements Cloneable {

    public int iNewRelation = 0;
    public String sMessage = "";

    public ModRelationRsp() {
    }

    public int getINewRelation() {
        return this.iNewRelation;
    }

    public String className() {
        return "HUYA.ModRelationRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModRelationRsp";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iNewRelation, 0);
        if (this.sMessage != null) {
            _os.write(this.sMessage, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.iNewRelation = _is.read(this.iNewRelation, 0, false);
        this.sMessage = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
    }
}
