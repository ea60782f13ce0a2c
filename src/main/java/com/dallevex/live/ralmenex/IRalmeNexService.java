package com.dallevex.live.ralmenex;

import com.duowan.live.one.library.media.manager.ResolutionParam;

/**
 * Auto bitrate (RalmeNex) service: makes the manager that follows the encoder's bitrate callbacks,
 * and reports auto, clarity-switch and live-start resolutions. RalmeNexService implements it.
 */
public interface IRalmeNexService {

    IRalmeNexManager createIRalmeNexManager();

    void onAutoBitrate(ResolutionParam param);

    void onClarityChange(ResolutionParam param);

    void onLiveStart(ResolutionParam param);
}
