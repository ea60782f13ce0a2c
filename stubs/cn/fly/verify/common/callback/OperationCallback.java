package cn.fly.verify.common.callback;

import cn.fly.verify.common.exception.VerifyException;

/*
 * Stand-in for the MobTech carrier verification SDK's callback (cn.fly.verify, not served by any
 * registry): one of the two methods is called per request.
 */
public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(VerifyException exception);
}
