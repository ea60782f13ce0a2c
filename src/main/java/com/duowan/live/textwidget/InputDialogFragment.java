/*
 * Edits the text and colour of a PluginInfo in a full-screen dialog with the soft keyboard open.
 * getInstance reuses or creates the fragment and always hands it a PluginInfo, building a default
 * one when given null. Once the view exists, initData loads the text and checks the radio button
 * matching the plugin's colour, and through onCheckedChanged that sets textColor and strokeColor.
 * Finishing with tv_finish or the Enter key runs enterInput, which writes the trimmed text and
 * chosen colours into that same PluginInfo and broadcasts a PluginCheckEvent. input_empty and
 * tv_cancle close the dialog without sending anything.
 */
package com.duowan.live.textwidget;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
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
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.textwidget.model.PluginInfo;

public class InputDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        View.OnKeyListener, RadioGroup.OnCheckedChangeListener{
    public static String TAG = InputDialogFragment.class.getSimpleName();

    private PluginInfo mPlugin;

    private View mView;
    private EditText mInputEt;
    private RadioGroup mRgColor;

    /**
     * Pending colours that enterInput writes, replaced by onCheckedChanged. If the plugin's colour
     * matches no button, nothing is checked and these black-text, white-stroke values are what
     * gets saved.
     */
    private int textColor = 0xff000000;//默认为black
    private int strokeColor = 0xffffffff;//用来绘制描边

    public static InputDialogFragment getInstance(FragmentManager fragmentManager, PluginInfo pluginInfo) {
        InputDialogFragment fragment = null;
        fragment = (InputDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (null == fragment) {
            fragment = new InputDialogFragment();
        }
        // A null plugin becomes one with empty text, black text and a white stroke, so initData
        // can read its text.
        if (pluginInfo == null) {
            pluginInfo = new PluginInfo();
            pluginInfo.color = 0xff000000;//默认为black
            pluginInfo.strokeColor = 0xffffffff;//用来绘制描边,默认白色
            pluginInfo.text = "";
            pluginInfo.position = 1;
        }
        // Replaces any plugin held by a reused fragment.
        fragment.setPluginInfo(pluginInfo);
        return fragment;
    }

    public void setPluginInfo(PluginInfo pluginInfo) {
        mPlugin = pluginInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog_FullScreen);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when the view is created, so its window can be configured
        // here.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.anim_null_inout;
            window.setAttributes(wl);
            // Opens the keyboard as soon as the dialog shows and pans the window instead of
            // resizing it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // mView is inflated only when a window exists; otherwise mView is returned as it
            // stands, which is null on a first creation, and without a view onViewCreated and
            // initData do not run.
            mView = inflater.inflate(R.layout.plugin_input_bar_view, container, false);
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
        mInputEt.setOnKeyListener(this);
        mRgColor = (RadioGroup) view.findViewById(R.id.rg_color);
        mRgColor.setOnCheckedChangeListener(this);
        // Must come after the listener setup, because checking a radio button in initData is what
        // fills textColor and strokeColor.
        initData();
    }

    private void initData() {
        if (null != mPlugin) {
            setSelectFromColor(mPlugin.color);
            mInputEt.setText(mPlugin.text);
            mInputEt.requestFocus();
            // Puts the caret after the last character, for example at 5 for "hello".
            mInputEt.setSelection(mPlugin.text.length());
        }
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (null != wm) {
            wm.getDefaultDisplay().getRealSize(point);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input_empty) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_finish) {
            // Submits first, so the event carries the current text before the dialog is torn down.
            enterInput();
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_cancle) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finds the first colour resource equal to color and checks its radio button; checkId stays 0
     * when none matches, since 0 is never a valid resource id. Checking the button fires
     * onCheckedChanged, so for a yellow plugin rb_yellow is checked and textColor becomes yellow
     * with a white stroke.
     */
    private void setSelectFromColor(int color) {
        int checkId = 0;
        if (color == getResources().getColor(R.color.color_red)) {
            checkId = R.id.rb_red;
        } else if (color == getResources().getColor(R.color.color_yellow)) {
            checkId = R.id.rb_yellow;
        } else if (color == getResources().getColor(R.color.color_red)) {
            checkId = R.id.rb_green;
        } else if (color == getResources().getColor(R.color.color_green)) {
            checkId = R.id.rb_green;
        } else if (color == getResources().getColor(R.color.color_light_blue)) {
            checkId = R.id.rb_light_blue;
        } else if (color == getResources().getColor(R.color.color_pink)) {
            checkId = R.id.rb_pink;
        } else if (color == getResources().getColor(R.color.color_purple)) {
            checkId = R.id.rb_purple;
        } else if (color == getResources().getColor(R.color.white)) {
            checkId = R.id.rb_white;
        } else if (color == getResources().getColor(R.color.black)) {
            checkId = R.id.rb_black;
        }

        if (0 != checkId) {
            RadioButton radioButton = (RadioButton) findViewById(checkId);
            if (null != radioButton) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Acts only when Enter is released, so one key press submits once; returning false leaves the
     * key event to the EditText's default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            enterInput();
            dismissAllowingStateLoss();
        }
        return false;
    }

    /**
     * Surrounding whitespace is dropped, so "  hi " is stored as "hi". The PluginInfo is changed
     * in place, so the object passed to getInstance carries the new values too.
     */
    private void enterInput() {
        String value = mInputEt.getText().toString().trim();
        if (null == mPlugin) {
            mPlugin = new PluginInfo();
        }
        mPlugin.text = value;
        mPlugin.color = textColor;
        mPlugin.strokeColor = strokeColor;
        ArkUtils.send(new PluginEvents.PluginCheckEvent(mPlugin, true));
    }


    /**
     * Maps the checked button to a text colour and a contrasting stroke: every colour gets a white
     * stroke except white text, which gets a black one. An unknown id leaves both fields
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_red) {
            textColor = getResources().getColor(R.color.color_red);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_yellow) {
            textColor = getResources().getColor(R.color.color_yellow);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_green) {
            textColor = getResources().getColor(R.color.color_green);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_light_blue) {
            textColor = getResources().getColor(R.color.color_light_blue);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_pink) {
            textColor = getResources().getColor(R.color.color_pink);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_purple) {
            textColor = getResources().getColor(R.color.color_purple);
            strokeColor = getResources().getColor(R.color.white);
        } else if (checkedId == R.id.rb_white) {
            textColor = getResources().getColor(R.color.white);
            strokeColor = getResources().getColor(R.color.black);
        } else if (checkedId == R.id.rb_black) {
            textColor = getResources().getColor(R.color.black);
            strokeColor = getResources().getColor(R.color.white);
        }
    }
}
