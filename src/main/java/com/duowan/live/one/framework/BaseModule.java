/*
 * Lets callers invoke a module method by name through reflection and get back its return value or
 * null.
 */
package com.duowan.live.one.framework;

import android.util.Log;

import com.duowan.auk.module.ArkModule;
import com.duowan.auk.util.Utils;

import java.lang.reflect.Method;

public class BaseModule extends ArkModule {
    public Object metaCall(String methodName, Class<?>[] types, Object[] args) {
        try {
            Method method = this.getClass().getDeclaredMethod(methodName, types);

            return method.invoke(this, args);
        } catch (Exception e) {
            Log.e(this.toString(), String.format("Error_Module: metaCall failed, %s, %s",
                                        e.toString(), methodName));
        }

        Utils.dwAssert(false);
        return null;
    }

    /**
     * Parameter types come from each argument's runtime class, with Object.class for a null
     * argument; with no arguments types stays null, which getDeclaredMethod treats as a
     * no-parameter method.
     */
    public Object metaCall(String methodName, Object... args) {
        Class<?>[] types = null;

        if ((args != null) && (args.length > 0)) {
            types = new Class[args.length];

            for (int i = 0; i < args.length; i++) {
                if (args[i] != null) {
                    types[i] = args[i].getClass();
                } else {
                    types[i] = Object.class;
                }
            }
        }

        return metaCall(methodName, types, args);
    }
}
