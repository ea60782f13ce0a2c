/*
 * Carries out the selector's image engine calls by passing each one to the ImageLoader2 singleton.
 * Every method first returns silently when isContextValid rejects the context, so nothing loads
 * and nothing is reported. Only one engine exists: it is built on the first getInstance call
 * through a synchronized lazy.
 */
package com.dallevex.videoedit.selector

import android.content.Context
import android.widget.ImageView
import com.dallevex.videoedit.selector.engine.ImageEngine
import imageloader.ImageLoader2
import util.ContextUtils.isContextValid

/**
 * Adapts [ImageLoader2] to [ImageEngine].
 */
class ImageLoadEngine private constructor() : ImageEngine {

    companion object {

        /**
         * instance lazy loading
         */
        private val instance: Lazy<ImageLoadEngine> = lazy {
            ImageLoadEngine()
        }

        fun getInstance() = instance.value
    }


    /**
     * Album covers use a fixed size, rounding arguments and the default avatar drawable as
     * placeholder.
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!isContextValid(context)) {
            return
        }
        ImageLoader2.getInstance().loadRounded(
            context, imageView, url, com.duowan.live.R.drawable.hyzs_base_presenter_avatar_default, 180, 180, 8, 0.5f
        )
    }

    /**
     * Takes the target size from the ImageView's current width and height, which are 0 until the
     * view has been laid out. Each call creates a new listener that only logs the outcome.
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!isContextValid(context)) {
            return
        }
        ImageLoader2.getInstance().loadWithListener(
            context, imageView, url, com.duowan.live.R.drawable.hyzs_base_presenter_avatar_default,
            imageView.width, imageView.height, false, GridImageLoadListener()
        )
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!isContextValid(context)) {
            return
        }
        ImageLoader2.getInstance().loadImage(context, url, imageView)
    }

    override fun pauseRequests(context: Context) {
        if (!isContextValid(context)) {
            return
        }
        ImageLoader2.getInstance().pauseRequests(context)
    }

    override fun resumeRequests(context: Context) {
        if (!isContextValid(context)) {
            return
        }
        ImageLoader2.getInstance().resumeRequests(context)
    }

    /**
     * Overload that takes an explicit width and height instead of reading them from the view.
     */
    override fun loadImage(context: Context, imageView: ImageView, url: String, width: Int, height: Int) {
        if (!isContextValid(context)) {
            return
        }
        ImageLoader2.getInstance().loadSized(context, imageView, url, width, height)
    }
}
