package com.yy.pushsvc;

/**
 * The default hooks do nothing; subclasses override the ones they need.
 */
public class BroadcastAction {
    // when token received
    public void onTokenReceived(byte[] token_array){};
    // when push msg arrived
    public void onPushMessageReceived(long uid, byte[] push_msg){};
}
