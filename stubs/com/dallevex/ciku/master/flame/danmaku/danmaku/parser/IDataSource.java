package com.dallevex.ciku.master.flame.danmaku.danmaku.parser;

/**
 * Stand-in for the data source of the vendor's renamed DanmakuFlameMaster fork (no served artifact):
 * what a danmaku parser reads its items from, released when parsing ends.
 */
public interface IDataSource<T> {
    T data();

    void release();
}
