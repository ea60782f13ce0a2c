package com.dallevex.live.multilive;

/**
 * The multi-device tip surface that MultiLiveTipManager provides.
 */
public interface IMultiLiveTip {
}
