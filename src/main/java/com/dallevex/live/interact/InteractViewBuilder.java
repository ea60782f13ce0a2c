/*
 * Fluent holder for the views and Context used by the interaction UI, each kept behind a
 * WeakReference. Callers chain the setters, then read the fields with get(). A view that has since
 * been collected reads as null, so every read must be checked for null.
 */
package com.dallevex.live.interact;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.live.common.webview.KiwiWeb;
import com.dallevex.banner.Banner;
import com.dallevex.ciku.reddot.RedDotView;
import com.dallevex.live.ui.interact.InteractChannelContainer;

import java.lang.ref.WeakReference;

public class InteractViewBuilder {
    /**
     * Public and weak: this holder never keeps a view or Context alive by itself.
     */
    public WeakReference<Banner> banner;
    public WeakReference<Context> context;
    public WeakReference<KiwiWeb> web;
    public WeakReference<LinearLayout> layout;
    public WeakReference<InteractChannelContainer> channelContainer;
    public WeakReference<ImageView> imageView;
    public WeakReference<RedDotView> redDot;

    /**
     * Starts every field as an empty reference, so unset slots return null from get() rather than
     * the field itself being null.
     */
    public InteractViewBuilder() {
        this.redDot = new WeakReference(null);
        this.banner = new WeakReference(null);
        this.web = new WeakReference(null);
        this.layout = new WeakReference(null);
        this.channelContainer = new WeakReference(null);
        this.imageView = new WeakReference(null);
        this.context = new WeakReference(null);
    }

    /**
     * Each setter replaces the reference and returns this for chaining; passing null clears that
     * slot.
     */
    public InteractViewBuilder setBanner(Banner banner) {
        this.banner = new WeakReference(banner);
        return this;
    }

    public InteractViewBuilder setContext(Context context) {
        this.context = new WeakReference(context);
        return this;
    }

    public InteractViewBuilder setWeb(KiwiWeb web) {
        this.web = new WeakReference(web);
        return this;
    }

    public InteractViewBuilder setImageView(ImageView imageView) {
        this.imageView = new WeakReference(imageView);
        return this;
    }

    public InteractViewBuilder setChannelContainer(InteractChannelContainer channelContainer) {
        this.channelContainer = new WeakReference(channelContainer);
        return this;
    }

    public InteractViewBuilder setLayout(LinearLayout layout) {
        this.layout = new WeakReference(layout);
        return this;
    }

    public InteractViewBuilder setRedDot(RedDotView redDot) {
        this.redDot = new WeakReference(redDot);
        return this;
    }
}
