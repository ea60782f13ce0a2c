/*
 * Holds one atmosphere entry: a display name, a sound file path, a report string, a float flag
 * and, for effect entries, paths to a gif, an effect folder and its V and H animation folders. The
 * three-argument constructor makes a sound-only entry. The seven-argument one also fills in the
 * effect paths and sets isEffect, which no setter can change afterwards. equals and hashCode use
 * only name and soundPath, and an entry with both of those empty counts as a placeholder.
 */
package com.duowan.live.music.atmosphere.data;

import android.text.TextUtils;

import java.util.Objects;

/**
 * 气氛类型字段
 */
public class Atmosphere implements Cloneable {
    private String name;
    private String soundPath;
    private String report;
    /**
     * Set only through setFloat; neither constructor touches it, so it starts as false.
     */
    private boolean isFloat;

    private String effectGif;
    private String effectPath;
    private String effectVAnimPath;
    private String effectHAnimPath;
    /**
     * True only for instances built with the effect constructor; there is no setter for it.
     */
    private boolean isEffect;

    public Atmosphere(String name, String soundPath, String report) {
        this.name = name;
        this.soundPath = soundPath;
        this.report = report;
    }

    public Atmosphere(String name, String soundPath, String report,
                      String effectPath, String effectVAnimPath, String effectHAnimPath, String effectGif) {
        this(name, soundPath, report);
        this.effectPath = effectPath;
        this.effectGif = effectGif;
        this.effectVAnimPath = effectVAnimPath;
        this.effectHAnimPath = effectHAnimPath;
        this.isEffect = true;
    }

    /**
     * A placeholder with every field null; isEmptyData returns true for it, and callers swap it in
     * where an entry cannot be used.
     */
    public static Atmosphere createEmptyData(){
        return new Atmosphere(null,null,null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){ return true; }
        if (o == null || getClass() != o.getClass()){ return false; }
        Atmosphere atmosphere = (Atmosphere) o;
        // Report, flags and effect paths are ignored, so a sound entry and an effect entry with
        // the same name and sound path are equal.
        if (!Objects.equals(name, atmosphere.name)) return false;
        return Objects.equals(soundPath, atmosphere.soundPath);
    }

    public String getEffectGif() {
        return effectGif;
    }

    public String getEffectHAnimPath() {
        return effectHAnimPath;
    }

    public String getEffectPath() {
        return effectPath;
    }

    public String getEffectVAnimPath() {
        return effectVAnimPath;
    }

    public String getName() {
        return name;
    }

    public String getReport() {
        return report;
    }

    public String getSoundPath() {
        return soundPath;
    }

    @Override
    public int hashCode() {
        // Matches equals by using only name and soundPath, with null counting as 0, so equal
        // entries get the same hash.
        int result = name!=null?name.hashCode():0;
        result = 31 * result + (soundPath != null ? soundPath.hashCode() : 0);
        return result;
    }

    public boolean isEffect() {
        return isEffect;
    }

    public boolean isEmptyData(){
        // Both fields must be null or empty; an entry with only a name, or only a sound path, is
        // not a placeholder.
        return TextUtils.isEmpty(name)&&TextUtils.isEmpty(soundPath);
    }

    public boolean isFloat() {
        return isFloat;
    }

    public void setEffectGif(String effectGif) {
        this.effectGif = effectGif;
    }

    public void setEffectHAnimPath(String effectHAnimPath) {
        this.effectHAnimPath = effectHAnimPath;
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
    }

    public void setEffectVAnimPath(String effectVAnimPath) {
        this.effectVAnimPath = effectVAnimPath;
    }

    public void setFloat(boolean aFloat) {
        isFloat = aFloat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    @Override
    public String toString() {
        return "Atmosphere{" +
                "name='" + name + '\'' +
                ", soundPath='" + soundPath + '\'' +
                ", report='" + report + '\'' +
                ", isFloat=" + isFloat +
                ", effectGif='" + effectGif + '\'' +
                ", effectPath='" + effectPath + '\'' +
                ", effectVAnimPath='" + effectVAnimPath + '\'' +
                ", effectHAnimPath='" + effectHAnimPath + '\'' +
                ", isEffect=" + isEffect +
                '}';
    }

    @Override
    public Atmosphere clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field copy; since every field is a String or a boolean,
        // setters on the copy leave the original unchanged.
        return (Atmosphere)super.clone();
    }

}
