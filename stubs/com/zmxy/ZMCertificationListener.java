package com.zmxy;

/*
 * Stand-in for the Zhima credit certification SDK's listener (com.zmxy, no served version): told when a
 * certification ends, whether it was cancelled or passed, and its result code.
 */
public interface ZMCertificationListener {

    void onFinish(boolean isCanceled, boolean isPassed, int code);
}
