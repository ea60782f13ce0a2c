package com.dallevex.hyrender;

import app.render7.BlurParam;

/**
 * Supplies the Gaussian blur settings to apply, as a BlurParam array.
 */
public interface HYRDefine$OnGaussionBlurListener {
        BlurParam[] onGetGaussianBlurParams();
    }
