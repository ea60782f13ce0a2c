package com.dallevex.mtp.hyns.api;

/** The signal long link: its state, its trace level and the pushes that come over it. */
public interface NSLongLinkApi {

    void addPushListener(PushListener listener);

    void removePushListener(PushListener listener);

    int getLinkStatus();

    int getShortLinkTraceLevel();

    interface PushListener {
        void onLinkStateChange(int state);

        void onPush(HySignalMessage message);
    }

    /** One push: its uri, the group it was sent to, its JCE payload and where it came from. */
    class HySignalMessage {
        public int iUri;
        public String sGroupId = "";
        public byte[] sMsg = new byte[0];
        public String extSourceDesc = "";

        public int getIUri() {
            return iUri;
        }

        public String getSGroupId() {
            return sGroupId;
        }

        public byte[] getSMsg() {
            return sMsg;
        }
    }
}
