/*
 * Keeps one IVirtualInputParam in a shared static field, null until assigned.
 */
package app.virtual4;

import com.dallevex.live.virtualbase.bean.IVirtualInputParam;

public class InputParamHolder {
    public static IVirtualInputParam inputParam;

    public static IVirtualInputParam getInputParam() {
        return inputParam;
    }

}
