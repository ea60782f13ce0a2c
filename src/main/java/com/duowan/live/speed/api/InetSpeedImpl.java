package com.duowan.live.speed.api;

/**
 * An upload speed tester, built by ISpeedService.getSpeedTestImpl; it reports to its
 * InetSpeedStateImpl.
 */
public interface InetSpeedImpl {

    void setSpeedStateImpl(InetSpeedStateImpl listener);

    void startUploadSpeedTest();

    void startUploadSpeedTest(String ip, int port);

    void stopUploadSpeedTest();

    void onDestroy();
}
