package com.duowan.live.common.widget.sharecore;

/**
 * The targets a share item can send to.
 */
public enum XShareType {
    WEIXIN,
    PENYOUQUAN,
    SINA,
    QQ,
    QZONE,
    COPY,
    HUYA
}
