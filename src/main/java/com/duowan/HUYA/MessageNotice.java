/*
 * Chat message struct over six tags: sender at 0, text at 1, type at 2, format at 3, and two
 * decoration lists at 4 and 5. It has writeTo and readFrom but no display, className or setters,
 * so it is built by reading and inspected through the getters. The two decoration lists share one
 * static template, since both hold DecorationInfo.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A chat message of the channel: sender, text, type, colours, and the decorations shown before
 * and after it (tags 0 to 5).
 */
public final class MessageNotice extends JceStruct implements Cloneable {

    static SenderInfo cache_tUserInfo;
    static ContentFormat cache_tFormat;
    static ArrayList<DecorationInfo> cache_vDecoration;

    public SenderInfo tUserInfo = null;
    public String sContent = "";
    public int iType = 0;
    public ContentFormat tFormat = null;
    /**
     * Both lists start empty rather than null, so writeTo emits them even before anything is
     * added; readFrom then replaces them with what it reads.
     */
    public ArrayList<DecorationInfo> vDecorationPrefix = new ArrayList<>();
    public ArrayList<DecorationInfo> vDecorationSuffix = new ArrayList<>();

    public SenderInfo getTUserInfo() {
        return tUserInfo;
    }

    public String getSContent() {
        return sContent;
    }

    public ArrayList<DecorationInfo> getVDecorationPrefix() {
        return vDecorationPrefix;
    }

    public ArrayList<DecorationInfo> getVDecorationSuffix() {
        return vDecorationSuffix;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (tUserInfo != null) {
            os.write(tUserInfo, 0);
        }
        if (sContent != null) {
            os.write(sContent, 1);
        }
        os.write(iType, 2);
        if (tFormat != null) {
            os.write(tFormat, 3);
        }
        if (vDecorationPrefix != null) {
            os.write(vDecorationPrefix, 4);
        }
        if (vDecorationSuffix != null) {
            os.write(vDecorationSuffix, 5);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_tUserInfo == null) {
            cache_tUserInfo = new SenderInfo();
        }
        // The cast to JceStruct selects the struct overload of read for the template.
        tUserInfo = (SenderInfo) is.read((JceStruct) cache_tUserInfo, 0, false);
        sContent = is.read(sContent, 1, false);
        iType = is.read(iType, 2, false);
        if (cache_tFormat == null) {
            cache_tFormat = new ContentFormat();
        }
        tFormat = (ContentFormat) is.read((JceStruct) cache_tFormat, 3, false);
        if (cache_vDecoration == null) {
            cache_vDecoration = new ArrayList<>();
            cache_vDecoration.add(new DecorationInfo());
        }
        // The same template serves both tags 4 and 5 because it only supplies the element type.
        vDecorationPrefix = (ArrayList<DecorationInfo>) is.read(cache_vDecoration, 4, false);
        vDecorationSuffix = (ArrayList<DecorationInfo>) is.read(cache_vDecoration, 5, false);
    }
}
