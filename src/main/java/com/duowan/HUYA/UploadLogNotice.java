/*
 * Pushed JCE notice holding one string at tag 0, set by the constructor or setter and read back
 * through the getter after readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Pushed request to upload the client log; sContent (tag 0) says what is asked.
 */
public class UploadLogNotice extends JceStruct implements Cloneable {

    public String sContent = "";

    public UploadLogNotice() {
    }

    public UploadLogNotice(String sContent) {
        this.sContent = sContent;
    }

    public String className() {
        return "HUYA.UploadLogNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UploadLogNotice";
    }

    public String getSContent() {
        return this.sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null sContent produces an empty struct instead of a null write.
        if (this.sContent != null) {
            os.write(this.sContent, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Read with no default, so the field is replaced by whatever readString yields for tag 0,
        // even on a fresh object.
        this.sContent = is.readString(0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.sContent, "sContent");
    }
}
