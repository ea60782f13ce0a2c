/*
 * Base for a display item that binds itself into a container and reports completion through its
 * listener.
 */
package com.duowan.live.live.living.noble.neweffectitem;

import android.view.ViewGroup;

public abstract class BaseItem {

    public Listener listener = null;
    public abstract void bind(ViewGroup content);

    public void setListener(Listener listener) {
        this.listener = listener;
    }
    public interface Listener {
        void onItemFinished(BaseItem item);
    }
}
