/*
 * Holds one message's sender address, body and date, set once by the constructor and only read
 * afterwards.
 */
package sms;

/**
 * One text message read from the phone's SMS store.
 */
public class SmsMessage {

    private final String mAddress;
    private final String mBody;
    /**
     * The raw value of the store's date column as SmsReader reads it; no unit conversion happens
     * here.
     */
    private final long mDate;

    public SmsMessage(String address, String body, long date) {
        mAddress = address;
        mBody = body;
        mDate = date;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getBody() {
        return mBody;
    }

    public long getDate() {
        return mDate;
    }
}
