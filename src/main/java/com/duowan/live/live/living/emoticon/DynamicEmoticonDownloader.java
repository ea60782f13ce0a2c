/*
 * Walks its emoticon list one by one and, once the list is drained, removes itself from
 * EmoticonDownloaderManager so the next queued downloader can start.
 */
package com.duowan.live.live.living.emoticon;

import com.duowan.HUYA.ExpressionEmoticon;

import java.util.List;

/**
 *动态表情下载
 */
public class DynamicEmoticonDownloader extends BaseEmoticonDownloader {


    public DynamicEmoticonDownloader(List<ExpressionEmoticon> pEmoticonList) {
        super(pEmoticonList);
    }

    @Override
    protected String getUrl(ExpressionEmoticon pEmoticon) {
        return pEmoticon.sExtraUrl;
    }

    @Override
    protected void onFinished(ExpressionEmoticon pEmoticon) {
        // This runs after each emoticon, and once with null for an empty list. The task leaves the
        // manager only after its last emoticon.
        if(isQueueEmpty()){
            EmoticonDownloaderManager.getInstance().removeTask(this);
        } else {
            onNext();
        }
    }

}
