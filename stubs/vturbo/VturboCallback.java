package vturbo;

import android.os.Bundle;

/**
 * Stand-in for the callback of vivo's multi-turbo SDK (vendor SDK, no served artifact): the
 * service reports its state under "value" in the extras.
 */
public interface VturboCallback {
    void onCallBack(int tag, Bundle extras);
}
