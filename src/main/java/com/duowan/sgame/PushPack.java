package com.duowan.sgame;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A push forwarded to the cloud game. ZennoRioManager forwards the push's raw bytes and reads no
 * field of it, so this struct holds none.
 */
public class PushPack extends JceStruct {

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}
