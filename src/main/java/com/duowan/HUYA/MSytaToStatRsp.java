/*
 * Response describing mic-seat state: an MSytaToStat at tag 0 and a list of MicSeatStat at tag 1.
 * readFrom decodes both through static templates built on first use, and writeTo writes only the
 * non-null ones. The getters and setters give direct access to both fields, and display prints
 * them in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Current mic-seat state: the switch state and the seats.
 */
public class MSytaToStatRsp extends JceStruct implements Cloneable {

    static MSytaToStat cache_tStat;
    /**
     * One-element list whose MicSeatStat entry gives the stream the element type of tag 1.
     */
    static ArrayList<MicSeatStat> cache_vSeats;

    public MSytaToStat tStat = null;
    public ArrayList<MicSeatStat> vSeats = null;

    public MSytaToStatRsp() {
    }

    public String className() {
        return "HUYA.MSytaToStatRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSytaToStatRsp";
    }

    public MSytaToStat getTStat() {
        return this.tStat;
    }

    public void setTStat(MSytaToStat tStat) {
        this.tStat = tStat;
    }

    public ArrayList<MicSeatStat> getVSeats() {
        return this.vSeats;
    }

    public void setVSeats(ArrayList<MicSeatStat> vSeats) {
        this.vSeats = vSeats;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tStat != null) {
            os.write(this.tStat, 0);
        }
        if (this.vSeats != null) {
            os.write(this.vSeats, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tStat == null) {
            cache_tStat = new MSytaToStat();
        }
        this.tStat = (MSytaToStat) is.read(cache_tStat, 0, false);
        // Built once and shared across instances; later reads reuse it.
        if (cache_vSeats == null) {
            cache_vSeats = new ArrayList<MicSeatStat>();
            cache_vSeats.add(new MicSeatStat());
        }
        // The result is cast to the list type given by the template.
        this.vSeats = (ArrayList<MicSeatStat>) is.read(cache_vSeats, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tStat, "tStat");
        displayer.display(this.vSeats, "vSeats");
    }
}
