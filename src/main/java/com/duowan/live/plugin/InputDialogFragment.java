/*
 * Full-screen dialog in which the user types one overlay text and picks a color from the radio
 * group, then posts the result as a PluginEvent.PluginInput through ArkUtils. getInstance reuses
 * any fragment already registered under TAG and always injects a PluginInfo, making an empty
 * black-on-white one when none is given. initData copies that info into the text field and radio
 * group once the view exists, and the radio listener keeps the color and strokeColor fields
 * current. enterInput writes those fields and the trimmed text back into the same PluginInfo
 * before sending it, from either the finish button or the Enter key.
 */
package com.duowan.live.plugin;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.dallevex.live.bean.PluginInfo;

/**
 * 插接文本的
 */
public class InputDialogFragment extends BaseDialogFragment implements View.OnClickListener, View.OnKeyListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Serves both as the fragment-manager tag that getInstance looks up and as the log tag.
     */
    public static String TAG = InputDialogFragment.class.getSimpleName();
    private PluginInfo mPlugin;
    private EditText mInputEt;
    /**
     * 点击修改 点击添加加载的view
     */
    private View mView;
    private RadioGroup mRgColor;
    /**
     * Fill and outline colors of the current choice; they start as black on white and are
     * overwritten whenever a swatch is checked, including the check made by initData.
     */
    private int color = Color.BLACK;
    private int strokeColor = Color.WHITE;

    /**
     * Because an instance found by tag is reused, calling this again replaces its PluginInfo; the
     * default made for a null plugin has empty text, so initData can take its length without a
     * null check.
     */
    public static InputDialogFragment getInstance(FragmentManager fragmentManager, PluginInfo plugin) {
        InputDialogFragment inputDialogFragment = (InputDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (inputDialogFragment == null) {
            inputDialogFragment = new InputDialogFragment();
        }
        if (plugin == null) {
            plugin = new PluginInfo();
            plugin.color = Color.BLACK;
            plugin.strokeColor = Color.WHITE;
            plugin.text = "";
        }
        inputDialogFragment.setPluginInfo(plugin);
        return inputDialogFragment;
    }

    public void setPluginInfo(PluginInfo plugin) {
        this.mPlugin = plugin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelable, so Back closes the dialog without sending any event.
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog_FullScreen);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the window is null, nothing is inflated on this pass and whatever mView already holds
        // is returned.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.anim_null_inout;
            window.setAttributes(attributes);
            View contentView = window.findViewById(R.id.content);
            if (contentView == null) {
                L.debug(TAG, "contentView is null");
            }
            // Pan mode keeps the focused input field visible while the soft keyboard is up.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | 5);
            mView = inflater.inflate(R.layout.plugin_input_bar_view, container, false);
            // The window is sized after inflation to fill the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            L.debug(TAG, "window is null");
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.input_empty).setOnClickListener(this);
        view.findViewById(R.id.tv_finish).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        mInputEt = (EditText) view.findViewById(R.id.input_et);
        // Enter on the field submits, see onKey.
        mInputEt.setOnKeyListener(this);
        mRgColor = (RadioGroup) view.findViewById(R.id.rg_color);
        // The listener must be registered before initData runs, because initData checks a radio
        // button and that check is what loads color and strokeColor from an existing plugin.
        mRgColor.setOnCheckedChangeListener(this);
        initData();
    }


    private void initData() {
        // Setting the text before setSelection puts the cursor after the last character, e.g. text
        // "abc" places it at index 3.
        if (mPlugin != null) { //编辑
            setSelectFromColor(mPlugin.color);
            mInputEt.setText(mPlugin.text);
            mInputEt.requestFocus();
            mInputEt.setSelection(mPlugin.text.length());
        }
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Point wmPoint = new Point();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(wmPoint);
        }
    }


    @Override
    public void onClick(View v) {
        // The empty area and cancel close without sending; only finish commits through enterInput
        // first. Dismissal tolerates state loss, so it does not throw if the host has already
        // saved its state.
        switch (v.getId()) {
            case R.id.input_empty:
            case R.id.tv_cancle:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_finish:
                enterInput();
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps a stored color int back to its radio button by comparing it with each color resource in
     * order; the first match wins, and a color matching none leaves selectID at 0, so nothing is
     * checked and the color fields keep their defaults.
     */
    private void setSelectFromColor(int color) {
        int selectID = 0;
        if (color == getResources().getColor(R.color.color_red)) {
            selectID = R.id.rb_red;
        } else if (color == getResources().getColor(R.color.color_yellow)) {
            selectID = R.id.rb_yellow;
        } else if (color == getResources().getColor(R.color.color_red)) {
            selectID = R.id.rb_green;
        } else if (color == getResources().getColor(R.color.color_green)) {
            selectID = R.id.rb_green;
        } else if (color == getResources().getColor(R.color.color_light_blue)) {
            selectID = R.id.rb_light_blue;
        } else if (color == getResources().getColor(R.color.color_pink)) {
            selectID = R.id.rb_pink;
        } else if (color == getResources().getColor(R.color.color_purple)) {
            selectID = R.id.rb_purple;
        } else if (color == getResources().getColor(R.color.white)) {
            selectID = R.id.rb_white;
        } else if (color == getResources().getColor(R.color.black)) {
            selectID = R.id.rb_black;
        }
        if (selectID != 0) {
            // A null lookup is skipped silently.
            RadioButton view = (RadioButton) findViewById(selectID);
            if (view != null) {
                view.setChecked(true);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Enter submits, so one press sends one event rather than two;
        // returning false leaves the event to the EditText's own handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            enterInput();
            dismissAllowingStateLoss();
        }
        return false;
    }

    private void enterInput() {
        // Trimmed, so an entry of only spaces is sent as empty text.
        String str = mInputEt.getText().toString().trim();
        if (mPlugin == null) {
            mPlugin = new PluginInfo();
        }
        // The PluginInfo handed to getInstance is changed in place, so the caller's object is
        // altered even before the event is handled.
        mPlugin.text = str;
        mPlugin.color = color;
        mPlugin.strokeColor = strokeColor;
        // This dialog always sends isInput as true.
        ArkUtils.send(new PluginEvent.PluginInput(mPlugin, true));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each swatch sets a fill color and a contrasting outline: white outline for every color
        // except white, which gets black. An unknown ID leaves both fields unchanged.
        if (checkedId == R.id.rb_red) {
            color = getResources().getColor(R.color.color_red);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_yellow) {
            color = getResources().getColor(R.color.color_yellow);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_green) {
            color = getResources().getColor(R.color.color_green);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_light_blue) {
            color = getResources().getColor(R.color.color_light_blue);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_pink) {
            color = getResources().getColor(R.color.color_pink);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_purple) {
            color = getResources().getColor(R.color.color_purple);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_white) {
            color = getResources().getColor(R.color.white);
            strokeColor = getResources().getColor(R.color.black);
        } else if (checkedId == R.id.rb_black) {
            color = getResources().getColor(R.color.black);
            strokeColor = getResources().getColor(R.color.white);
        }
    }
}
