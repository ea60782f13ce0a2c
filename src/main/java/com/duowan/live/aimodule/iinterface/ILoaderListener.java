package com.duowan.live.aimodule.iinterface;

import com.dallevex.live.downloader.AbstractLoader;

/**
 * Told of the progress of an AI model download.
 */
public interface ILoaderListener extends AbstractLoader.LoaderListener {
}
