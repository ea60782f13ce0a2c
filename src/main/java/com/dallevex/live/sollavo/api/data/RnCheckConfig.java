package com.dallevex.live.sollavo.api.data;

/**
 * The options a caller hands to IRenbeRiaService.canOpenSollaVo(RnCheckConfig) for its check
 * whether a mini-game may open; no option is read yet.
 */
public class RnCheckConfig {
}
