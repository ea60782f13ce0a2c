/*
 * Contract for creating the PK mini-app module and its stream extension processor, keeping callers
 * independent of the concrete implementations.
 */
package com.dallevex.live.rn.modules.api;

import androidx.lifecycle.LifecycleOwner;

import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider;

public interface IPKRnService {

    BaseMiniAppModule createTalnoToPk();

    IPkStreamExtProcessor createPkStreamExtProcessor(BaseMiniAppModule appModule, LifecycleOwner lifecycle2, IProcessorInfoProvider provider);

}
