package com.duowan.auk.launch;

/**
 * Told when the important start tasks are done, and when all are.
 */
public interface StateChangeListener {

    enum State {
        ImportantFinish,
        AllDone
    }

    void onStateChange(State state);
}
