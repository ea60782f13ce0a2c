/*
 * Holds lists of motion file paths grouped under twelve named fields. @Keep and NoProguard keep
 * the public field names unchanged. getAllModel flattens every non-null group into one new list.
 * Each setter returns this for chaining.
 */
package com.duowan.live.virtual;

import android.support.annotation.Keep;

import com.duowan.auk.NoProguard;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VirtualMotionsModel implements NoProguard {
    public List<MotionPathModel> Idle;
    public List<MotionPathModel> kaixin;
    public List<MotionPathModel> ganxie;
    public List<MotionPathModel> fennu;
    public List<MotionPathModel> shangxin;
    public List<MotionPathModel> bixin;
    public List<MotionPathModel> huanyin;
    public List<MotionPathModel> ganga;
    public List<MotionPathModel> beishang;
    public List<MotionPathModel> niuhan;
    public List<MotionPathModel> ganna;
    public List<MotionPathModel> shengqi;

    /**
     * Getters return the stored list itself, not a copy, so changes made through it also show up
     * in getAllModel.
     */
    public List<MotionPathModel> getNiuhan() {
        return niuhan;
    }

    public List<MotionPathModel> getGanna() {
        return ganna;
    }

    /**
     * Returning this lets setters chain, for example new
     * VirtualMotionsModel().setIdle(a).setKaixin(b).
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
     * The order is fixed: Idle first, and ganna comes before beishang and niuhan, unlike the field
     * order. Items that appear in several groups are added once per group. A model with every
     * group null yields an empty list, never null.
     */
    public List<MotionPathModel> getAllModel() {
        // A new list on each call, so callers can change it without altering the groups; the
        // MotionPathModel items themselves are shared.
        List<MotionPathModel> list = new ArrayList<>();
        // Groups absent from the source stay null, and addAll(null) would throw, so every group is
        // checked first.
        if (Idle != null) list.addAll(Idle);
        if (kaixin != null) list.addAll(kaixin);
        if (ganxie != null) list.addAll(ganxie);
        if (fennu != null) list.addAll(fennu);
        if (shangxin != null) list.addAll(shangxin);
        if (bixin != null) list.addAll(bixin);
        if (huanyin != null) list.addAll(huanyin);
        if (ganga != null) list.addAll(ganga);
        if (ganna != null) list.addAll(ganna);
        if (beishang != null) list.addAll(beishang);
        if (niuhan != null) list.addAll(niuhan);
        if (shengqi != null) list.addAll(shengqi);
        return list;
    }

    public List<MotionPathModel> getBeishang() {
        return beishang;
    }

    public VirtualMotionsModel setBeishang(List<MotionPathModel> beishang) {
        this.beishang = beishang;
        return this;
    }
}
