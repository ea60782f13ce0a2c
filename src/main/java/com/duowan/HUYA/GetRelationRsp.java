/*
 * Encodes one RelationItem for the JCE wire format: writeTo emits it under tag 0 only when it is
 * set, readFrom decodes it back through a shared prototype, and display prints it by field name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The relation asked for (tag 0): the other uid and the relation bits.
 */
public class GetRelationRsp extends JceStruct implements Cloneable {

    /**
     * A single prototype shared by every instance. It is created on the first readFrom call and
     * then passed to the stream as the type template for tag 0.
     */
    static RelationItem cache_tItem;
    public RelationItem tItem = null;

    public GetRelationRsp() {
    }

    public GetRelationRsp(RelationItem tItem) {
        this.tItem = tItem;
    }

    public RelationItem getTItem() {
        return this.tItem;
    }

    public void setTItem(RelationItem tItem) {
        this.tItem = tItem;
    }

    public String className() {
        return "HUYA.GetRelationRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetRelationRsp";
    }

    public void writeTo(JceOutputStream _os) {
        // When tItem is null, nothing is written, so the encoded message has no tag 0 at all.
        if (this.tItem != null) {
            _os.write(this.tItem, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tItem == null) {
            cache_tItem = new RelationItem();
        }
        // The false flag marks tag 0 as optional. The stream's result replaces whatever tItem held
        // before.
        this.tItem = (RelationItem) _is.read(cache_tItem, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.tItem, "tItem");
    }
}
