/*
 * Feedback screen where the user picks one category, may type details and must give a contact. The
 * category radio buttons sit in a plain LinearLayout, so onCheckedChanged keeps them exclusive by
 * hand. The submit button is enabled only while a category is checked and the contact is
 * non-blank. Submitting checks the network, builds one text line, sends it through FeedbackSender,
 * shows a short toast and closes. The title bar's right menu opens online service in a web view
 * when the config enables it.
 */
package com.duowan.live.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.toast.ToastCompat;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.ThermalMap;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.user.DialogInfo;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;

public class FeedBackActivity extends BaseActivity implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }


    /**
     * Keyed by view id; holds only the buttons from mRadioInfo that the layout actually contains.
     */
    private SparseArray<RadioButton> mRadioButtonList = new SparseArray<>();
    /**
     * Maps each radio view id to the string resource used as its category label in the sent text.
     */
    private SparseIntArray mRadioInfo;

    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<Button> mBtnSubmit;
    private ArkView<EditText> mEtContent, mEtContact;
    private ArkView<LinearLayout> mLlRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onclickRightMenu() {
                openOnlineService();
                Report.b("Click/Help/OnlineService", "点击/帮助中心/在线客服");
            }
        });

        mCustomTitleBar.get().setRightMenuVisible(FeedbackConfig.onlineServiceEnabled.get());

        mRadioInfo = buildRadioInfo();
        for (int i = 0; i < mRadioInfo.size(); i++) {
            int radioId = mRadioInfo.keyAt(i);
            // Ids missing from the layout are skipped, so a layout may omit some categories.
            RadioButton radioButton = (RadioButton) findViewById(radioId);
            if (radioButton != null) {
                mRadioButtonList.put(radioId, radioButton);
                radioButton.setOnCheckedChangeListener(this);
            }
        }
        // Only the contact field is watched, because content text has no effect on whether submit
        // is allowed.
        mEtContact.get().addTextChangedListener(this);

        // Starts disabled, since no category is checked and the contact is empty.
        mBtnSubmit.get().setEnabled(false);

        mBtnSubmit.setOnClickListener(this);
    }

    private void openOnlineService() {
        String onlineServiceUrl = FeedbackConfig.onlineServiceUrl.get();
        String complainUrl = FeedbackConfig.complainUrl.get();

        // The dialog strings go to the web view together with the complain url.
        DialogInfo dialogConfig = new DialogInfo();
        dialogConfig.title = getString(R.string.online_service_back_tips_title);
        dialogConfig.message = getString(R.string.online_service_back_tips_msg);
        dialogConfig.confirmText = getString(R.string.online_service_back_tips_confirm);
        dialogConfig.cancelText = getString(R.string.cancel);


        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        // If no web view service is registered, the menu click does nothing.
        if (webViewService != null) {
            webViewService.openWebViewActivity(
                    this,
                    onlineServiceUrl,
                    getString(R.string.online_service),
                    true,
                    complainUrl,
                    dialogConfig,
                    true
            );
        }
    }

    private void showSubmitToast() {
        final Toast toast = ToastCompat.makeText(this, "", Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = (View) LayoutInflater.from(this).inflate(R.layout.live_toast_feedback_ok, null);
        toast.setView(view);
        toast.show();

        // The toast is cancelled after 500 ms, well before LENGTH_LONG would end it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    private SparseIntArray buildRadioInfo() {
        SparseIntArray sparseIntArray = new SparseIntArray();
        // Insertion order does not matter: SparseIntArray keeps keys sorted, so loops visit
        // buttons in ascending view-id order.
        sparseIntArray.put(R.id.rb_feedback_a, R.string.feedback_a);
        sparseIntArray.put(R.id.rb_feedback_b, R.string.feedback_b);
        sparseIntArray.put(R.id.rb_feedback_d, R.string.feedback_d);
        sparseIntArray.put(R.id.rb_feedback_c, R.string.feedback_c);
        sparseIntArray.put(R.id.rb_feedback_e, R.string.feedback_e);
        sparseIntArray.put(R.id.rb_feedback_other, R.string.feedback_other);
        return sparseIntArray;
    }

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check reacts. Unchecking the other buttons fires this listener again with false,
        // and that call returns at once instead of recursing.
        if (isChecked) {
            if (mRadioButtonList == null || mRadioButtonList.size() == 0) {
                return;
            }

            int targetId = buttonView.getId();

            int size = mRadioButtonList.size();
            for (int i = 0; i < size; i++) {
                int id = mRadioButtonList.keyAt(i);
                if (mRadioButtonList.get(id) != null && id != targetId) {
                    mRadioButtonList.get(id).setChecked(false);
                }
            }

            updateSubmitState();
        }
    }

    /**
     * Needs both a checked category and a non-blank contact. For example, with a category checked
     * and the contact "  ", trimming leaves it empty and the button stays disabled.
     */
    private void updateSubmitState() {
        if (mRadioButtonList == null || mRadioButtonList.size() == 0) {
            return;
        }

        boolean canSubmit = false;

        int size = mRadioButtonList.size();
        for (int i = 0; i < size; i++) {
            int id = mRadioButtonList.keyAt(i);
            if (mRadioButtonList.get(id) != null) {
                if (mRadioButtonList.get(id).isChecked()) {
                    canSubmit = true;
                    break;
                }
            }
        }


        canSubmit = canSubmit && !TextUtils.isEmpty(mEtContact.get().getText().toString().trim());

        mBtnSubmit.get().setEnabled(canSubmit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            submitFeedback();
        }
    }

    /**
     * Produces "【category】content（contact）" and leaves out empty parts. With category X, content
     * "hi" and contact "123" the result is "【X】hi（123）". The loop stops at the first checked
     * button.
     */
    private String buildFeedbackText() {


        StringBuilder stringBuilder = new StringBuilder();

        int size = mRadioButtonList.size();
        for (int i = 0; i < size; i++) {
            int id = mRadioButtonList.keyAt(i);
            if (mRadioButtonList.get(id) != null) {
                if (mRadioButtonList.get(id).isChecked() && mRadioInfo != null) {
                    // Every id in mRadioButtonList came from mRadioInfo, so this lookup finds a
                    // label resource.
                    stringBuilder.append("【").append(getString(mRadioInfo.get(id))).append("】");
                    break;
                }
            }
        }

        String content = mEtContent.get().getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            stringBuilder.append(content);
        }

        String contact = mEtContact.get().getText().toString().trim();
        if (!TextUtils.isEmpty(contact)) {
            stringBuilder.append("（").append(contact).append("）");
        }

        return stringBuilder.toString();

    }

    /**
     * Checks run in a fixed order: network first, then a non-empty text, then a contact. The first
     * failure shows its own toast and keeps the screen open.
     */
    private void submitFeedback() {
        boolean networkAvailable = ThermalMap.isNetworkAvailable(this);
        if (!networkAvailable) {
            ArkToast.show(R.string.network_error_retry);
            return;
        }

        String feedbackText = buildFeedbackText();
        if (TextUtils.isEmpty(feedbackText)) {
            ToastUtil.show(R.string.feedback_notext);
            return;
        }

        String contact = mEtContact.get().getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.show(R.string.feedback_no_contact);
            return;
        }

        String user = getString(R.string.feedback_user);
        FeedbackSender.send(user, feedbackText);
        showSubmitToast();
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after each contact edit, so clearing the contact disables submit again.
        updateSubmitState();
    }
}
