package com.dallevex.mtp.furion.core.wrapper.callback

//SDK初始化完成之后的回调
interface ISDKInitDoneCallback
