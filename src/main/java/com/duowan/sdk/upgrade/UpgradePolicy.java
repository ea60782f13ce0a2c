/*
 * Fetches an upgrade policy as JSON over HTTP and answers whether, how urgently and how often the
 * user should be asked to upgrade. queryUpgradePolicy cancels any pending request, resets the
 * single PolicyInfo, parses the response into it and then reports success or failure to the
 * callback. isUpgradeVersion, isForce, getStrength and isIgnore read that shared PolicyInfo, so
 * they reflect defaults until a query succeeds. ignore and isIgnore work together through
 * UpgradeConfig, which stores the ignored version and a prompt counter.
 */
package com.duowan.sdk.upgrade;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.HttpTask;
import com.duowan.auk.util.L;
import com.duowan.auk.util.Ver;
import com.duowan.auk.util.VersionUtil;
import com.duowan.auk.util.http.AsyncHttpClient;
import com.duowan.live.one.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpgradePolicy {

    private static final String TAG = "UpgradePolicy";
    /**
     * Field initializers have already set the release URL by the time initPolicyUrl runs, so in
     * debug builds it only replaces that URL.
     */
    protected UpgradePolicy() {
        initPolicyUrl();
        mPolicyInfo = new PolicyInfo();
    }

    public enum Strength {
        Normal,
        Urgent,
        Weak
    }

    private class PolicyInfo {
        private String  mUpgradeType;
        public  Strength    mStrength;
        private int     mPromptTime;
        private Ver mRecentVer = new Ver();
        private List<Ver> mDestVersions = new ArrayList<Ver>();

        public PolicyInfo()
        {
            reset();
        }

        /**
         * When called from onSuccess, the outer field and this object are the same PolicyInfo, so
         * the writes land here; destination versions are appended, which is why the caller resets
         * first.
         */
        public boolean setPolicyInfo(byte[] jsonData)
        {
            try
            {
                String json = new String(jsonData);
                JSONObject root = new JSONObject(new JSONTokener(json));
                UpgradePolicy.this.mPolicyInfo.mUpgradeType = (root.getString("upgradeType") == null) ? "" : root.getString("upgradeType");
                UpgradePolicy.this.mPolicyInfo.mPromptTime =  root.getInt("promptTime");
                UpgradePolicy.this.mPolicyInfo.mRecentVer = getVer(root.getString("recentVersion"));
                JSONArray jDestVers = root.getJSONArray("destVersions");
                for (int i = 0; i < jDestVers.length(); i++)
                {
                    UpgradePolicy.this.mPolicyInfo.mDestVersions.add(getVer(jDestVers.getString(i)));
                }
                String strength = root.getString("strength");
                // The strength match is case-sensitive, and any other text, including "Normal",
                // gives Normal.
                if (StrengthUrgent.compareTo(strength) == 0)
                {
                    mStrength = Strength.Urgent;
                }
                else if (StrengthWeak.compareTo(strength) == 0)
                {
                    mStrength = Strength.Weak;
                }
                else
                {
                    mStrength = Strength.Normal;
                }
                // 当配置为强制升级时，强制策略应该为紧急升级。
                if (isForce()) {
                    mStrength = Strength.Urgent;
                }
                return true;
            }
            catch (Exception e)
            {
                // Fields already written before the failing key are put back to their defaults, so
                // a partly parsed policy is never kept.
                reset();
                L.error(TAG, "policy json error "+e.toString());
            }
            return false;
        }

        /**
         * An empty destination list means the policy targets every version.
         */
        public boolean isDestContain(Ver version)
        {
            if (!mDestVersions.isEmpty())
            {
                for (Ver v : mDestVersions)
                {
                    if (version.equals(v))
                        return true;
                }
                return false;
            }
            return true;
        }

        /**
         * A null or unparsable version string becomes 0.0.0, which is below any real version.
         */
        private Ver getVer(String ver)
        {
            Ver ret;
            if (ver == null)
            {
                ret = new Ver();
                ret.mMajor = 0;
                ret.mMinor = 0;
                ret.mBuild = 0;
            }
            else
            {
                ret = VersionUtil.getVerFromStr(ver);
                if (ret == null)
                {
                    ret = new Ver();
                    ret.mMajor = 0;
                    ret.mMinor = 0;
                    ret.mBuild = 0;
                }
            }
            return ret;
        }

        private void reset()
        {
            mUpgradeType = UpgradeDest;
            mStrength = Strength.Normal;
            mPromptTime = PromptEveryTime;
            mRecentVer.mMajor = 0;
            mRecentVer.mMinor = 0;
            mRecentVer.mBuild = 0;
            mDestVersions.clear();
        }
    }

    public interface onPolicyReady {
        void success();
        void failed();
    }

    public void queryUpgradePolicy(final onPolicyReady callback)
    {
        // Only the newest request is kept; an unfinished earlier one is cancelled so its response
        // cannot overwrite the policy.
        if (mUpgradeReq != null && !mUpgradeReq.isCanceled())
        {
            mUpgradeReq.cancel();
            mUpgradeReq = null;
        }
        mUpgradeReq = BaseApp.gAsyncHttpClient.get(mPolicyUrl, new AsyncHttpClient.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                // The reset clears the destination versions left from an earlier query before the
                // new ones are appended.
                UpgradePolicy.this.mPolicyInfo.reset();
                boolean ret = UpgradePolicy.this.mPolicyInfo.setPolicyInfo(responseBody);
                if (callback != null)
                {
                    if (ret)
                        callback.success();
                    else
                        callback.failed();
                }
                UpgradePolicy.this.mUpgradeReq = null;
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable error) {
                L.error(TAG, "getUpgradePolicy error "+ statusCode);
                if (error != null)
                {
                    L.error(TAG, "getUpgradePolicy error %d throwable %s", statusCode, error.toString());
                }
                if (callback != null)
                    callback.failed();
                UpgradePolicy.this.mUpgradeReq = null;
            }
        });
    }

    public boolean isForce()
    {
        return mPolicyInfo.mUpgradeType.compareTo(UpgradeForce) == 0;
    }

    /**
     * Example: a local 1.2.0 against a recent 1.3.0 with an empty destination list gives true,
     * while a local 1.3.0 gives false.
     */
    public boolean isUpgradeVersion()
    {
        Ver curVersion = VersionUtil.getLocalVer(BaseApp.gContext);
        return curVersion.smallThan(mPolicyInfo.mRecentVer) && mPolicyInfo.isDestContain(curVersion);
    }

    public Strength getStrength()
    {
        return mPolicyInfo.mStrength;
    }

    public Ver getRecentVersion()
    {
        return mPolicyInfo.mRecentVer;
    }

    /**
     * The prompt counter restarts when a different version was ignored before. Example: the count
     * is 5 and 1.2 was ignored, and 1.3 is now ignored, so 1.3 is saved with a count of 1. With no
     * saved version the count just goes up.
     */
    public void ignore()
    {
        int currentPromptTime = UpgradeConfig.getPromptTime();
        Ver ignore = UpgradeConfig.getIgnoreVersion();
        if (ignore != null && !ignore.equals(mPolicyInfo.mRecentVer)) {
            currentPromptTime = 0;
        }
        UpgradeConfig.saveIgnoreVersion(mPolicyInfo.mRecentVer);
        UpgradeConfig.savePromptTime(currentPromptTime + 1);
    }

    /**
     * A forced policy or a prompt time of -1 is never ignored; otherwise the version is skipped
     * once the saved count reaches the prompt time and the saved version equals the recent one.
     * Example: a prompt time of 3 after three ignore calls for 1.3 gives true.
     */
    public boolean isIgnore()
    {
        boolean ret = false;
        if (!isForce() && PromptEveryTime != mPolicyInfo.mPromptTime)
        {

            if (
                    mPolicyInfo.mPromptTime <= UpgradeConfig.getPromptTime())
            {
                Ver ignore = UpgradeConfig.getIgnoreVersion();
                if (ignore != null)
                {
                    ret = ignore.equals(mPolicyInfo.mRecentVer);
                }
            }
        }
        return ret;
    }

    /**
     * In debug builds a test URL from the external config is used, falling back to the debug
     * resource URL when that value is empty or cannot be read.
     */
    private void initPolicyUrl()
    {
        if (ArkValue.debuggable())
        {
            try {
                mPolicyUrl = BaseApp.gArkExtConfig.data().getString("test_upgrade_policy_url");
                if (mPolicyUrl.isEmpty())
                    mPolicyUrl = BaseApp.gContext.getString(R.string.upgrade_policy_url_debug);
            }catch (Exception ignored)
            {
                mPolicyUrl = BaseApp.gContext.getString(R.string.upgrade_policy_url_debug);
            }
        }
    }

    private String mPolicyUrl = BaseApp.gContext.getString(R.string.upgrade_policy_url);      // 从配置文件获取版本升级策略的url
    private static final String UpgradeForce = "Force";                                         // 强制升级策略
    private static final String UpgradeDest = "Dest";                                           // 版本目标升级策略
    private static final String StrengthUrgent = "Urgent";                                      // 策略强度：紧急
    private static final String StrengthNormal = "Normal";                                      // 策略强度：一般
    private static final String StrengthWeak = "Weak";                                          // 策略强度：微弱
    private static final int PromptEveryTime = -1;                                            // 每次都提示升级
    private PolicyInfo mPolicyInfo;                                                             // 当前升级策略实体
    /**
     * The pending policy request, cleared when the request completes or fails so that later
     * queries know nothing needs cancelling.
     */
    private HttpTask mUpgradeReq = null;
}
