package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The colours of a chat message: its text and the sender's nick name (tags 0, 1).
 */
public final class ContentFormat extends JceStruct implements Cloneable {

    public int iFontColor = -1;
    public int iNickNameFontColor = -1;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iFontColor, 0);
        os.write(iNickNameFontColor, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        iFontColor = is.read(iFontColor, 0, false);
        iNickNameFontColor = is.read(iNickNameFontColor, 1, false);
    }
}
