/*
 * Presenter that keeps only a weak reference to its effect container, so the presenter alone does
 * not keep the container alive and containerRef.get() can return null.
 */
package noble;

import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.noble.NewNobleEffectContainer;

import java.lang.ref.WeakReference;

public class NobleEffectPresenter extends SignalPresenter {

    public WeakReference<NewNobleEffectContainer> containerRef = null;


    public NobleEffectPresenter(NewNobleEffectContainer container) {
        containerRef = new WeakReference<NewNobleEffectContainer>(container);
    }

}
