/*
 * Collects a player's frame layout, view, music container and red-dot view, together with hidden
 * and enabled flags. Setters return the builder so calls can be chained. The views sit behind weak
 * references, so the builder does not keep them alive, and readers must handle get() returning
 * null.
 */
package app.menu2;

import android.view.View;
import android.widget.FrameLayout;

import com.duowan.live.music.MusicContainer;
import com.dallevex.ciku.reddot.RedDotView;

import java.lang.ref.WeakReference;

public class PlayerViewBuilder {
    public WeakReference<MusicContainer> container;
    public boolean enabled;
    public boolean hidden;
    public WeakReference<FrameLayout> layout;
    public WeakReference<RedDotView> redDot;
    public WeakReference<View> view;

    public PlayerViewBuilder setLayout(FrameLayout frameLayout) {
        this.layout = new WeakReference<>(frameLayout);
        return this;
    }

    public PlayerViewBuilder setView(View view) {
        this.view = new WeakReference<>(view);
        return this;
    }

    public PlayerViewBuilder setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public PlayerViewBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public PlayerViewBuilder setContainer(MusicContainer musicContainer) {
        this.container = new WeakReference<>(musicContainer);
        return this;
    }

    public PlayerViewBuilder setRedDot(RedDotView redDotView) {
        this.redDot = new WeakReference<>(redDotView);
        return this;
    }

    /**
     * Every reference starts as an empty WeakReference rather than a null field, so get() can be
     * called before any setter and yields null. Both flags start false.
     */
    public PlayerViewBuilder() {
        WeakReference<FrameLayout> weakReference = new WeakReference<>(null);
        this.layout = weakReference;
        this.view = new WeakReference(null);
        this.container = new WeakReference(null);
        this.redDot = new WeakReference(null);
        this.enabled = false;
        this.hidden = false;
    }
}
