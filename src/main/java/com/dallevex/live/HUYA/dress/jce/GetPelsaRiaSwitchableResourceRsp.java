/*
 * Carries the response with an actor's switchable materials at tag 0 and suits at tag 1, both as
 * JCE lists. writeTo writes each list only when it is not null. readFrom first makes sure a
 * one-element prototype list exists for each tag and then reads that list. equals and hashCode
 * combine the two lists, and display prints them under their field names.
 */
package com.dallevex.live.HUYA.dress.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Response with the switchable materials and suits of one actor.
 */
public class GetPelsaRiaSwitchableResourceRsp extends JceStruct implements Cloneable {
    /**
     * These two static prototypes are filled lazily by readFrom and shared by every response;
     * their single elements serve only to guide element decoding.
     */
    static ArrayList<PelsaRiaSwitchableMaterialInfo> cache_vMaterial;
    static ArrayList<PelsaRiaSwitchableSuitInfo> cache_vSuit;

    public ArrayList<PelsaRiaSwitchableMaterialInfo> vMaterial = null;
    public ArrayList<PelsaRiaSwitchableSuitInfo> vSuit = null;

    public GetPelsaRiaSwitchableResourceRsp() {
    }

    public String className() {
        return "HUYA.GetPelsaRiaSwitchableResourceRsp";
    }

    public String fullClassName() {
        return "com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceRsp";
    }

    /**
     * Returns the field itself, which stays null until it is set or read.
     */
    public ArrayList<PelsaRiaSwitchableMaterialInfo> getVMaterial() {
        return vMaterial;
    }

    public ArrayList<PelsaRiaSwitchableSuitInfo> getVSuit() {
        return vSuit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPelsaRiaSwitchableResourceRsp t = (GetPelsaRiaSwitchableResourceRsp) o;
        return JceUtil.equals(vMaterial, t.vMaterial)
                && JceUtil.equals(vSuit, t.vSuit);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal responses get equal hash
        // codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vMaterial), JceUtil.hashCode(vSuit)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (vMaterial != null) {
            os.write(vMaterial, 0);
        }
        if (vSuit != null) {
            os.write(vSuit, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each prototype is checked and built right before its own read, so neither the tag 0 read
        // nor the tag 1 read runs without its type sample.
        if (cache_vMaterial == null) {
            cache_vMaterial = new ArrayList<>();
            cache_vMaterial.add(new PelsaRiaSwitchableMaterialInfo());
        }
        vMaterial = (ArrayList<PelsaRiaSwitchableMaterialInfo>) is.read(cache_vMaterial, 0, false);
        if (cache_vSuit == null) {
            cache_vSuit = new ArrayList<>();
            cache_vSuit.add(new PelsaRiaSwitchableSuitInfo());
        }
        // The cast is unchecked; it holds because the prototype's element type fixes what the
        // stream builds.
        vSuit = (ArrayList<PelsaRiaSwitchableSuitInfo>) is.read(cache_vSuit, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(vMaterial, "vMaterial");
        ds.display(vSuit, "vSuit");
    }
}
