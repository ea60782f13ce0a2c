/*
 * Base for processors that take request arguments as a single string, built from the module,
 * lifecycle owner and info provider that every BaseProcessor needs.
 */
package com.dallevex.live.rn.modules.api;

import androidx.lifecycle.LifecycleOwner;

import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider;

public abstract class IPkStreamExtProcessor extends BaseProcessor {

    /**
     * Passes all three collaborators straight to BaseProcessor without storing anything of its
     * own.
     */
    public IPkStreamExtProcessor(BaseMiniAppModule templateModule, LifecycleOwner lifecycle, IProcessorInfoProvider talnoToClient) {
        super(templateModule, lifecycle, talnoToClient);
    }

    /**
     * 处理请求的数据
     *
     * @param arguments 请求参数
     */
    public abstract void process(String arguments);

}
