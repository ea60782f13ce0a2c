/*
 * Drives account login as a singleton over the yyproto ILogin service, reporting results to a
 * primary and a secondary LoginInterface. The instance watches the service from construction, so
 * SDK events reach dispatchEvent. A type 1 event ends failed attempts, type 7 stores the cookie
 * and uid and asks for profile keys, and type 15 copies those keys into the user info and then
 * posts a token and uid to the login server. That reply returns through MyHandler with code 100,
 * which saves credentials and sets the shared static status to LoginSuccess. init must run before
 * getInstance returns non-null.
 */
package com.duowan.live.module;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.http.JHttpPostThread;
import com.duowan.live.http.JHttpUtil;
import com.duowan.live.http.bean.LoginUserClientBean;
import com.duowan.live.utils.Des3;
import com.duowan.mobile.uauth.UAuth;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yyproto.base.ISessWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.db.DCHelper;
import com.yyproto.db.IRow;
import com.yyproto.db.ProtoTable;
import com.yyproto.outlet.ILogin;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.LoginRequest;

import java.util.Map;

/**
 * 登录模块<br/>
 */
public class LoginModule implements ISessWatcher {

    /**
     * 单例模式
     */
    private static LoginModule instance;

    /** 第一次传入的密码 */
    private String password;

    /** 第一次传入的用户名 */
    private String username;

    /**
     * 第三方登录时是否同步昵称
     */
    private boolean updateNickOnLogin = true;

    /** 消息处理 */
    private MyHandler handler = new MyHandler();

    /**
     * 状态:
     * <p/>
     * 未登录. 登录中. 登录成功. 登录失败 UnLogin=-1, Logining=0, LoginSuccess=1, LoginFail=2
     */
    private static LoginStatusEnum status;

    /** 主要监听(上层UI/剧本) */
    private LoginInterface listener;

    /** 次要监听(登录成功/失败后的最原始处理) */
    private LoginInterface secondaryListener;

    /**
     * Decides how MyHandler saves credentials and whether onUserInfo may sync the nickname. login
     * clears it and loginThirdParty sets it, so it reflects the most recent attempt.
     */
    private boolean thirdPartyLogin = false;

    /**
     * 构造
     */
    private LoginModule(String username, String password) {
        // 正常登录方式
        thirdPartyLogin = false;
        // Only init calls this constructor; because status is static, building the instance also
        // resets what getStatus reports.
        this.username = username;
        this.password = password;
        // 登录状态之空闲
        status = LoginStatusEnum.UnLogin;
        // 注册登录事件
        registerWatcher();
    }

