package cn.fly.verify;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

/*
 * Stand-in for the MobTech carrier verification SDK (cn.fly.verify.FlyVerify, not served by any
 * registry): the carrier's one-key sign-in, which is not rebuilt. No carrier answers here: every
 * pre-verify and verify request fails (without the user's consent, with that reason), so a quick
 * login never passes.
 */
public class FlyVerify {

    /** The failure code of a request that no carrier service took. */
    public static final int CODE_NOT_AVAILABLE = -1;
    /** The failure code of a request made while the user has not consented. */
    public static final int CODE_POLICY_NOT_GRANTED = -2;

    private static volatile boolean sPolicyGranted;
    private static volatile long sPreVerifyTimeout;

    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }

    public static void setPreVerifyTimeout(long timeout) {
        sPreVerifyTimeout = timeout;
    }

    public static void preVerify(OperationCallback<PreVerifyResult> callback) {
        callback.onFailure(failure());
    }

    public static void verify(OperationCallback<VerifyResult> callback) {
        callback.onFailure(failure());
    }

    private static VerifyException failure() {
        if (!sPolicyGranted) {
            return new VerifyException(CODE_POLICY_NOT_GRANTED, "policy not granted", "the user has not agreed to the carrier policy");
        }
        return new VerifyException(CODE_NOT_AVAILABLE, "carrier verification not available", "no carrier verification service on this device");
    }
}
