/*
 * Screen for changing the user's nickname, either free or paid with silver or gold beans. On
 * create it builds a presenter, wires the title bar and edit field, and asks for the nickname
 * status; showNickStatus then fills prices, the payment choice and the rule text. Saving goes
 * through submitNickName, which checks length, network and balance before calling the presenter;
 * onVerifyCodeReceived stores a code and resubmits, and onModifySuccess takes the new name as
 * saved and reloads the status. The saved name, pay type, verify code and last status are the
 * state these steps share.
 */
package com.duowan.live.anchor.nickname;

import common.util.StatusBarUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.report4.ReportUtils2;

import com.duowan.HUYA.ModifyUserNickRsp;
import com.duowan.HUYA.UserNickStatusRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.module.ArkProperties;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.utils.FP;

import text.limit.TextLengthFilter;

import avatar.AvatarConfig;

import java.util.ArrayList;

public class ModifyNicknameActivity extends BaseFragmentActivity implements IModifyNickNameView, View.OnClickListener {
    /**
     * Passed to the input filter and compared with getNickNameLength when saving.
     */
    private static final int MAX_NICK_NAME_COUNT = 20;
    private ModifyNicknamePresenter mModifyNicknamePresenter;
    private ArkView<LinearLayout> mLlEditName;
    private ArkView<EditText> mEtNickname;
    private ArkView<ImageView> mIvClear;
    private ArkView<ImageView> mIvPayGoldSelected;
    private ArkView<ImageView> mIvPaySliverSelected;
    private ArkView<TextView> mTvModifyRule;
    private ArkView<LinearLayout> mLlMoney;
    private ArkView<TextView> mTvPaySliverBean;
    private ArkView<TextView> mTvPayGoldBean;
    private ArkView<TextView> mTvEditNickNameCostTips;
    private View mExceptionView;
    /**
     * Last non-null status from the presenter; while null, hasEnoughBeans passes and the success
     * report value is empty.
     */
    private UserNickStatusRsp mNickStatus;
    private ArkView<CustomTitleBar> mTitleBar;
    /**
     * Sent to the presenter as 1 when true and 0 when false with each modify request.
     */
    private BooleanProperty isNickNameUdbVerify = new BooleanProperty(true, "isNickNameUdbVerify");
    /**
     * Read once when the activity is constructed; the title bar menu turns active only when the
     * field differs from this value.
     */
    private String mSavedNickName = AvatarConfig.nickName.get();  //已保存的昵称
    /**
     * 0 means free, 1 gold beans, 2 silver beans; set by showNickStatus and selectPayType.
     */
    private int mPayType = 0;
    /**
     * Empty until onVerifyCodeReceived stores a code, and reset to empty after a successful save.
     */
    private String mVerifyCode = "";


    /**
     * Creating only when null keeps a repeated call from building a second presenter, so the
     * presenter's onCreate runs once.
     */
    private void initPresenter() {
        if (mModifyNicknamePresenter == null) {
            mModifyNicknamePresenter = new ModifyNicknamePresenter(this);
            mModifyNicknamePresenter.onCreate();
        }
    }

