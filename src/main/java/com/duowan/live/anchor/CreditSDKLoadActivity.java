/*
 * Bridges callers to the ZMCertification SDK: it reads app and business identifiers from the
 * launching intent, starts certification after a short delay, and finishes with a result intent
 * that echoes those identifiers plus an outcome type. The SDK reports back through onFinish, which
 * maps cancel, pass and fail to RETURN_CANCEL, RETURN_COMPLETE or RETURN_ERROR; an exception while
 * starting also yields RETURN_ERROR after a toast. mCreditApp is fetched in onCreate before the
 * delayed task runs, the listener is set just before starting and cleared in onFinish.
 */
package com.duowan.live.anchor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.zmxy.ZMCertification;
import com.zmxy.ZMCertificationListener;

import java.util.Map;

/**
 * 芝麻信用接入
 */
public class CreditSDKLoadActivity extends Activity implements ZMCertificationListener {

    private static final String TAG = "CreditSDKLoadActivity";

    /**
     * Extra keys read from the launching intent; APP_ID, APP_ORDER_ID, SOURCE_TYPE and ZMXY_BIZ_NO
     * are also echoed back in the result intent.
     */
    public static final String ZMXY_APP_ID = "zmxyAppId";
    public static final String ZMXY_BIZ_NO = "zmxyBizNo";
    public static final String ZMXY_MERCHANT_NO = "zmxyMerchantNo";

    public static final String APP_ID = "appId";
    public static final String APP_ORDER_ID = "appOrderId";
    public static final String SOURCE_TYPE = "sourceType";

    //返回的key值
    public static final String RETURN_TYPE = "return_type";//返回状态的值
    public static final String RETURN_PARAMS = "return_params";//返回的参数
    public static final String RETURN_SIGN = "return_sign";
    public static final String RETURN_IS_PASS = "is_pass";

    public static final int RETURN_COMPLETE = 0 ;//芝麻验证完成
    public static final int RETURN_ERROR= 1 ;//芝麻验证出错
    public static final int RETURN_CANCEL = 2;//芝麻验证取消

    //传过来的参数
    String zmxyAppId;
    /**
     * These fields are filled only once the delayed task runs, so they are null before then and
     * stay null for any missing extra.
     */
    String zmxyBizNo;
    String zmxyMerchantNo;
    String appId;
    String appOrderId;
    String sourceType;


    private ZMCertification mCreditApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreditApp = ZMCertification.getInstance();
        // Intent reading and the certification start run on the main handler 200 ms after onCreate
        // rather than inside it.
        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                // With a null intent nothing is started and the activity is not finished on this
                // path.
                if(intent!=null){
                    zmxyAppId = intent.getStringExtra(ZMXY_APP_ID);
                    zmxyBizNo = intent.getStringExtra(ZMXY_BIZ_NO);
                    zmxyMerchantNo = intent.getStringExtra(ZMXY_MERCHANT_NO);
                    appId = intent.getStringExtra(APP_ID);
                    appOrderId = intent.getStringExtra(APP_ORDER_ID);
                    sourceType = intent.getStringExtra(SOURCE_TYPE);
                    try {
                        cerifyCreditUserInfo(zmxyAppId, zmxyBizNo, zmxyMerchantNo, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ArkToast.show(R.string.credit_sdk_fail_tip);
                        // Any exception while starting shows a toast and finishes with
                        // RETURN_ERROR and is_pass false.
                        setResultAndFinish(false, RETURN_ERROR);
                    }
                }
            }
        }, 200);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 调用芝麻认证接口
     */
    private void cerifyCreditUserInfo(String zhimaId, String bizNo, String name, Map<String, String> maps) {

        // With no SDK instance it only logs, so no result is set and the activity is not finished
        // on this path.
        if (null == mCreditApp) {
            L.error(TAG, "ZMCertification.getInstance fail.");
            return;
        }

        //设置监听
        mCreditApp.setZMCertificationListener(this);

        // 业务接入
        mCreditApp.startCertification(this, bizNo, name, null);
    }

    /**
     * 芝麻认证完成后的回调
     */
    @Override
    public void onFinish(boolean isCanceled, boolean isPassed, int code) {
        // Detaching first means a later SDK callback does not reach this activity.
        mCreditApp.setZMCertificationListener(null);
        // Cancel wins over pass: a cancel with isPassed true still reports RETURN_CANCEL, while
        // is_pass carries true.
        if(isCanceled) {
            L.info(TAG, "cancel : 芝麻验证失败，原因是：" + code);
            setResultAndFinish(isPassed, RETURN_CANCEL);
        }else if(isPassed) {
            L.info(TAG, "complete : 芝麻验证成功，原因是：" + code);
            setResultAndFinish(isPassed, RETURN_COMPLETE);
        }else {
            L.info(TAG, "complete : 芝麻验证失败，原因是：" + code);
            setResultAndFinish(isPassed, RETURN_ERROR);
        }
    }

    private void setResultAndFinish(boolean isPassed, int resultType) {
        Intent intent = new Intent();
        intent.putExtra(RETURN_TYPE,resultType);
        intent.putExtra(APP_ID,appId);
        intent.putExtra(APP_ORDER_ID,appOrderId);
        intent.putExtra(SOURCE_TYPE,sourceType);
        intent.putExtra(ZMXY_BIZ_NO,zmxyBizNo);
        intent.putExtra(RETURN_IS_PASS,isPassed);
        // The result code is always 9; the outcome is carried only in the RETURN_TYPE and is_pass
        // extras.
        setResult(9, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (mCreditApp != null) {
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
