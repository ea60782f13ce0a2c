/*
 * Data holder for twelve named lists of MotionPathModel, each reachable through its public field
 * or through a getter and a setter that returns the object for chaining. getAllModel flattens
 * every non-null list into one new list.
 */
package com.duowan.live.live.living.virtual;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the class and its members, so the field
 * names stay as written.
 */
@Keep
public class VirtualMotionsModel {

    /**
     * Only this field starts with a capital letter; its accessors are still named getIdle and
     * setIdle.
     */
    public List<MotionPathModel> Idle;
    public List<MotionPathModel> kaixin;
    public List<MotionPathModel> ganxie;
    public List<MotionPathModel> fennu;
    public List<MotionPathModel> beishang;
    public List<MotionPathModel> shangxin;
    public List<MotionPathModel> bixin;
    public List<MotionPathModel> huanyin;
    public List<MotionPathModel> ganga;
    public List<MotionPathModel> ganna;
    public List<MotionPathModel> niuhan;
    public List<MotionPathModel> shengqi;

    /**
     * Accessors do no copying or checks; a list set to null is simply skipped by getAllModel.
     */
    public List<MotionPathModel> getNiuhan() {
        return niuhan;
    }

    public List<MotionPathModel> getGanna() {
        return ganna;
    }

    /**
     * Setters return this, so several lists can be set in one chained expression.
     */
    public VirtualMotionsModel setGanna(List<MotionPathModel> ganna) {
        this.ganna = ganna;
        return this;
    }

    public VirtualMotionsModel setNiuhan(List<MotionPathModel> niuhan) {
        this.niuhan = niuhan;
        return this;
    }

    public List<MotionPathModel> getShengqi() {
        return shengqi;
    }

    public VirtualMotionsModel setShengqi(List<MotionPathModel> shengqi) {
        this.shengqi = shengqi;
        return this;
    }

    public List<MotionPathModel> getIdle() {
        return Idle;
    }

    public VirtualMotionsModel setIdle(List<MotionPathModel> idle) {
        Idle = idle;
        return this;
    }

    public List<MotionPathModel> getKaixin() {
        return kaixin;
    }

    public VirtualMotionsModel setKaixin(List<MotionPathModel> kaixin) {
        this.kaixin = kaixin;
        return this;
    }

    public List<MotionPathModel> getGanxie() {
        return ganxie;
    }

    public VirtualMotionsModel setGanxie(List<MotionPathModel> ganxie) {
        this.ganxie = ganxie;
        return this;
    }

    public List<MotionPathModel> getFennu() {
        return fennu;
    }

    public VirtualMotionsModel setFennu(List<MotionPathModel> fennu) {
        this.fennu = fennu;
        return this;
    }

    public List<MotionPathModel> getShangxin() {
        return shangxin;
    }

    public VirtualMotionsModel setShangxin(List<MotionPathModel> shangxin) {
        this.shangxin = shangxin;
        return this;
    }

    public List<MotionPathModel> getBixin() {
        return bixin;
    }

    public VirtualMotionsModel setBixin(List<MotionPathModel> bixin) {
        this.bixin = bixin;
        return this;
    }

    public List<MotionPathModel> getHuanyin() {
        return huanyin;
    }

    public VirtualMotionsModel setHuanyin(List<MotionPathModel> huanyin) {
        this.huanyin = huanyin;
        return this;
    }

    public List<MotionPathModel> getGanga() {
        return ganga;
    }

    public VirtualMotionsModel setGanga(List<MotionPathModel> ganga) {
        this.ganga = ganga;
        return this;
    }

    /**
     * Builds a fresh list on each call, skipping null fields, so the result is empty when no list
     * is set. The order is Idle, kaixin, ganxie, fennu, shangxin, bixin, huanyin, ganga, ganna,
     * beishang, niuhan, shengqi, which places beishang later than its declaration. Elements are
     * added by reference and duplicates across lists are kept; changing the result does not change
     * the fields.
     */
    public List<MotionPathModel> getAllModel() {
        List<MotionPathModel> lists = new ArrayList<>();
        if (Idle != null) {
            lists.addAll(Idle);
        }
        if (kaixin != null) {
            lists.addAll(kaixin);
        }
        if (ganxie != null) {
            lists.addAll(ganxie);
        }
        if (fennu != null) {
            lists.addAll(fennu);
        }
        if (shangxin != null) {
            lists.addAll(shangxin);
        }
        if (bixin != null) {
            lists.addAll(bixin);
        }
        if (huanyin != null) {
            lists.addAll(huanyin);
        }
        if (ganga != null) {
            lists.addAll(ganga);
        }
        if (ganna != null) {
            lists.addAll(ganna);
        }
        if (beishang != null) {
            lists.addAll(beishang);
        }
        if (niuhan != null) {
            lists.addAll(niuhan);
        }
        if (shengqi != null) {
            lists.addAll(shengqi);
        }
        return lists;
    }

    public List<MotionPathModel> getBeishang() {
        return beishang;
    }

    public VirtualMotionsModel setBeishang(List<MotionPathModel> beishang) {
        this.beishang = beishang;
        return this;
    }
}
