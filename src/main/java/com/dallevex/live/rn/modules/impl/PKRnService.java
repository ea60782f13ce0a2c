/*
 * Default IPKRnService implementation registered as a BaseService; each factory call builds a
 * fresh instance and keeps no state between calls.
 */
package com.dallevex.live.rn.modules.impl;

import androidx.lifecycle.LifecycleOwner;

import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider;
import com.dallevex.live.rn.modules.TalnoToPk;
import com.dallevex.live.rn.modules.PkStreamExtProcessor;
import com.dallevex.live.rn.modules.api.IPKRnService;
import com.dallevex.live.rn.modules.api.IPkStreamExtProcessor;
import com.dallevex.live.service.BaseService;

public class PKRnService extends BaseService implements IPKRnService {
    @Override
    public BaseMiniAppModule createTalnoToPk() {
        // A new TalnoToPk is built on every call, so callers that need one shared module must
        // cache the result themselves.
        return new TalnoToPk();
    }

    @Override
    public IPkStreamExtProcessor createPkStreamExtProcessor(BaseMiniAppModule appModule, LifecycleOwner lifecycle2, IProcessorInfoProvider provider) {
        // The processor receives the same module, lifecycle owner and provider it was given, with
        // no checks for null.
        return new PkStreamExtProcessor(appModule, lifecycle2, provider);
    }
}
