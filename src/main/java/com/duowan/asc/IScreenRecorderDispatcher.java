/*
 * Binder interface through which a remote caller hands over a recorder controller plus a parameter
 * bundle.
 */
package com.duowan.asc;

import android.os.Bundle;
import android.os.IInterface;

public interface IScreenRecorderDispatcher extends IInterface {
    public void dispatch(IScreenRecorderController controller, Bundle params);
}
