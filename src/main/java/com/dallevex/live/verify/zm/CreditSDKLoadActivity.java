/*
 * Runs a third-party certification SDK in its own activity and reports the outcome to the caller
 * as an activity result. startVerify packs the identifiers into the launching Intent and starts
 * this activity with request code 100001. onCreate starts the SDK, which later calls
 * onCertificationResult. That maps the outcome to a return_type and passes it to finishWithResult,
 * which echoes the identifiers back. The caller then passes the returned Intent to
 * handleVerifyResult, which submits a VerifyResult through VerifyManager only when return_type is
 * 0.
 */
package com.dallevex.live.verify.zm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.certification.CertificationManager;
import com.certification.VoiceChatEvents;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.ThreadUtils;
import com.dallevex.live.verify.R;
import com.dallevex.live.verify.VerifyManager;
import com.dallevex.live.verify.data.VerifyCallback;
import com.dallevex.live.verify.data.VerifyResult;

import java.util.Map;

public class CreditSDKLoadActivity extends Activity implements VoiceChatEvents {


    public static void startVerify(Activity activity, String zmBizNo,
                                   String zmAppKey, String zmMerchantNo,
                                   String appId, String orderId, String orderType) {
        Intent intent = new Intent(activity, CreditSDKLoadActivity.class);
        // zmAppKey is stored under the "zmxyAppId" key, and finishWithResult returns it under the
        // same key.
        intent.putExtra("zmxyAppId", zmAppKey);
        intent.putExtra("zmxyBizNo", zmBizNo);
        intent.putExtra("zmxyMerchantNo", zmMerchantNo);
        intent.putExtra("appId", appId);
        intent.putExtra("appOrderId", orderId);
        intent.putExtra("sourceType", orderType);
        activity.startActivityForResult(intent, 100001);
    }

    /**
     * 处理认证页返回的结果，认证完成时提交结果
     *
     * @return 认证失败时为false，其余为true
     */
    public static boolean handleVerifyResult(Intent data, long requestCode, String uid, String bid, VerifyCallback verifyCallback) {
        boolean handled = false;
        // data must be non-null. A missing return_type reads as 0, so such an Intent is submitted
        // with is_pass false. A result of 1 (SDK reported failure, or an exception while starting)
        // returns false. Any other value, such as 2 for cancel, returns true without submitting.
        switch (data.getIntExtra("return_type", 0)) {
            case 0:
                String zmxyAppId = data.getStringExtra("zmxyAppId");
                String zmxyBizNo = data.getStringExtra("zmxyBizNo");
                String appId = data.getStringExtra("appId");
                String appOrderId = data.getStringExtra("appOrderId");
                String sourceType = data.getStringExtra("sourceType");
                boolean isPass = data.getBooleanExtra("is_pass", false);
                VerifyManager.submitResult(requestCode, uid, bid, new VerifyResult(zmxyAppId, appId, appOrderId, sourceType, zmxyBizNo, isPass), verifyCallback);
                L.info("CreditSDKLoadActivity", "RETURN_COMPLETE");
                handled = true;
                break;
            case 1:
                break;
            default:
                handled = true;
                break;
        }
        return handled;
    }

    String zmxyAppId;
    String zmxyBizNo;
    String zmxyMerchantNo;

    String appId;
    String appOrderId;
    String sourceType;

    private CertificationManager zmCertification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化SDK
        zmCertification = CertificationManager.getInstance();
        // The extras are read and the SDK is started inside this delayed runnable (delay 200), not
        // directly in onCreate. If starting throws, a toast is shown and a failed result returned.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                if (intent != null) {
                    zmxyAppId = intent.getStringExtra("zmxyAppId");
                    zmxyBizNo = intent.getStringExtra("zmxyBizNo");
                    zmxyMerchantNo = intent.getStringExtra("zmxyMerchantNo");

                    appId = intent.getStringExtra("appId");
                    appOrderId = intent.getStringExtra("appOrderId");
                    sourceType = intent.getStringExtra("sourceType");
                    try {
                        // Only the biz number and merchant number reach the SDK; the app id and
                        // params argument are not forwarded.
                        startCertification(zmxyAppId, zmxyBizNo, zmxyMerchantNo, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ArkToast.show(R.string.credit_sdk_fail_tip);
                        finishWithResult(false, 1);
                    }
                }
            }
        }, 200);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void startCertification(String zmxyAppId, String zmxyBizNo, String zmxyMerchantNo, Map<String, String> params) {
        if (zmCertification == null) {
            L.error("CreditSDKLoadActivity", "ZMCertification.getInstance fail.");
            return;
        }
        // Registers this activity so the SDK delivers its result to onCertificationResult.
        zmCertification.setCallback(this);
        zmCertification.startCertification(this, zmxyBizNo, zmxyMerchantNo, null);
    }


    /**
     * 设置认证结果回调
     *
     * @param isCancelled true代表认证取消，false代表认证完成（认证成功或者失败）
     * @param isPassed    true代表认证成功，false代表认证失败，只有isCancelled=false时，该值才有意义
     * @param bizCode     业务错误码
     */
    @Override
    public void onCertificationResult(boolean isCancelled, boolean isPassed, int bizCode) {
        // Detaches this activity as the callback registered in startCertification before the
        // result is mapped and the activity finishes.
        zmCertification.setCallback(null);
        if (isCancelled) {
            L.info("CreditSDKLoadActivity", "cancel : 芝麻验证失败，原因是：" + bizCode);
            // On cancel, isPassed is passed through unchanged even though the SDK only defines it
            // for a completed run. Return type 2 lands in the default branch of
            // handleVerifyResult.
            finishWithResult(isPassed, 2);
        } else {
            if (isPassed) {
                L.info("CreditSDKLoadActivity", "complete : 芝麻验证成功，原因是：" + bizCode);
                finishWithResult(isPassed, 0);
            } else {
                L.info("CreditSDKLoadActivity", "complete : 芝麻验证失败，原因是：" + bizCode);
                finishWithResult(isPassed, 1);
            }
        }
    }

    private void finishWithResult(boolean isPass, int reuturnType) {
        Intent it = new Intent();
        it.putExtra("return_type", reuturnType);
        it.putExtra("appId", appId);
        it.putExtra("appOrderId", appOrderId);
        it.putExtra("sourceType", sourceType);
        it.putExtra("zmxyAppId", zmxyAppId);
        it.putExtra("zmxyBizNo", zmxyBizNo);
        it.putExtra("is_pass", isPass);
        // The result code reuses the request code 100001. The caller tells outcomes apart by the
        // return_type extra, not by this code.
        setResult(100001, it);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (zmCertification != null) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
