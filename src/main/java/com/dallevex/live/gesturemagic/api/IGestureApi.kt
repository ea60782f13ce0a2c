/*
 * Declares one call that returns gesture resource data.
 */
package com.dallevex.live.gesturemagic.api

import com.duowan.HUYA.GetPresenterResourceRsp

interface IGestureApi{
    fun requestGestureData(): GetPresenterResourceRsp
}
