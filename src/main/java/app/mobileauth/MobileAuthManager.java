package app.mobileauth;

import android.content.Context;

import com.dallevex.udb.mobilequicklogin.IResponseCallBack;
import com.dallevex.udb.mobilequicklogin.enums.MobileAuthType;
import com.dallevex.udb.mobilequicklogin.mobileauthproxy.IMobileAuthService;
import com.dallevex.udb.mobilequicklogin.model.SelectOperatorResp;

import org.json.JSONException;
import org.json.JSONObject;

import quicklogin.OperatorSelector;
import quicklogin.WupCallback;
import udb.login.internal.SdkConfig;

/**
 * Picks and holds the operator login backend of the quick login (HYMobileAuthProxy forwards every
 * call to the service held here). The udb server names the operator (selectOperator); until it
 * has, the CMCC backend serves. Backends are created by the class name MobileAuthType gives.
 */
public class MobileAuthManager {

    private static final String TAG = "MobileAuthManager";

    /** The backend in use, so that a policy refusal reaches it from the static call. */
    private static volatile IMobileAuthService sCurrentService;
    /** Set once the user refused the operator policy; every backend created later is told so. */
    private static volatile boolean sPolicyGrantDenied;

    private final Context mContext;
    private volatile MobileAuthType mAuthType = MobileAuthType.CMCC;
    private volatile IMobileAuthService mAuthService;

    public MobileAuthManager(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Asks the udb server for the operator backend. On an answer the named backend replaces a
     * different one already made; the callback gets {"resultCode": 0, "mobileAuthType": code}, or
     * the failure code of the request (-1 undecodable, -2 not sent or not HTTP 200).
     */
    public void selectOperator(final IResponseCallBack callBack) {
        new OperatorSelector().requestOperators(new WupCallback<SelectOperatorResp>(SelectOperatorResp.class) {
            @Override
            public void onResult(int code, SelectOperatorResp response) {
                JSONObject result = new JSONObject();
                try {
                    if (code == 0 && response != null) {
                        MobileAuthType type = MobileAuthType.getMobileAuthType(response.getOperator());
                        boolean changed = type != mAuthType;
                        mAuthType = type;
                        if (changed && mAuthService != null && mContext != null) {
                            initAuthService(mContext);
                        }
                        result.put("resultCode", 0);
                        result.put("mobileAuthType", type.getCode());
                    } else {
                        result.put("resultCode", code);
                        result.put("desc", "select operator failed");
                    }
                } catch (JSONException e) {
                    SdkConfig.getInstance().log(TAG, "selectOperator error:" + e.getMessage());
                }
                if (callBack != null) {
                    callBack.onGetTokenComplete(result);
                }
            }
        });
    }

    /** Creates and initialises the backend of the selected operator. */
    public void initAuthService(Context context) {
        MobileAuthType type = mAuthType;
        try {
            IMobileAuthService service = (IMobileAuthService) Class.forName(type.getClassName()).newInstance();
            service.init(context);
            if (sPolicyGrantDenied) {
                service.setPolicyGrantResult(false);
            }
            mAuthService = service;
            sCurrentService = service;
        } catch (ReflectiveOperationException | ClassCastException e) {
            SdkConfig.getInstance().log(TAG, "initAuthService " + type + " error:" + e);
        }
    }

    /** The backend in use; null until initAuthService has made one. */
    public IMobileAuthService getAuthService() {
        return mAuthService;
    }

    /** The user refused the operator's policy: the backend in use and every later one are told. */
    public static void submitPolicyGrantDenied() {
        sPolicyGrantDenied = true;
        IMobileAuthService service = sCurrentService;
        if (service != null) {
            service.setPolicyGrantResult(false);
        }
    }
}