    /**
     * Counts each char from U+0391 to U+FFE5 as 2 and every other char as 1, e.g. "ab" plus two
     * Chinese characters gives 1+1+2+2 = 6; null or empty gives 0. A character stored as a
     * surrogate pair counts 4, since both halves fall in that range.
     */
    public static int getNickNameLength(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < name.length(); i++) {
            String temp = name.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * Started for a result with the given request code; an exception from the launch is only
     * printed, so the caller gets no failure signal.
     */
    public static void start(FragmentActivity fragment, int action) {
        try {
            fragment.startActivityForResult(new Intent(fragment, ModifyNicknameActivity.class), action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clear button and both bean options are routed to onClick below.
     */
    private void initView() {
        initTitleBar();
        initEditText();
        mIvClear.setOnClickListener(this);
        mTvPayGoldBean.setOnClickListener(this);
        mTvPaySliverBean.setOnClickListener(this);
    }

    /**
     * Returns null for empty content and the plain text when no digits are extracted. Each number
     * is colored from its first occurrence through two more characters, e.g. "pay 100 gold" gives
     * index 4 and end 4+3+2 = 9, coloring "100 g".
     */
    public final SpannableString buildRuleSpan(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ArrayList<String> numbers = DigitUtils.extractNumbers(content);
        if (FP.isEmpty(numbers)) {
            return new SpannableString(content);
        }

        SpannableString ss = new SpannableString(content);
        int len = content.length();
        for (String number : numbers) {
            if (TextUtils.isEmpty(number)) {
                continue;
            }
            // Only the first occurrence is used, so a repeated number colors the same span again.
            int index = content.indexOf(number);
            // A number that is not found in the text is skipped.
            if (index < 0) {
                continue;
            }
            //高亮数字及其后两个字符
            int end = index + number.length() + 2;
            // When the two extra characters run past the end, fall back to the number's own end,
            // then to the text length: "fee 50" gives index 4, end 8 > 6, then 6.
            if (end > len) {
                end = number.length() + index;
                if (end > len) {
                    end = len;
                }
            }
            // Inclusive-inclusive flags make text typed at either edge of the span take the color
            // as well.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hyzs_color_ff9000)),
                       index, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ss;
    }

    /**
     * The saved name and the cursor position are set before the watcher is attached, so this
     * initial setText does not recolor the title bar.
     */
    public final void initEditText(){
        mEtNickname.get().setText(mSavedNickName);
        // Replaces any filters from the layout with a single length filter.
        mEtNickname.get().setFilters(new InputFilter[]{new TextLengthFilter(MAX_NICK_NAME_COUNT)});
        mEtNickname.get().setSelection(TextUtils.isEmpty(mSavedNickName) ? 0 : mSavedNickName.length());
        mEtNickname.get().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The right menu turns orange only for a non-empty name that differs from the
                // saved one and is gray otherwise, giving the save action its enabled look.
                mTitleBar.get().getRightMenu().setTextColor(getResources().getColor(isNickNameChanged(TextUtils.isEmpty(s) ? "" : s.toString()) ? R.color.hyzs_color_ff9000 : R.color.hyzs_gray));
            }
        });
    }

    /**
     * Back finishes the activity; the right menu submits only when isNickNameChanged holds, so
     * tapping it while gray does nothing.
     */
    public final void initTitleBar(){
        mTitleBar.get().getRightMenu().setTextColor(getResources().getColor(R.color.hyzs_gray));
        mTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickRightMenu() {
                Editable text = mEtNickname.get().getText();
                if(isNickNameChanged(TextUtils.isEmpty(text) ? "" : text.toString())){
                    submitNickName();
                }
            }
        });
    }

    //检查当前的昵称是不是已经和保存的一样
    public final boolean isNickNameChanged(String nickName) {
        // Empty names count as unchanged, so a cleared field can never be submitted.
        return !TextUtils.isEmpty(nickName) && !TextUtils.equals(nickName, mSavedNickName);
    }

