/*
 * Builder-style holder of weak references to the game panel views. Each reference starts as a
 * WeakReference to null rather than a null field, so callers can always call get() and check for
 * null.
 */
package app.backgame;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.live.common.widget.CircleImageView;

import java.lang.ref.WeakReference;

public class BackGameViews {

    public WeakReference<ViewGroup> container = new WeakReference<>(null);
    public WeakReference<CircleImageView> icon = new WeakReference<>(null);
    public WeakReference<CircleImageView> secondIcon = new WeakReference<>(null);
    public WeakReference<LinearLayout> leftPanel = new WeakReference<>(null);
    public WeakReference<LinearLayout> topPanel = new WeakReference<>(null);


    /**
     * Each with-method replaces one reference and returns this, so calls can be chained.
     */
    public BackGameViews withLeftPanel(WeakReference<LinearLayout> leftPanel){
        this.leftPanel = leftPanel;
        return this;
    }

    public BackGameViews withIcon(WeakReference<CircleImageView> icon) {
        this.icon = icon;
        return this;
    }

    public BackGameViews withSecondIcon(WeakReference<CircleImageView> secondIcon){
        this.secondIcon = secondIcon;
        return this;
    }

    /**
     * Returns nothing, unlike the with-methods, so it cannot take part in a chain.
     */
    public void setTopPanel(WeakReference<LinearLayout> topPanel){
        this.topPanel = topPanel;
    }

    public BackGameViews withContainer(WeakReference<ViewGroup> container) {
        this.container = container;
        return this;
    }
}
