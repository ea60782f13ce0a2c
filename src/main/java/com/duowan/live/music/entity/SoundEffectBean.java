package com.duowan.live.music.entity;

/**
 * One entry of the sound effect list: its name, reverb type (-1 for none), whether it is the
 * stored effect, and its icon.
 */
public class SoundEffectBean {
    private final String effectName;
    private final int type;
    private boolean selected;
    private final int resId;

    public SoundEffectBean(String effectName, int type, boolean selected, int resId) {
        this.effectName = effectName;
        this.type = type;
        this.selected = selected;
        this.resId = resId;
    }

    public String getEffectName() {
        return effectName;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getResId() {
        return resId;
    }
}
