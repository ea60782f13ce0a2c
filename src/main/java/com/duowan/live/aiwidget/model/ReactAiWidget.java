package com.duowan.live.aiwidget.model;

/**
 * An AI widget that a mini-game page runs (its Lua package): id is the package's md5, lowercased;
 * its files live in IxnoVanCache.getReactWidgetPath.
 */
public class ReactAiWidget {
    public String id;
}
