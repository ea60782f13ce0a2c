package com.dallevex.live.virtual3d.telbera.listener;

/**
 * Result of deleting a saved virtual idol: the id of the deleted one, or a failure.
 */
public interface Virtual3DDeleListener {
    void onSuccess(String id);

    void onFail();
}
