package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options (no served artifact): the interval between fixes.
 */
public class LocationClientOption {

    private int mScanSpan;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        if (other != null) {
            mScanSpan = other.mScanSpan;
        }
    }

    /** Milliseconds between fixes; 0 asks for one fix only. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }
}
