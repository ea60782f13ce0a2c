/*
 * Wraps an ArrayList of frame data behind put, get and getSize, with a lazily created shared
 * instance; the public constructor also allows separate lists.
 */
package com.duowan.kiwi.webp;

import java.util.ArrayList;
import java.util.List;

public class WebpFrameDataList {

    private static WebpFrameDataList mInstance;
    private List<WebpFrameData> list;

    public WebpFrameDataList() {
        list = new ArrayList<>();
    }

    public static WebpFrameDataList getInstance() {
        if (mInstance == null) {
            mInstance = new WebpFrameDataList();
        }
        return mInstance;
    }

    public void put(WebpFrameData data) {
        list.add(data);
    }

    /**
     * An index outside 0 to getSize()-1 throws IndexOutOfBoundsException.
     */
    public WebpFrameData get(int index) {
        return list.get(index);
    }

    public int getSize() {
        return list.size();
    }

}
