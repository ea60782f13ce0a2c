/*
 * Groups one beauty, filter or sticker effect with a strength value. Each constructor fills only
 * the field for the given effect and leaves the others null.
 */
package com.dallevex.svkit.basic.entity;

public class BeautifyEntity {
    public FilterEntity filterEffect = null;
    public BeautifyEffect beautifyEffect = null;
    public StickerEffectEntity stickerEffect = null;
    public float strength;

    public BeautifyEntity() {
    }

    public BeautifyEntity(BeautifyEffect beautifyEffect) {
        this.beautifyEffect = beautifyEffect;
        // Strength is copied once from the effect, so later changes to the effect do not reach
        // this field.
        this.strength = beautifyEffect.strength();
    }

    public BeautifyEntity(FilterEntity filterEffect) {
        this.filterEffect = filterEffect;
        this.strength = filterEffect.getStrength();
    }

    /**
     * Stickers carry no strength here, so strength keeps its default of 0.
     */
    public BeautifyEntity(StickerEffectEntity stickerEffect) {
        this.stickerEffect = stickerEffect;
    }


    public BeautifyEffect getBeautifyEffect() {
        return beautifyEffect;
    }

    public FilterEntity getFilterEffect() {
        return filterEffect;
    }

    public StickerEffectEntity getStickerEffect() {
        return stickerEffect;
    }

    public float getStrength() {
        return strength;
    }

    /**
     * Unlike setFilterEffect, this leaves strength unchanged, so callers must set it separately
     * when needed.
     */
    public void setBeautifyEffect(BeautifyEffect beautifyEffect) {
        this.beautifyEffect = beautifyEffect;
    }

    public void setFilterEffect(FilterEntity filterEffect) {
        this.filterEffect = filterEffect;
        this.strength = filterEffect.getStrength();
    }

    public void setStickerEffect(StickerEffectEntity stickerEffect) {
        this.stickerEffect = stickerEffect;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }
}
