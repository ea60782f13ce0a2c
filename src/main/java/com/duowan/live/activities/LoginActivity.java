/*
 * Login screen for three ways in: a passport username and password, QQ, or Sina Weibo through
 * ShareSDK, with a dropdown of saved accounts and links to register or reset a password. Each
 * login is a LoginModule with this activity as its LoginInterface listener; onSuccess returns
 * result 2 and finishes, onError2 shows the message as a toast. For QQ or Weibo, the SDK callback
 * starts an HTTPS GET to the token service. MyHandler parses the reply and, if rcode is "1",
 * starts a third-party LoginModule login. The progress dialog is shared by every flow, and
 * cancelling it cancels whichever loginModule is current.
 */
package com.duowan.live.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JToast;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.common.ViewRef;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.http.JHttpUtil;
import com.duowan.live.http.JHttpsGetThread;
import com.duowan.live.http.bean.ThirdUserServerBean;
import com.duowan.live.module.LoginInterface;
import com.duowan.live.module.LoginModule;
import com.duowan.live.utils.Des3;
import com.duowan.live.utils.JActivityUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends JUiActivity implements LoginInterface {

    private ViewRef<AutoCompleteTextView> usernameField = new ViewRef(this, R.id.l_username_et);
    private ViewRef<EditText>             passwordField = new ViewRef(this, R.id.l_password_et);
    private ProgressDialog                progressDialog;
    private LoginModule                   loginModule;
    private LayoutInflater                inflater;
    private View                          dialogView;
    private AlertDialog                   alertDialog;
    private ViewRef<Button>               updateLocalButton;
    private ViewRef<Button>               updateShootButton;
    private ViewRef<TextView>             updateTitleView;
    private ViewRef<View>                 updateDividerView;
    /**
     * Holds the last parsed reply from the third-party token service; set only in MyHandler.
     */
    private ThirdUserServerBean           thirdUser     = null;
    /**
     * Created with the activity, so the token service reply posted by the GET thread is handled on
     * the main thread.
     */
    private MyHandler                     handler       = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ShareSDK is started before the base class runs its own onCreate and is stopped again in
        // onDestroy.
        ShareSDK.initSDK(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
        // Filled before the TextWatcher below is attached, so this prefill does not clear the
        // restored password.
        usernameField.get().setText(LoginPreferences.getString("lastPassportLoginUsername", ""));
        try {
            // The password is kept encrypted with Des3 in preferences. An empty stored value skips
            // decryption, and a decryption failure leaves the field blank and only logs.
            passwordField.get()
                         .setText("".equals(LoginPreferences.getString("lastPassportLoginPassword", "")) ? ""
                                                                                                   : Des3.decrypt(LoginPreferences.getString("lastPassportLoginPassword",
                                                                                                                                       "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        usernameField.get().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the username clears the password, so a remembered password never
                // stays with a different account; the check avoids a redundant setText.
                if (!"".equals(passwordField.get().getText().toString())) {
                    passwordField.get().setText("");
                }
            }
        });
        usernameField.get().setDropDownBackgroundResource(R.drawable.background_dropdownlist);

        // The adapter keeps this same list object, so its count and rows follow later removals
        // from userInfoKeys.
        List<Tables.UserInfo> users = Properties.userInfoKeys.getValue();
        PopAdapter adapter = new PopAdapter(users);
        usernameField.get().setAdapter(adapter);

        adapter.setClickListener(new HistoryClickInterface() {

            @Override
            public void onSelect(Tables.UserInfo info) {
                usernameField.get().dismissDropDown();
                // The username must be set before the password, because setting it fires the
                // TextWatcher, which clears the password field.
                usernameField.get().setText(info.userId);
                try {
                    // In the saved-account entries, the userName field holds the Des3-encrypted
                    // password; after it is decrypted, login starts at once.
                    passwordField.get().setText(Des3.decrypt(info.userName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                login();
            }

            @Override
            public void onDelete(final Tables.UserInfo info) {
                usernameField.get().dismissDropDown();
                inflater = LayoutInflater.from(LoginActivity.this);
                dialogView = inflater.inflate(R.layout.dialog_update_avater, null);
                updateLocalButton = new ViewRef<Button>(dialogView, R.id.update_local_btn);
                updateShootButton = new ViewRef<Button>(dialogView, R.id.update_shoot_btn);
                updateTitleView = new ViewRef<TextView>(dialogView, R.id.update_title_tv);
                updateDividerView = new ViewRef<View>(dialogView, R.id.update_divider_view);
                updateDividerView.get().setBackgroundColor(Color.parseColor("#cdd0d2"));
                updateTitleView.get().setTextColor(Color.BLACK);
                updateTitleView.get().setText(String.format(getString(R.string.delete_userinfo_titletip),
                                                            info.userId));
                updateShootButton.get().setText(getString(R.string.lal_cancel));
                updateLocalButton.get().setText(getString(R.string.lal_ok));
                updateShootButton.setOnClickListener2(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                updateLocalButton.setOnClickListener2(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Removal passes a new UserInfo built from the same userId with an empty
                        // second field, so the match depends on how Tables.UserInfo compares
                        // entries.
                        Properties.userInfoKeys.remove(new Tables.UserInfo(info.userId, ""));
                        //删除时，如果所删对象为用户输入，则清空输入框
                        if(info.userId.equals(usernameField.get().getText().toString())){
                            usernameField.get().setText("");
                            passwordField.get().setText("");
                        }
                    }
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setView(dialogView);
                alertDialog = builder.create();
                alertDialog.show();
            }
        });
        usernameField.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the whole saved-account list on any tap, not only after typing.
                usernameField.get().showDropDown();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    public void onLoginClick(View view) {
        login();
    }

    /**
     * Both fields must be non-empty, and each missing one gets its own toast. Any earlier saved
     * login is cleared, then a fresh LoginModule is built for these credentials. Its result
     * arrives through onSuccess or onError2.
     */
    private void login() {
        String username = usernameField.get().getText().toString();
        String password = passwordField.get().getText().toString();
        if ("".equals(username)) {
            JToast.showText("用户名为空");
        } else if ("".equals(password)) {
            JToast.showText("密码为空");
        } else {
            showProgress(R.string.action_loging_label);
            LoginModule.clearSavedLogin();
            loginModule = LoginModule.init(username, password);
            loginModule.setListener(this);
            loginModule.login();
        }
    }

    /**
     * Reuses the existing dialog if one is still held, and resets its message and cancel behaviour
     * on each call.
     */
    private void showProgress(int msgId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(msgId));
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // loginModule can be null during a first QQ or Weibo attempt, before the token
                // reply has created one; then cancelling only closes the dialog.
                if (loginModule != null) {
                    loginModule.cancelLogin();
                }
            }
        });
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void onForgetPasswordClick(View view) {
        Bundle extras = new Bundle();
        // Type "1" opens RegisterActivity for password recovery, with no result expected back.
        extras.putString("type", "1");
        JActivityUtils.startActivityWithExtras(this, RegisterActivity.class, extras);
    }

    public void onRegisterClick(View view) {
        Bundle extras = new Bundle();
        extras.putString("type", "2");
        // Type "2" opens registration with request code 500, which onActivityResult uses to log
        // the new account in.
        JActivityUtils.startActivityForResultWithExtras(this,
                                                        RegisterActivity.class,
                                                        extras,
                                                        500);
    }

    /**
     * showUser(null) asks ShareSDK for the current QQ user. On completion, the user's avatar and
     * nickname are saved and the platform token and user id are sent to the token service. The
     * reply comes back as message 100 to MyHandler, and the progress dialog stays up until that
     * flow ends.
     */
    public void onQQLoginClick(View view) {
        showProgress(R.string.action_loging_label);
        LoginModule.clearSavedLogin();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                dismissProgress();
                // On error or cancel the QQ account is removed through JHttpUtil before the user
                // is told, so a retry starts from a fresh authorization.
                JHttpUtil.removePlatformAccounts(new String[] { QQ.NAME });
                JToast.showText(getString(R.string.third_login_fail));
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

                LoginPreferences.putString2("lastThirdAvatar",
                                            arg0.getDb().getUserIcon());
                LoginPreferences.putString2("lastThirdNick",
                                            arg0.getDb().getUserName());
                Map<String, String> params = JHttpUtil.buildThirdLoginParams("newqq",
                                                         "weibo",
                                                         arg0.getDb().getToken(),
                                                         "YOUR_QQ_APP_ID",
                                                         arg0.getDb().getUserId());
                new JHttpsGetThread(handler, 100, "https://thirdlogin.example/open/tokenlogin.do", params).start();

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                dismissProgress();
                JHttpUtil.removePlatformAccounts(new String[] { QQ.NAME });
            }

        });
        qq.showUser(null);

    }

    /**
     * Same flow as QQ, but with the Sina Weibo platform, the "sina" source value and the Weibo app
     * key in the token request.
     */
    public void onSinaLoginClick(View view) {
        showProgress(R.string.action_loging_label);
        LoginModule.clearSavedLogin();
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                dismissProgress();
                JHttpUtil.removePlatformAccounts(new String[] { SinaWeibo.NAME });
                JToast.showText(getString(R.string.third_login_fail));
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

                LoginPreferences.putString2("lastThirdAvatar",
                                            arg0.getDb().getUserIcon());
                LoginPreferences.putString2("lastThirdNick",
                                            arg0.getDb().getUserName());
                Map<String, String> params = JHttpUtil.buildThirdLoginParams("sina",
                                                         "weibo",
                                                         arg0.getDb().getToken(),
                                                         "YOUR_SINA_APP_KEY",
                                                         arg0.getDb().getUserId());
                new JHttpsGetThread(handler, 100, "https://thirdlogin.example/open/tokenlogin.do", params).start();

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                dismissProgress();
                JHttpUtil.removePlatformAccounts(new String[] { SinaWeibo.NAME });
            }

        });
        sina.showUser(null);
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    /**
     * Feeds the AutoCompleteTextView straight from the saved-account list. Rows are recycled
     * through a ViewTag. The select and delete listeners are rebuilt on every getView so each
     * captures its row's own UserInfo.
     */
    private class PopAdapter extends BaseAdapter implements Filterable {

        private List<Tables.UserInfo> users;
        private ArrayFilter         filter;
        private HistoryClickInterface clickListener;

        public void setClickListener(HistoryClickInterface clickListener) {
            this.clickListener = clickListener;
        }

        public PopAdapter(List<Tables.UserInfo> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            // Read from the live list on each call, which is why the filter never needs to copy or
            // publish results.
            return users.size();
        }

        public Tables.UserInfo getUserInfo(int position) {
            return users.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getUserInfo(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewTag tag;
            final Tables.UserInfo info = users.get(position);
            if (convertView == null) {
                tag = new ViewTag();
                LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
                convertView = inflater.inflate(R.layout.login_drop_item, null);
                tag.nameButton = (Button) convertView.findViewById(R.id.login_name_btn);
                tag.deleteButton = (ImageButton) convertView.findViewById(R.id.delete_name_ib);
                convertView.setTag(tag);
            } else {
                tag = (ViewTag) convertView.getTag();
            }
            tag.nameButton.setText(info.userId);
            // The listener is set after setAdapter but before any dropdown is shown; rows built
            // without it would have no click handlers.
            if (clickListener != null) {
                tag.nameButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clickListener.onSelect(info);
                    }
                });

                tag.deleteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clickListener.onDelete(info);
                    }
                });
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created lazily, and one instance is reused for every lookup.
            if (filter == null) {
                filter = new ArrayFilter();
            }
            return filter;
        }

        // Always offers the whole history, whatever has been typed
        private class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence value) {
                FilterResults results = new FilterResults();
                results.values = users;
                results.count = users.size();
                return results;
            }

            /**
             * Left empty because getCount and getView read users directly, so there is nothing to
             * swap in.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        }

        /**
         * Caches the row's two buttons so recycled rows skip findViewById.
         */
        class ViewTag {
            public Button      nameButton;
            public ImageButton deleteButton;

        }
    }

    /**
     * onSelect fills both fields and logs in at once; onDelete asks for confirmation before
     * removing the account.
     */
    private interface HistoryClickInterface {
        public void onSelect(Tables.UserInfo info);

        public void onDelete(Tables.UserInfo info);

    }

    @Override
    public void onSuccess() {
        JLog.info(Developer.Elileo, "登录成功");
        dismissProgress();
        // Result code 2 tells the calling screen that login succeeded.
        setResult(2);
        finish();
    }

    @Override
    public void onError2(String errorMsg) {
        JLog.info(Developer.Elileo, "登录失败 :" + errorMsg);
        dismissProgress();
        // Dismisses the progress dialog and shows the module's error text unchanged as a toast.
        JToast.showText(errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from registration (request 500). The returned intent
        // must carry the userName and password extras. The saved third-party avatar is blanked,
        // and then the new account logs in through loginThirdParty with no token.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            LoginPreferences.putString2("lastThirdAvatar", "");
            loginModule = LoginModule.init(data.getStringExtra("userName"),
                                           data.getStringExtra("password"));
            loginModule.setListener(this);
            loginModule.loginThirdParty(null, false);
        }
    }
    /**
     * Message 100 is the token service reply. A null or empty body shows a network error. A body
     * that fails to parse, including a null rcode reaching equals, shows the third-party failure
     * toast. On success the progress dialog is left open for the LoginModule callbacks to dismiss.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String result = msg.getData().getString("result");
            switch (msg.what) {
            case 100:
                if (result != null && !"".equals(result)) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        thirdUser = objectMapper.readValue(result,ThirdUserServerBean.class);
                        if(thirdUser.getRcode().equals("1")){
                            LoginPreferences.putString2("thirdToken",thirdUser.getAccount_token());
                            // The returned username and accountinfo become the module's
                            // credentials, and the account token is passed as bytes in the
                            // platform default charset, with true as the flag that loginThirdParty
                            // receives.
                            loginModule = LoginModule.init(thirdUser.getUsername(), thirdUser.getAccountinfo());
                            loginModule.setListener(LoginActivity.this);
                            loginModule.loginThirdParty(thirdUser.getAccount_token().getBytes(), true);
                        }else{
                            LoginActivity.this.dismissProgress();
                            JToast.showText(LoginActivity.this.getString(R.string.third_login_fail));
                        }
                    } catch (Exception e) {
                        LoginActivity.this.dismissProgress();
                        JToast.showText(LoginActivity.this.getString(R.string.third_login_fail));
                        e.printStackTrace();
                    }

                } else {
                    LoginActivity.this.dismissProgress();
                    JToast.showText(LoginActivity.this.getString(R.string.action_network_error));
                }
                break;

            default:
                break;
            }
        }
    }
}
