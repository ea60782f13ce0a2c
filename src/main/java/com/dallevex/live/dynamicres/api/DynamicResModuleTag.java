/*
 * Names the dynamic-resource modules. DynamicResService matches each constant's toString(), its
 * declared name, against callback tags.
 */
package com.dallevex.live.dynamicres.api;

public enum DynamicResModuleTag {
    Default,

    RN,

    Flutter,

    ThirdPush,

    HySdk,

    CommonSdk,

    Mp3,

    TouPin,

    Auth,

    AI,

    Virtual,

    LiveCommonSdk,

    VideoEditSdk,

    hyzsImg,

    huaweiNpu,

    hyzsMint,

    QnnCommon,

    QnnNewCommon,

    QnnSm8450,

    QnnSm8350,

    QnnSm8550,

    QnnSm8650,

    KirinNpu,
}
