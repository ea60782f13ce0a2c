package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

/*
 * Stand-in for the sign-in SDK's message handler (com.yy.mobile, not served by any registry).
 * A Handler whose methods marked @MessageHandler(message = what) receive the message's payload:
 * msg.obj itself, or the elements of msg.obj when it is an Object[].
 */
public class YYHandler extends Handler {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public YYHandler(Looper looper) {
        super(looper);
    }

    private Method handlerOf(int what) {
        for (Class<?> c = getClass(); c != null && c != YYHandler.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                MessageHandler mark = m.getAnnotation(MessageHandler.class);
                if (mark != null && mark.message() == what) {
                    return m;
                }
            }
        }
        return null;
    }

    public boolean canHandleMessage(int what) {
        return handlerOf(what) != null;
    }

    @Override
    public void handleMessage(Message msg) {
        Method m = handlerOf(msg.what);
        if (m == null) {
            return;
        }
        Object[] args = msg.obj instanceof Object[] ? (Object[]) msg.obj : new Object[]{msg.obj};
        if (args.length != m.getParameterTypes().length) {
            return;
        }
        try {
            m.setAccessible(true);
            m.invoke(this, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new RuntimeException("YYHandler: " + m + " failed for message " + msg.what, e);
        }
    }
}
