/*
 * Abstract face-detection processor base that adds nothing to BaseProcessor beyond forwarding both
 * of its constructors; FaceDetectProcessor extends it through the one-argument form.
 */
package com.dallevex.live.rnai.api;

import androidx.lifecycle.LifecycleOwner;

import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider;

public abstract class IFaceDetectProcessor extends BaseProcessor {
    public IFaceDetectProcessor(BaseMiniAppModule mModule) {
        super(mModule);
    }

    public IFaceDetectProcessor(BaseMiniAppModule mModule, LifecycleOwner lifecycle, IProcessorInfoProvider processorInfoProvider) {
        super(mModule, lifecycle, processorInfoProvider);
    }
}
