/*
 * Downloader whose onFinished records each finished emoticon in the small map under its escape
 * key.
 */
package com.duowan.live.live.living.emoticon;

import com.duowan.HUYA.ExpressionEmoticon;

import java.util.List;

/**
 * 小表情下载
 */

public class SmallEmoticonDownloader extends BaseEmoticonDownloader {

    public SmallEmoticonDownloader(List<ExpressionEmoticon> pEmoticonList) {
        super(pEmoticonList);
    }

    @Override
    protected String getUrl(ExpressionEmoticon pEmoticon) {
        return pEmoticon.sUrl;
    }

    @Override
    protected void onFinished(ExpressionEmoticon pEmoticon) {
        // 队列为空时 start() 传入 null
        if (pEmoticon == null) {
            return;
        }
        // Same key and value as the put in BaseEmoticonDownloader, so repeating it leaves the map
        // unchanged. This override does not call onNext.
        EmoticonManager.getInstance().putSmallEmoticon(pEmoticon.sEscape, pEmoticon);
    }

}
