package com.duowan.live.anchor.uploadvideo.base

/**
 * UI flag.
 *
 */
interface UIFlag
