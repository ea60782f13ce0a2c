/*
 * The channel index set by setChannelIndex is the only value kept and read back; the listeners
 * given to setHandler are dropped, and the two jobs that answer a number, jobAvRecorderStart and
 * jobSessionGetAvgRtt, return a fixed 0.
 */
package com.duowan.mobile.media;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the old YY media SDK's native session (the SDK's native libraries are not served by
 * any registry): the media service creates it, hands it its listeners and drives it with jobs. The
 * stand-in connects to no media server, so no listener is ever called and the jobs do nothing.
 */
public class MediaSDK {

    public interface IOnPubText {
        void onPubText(int index, int from, int showflag, int color, int fontsize, byte[] text);
    }

    public interface IOnPlayerChange {
        void onPlayerAdded(int index, int pyrid);

        void onPlayerRemoved(int index, int pyrid);
    }

    public interface IOnVideoStreamNotify {
        void onVideoStreamNotify(int index, int notify, long[] streamIds, int count, long groupId);
    }

    public interface IOnConnectEvent {
        void onConnectEvent(int index, int event, int result, int status);
    }

    public interface IOnVideoUploadConnectNotify {
        void onVideoUploadConnectNotify(int index, int appid, int result, int status);
    }

    public interface IOnSendProtoBufNotify {
        void onSendProtoBufNotify(int index, int cmpId);
    }

    public interface IOnReportStat {
    }

    private int channelIndex;

    public MediaSDK(Context context) {
    }

    public void setChannelIndex(int index) {
        this.channelIndex = index;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void jobSessionRejectAudio(boolean reject) {
    }

    public void jobAvRecorderStop(boolean video) {
    }

    public int jobAvRecorderStart(boolean video, int quality) {
        return 0;
    }

    public void jobSessionUpdateServerAddr(int serverType, List<IPInfo> servers, int count, int prepareFlag, int param) {
    }

    public void jobSessionSetActive(boolean active) {
    }

    public void jobSessionRejectText(boolean reject) {
    }

    public void jobAvRecorderInit() {
    }

    public void jobAvRecorderDeinit() {
    }

    public void switchBetweenForgroundBackground(boolean foreground) {
    }

    public void setMediaSDKPara(String libDirectory) {
    }

    public void setHandler(IOnPubText pubText, IOnPlayerChange playerChange, IOnConnectEvent connectEvent, IOnVideoStreamNotify videoStreamNotify, IOnVideoUploadConnectNotify videoUploadConnectNotify, IOnSendProtoBufNotify sendProtoBufNotify) {
    }

    public void jobSessionUpdateVideoGroupId(int groupId) {
    }

    public void jobSessionSwitchSubSid(int subSid) {
    }

    public void jobSessionStopVideoInput(int appid, int type) {
    }

    public void jobSessionStopAudioRec() {
    }

    public void jobSessionStartVideoInput(int appid, int width, int height, String path) {
    }

    public void jobSessionStartAudioRec() {
    }

    public void jobSessionSendSessionText3(byte[] text, int flag, int color) {
    }

    public void jobSessionSendSessionText2(byte[] text, byte[] extra, int flag, int color) {
    }

    public void jobSessionSendSessionText(byte[] text, int flag, int color) {
    }

    public void jobSessionResumeVideo() {
    }

    public void jobSessionRemoveVideoView(long view) {
    }

    public void jobSessionRelease() {
    }

    public void jobSessionPauseVideo() {
    }

    public void jobSessionOpenVideoStream(long groupId, long streamId) {
    }

    public int jobSessionGetAvgRtt(int appid) {
        return 0;
    }

    public void jobSessionCreate(int uid, int sid, int subSid, byte[] sessionData) {
    }

    public void jobSessionCloseVideoStream(long groupId, long streamId) {
    }

    public void jobSessionAddVideoView(long view) {
    }

    public void jobAvRecorderSwitchCamera(int cameraIndex) {
    }

    public void jobAvRecorderSetTorchMode(boolean on) {
    }

    public void jobAvRecorderOpenPrev() {
    }

    public void jobAvRecorderClosePrev() {
    }

    public void initMediaSDK() {
    }
}
