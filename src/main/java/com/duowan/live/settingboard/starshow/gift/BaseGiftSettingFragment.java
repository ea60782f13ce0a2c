/*
 * Base for gift setting panels of the public screen settings. It sets the title from the "title"
 * argument, wires the back button to onBack, and offers subclasses a money-input dialog and click
 * reporting. Subclasses supply the item rows, the filter-mode display, the prefilled money text
 * and the handling of a confirmed amount; showMoneyInput calls getMoneyInput before showing and
 * onInputPositive after confirmation. onBack hides this panel and reopens the public screen panel
 * with the same listener.
 */
package com.duowan.live.settingboard.starshow.gift;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.PublicScreenFragment;
import com.duowan.live.settingboard.SettingBoardListener;
import com.dallevex.live.utils.DigitUtils;

import org.json.JSONObject;

import app.report4.ReportUtils2;

public abstract class BaseGiftSettingFragment extends BaseSettingFragment implements View.OnClickListener {

    private static final String TAG = "BaseGiftSettingFragment";
    protected TextView mTvBack;
    protected TextView mTvTitle;
    protected SettingBoardListener mListener;
    /**
     * Category strings that subclasses pass to reportClickLivePublicOption.
     */
    protected String REPORT_GIFT_PUBLIC_INFO = "gift_public_info";
    protected String REPORT_GIFT_LIUGUANG = "gift_liuguang";
    protected String REPORT_GIFT_EFFECTS = "gift_effects";
    protected String REPORT_GIFT_BANNER = "gift_banner";

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        // isLandscape comes from the subclass and picks between the landscape and portrait
        // layouts.
        return isLandscape() ? R.layout.hyzs_land_gift_setting_fragment : R.layout.hyzs_port_gift_setting_fragment;
    }

    @Override
    public void initViews(View rootView) {
        Bundle bundle = getArguments();
        mTvTitle = rootView.findViewById(R.id.tv_title);
        // Without arguments, the title keeps the text from the layout.
        if (bundle != null) {
            mTvTitle.setText(bundle.getString("title"));
        }

        mTvBack = rootView.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);
    }

    public void onBack() {
        hide();
        // With no fragment manager the panel is only hidden; otherwise both orientations reopen
        // the same public screen panel, passing on mListener.
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        if (isLandscape()) {
            PublicScreenFragment.getInstance(fm, mListener).show(fm);
        } else {
            PublicScreenFragment.getInstance(fm, mListener).show(fm);
        }
    }

    public abstract void setItemView();

    public abstract void setGiftFilterConfig(int mode);

    public void reportClickLivePublicOption(String category, int option) {
        // Builds a JSON object with category and option and reports it as fields; any failure is
        // logged and swallowed, so reporting never breaks the click that called it.
        try {
            JSONObject param = new JSONObject();
            param.put("category", category);
            param.put("option", option);
            ReportUtils2.reportEventWithFields("click/live_public_option",
                    "\u70b9\u51fb\u516c\u5c4f\u8bbe\u7f6e\u5177\u4f53\u9009\u9879", "", param.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }


    public abstract String getMoneyInput();

    public abstract void onInputPositive(int money);

    public void showMoneyInput(){
        final View dialogView = UIUtils.inflate(getActivity(), R.layout.hyzs_gift_setting_filter_menoy_input_view);
        final EditText input = dialogView.findViewById(R.id.edit_input);
        input.setText(getMoneyInput());
        new LiveAlert.Builder(getActivity()).setCustomView(dialogView).setTitle(R.string.hyzs_set_money)
                .setPositiveButton(R.string.hyzs_confirm)
                .setNegativeButton(R.string.hyzs_cancel)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Text that parses to 0 or below, or that falls back to the default 0,
                            // is dropped, so only positive amounts reach onInputPositive; the
                            // cancel button does nothing.
                            int money = DigitUtils.parseInt(input.getText().toString(), 0);
                            if (money > 0) {
                                onInputPositive(money);
                            }
                        }
                    }
                })
                .show();
        // Runs 400 ms after show() is called: it focuses the field, moves the caret to the end of
        // the prefilled text and requests the soft keyboard if the input service exists.
        ArkValue.gMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                input.requestFocus();
                input.setSelection(input.getText().length());
                InputMethodManager inputManager = (InputMethodManager) ArkValue.gContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }

            }
        }, 400);
    }

}
