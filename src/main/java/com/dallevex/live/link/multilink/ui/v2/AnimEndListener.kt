/*
 * When the animation it listens to ends, stops rendering on the layout's surface and asks the
 * layout's iLinkMatch to cancel the match; the other callbacks do nothing.
 */
package com.dallevex.live.link.multilink.ui.v2

import com.dallevex.anchor.render.AnimationListener

class AnimEndListener(private val layout: LinkRandomMatchingLayout) : AnimationListener {

    override fun onAnimEnd() {
        layout.mAnimationView.stopRender()
        layout.iLinkMatch?.cancelMatch()
    }

    override fun onAnimPrepare() {}

    override fun onAnimStart() {}

    override fun onAnimLoadFailed(error: String?) {}
}
