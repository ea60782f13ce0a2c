/*
 * Holds weak references to a button and its red-dot view, plus dot-visibility and enabled flags.
 * The views can still be collected while held, both references start empty and enabled starts
 * true.
 */
package live.reddot;

import android.widget.Button;

import com.dallevex.ciku.reddot.RedDotView;

import java.lang.ref.WeakReference;

public class RedDotButtonHolder {
    /**
     * get() returns null until a button is set or after it has been collected, so readers must
     * check the result.
     */
    public WeakReference<Button> button = new WeakReference<>(null);
    public WeakReference<RedDotView> redDotView = new WeakReference<>(null);
    public boolean dotVisible;
    public boolean enabled = true;

    public void setButton(Button button) {
        this.button = new WeakReference<>(button);
    }

    public void setRedDotView(RedDotView redDotView) {
        this.redDotView = new WeakReference<>(redDotView);
    }

    public void setDotVisible(boolean dotVisible) {
        this.dotVisible = dotVisible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
