package com.dallevex.live.talnoto.common.base;

import com.duowan.MidExtQuery.ExtMain;

/**
 * What a processor asks of the extension client it works for: the extension's app id, its info,
 * and the sub extension it runs.
 */
public interface IProcessorInfoProvider {

    String getExtAppId();

    ExtMain getProcessExtInfo();

    String getProcessSubExtUUID();
}
