package com.melsatra.insta360.sdk.render.source;

import com.melsatra.insta360.arutils.exception.SourceException;
import com.melsatra.insta360.arutils.source.ISource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the renderer's list of sources, the current one, and whether its texture is loading.
 */
public class SourceManager {
    private final SourceDirtyListener listener;
    private final List<ISource> sources = new ArrayList<>();
    private int current;
    private boolean textureLoading;

    public SourceManager(SourceDirtyListener listener) {
        this.listener = listener;
    }

    public void addSource(List<ISource> source) {
        sources.addAll(source);
    }

    public ISource getCurrentSource() {
        return current < sources.size() ? sources.get(current) : null;
    }

    public boolean isTextureLoading() {
        return textureLoading;
    }

    public void setTextureLoading(boolean textureLoading) {
        this.textureLoading = textureLoading;
    }

    public void onLoadSourceFinish(ISource source) {
        textureLoading = false;
    }

    public void onLoadSourceError(SourceException e) {
        textureLoading = false;
    }

    public void release() {
        sources.clear();
    }
}