    /**
     * Compares the balance for the chosen pay type with its price, e.g. 500 silver beans against a
     * price of 600 returns false. With no status yet or pay type 0 it returns true.
     */
    public final boolean hasEnoughBeans() {
        if (mNickStatus != null) {
            if (mPayType == 1) {//金豆修改昵称
                if (mNickStatus.lGoldBeanBalance < mNickStatus.iGoldBeanPrice) {
                    return false;
                }
            } else if (mPayType == 2) {//银豆修改昵称
                if (mNickStatus.lSilverBeanBalance < mNickStatus.iSilverBeanPrice) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onModifySuccess(ModifyUserNickRsp response) {
        // The reported value is empty without a status, the free label when zero earlier
        // modifications were recorded, and otherwise the bean type; it reads the status from
        // before the reload below.
        ReportUtils2.reportEventWithValues("Click/MyInformation/NameEdit/SaveSuccess", "点击/我的资料/修改昵称/保存成功",
                                                 mNickStatus == null ? "" : mNickStatus.iModifyTimes == 0 ? "免费" : mPayType == 2 ? "银豆" : "金豆");
        updateSavedNickName();
        loadNickStatus();//更新当前昵称状态，显示相应的价格和收费规则
        showSaveSuccessDialog();
    }

    public final void updateSavedNickName(){
        mSavedNickName = mEtNickname.get().getText().toString();
        mVerifyCode = "";//清除上次请求的签名验证字符串
        // Recomputed here because no text change follows a save: the field now equals the saved
        // name, so the menu goes gray.
        mTitleBar.get().getRightMenu().setTextColor(getResources().getColor(isNickNameChanged(!TextUtils.isEmpty(mEtNickname.get().getText())? mEtNickname.get().getText().toString() : "") ? R.color.hyzs_color_ff9000 : R.color.hyzs_gray));
    }

    /**
     * Checks run in order, length then network then balance, and any failure stops before the
     * presenter call; the pay type and the current verify code are sent along with the name.
     */
    public final void submitNickName() {
        String nickName = mEtNickname.get().getText().toString();
        if (getNickNameLength(nickName) > MAX_NICK_NAME_COUNT) {
            ArkToast.show(R.string.hyzs_modify_nick_length_exceed);
            return;
        }
        if (!NetworkUtil2.isNetworkAvailable(this)) {//检查网络
            ArkToast.show(R.string.hyzs_network_error_retry);
            return;
        }
        if (!hasEnoughBeans()) {//检查余额是否足够
            showMoneyNotEnough();
            ReportUtils2.reportEventWithValues("Click/MyInformation/NameEdit/SaveFailed", "点击/我的资料/修改昵称/保存失败", "余额不足");
            return;
        }
        mModifyNicknamePresenter.modifyNickName(nickName,mVerifyCode, mPayType, isNickNameUdbVerify.get() ? 1 :0);
    }


    /**
     * Other values, such as 0 for a free change, only store the type and leave the option views as
     * they were.
     */
    public final void selectPayType(int payType) {
        mPayType = payType;
        if (payType == 2) {
            mTvPaySliverBean.get().setSelected(true);
            mTvPayGoldBean.get().setSelected(false);
            mIvPayGoldSelected.get().setVisibility(View.GONE);
            mIvPaySliverSelected.get().setVisibility(View.VISIBLE);
        } else if (payType == 1) {
            mTvPaySliverBean.get().setSelected(false);
            mTvPayGoldBean.get().setSelected(true);
            mIvPayGoldSelected.get().setVisibility(View.VISIBLE);
            mIvPaySliverSelected.get().setVisibility(View.GONE);
        }
    }

    /**
     * The stub is inflated on first use and reused after that; the tip text depends on whether the
     * network is reported available, and the right menu is hidden so no save can start while the
     * error shows.
     */
    public void showExceptionView() {
        if (mExceptionView == null) {
            mExceptionView = ((ViewStub) findViewById(R.id.vs_exception)).inflate();
        }
        if (ArkProperties.networkAvailable.get()) {
            ((TextView) (mExceptionView.findViewById(R.id.tv_exception_tip))).setText(R.string.hyzs_exception_tip);
        } else {
            ((TextView) (mExceptionView.findViewById(R.id.tv_exception_tip))).setText(R.string.hyzs_live_no_network);
        }
        mExceptionView.setVisibility(View.VISIBLE);
        if (mTitleBar != null) {
            mTitleBar.get().getRightMenu().setVisibility(View.GONE);
        }
    }

    /**
     * The gold text is the default and is kept for pay type 0 or when no status has loaded; only
     * pay type 2 with a status switches to the silver text.
     */
    @Override
    public void showMoneyNotEnough() {
        //余额不足的文案
        int msg = R.string.hyzs_modify_nick_gold_money_not_enough_message;
        if (mNickStatus != null) {
            if (mPayType == 1) {
                msg = R.string.hyzs_modify_nick_gold_money_not_enough_message;
            } else if (mPayType == 2) {
                msg = R.string.hyzs_modify_nick_sliver_money_not_enough_message;
            }
        }
        new LiveAlert.Builder(this)
                .setTitle(R.string.hyzs_modify_nick_money_not_enough)
                .setMessage(msg)
                .setPositiveButton(R.string.hyzs_alright)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();

    }

    public final void showSaveSuccessDialog() {
        new LiveAlert.Builder(this)
                .setMessage(R.string.hyzs_modify_nick_save_success)
                .setPositiveButton(R.string.hyzs_alright)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }



    /**
     * Does nothing before the presenter exists or after onDestroy has cleared it; the result comes
     * back through showNickStatus.
     */
    public final void loadNickStatus() {
        if (mModifyNicknamePresenter != null) {
            mModifyNicknamePresenter.queryNickStatus();
        }
    }

    /**
     * Nothing opens when no web view service is registered.
     */
    @Override
    public void openWebView(String url) {
        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        if (webViewService != null) {
            webViewService.openWebViewActivity(this, new WebViewInfo.Builder()
                    .setUrl(url)
                    .setTitle(ArkValue.gContext.getString(R.string.hyzs_modify_nick_name_title))
                    .setDynamicTitle(true)
                    .build());

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_anchor_modify_nick_name;
    }

    /**
     * A null response leaves the previous state untouched. Zero earlier modifications means free:
     * pay type 0 and the bean options hidden. Otherwise silver (2) is preselected, so every status
     * load replaces a gold choice the user made.
     */
    @Override
    public void showNickStatus(UserNickStatusRsp nickStatus) {

        if (nickStatus == null) {
            return;
        }

        mNickStatus = nickStatus;
        boolean isFree = mNickStatus.iModifyTimes == 0;
        mLlEditName.get().setVisibility(View.VISIBLE);
        mPayType = isFree ? 0 : 2;
        selectPayType(mPayType);
        mTvEditNickNameCostTips.get().setText(isFree ? R.string.hyzs_modify_nick_free : R.string.hyzs_modify_nick_pay);
        mTvEditNickNameCostTips.setVisibility(View.VISIBLE);
        mLlMoney.get().setVisibility(isFree ? View.GONE : View.VISIBLE);
        mTvPaySliverBean.get().setText(String.format(getString(R.string.hyzs_modify_nick_name_sliver_bean_count),
                                                 DigitUtils.formatNumber(nickStatus.iSilverBeanPrice)));
        mTvPayGoldBean.get().setText(String.format(getString(R.string.hyzs_modify_nick_name_gold_bean_count),
                                               DigitUtils.formatNumber(nickStatus.iGoldBeanPrice)));
        // buildRuleSpan returns null for an empty description, which leaves the rule view blank.
        mTvModifyRule.get().setText(buildRuleSpan(mNickStatus.sRulerDesc));
        mTvModifyRule.get().setVisibility(View.VISIBLE);
    }

    /**
     * Stores the code and retries the save with it; submitNickName runs all its checks again, so a
     * failing check drops the retry.
     */
    @Override
    public void onVerifyCodeReceived(String code) {
        mVerifyCode = code;
        submitNickName();
    }

    @Override
    public void showNetworkError() {
        showExceptionView();
    }

    /**
     * Clearing the field fires the watcher, which turns the title bar menu gray.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_clear){
            mEtNickname.get().setText("");
        }else if(id == R.id.tv_pay_gold_bean){
            selectPayType(1);
        }else if(id == R.id.tv_pay_sliver_bean){
            selectPayType(2);
        }
    }

    /**
     * Without the global context the activity closes before any presenter or view is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        // The presenter comes first because loadNickStatus needs it, and views are wired before
        // the status response arrives to fill them.
        initPresenter();
        initView();
        loadNickStatus();
        StatusBarUtils.setActivityStatusBarColor(this, true, true,  Color.WHITE);
        ReportUtils2.reportEventWithValue("PageView/MyInformation/NameEdit","PV/我的资料/昵称修改" );
    }

    /**
     * The presenter is destroyed and nulled before the super call, so any later loadNickStatus
     * call does nothing.
     */
    @Override
    public void onDestroy() {
        if (mModifyNicknamePresenter != null) {
            mModifyNicknamePresenter.onDestroy();
            mModifyNicknamePresenter = null;
        }
        super.onDestroy();
    }

    /**
     * Pause and resume are forwarded to the presenter only while it exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mModifyNicknamePresenter != null) {
            mModifyNicknamePresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mModifyNicknamePresenter != null) {
            mModifyNicknamePresenter.onResume();
        }
    }
}
