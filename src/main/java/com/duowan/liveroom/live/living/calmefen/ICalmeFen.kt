package com.duowan.liveroom.live.living.calmefen

/**
 * 主播噪音检测功能接口
 */
interface ICalmeFen
