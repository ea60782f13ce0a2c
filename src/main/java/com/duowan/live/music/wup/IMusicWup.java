package com.duowan.live.music.wup;

import call.WupCall;

import com.duowan.HUYA.SongListReq;
import com.duowan.HUYA.SongListRsp;
import com.duowan.HUYA.SongPlayReq;
import com.duowan.HUYA.SongSearchReq;
import com.duowan.HUYA.SongSearchRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * 音乐相关接口，直接调用UI的接口
 */
@NSApi(WupProtocol.class)
public interface IMusicWup {
    // 获取音乐列表
    @WupFunc(servant = "liveui", value = "getSongList")
    WupCall<SongListRsp> getSongList(SongListReq req);

    // 音乐搜索
    @WupFunc(servant = "liveui", value = "searchSong")
    WupCall<SongSearchRsp> searchSong(SongSearchReq req);

    // 上报使用音乐信息
    @WupFunc(servant = "liveui", value = "reportSongPlay")
    WupCall<Object> reportSongPlay(SongPlayReq req);
}
