/*
 * Base class for the view that each cartoon builds through createView. It keeps the callback that
 * the subclass reports selections through and leaves the type and display name to the subclass.
 */
package com.dallevex.anchor.themesdk.avatar.cartoon;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseCartoonView extends FrameLayout implements IThemeCartoon.IView {

    public IThemeCartoon.ICallback callback;

    public BaseCartoonView(Context context, IThemeCartoon.ICallback callback) {
        super(context, null);
        this.callback = callback;
    }

    @Override
    public abstract String getType();

    @Override
    public abstract String getName();
}
