/*
 * Response holding two int flags and a nested LivingStreamInfoNotice, serialised in JCE tagged
 * form. bIsLiving goes at tag 0, tNotice at tag 1 and bIsSelfLiving at tag 2. The notice is
 * skipped on write when null; the ints never are. readFrom decodes the same three tags as optional
 * and uses the lazily created static cache_tNotice as the template for the nested struct.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetLivingStreamInfoRsp extends JceStruct implements Cloneable {
    static LivingStreamInfoNotice cache_tNotice;
    /**
     * Both flags are ints on the wire, and a default instance carries 0 in each.
     */
    public int bIsLiving = 0;
    public int bIsSelfLiving = 0;
    public LivingStreamInfoNotice tNotice = null;

    public String className() {
        return "HUYA.GetLivingStreamInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingStreamInfoRsp";
    }

    public GetLivingStreamInfoRsp() {
        setBIsLiving(this.bIsLiving);
        setTNotice(this.tNotice);
        setBIsSelfLiving(this.bIsSelfLiving);
    }

    /**
     * tNotice sits between the two ints in the argument list, which matches tags 0, 1 and 2.
     */
    public GetLivingStreamInfoRsp(int bIsLiving, LivingStreamInfoNotice tNotice, int bIsSelfLiving) {
        setBIsLiving(bIsLiving);
        setTNotice(tNotice);
        setBIsSelfLiving(bIsSelfLiving);
    }

    public int getBIsLiving() {
        return this.bIsLiving;
    }

    public void setBIsLiving(int bIsLiving) {
        this.bIsLiving = bIsLiving;
    }

    public LivingStreamInfoNotice getTNotice() {
        return this.tNotice;
    }

    public void setTNotice(LivingStreamInfoNotice tNotice) {
        this.tNotice = tNotice;
    }

    public int getBIsSelfLiving() {
        return this.bIsSelfLiving;
    }

    public void setBIsSelfLiving(int bIsSelfLiving) {
        this.bIsSelfLiving = bIsSelfLiving;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetLivingStreamInfoRsp other = (GetLivingStreamInfoRsp) obj;
        // Both flags and the notice must match under JceUtil.equals for two responses to be equal.
        return JceUtil.equals(this.bIsLiving, other.bIsLiving) && JceUtil.equals(this.tNotice, other.tNotice) && JceUtil.equals(this.bIsSelfLiving, other.bIsSelfLiving);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Prints a stack trace on every call and returns 0, so all instances share one hash value.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.bIsLiving, 0);
        LivingStreamInfoNotice livingStreamInfoNotice = this.tNotice;
        if (livingStreamInfoNotice != null) {
            // A null notice leaves tag 1 out, so the encoding goes straight from tag 0 to tag 2.
            jceOutputStream.write(livingStreamInfoNotice, 1);
        }
        jceOutputStream.write(this.bIsSelfLiving, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Here bIsLiving is read before the template is set up. That order works because the
        // template only has to exist before the tag 1 read.
        setBIsLiving(jceInputStream.read(this.bIsLiving, 0, false));
        if (cache_tNotice == null) {
            cache_tNotice = new LivingStreamInfoNotice();
        }
        // Tag 1 is optional. The decoded struct is cast back to LivingStreamInfoNotice.
        setTNotice((LivingStreamInfoNotice) jceInputStream.read(cache_tNotice, 1, false));
        setBIsSelfLiving(jceInputStream.read(this.bIsSelfLiving, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.bIsLiving, "bIsLiving");
        jceDisplayer.display(this.tNotice, "tNotice");
        jceDisplayer.display(this.bIsSelfLiving, "bIsSelfLiving");
    }
}
