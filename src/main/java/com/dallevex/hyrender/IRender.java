/*
 * Declares a renderer lifecycle: init with a config and listener, set attributes, read options by
 * key, attach a rendered-PTS listener per frame, then reset or destroy.
 */
package com.dallevex.hyrender;

import app.render7.RenderAttributes;
import app.render7.RenderConfig;
import app.render7.RenderFrame;

public interface IRender {

    int init(RenderConfig config, HYRDefine.OnRenderListener renderListener);

    int setConfig(RenderAttributes attributes);

    Object getOption(String key);

    int setRenderedPtsListener(RenderFrame frame, HYRDefine.OnVideoRenderedPtsListener videoRenderedPtsListener);

    int reset();

    int destroy();


}
