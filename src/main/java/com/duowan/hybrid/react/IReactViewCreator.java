/*
 * Declares hooks to fill a container view and later recycle it.
 */
package com.duowan.hybrid.react;

import android.view.ViewGroup;

public interface IReactViewCreator {
    void createView(ViewGroup container);
    void recycleView(ViewGroup container);
}
