package com.duowan.live.anchor.uploadvideo.mosaic;

import java.util.ArrayList;
import java.util.List;

/**
 * The mosaic list of the editor's resource package (parsed from its JSON), with the package's
 * version v.
 */
public class MosaicList {
    private int v;
    private List<Mosaic> mosaicList = new ArrayList<>();

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public List<Mosaic> getMosaicList() {
        return mosaicList;
    }

    public void setMosaicList(List<Mosaic> mosaicList) {
        this.mosaicList = mosaicList;
    }

    @Override
    public String toString() {
        return "MosaicList{v=" + v + ", mosaicList=" + mosaicList + '}';
    }
}