    public static LoginStatusEnum getStatus() {
        return status;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(LoginInterface listener) {
        this.listener = listener;
    }

    /**
     * 设置次监听
     *
     * @param secondaryListener
     */
    public void setSecondaryListener(LoginInterface secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public static LoginModule getInstance() {
        return instance;
    }

    /**
     * 初始化登录数据<br/>
     *
     * @param username
     * @param password
     * @return
     */
    public static LoginModule init(String username, String password) {
        // The first call creates the instance and registers it as a watcher; later calls reuse it,
        // because instance is assigned nowhere else.
        if (instance == null) {
            instance = new LoginModule(username, password);
        }

        // 如果不相同,清空之前数据,恢复登录初始状态
        if (!(instance.username.equals(username))
                || !(instance.password.equals(password))) {
            // Changed credentials replace the stored ones and drop status to UnLogin so the next
            // login() sends a request. Unchanged credentials keep the status, so a logged-in
            // module answers login() with onSuccess at once. A null value stored here makes the
            // comparison throw NullPointerException on this or a later call.
            instance.username = username;
            instance.password = password;
            status = LoginStatusEnum.UnLogin;
        }

        return instance;
    }

    /**
     * 取消登录
     */
    public void cancelLogin() {
        // Marks the attempt failed so a later login() will retry; only the primary listener hears
        // about the cancel.
        getLoginService().sendRequest(new LoginRequest.LoginReqLogout());
        status = LoginStatusEnum.LoginFail;

        if (listener != null) {
            listener.onError2(LiveApp.getInstance().getString(R.string.login_cancel));
        }
    }

    public void login() {
        // Resetting the flag makes MyHandler take the encrypted-save branch for this attempt.
        thirdPartyLogin = false;

        JLog.log(Developer.Elileo, "登录状态:" + status.getCode());

        // 如果是未登录或登录失败,则进行登录,否则返回原先登录状态!
        if (status == LoginStatusEnum.UnLogin || status == LoginStatusEnum.LoginFail) {
            // Saved credentials are wiped before each attempt, so a failing attempt does not leave
            // lastUserName and lastPassword from an earlier login.
            clearSavedLogin();
            if (JHttpUtil.isNetworkAvailable(LiveApp.getInstance().getApplicationContext())) {
                // While status is Logining, further login() calls match neither branch and do
                // nothing.
                status = LoginStatusEnum.Logining;
                // The password goes through the service's encodePassword, and the resulting bytes
                // become a String in the platform default charset.
                getLoginService().sendRequest(new LoginRequest.LoginReqLogin(username,
                        new String(getLoginService().encodePassword(password))));
            } else {
                // Without a network the attempt fails at once, and only the primary listener is
                // told.
                status = LoginStatusEnum.LoginFail;

                if (listener != null) {
                    listener.onError2(LiveApp.getInstance().getString(R.string.action_network_error));
                }
            }

        } else if (status == LoginStatusEnum.LoginSuccess) {
            // Already logged in: success is reported again without sending any request.
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }


    /**
     * Third-party variant of login. The flags are set before the status check, so they change even
     * when no request is sent. The stored username and password are passed as they are, without
     * encodePassword.
     */
    public void loginThirdParty(byte[] data, boolean isUpdate) {

        JLog.log(Developer.Elileo, "登录状态:" + status.getCode());

        // 第三方登录标记
        thirdPartyLogin = true;
        // 是否第三方登录及更新
        updateNickOnLogin = isUpdate;

        // 如果是未登录或登录失败,则进行登录,否则返回原先登录状态!
        if (status == LoginStatusEnum.UnLogin || status == LoginStatusEnum.LoginFail) {

            clearSavedLogin();

            if (JHttpUtil.isNetworkAvailable(LiveApp.getInstance().getApplicationContext())) {
                status = LoginStatusEnum.Logining;

                // 开始SDK登录
                LoginRequest.LoginReqLogin loginRequest = new LoginRequest.LoginReqLogin(username,
                        password);
                // 设置特殊登录方式
                loginRequest.b(0xFF);
                // The extra data is attached only when supplied; a null array sends the request
                // without it.
                if (data != null) {
                    loginRequest.d(data);
                }

                getLoginService().sendRequest(loginRequest);
            } else {
                status = LoginStatusEnum.LoginFail;

                if (listener != null) {
                    listener.onError2(LiveApp.getInstance().getString(R.string.action_network_error));
                }
            }

        } else if (status == LoginStatusEnum.LoginSuccess) {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    @Override
    public void onEvent(ProtoEvent event) {
        dispatchEvent(event);
    }

    /**
     * Receives the login server reply posted by JHttpPostThread. Being a Handler created in a
     * field initializer, it runs on the Looper of the thread that built the LoginModule.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();
            // The reply body is read from the "result" key that JHttpPostThread fills.
            String val = data.getString("result");
            JLog.log(Developer.App, val);
            switch (msg.what) {
                // 100 is the request code onUserInfo gives its JHttpPostThread; messages with
                // other codes are ignored.
                case 100:// 根据返回码做处理
                    // A null or empty reply counts as a server failure: saved credentials are
                    // cleared and both listeners receive the server error text.
                    if (val == null || "".equals(val)) {
                        status = LoginStatusEnum.LoginFail;
                        // 清理保存的用户信息
                        clearSavedLogin();
                        if (listener != null) {
                            listener.onError2(LiveApp.getInstance().getString(
                                    R.string.action_server_error));
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onError2(LiveApp.getInstance().getString(
                                    R.string.action_server_error));
                        }
                        return;
                    }

                    // Any non-empty reply is treated as success; the body is not parsed here.
                    if (!(thirdPartyLogin)) {
                        try {
                            // 登录成功,保存信息,作3des加密
                            Tables.UserInfo userInfo = new Tables.UserInfo(username, Des3.encrypt(password));
                            Properties.userInfoKeys.add(userInfo);

                            // 偏好设置
                            LoginPreferences.putInt2("lastType",
                                    LoginPreferences.LoginTypeEnum.Login.getCode());
                            LoginPreferences.putString2("lastUserName", username);
                            // 正常登录方式,使用3des
                            LoginPreferences.putString2("lastPassword", Des3.encrypt(password));

                            LoginPreferences.putString2("lastPassportLoginUsername", username);
                            LoginPreferences.putString2("lastPassportLoginPassword",
                                    Des3.encrypt(password));
                        } catch (Exception e) {
                            // An encryption failure is only printed; the code below still marks
                            // the login successful and notifies listeners.
                            e.printStackTrace();
                        }
                    } else {
                        // 第三方登录不加密
                        LoginPreferences.putInt2("lastType",
                                LoginPreferences.LoginTypeEnum.ThirdLogin.getCode());
                        // On this path the passport-login keys are left untouched.
                        LoginPreferences.putString2("lastUserName", username);
                        LoginPreferences.putString2("lastPassword", password);
                    }

                    // 设置登录状态为成功
                    status = LoginStatusEnum.LoginSuccess;
                    // 成功处理回调处理
                    if (listener != null) {
                        // The primary listener is always called before the secondary one.
                        listener.onSuccess();
                    }
                    // 同步次监听提示信息
                    if (secondaryListener != null) {
                        secondaryListener.onSuccess();
                    }
            }
        }
    };

    private void dispatchEvent(ProtoEvent event) {
        // Each case casts to a specific event class, which must match what the SDK delivers with
        // that type number, or the cast throws ClassCastException.
        switch (event.eventType()) {
            case 1:
                onLoginResult((LoginEvent.LoginResEvent) event);
                JLog.log(Developer.Elileo, "login success");
                break;
            case 7:
                // Row 1 of the login-info table in database 0 supplies the cookie and the uid. The
                // uid is stored as a decimal string, e.g. 12345 becomes "12345", which onUserInfo
                // later compares against.
                IRow row = DCHelper
                        .createDatabase(0)
                        .getRow(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal(), 1);
                LiveApp.getInstance().getUserInfo().setCookie(row.getBlob(ProtoTable.LOGINUINFO.blobCookie.ordinal()));
                LoginRequest.GetIMUInfoReq loginRequest = new LoginRequest.GetIMUInfoReq();
                //获取uid
                int uid = row.getInt(ProtoTable.LOGINUINFO.dwUid.ordinal());
                LiveApp.getInstance().getUserInfo().setUid(String.valueOf(uid));
                loginRequest.b = new int[]{uid};
                // These six names are the keys onUserInfo copies into the user info; adding a name
                // here needs a matching branch there.
                loginRequest.c.add("id".getBytes());
                loginRequest.c.add("yyno".getBytes());
                loginRequest.c.add("nick".getBytes());
                loginRequest.c.add("sign".getBytes());
                loginRequest.c.add("custom_logo".getBytes());
                loginRequest.c.add("hd_logo_144".getBytes());
                getLoginService().sendRequest(loginRequest);
                JLog.log(Developer.Elileo, "request data");
                break;
            case 15:
                onUserInfo((LoginEvent.ETIMUInfoKeyVal) event);
                JLog.log(Developer.Elileo, "getuserInfo");
                break;
            default:
                JLog.log(Developer.Elileo, "login state:" + event.eventType());
                break;

        }
    }

    /**
     * 服务器验证后/或者验证前的用户信息
     * @param etimuInfoKeyVal
     */
    private void onUserInfo(LoginEvent.ETIMUInfoKeyVal etimuInfoKeyVal) {
        // Only the entry whose "id" bytes parse to the uid saved on event 7 is copied; a
        // non-numeric id makes Integer.valueOf throw NumberFormatException out of this method.
        for (LoginEvent.IMUInfo imuInfo : etimuInfoKeyVal.b) {
            int uid = Integer.valueOf(new String(imuInfo.a("id")));
            if (String.valueOf(uid).equals(LiveApp.getInstance().getUserInfo().getUid())){
                // Keys other than the six requested are skipped, and values are decoded from bytes
                // with the platform default charset.
                for(Map.Entry entry:imuInfo.a.entrySet()){
                    String key = (String) entry.getKey();
                    byte[] value = (byte[]) entry.getValue();
                    String info = new String(value);
                    if (key.equals("id")){
                        LiveApp.getInstance().getUserInfo().setUid(info);
                    } else if (key.equals("yyno")){
                        LiveApp.getInstance().getUserInfo().setYyno(info);
                    }
                    else if (key.equals("nick")){
                        LiveApp.getInstance().getUserInfo().setNick(info);
                    }
                    else if (key.equals("sign")){
                        LiveApp.getInstance().getUserInfo().setSign(info);
                    }
                    else if (key.equals("custom_logo")){
                        LiveApp.getInstance().getUserInfo().setCustomLogo(info);
                    }
                    else if (key.equals("hd_logo_144")){
                        LiveApp.getInstance().getUserInfo().setHdLogo144(info);
                    }
                }
            }
        }

        // The nickname sync runs after the loop, so it compares against the nick just received.
        if (thirdPartyLogin && updateNickOnLogin) {
            syncThirdNick();
        }
        // The UAuth web token and the uid are sent to the login server as JSON; its reply reaches
        // MyHandler with code 100, which is what finally sets LoginSuccess.
        LoginUserClientBean bean = new LoginUserClientBean();
        ObjectMapper objectMapper = new ObjectMapper();
        bean.setToken(UAuth.getWebToken());
        bean.setUid(LiveApp.getInstance().getUserInfo().getUid());
        try {
            JLog.log(Developer.Elileo,objectMapper.writeValueAsString(bean));
            // the login server: the setting "live.login.address" (a system property, e.g. a server on this machine)
            JHttpPostThread loginThread = new JHttpPostThread(handler,100, objectMapper.writeValueAsString(bean),
                    System.getProperty("live.login.address", "http://login.service.example:80/user/login"));
            // The post runs on its own thread, so this method returns before the outcome is known,
            // and status stays Logining until MyHandler runs.
            loginThread.start();
        } catch (JsonProcessingException e) {
            // If serialisation fails the attempt ends here, and unlike the other failure paths
            // only the primary listener is told.
            e.printStackTrace();
            clearSavedLogin();
            status = LoginStatusEnum.LoginFail;
            if (listener != null) {
                listener.onError2("服务器出错");
            }
        }
    }

    /**
     * 根据登录返回码处理登录结果
     *
     * @param loginEvent
     */
    private void onLoginResult(LoginEvent.LoginResEvent loginEvent) {
        int ECode = loginEvent.a;
        // Code 200 changes nothing here, and status stays Logining. Every other code clears saved
        // credentials, sets LoginFail and sends both listeners a message chosen by code. 1000403,
        // 1000508 and 1100006 all give the wrong-name-or-password text, and unlisted codes give
        // the generic failure text.
        switch (ECode) {
            case 200:
                break;
            case 0:
                clearSavedLogin();
                status = LoginStatusEnum.LoginFail;
                if (listener != null) {
                    listener.onError2(LiveApp.getInstance().getString(R.string.network_error));
                }
                if (secondaryListener != null) {
                    secondaryListener.onError2(LiveApp.getInstance().getString(R.string.network_error));
                }
                break;
            case 2:
                clearSavedLogin();
                status = LoginStatusEnum.LoginFail;
                if (listener != null) {
                    listener.onError2(LiveApp.getInstance().getString(R.string.login_timeout));
                }
                if (secondaryListener != null) {
                    secondaryListener.onError2(LiveApp.getInstance().getString(R.string.login_timeout));
                }
                break;
            case 401:
                clearSavedLogin();
                status = LoginStatusEnum.LoginFail;
                if (listener != null) {
                    listener.onError2(LiveApp.getInstance().getString(R.string.login_error_freeze));
                }
                if (secondaryListener != null) {
                    secondaryListener.onError2(LiveApp.getInstance().getString(R.string.login_error_freeze));
                }
                break;
            case 1000403:
            case 1000508:
                clearSavedLogin();
                status = LoginStatusEnum.LoginFail;
                if (listener != null) {
                    listener.onError2(LiveApp.getInstance().getString(
                            R.string.wrong_user_name_or_wrong_password));
                }
                if (secondaryListener != null) {
                    secondaryListener.onError2(LiveApp.getInstance().getString(
                            R.string.wrong_user_name_or_wrong_password));
                }
                break;
            case 1100006:
                clearSavedLogin();
                status = LoginStatusEnum.LoginFail;
                if (listener != null) {
                    listener.onError2(LiveApp.getInstance().getString(
                            R.string.wrong_user_name_or_wrong_password));
                }
                if (secondaryListener != null) {
                    secondaryListener.onError2(LiveApp.getInstance().getString(
                            R.string.wrong_user_name_or_wrong_password));
                }
                break;
            default:
                clearSavedLogin();
                status = LoginStatusEnum.LoginFail;
                if (listener != null) {
                    listener.onError2(LiveApp.getInstance().getString(R.string.login_failed));
                }
                if (secondaryListener != null) {
                    secondaryListener.onError2(LiveApp.getInstance().getString(R.string.login_failed));
                }
                break;
        }
    }

    // 注册登录事件
    private void registerWatcher() {
        // Registering from the constructor means events reach this instance as soon as init
        // creates it.
        getLoginService().watch(this);
    }

    public void logout(){
        // Logout resets status to UnLogin without calling either listener and without clearing
        // saved preferences.
        getLoginService().sendRequest(new LoginRequest.LoginReqLogout());
        status = LoginStatusEnum.UnLogin;
    }

    private ILogin getLoginService() {
        // The service is looked up from the IProtoMgr singleton on each call rather than cached.
        return IProtoMgr.instance().getLogin();
    }

    /**
     * 清理缓存信息<br/>
     * <p/>
     * 缓存的用户,密码..... 登录偏好设置
     */
    public static void clearSavedLogin() {
        // Only lastUserName and lastPassword are removed, and lastType becomes Exit. The
        // passport-login keys and lastThirdNick stay, while the shared user info is cleared.
        String username = "lastUserName";
        String password = "lastPassword";
        LoginPreferences.removeKey(username);
        LoginPreferences.removeKey(password);
        LoginPreferences.putInt2("lastType",
                LoginPreferences.LoginTypeEnum.Exit.getCode());
        LiveApp.getInstance().getUserInfo().clearValue();
    }

    /**
     * 第三方用户昵称同步: 昵称与用户名相同时, 更新为保存的第三方昵称
     */
    private void syncThirdNick() {
        // Acts only when the nick received from the server equals the login username. The saved
        // third-party nick, or the current nick if none is saved, is sent as property 2 and also
        // set locally.
        if (LiveApp.getInstance().getUserInfo().getNick().equals(username)) {
            LoginRequest.ModIMUInfoReq modifyReq = new LoginRequest.ModIMUInfoReq();
            modifyReq.setProperty(2, LoginPreferences.getString("lastThirdNick", LiveApp.getInstance().getUserInfo().getNick())
                    .getBytes());// 更新昵称

            getLoginService().sendRequest(modifyReq);

            LiveApp.getInstance().getUserInfo().setNick(
                    LoginPreferences.getString("lastThirdNick", LiveApp.getInstance().getUserInfo().getNick()));
        }
    }

    /**
     * 登录状态:
     */
    public enum LoginStatusEnum {
        /**
         * The codes match the numbers in the status Javadoc; in this class they are only read for
         * log lines.
         */
        UnLogin(-1), Logining(0), LoginSuccess(1), LoginFail(2);

        private final int code;

        LoginStatusEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
