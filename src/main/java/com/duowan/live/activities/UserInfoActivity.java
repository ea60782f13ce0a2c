/*
 * Shows the signed-in user's profile and lets the user edit the nickname and signature, replace
 * the avatar, or log out. onCreateContentView fills the views according to the stored last login
 * type. Logout clears local account data, logs out through LoginModule and posts an exit request;
 * the reply arrives on the handler as what 100 and finishes with result 2. A new avatar comes from
 * the gallery or camera, goes through the crop activity and is uploaded from onActivityResult.
 * Back and home send the edited text to the login service and finish with result 3.
 */
package com.duowan.live.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.base.Kiwi_Base64;
import com.duowan.live.base.RoundImageView;
import com.duowan.live.common.JToast;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.common.ViewRef;
import com.duowan.live.http.JHttpPostThread;
import com.duowan.live.http.JHttpUtil;
import com.duowan.live.http.bean.DwUserInfoBean;
import com.duowan.live.http.bean.LoginUserClientBean;
import com.duowan.live.module.LoginModule;
import com.duowan.live.update.AsyncHttpClient;
import com.duowan.live.utils.Des3;
import com.duowan.live.utils.FileImageUtil;
import com.duowan.live.utils.HandlerPicUtil;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yyproto.base.ISessWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.outlet.ILogin;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.LoginRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends JUiActivity implements View.OnClickListener, ISessWatcher {

    private ViewRef<RoundImageView> avatarView = new ViewRef<RoundImageView>(this,R.id.u_avatar);
    private ViewRef<TextView> accountView = new ViewRef<TextView>(this,R.id.u_account);
    private ViewRef<TextView> yyNumberView = new ViewRef<TextView>(this,R.id.u_yy_number);
    private ViewRef<EditText> nicknameInput = new ViewRef<EditText>(this,R.id.u_nickname);
    private ViewRef<EditText> signInput = new ViewRef<EditText>(this,R.id.u_sign);

    private ViewRef<Button> logoutButton = new ViewRef<Button>(this,R.id.u_logout);
    private ViewRef<FrameLayout> accountLayout = new ViewRef<FrameLayout>(this,R.id.u_account_fl);
    private ViewRef<FrameLayout> yyNumberLayout = new ViewRef<FrameLayout>(this,R.id.u_yynumber_fl);

    private LiveApp liveApp = LiveApp.getInstance();
    /**
     * Read once when the activity is constructed; the nickname, signature and third-party avatar
     * code use this reference, while the normal-login avatar, logout and upload code call
     * getUserInfo() again.
     */
    private DwUserInfoBean userInfo = liveApp.getUserInfo();
    private ProgressDialog progressDialog;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
             // ShareSDK is initialised before super.onCreate and stopped in onDestroy, so its
             // lifetime matches this activity's.
             ShareSDK.initSDK(this);
             super.onCreate(savedInstanceState);
     }


    @Override
    public int getContentViewId() {
        return R.layout.activity_user_info;
    }

    /**
     * Created with the activity, so messages from the exit post thread are handled on the thread
     * that built the activity; only what 100 is acted on.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Holds the nickname text from when the field last gained focus, restored if the user leaves
     * it empty.
     */
    private String nickBackup = "";
    /**
     * Becomes true only after a successful upload and is returned to the caller as the
     * "updateAvatar" extra.
     */
    private boolean avatarUpdated = false;

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();
        // Paired with unregisterWatcher in onDestroy.
        registerWatcher();

        // If no login type is stored, the default is Exit, so neither branch runs and only the
        // nickname and signature are filled.
        int lastloginType = LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());


        if( lastloginType == LoginPreferences.LoginTypeEnum.Login.getCode() ) {
            // An empty hdLogo144 falls back to the custom logo for normal logins.
            if("".equals(LiveApp.getInstance().getUserInfo().getHdLogo144())){
                avatarView.get().loadImage(LiveApp.getInstance().getUserInfo().getCustomLogo(), R.drawable.icon_portrait_default, false);
            } else {
                avatarView.get().loadImage(LiveApp.getInstance().getUserInfo().getHdLogo144(), R.drawable.icon_portrait_default, false);
            }

            accountView.get().setText(LoginPreferences.getString("lastUserName", ""));
            yyNumberView.get().setText(userInfo.getYyno());
        } else if(lastloginType == LoginPreferences.LoginTypeEnum.ThirdLogin.getCode() ){
            // Third-party accounts have no account name or number to show, so both rows are hidden
            // and the avatar falls back to the stored third-party avatar.
            accountLayout.get().setVisibility(View.GONE);
            yyNumberLayout.get().setVisibility(View.GONE);
            if("".equals(userInfo.getHdLogo144())){
                avatarView.get().loadImage(LoginPreferences.getString("lastThirdAvatar", ""), R.drawable.icon_portrait_default, true);
            } else {
                avatarView.get().loadImage(userInfo.getHdLogo144(), R.drawable.icon_portrait_default, true);
            }

        }

        nicknameInput.get().setText(userInfo.getNick());
        signInput.get().setText(userInfo.getSign());
        logoutButton.get().setOnClickListener(
            new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Dismissed by the handler when the exit reply arrives, or in the catch block
                    // if a step here throws.
                    progressDialog = ProgressDialog.show(UserInfoActivity.this, null, "退出中,请稍候...");
                    try {
                        //取消第三方平台授权
                        JHttpUtil.removePlatformAccounts(new String[]{QQ.NAME, SinaWeibo.NAME});

                        // 清空UserInfo对象
                        String uid = LiveApp.getInstance().getUserInfo().getUid();
                        // The uid is read before clearValue because the exit request below still
                        // needs it.
                        LiveApp.getInstance().getUserInfo().clearValue();

                        int lastloginType = LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());
                        // For a normal login the stored password is Des3-encrypted and is
                        // decrypted before logout; for a third-party login the stored value is
                        // passed unchanged.
                        if( lastloginType == LoginPreferences.LoginTypeEnum.Login.getCode() ) {
                            LoginModule.init(LoginPreferences.getString("lastUserName", ""), Des3.decrypt(LoginPreferences.getString("lastPassword", ""))).logout();
                        } else if(lastloginType == LoginPreferences.LoginTypeEnum.ThirdLogin.getCode() ){
                            LoginModule.init(LoginPreferences.getString("lastUserName", ""), LoginPreferences.getString("lastPassword", "")).logout();
                        }

                        // 清除用户本地账号相关信息
                        LoginPreferences.removeKey("lastUserName");
                        LoginPreferences.removeKey("lastPassword");
                        // Marking the type as Exit means later reads of "lastType" take neither
                        // login branch.
                        LoginPreferences.putInt2("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());

                        // 请求服务端退出
                        LoginUserClientBean info = new LoginUserClientBean();
                        ObjectMapper m = new ObjectMapper();
                        info.setUid(uid);
                        // The post thread reports to the handler with what 100, which hides the
                        // dialog and finishes. If an exception is thrown before start(), the catch
                        // only hides the dialog and the activity stays open.
                        JHttpPostThread regPostThread = new JHttpPostThread(handler, 100,
                                m.writeValueAsString(info), "http://api.live.example:80/user/exit");
                        regPostThread.start();
                        } catch(Exception ex) {
                        ex.printStackTrace();
                            hideProgressDialog();
                        }
                }
            }
        );

        // An empty nickname is not accepted: for example, "Bob" is recorded on focus; if the field
        // is cleared and focus leaves, "Bob" is restored and a toast is shown. Text made only of
        // spaces is not treated as empty.
        nicknameInput.get().setOnFocusChangeListener(
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        nickBackup = ((EditText) v).getText().toString();
                    } else {
                        if ("".equals(nicknameInput.get().getText().toString())) {
                            nicknameInput.get().setText(nickBackup);
                            JToast.showText(getString(R.string.userinfo_nick_not_null));
                        }
                    }
                }
            }
        );

    }

    private LayoutInflater inflater;
    private View dialogView;
    private ViewRef<Button> localButton;
    private ViewRef<Button> shootButton;
    private AlertDialog avatarDialog;

    /**
     * Each click inflates a fresh dialog and rebinds both buttons to this activity, whose onClick
     * dispatches on their ids.
     */
    public void onAvatarClick(View view){
        inflater = LayoutInflater.from(this);
        dialogView = inflater.inflate(R.layout.dialog_update_avater, null);

        localButton = new ViewRef<Button>(dialogView, R.id.update_local_btn);
        shootButton = new ViewRef<Button>(dialogView, R.id.update_shoot_btn);

        localButton.setOnClickListener2(this);
        shootButton.setOnClickListener2(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        avatarDialog = dialogBuilder.create();
        avatarDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The login watcher is revoked after super.onDestroy, mirroring the registration in
        // onCreateContentView.
        ShareSDK.stopSDK(this);
        super.onDestroy();
        unregisterWatcher();
    }

    /**
     * Login events are received but ignored, so the watcher has no visible effect on this screen.
     */
    @Override
    public void onEvent(ProtoEvent notify) {

    }

    private void registerWatcher() {
        getLoginService().watch(this);
    }

    private void unregisterWatcher() {
        getLoginService().revoke(this);
    }

    private ILogin getLoginService() {
        return IProtoMgr.getInstance().getLogin();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 100:
                    hideProgressDialog();
                    // Result 2 marks a logout, distinguishing it from the result 3 that
                    // saveUserInfoAndFinish sets.
                    setResult(2);
                    finish();
                    break;
            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch(item.getItemId()) {
            // Both the action-bar home button and the back key go through saveUserInfoAndFinish,
            // so each way of leaving sends the edited profile.
            case android.R.id.home:
                saveUserInfoAndFinish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveUserInfoAndFinish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void saveUserInfoAndFinish() {
        // Nickname and signature are sent as bytes from getBytes() with the platform default
        // charset, even if they did not change. The local userInfo is updated right away without
        // waiting for a reply.
        LoginRequest.ModIMUInfoReq modIMUInfoReq = new LoginRequest.ModIMUInfoReq();
        modIMUInfoReq.setProperty(2, nicknameInput.get().getText().toString().getBytes());
        modIMUInfoReq.setProperty(54, signInput.get().getText().toString().getBytes());
        getLoginService().sendRequest(modIMUInfoReq);
        userInfo.setNick(nicknameInput.get().getText().toString());
        userInfo.setSign(signInput.get().getText().toString());

        Intent intent = new Intent();
        intent.putExtra("updateAvatar", avatarUpdated);
        // Result 3 with the avatar flag lets the caller tell whether the avatar should be
        // reloaded.
        setResult(3, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Handles only the two buttons in the avatar dialog; logout has its own listener.
        switch (v.getId()) {
            case R.id.update_local_btn:
                avatarDialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/jpeg");
                        // On API 19 and above, a separate request code is used so that
                        // onActivityResult turns the returned URI into a file path with
                        // HandlerPicUtil before cropping.
                        if (Build.VERSION.SDK_INT >= 19) {
                    startActivityForResult(intent, REQUEST_ALBUM_19 );
                        } else {
                   startActivityForResult(intent, REQUEST_ALBUM);
                        }
                break;

            case R.id.update_shoot_btn:
                avatarDialog.dismiss();

                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo to the cached AVATAR_TEMP path, and REQUEST_CAMERA
                // reads that same path instead of the result intent.
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                        new File(FileImageUtil.getCachedImagePath(AVATAR_TEMP))));
                startActivityForResult(i, REQUEST_CAMERA);
                break;
            default:
                break;
        }
    }

    /**
     * The request codes are distinct so that onActivityResult can tell camera, album and crop
     * results apart.
     */
    private static final String AVATAR_TEMP = "avatar_temp.jpg";
    private static final int REQUEST_CAMERA = 301;
    private static final int REQUEST_ALBUM = 303;
    private static final int REQUEST_ALBUM_19 = 304;
    private static final int REQUEST_CROP = 302;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        // Cancelled or failed results are ignored, so no dialog is shown and the temp file is left
        // in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    uri = Uri.fromFile(new File(FileImageUtil.getCachedImagePath(AVATAR_TEMP)));
                    cropImage(uri);
                    break;
                case REQUEST_ALBUM:
                    uri = data.getData();
                    cropImage(uri);
                    break;
                case REQUEST_ALBUM_19:
                    String path = HandlerPicUtil.getPath(this,data.getData());
                    uri = Uri.fromFile(new File(path));
                    cropImage(uri);
                    break;
                case REQUEST_CROP:
                    // The crop activity returns the bitmap inline under "data" because cropImage
                    // sets return-data to true.
                    final Bitmap bitmap = data.getParcelableExtra("data");
                    File file = new File(FileImageUtil.getCachedImagePath(AVATAR_TEMP));
                    // The temp file is deleted after every successful crop, whether the image came
                    // from the camera or the album.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (bitmap != null) {
                        progressDialog = ProgressDialog.show(UserInfoActivity.this, null, "头像上传中...");
                        uploadAvatar(bitmap);
                    }
                    break;
            }
        }
    }

    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 150x150, returned inline; the
     * result arrives as REQUEST_CROP.
     */
    private void cropImage(Uri uri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void uploadAvatar(final Bitmap bitmap){
        // A multipart POST carrying the uid, the Base64-encoded cookie and the JPEG stream under
        // the field name "screenshot".
        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();
        params.addStringParam("uid", LiveApp.getInstance().getUserInfo().getUid());
        params.addStringParam("cookie", Kiwi_Base64.encode(LiveApp.getInstance().getUserInfo().getCookie()));
        params.addStreamParam("screenshot", compressBitmap(bitmap), "avatar.jpg", "image/jpeg");
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("https://upload.live.example:8080/hdlogo", params, new AsyncHttpClient.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
                hideProgressDialog();
                String logoStr = new String(body);
                // 取出响应中 "144*144:" 之后的头像地址
                logoStr = logoStr.substring(logoStr.indexOf("144*144:")+8, logoStr.length()-1);
                LiveApp.getInstance().getUserInfo().setHdLogo144(logoStr);
                // Shows the local cropped bitmap, so the new avatar is not downloaded again.
                avatarView.get().setImageBitmap(bitmap);
                JToast.showText("头像上传成功");
                avatarUpdated = true;
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Throwable error) {
                hideProgressDialog();
                JToast.showText("头像上传失败");
            }
        }, 0, 0);

    }

    /**
     * Encodes the whole bitmap as JPEG at quality 100 in memory and returns a stream over those
     * bytes.
     */
    private InputStream compressBitmap(final Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * The null and isShowing checks allow calls when no dialog was shown; clearing the field makes
     * repeated calls do nothing.
     */
    private void hideProgressDialog(){
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
