/*
 * Holds a global, settable supplier that hands out an IAssistPreviewManager for a
 * VideoRenderStream and releases it later.
 */
package com.dallevex.live.assist.api

import app.render8.VideoRenderStream

class SmartAssistGameConfig {
    
    companion object {
        /**
         * Static, so a single supplier is shared by all callers; it stays null until something
         * assigns it.
         */
        @JvmStatic
        var assistRenderManagerSupplier: IAssistRenderManagerSupplier? = null
    }
    
    interface IAssistRenderManagerSupplier {
        fun getAssistRenderManager(renderStream: VideoRenderStream?): IAssistPreviewManager?
        fun releaseRenderManager(manager: IAssistPreviewManager?)
    }
}
