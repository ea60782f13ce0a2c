package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's action effects (SvKit, no registry serves it).
 */
public enum Actions {
    None,
    LingHunChuQiao;

    /**
     * The action of that ordinal (as parcelled), None when out of range.
     */
    public static Actions parseActions(int ordinal) {
        Actions[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : None;
    }
}
