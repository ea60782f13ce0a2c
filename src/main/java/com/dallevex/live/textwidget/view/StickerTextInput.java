/*
 * Builds and runs the text input bar for one text sticker. createView inflates a bar or reuses the
 * given one, wires the confirm button, the root click and the Enter key, and 100 ms later fills
 * the field from the current sticker and shows the keyboard. Confirming writes the text into the
 * sticker and either checks it asynchronously, with checkTextResult as the callback, or accepts it
 * directly. Accepting sends a StickerEditState event and closes through the input-view callback;
 * release clears the context, so a pending fill is skipped.
 */
package com.dallevex.live.textwidget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.textwidget.api.IInputViewCallback;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.ui.TipNotifier;

import app.monitor2.DisableOperationMonitor;
import app.sticker.stats.StickerEditState;
import app.sticker7.InputMethodUtils;
import app.sticker7.StickerTextChecker;

/**
 * 文字贴纸输入栏
 */
public class StickerTextInput implements View.OnClickListener , View.OnKeyListener, ISticker.Callback {

    public Context context;

    public View inputBarView;
    public EditText inputEditText;

    public PluginStickerInfo stickerInfo;
    public IInputViewCallback inputViewCallback;
    /**
     * 是否需要校验输入文字
     */
    public boolean needsTextCheck;
    /**
     * 校验进行中，防止重复点击确定
     */
    public boolean checkInProgress;
    /**
     * 创建一个空白的文字贴纸，供调用方添加
     */
    public static PluginStickerInfo createDefaultSticker() {
        // Black text with a white stroke and empty text.
        PluginStickerInfo info = new PluginStickerInfo();
        info.color = Color.BLACK;
        info.strokeColor = Color.WHITE;
        info.text = "";
        return info;
    }

    @SuppressLint("InflateParams")
    public View createView(Context context, View view, boolean needsCheck) {
        this.needsTextCheck = needsCheck;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.hyzs_plugin_sticker_input_bar_view,
                    null, false);
        }

        inputBarView = view;
        this.context = context;

        view.findViewById(R.id.rl_confirm).setOnClickListener(this);
        inputEditText = view.findViewById(R.id.input_et);
        inputEditText.setOnKeyListener(this);
        inputBarView.setOnClickListener(this);
        // Checking context inside the delayed task means that a release within the 100 ms skips
        // the fill and the keyboard.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StickerTextInput.this.context != null) {
                    populateEditText();
                    InputMethodUtils.showKeyboard(StickerTextInput.this.context, inputEditText);
                }
            }
        }, 100);
        return view;
    }

    private void populateEditText() {
        if (null != stickerInfo) {
            inputEditText.setText(stickerInfo.text);
            // Puts the cursor after the last character.
            inputEditText.setSelection(inputEditText.getEditableText().length());
            inputEditText.requestFocus();
        }
    }

    public void setStickerInfo(PluginStickerInfo stickerInfo) {
        this.stickerInfo = stickerInfo;
    }

    public void setInputViewCallback(IInputViewCallback callback) {
        this.inputViewCallback = callback;
    }

    public void closeInput() {
        if (inputViewCallback != null) {
            inputViewCallback.onViewClose();
        }
    }

    /**
     * 确定输入文字时的处理。
     */
    private void confirmInput() {
        // 防止重复点击，校验进行中直接返回
        if (checkInProgress) {
            return;
        }
        String inputText = inputEditText.getText().toString();
        if (stickerInfo == null) {
            stickerInfo = new PluginStickerInfo();
        }
        // More than 20 characters only shows a tip; the text is still stored and confirmed.
        if (inputText.length() > 20) {//超过20字时提示
            TipNotifier.showResource(R.string.hyzs_land_sticker_text_max_tips,!DisableOperationMonitor.getInstance().isApplicationRunning());
        }
        stickerInfo.text = inputText;
        // With checking on, the result arrives later through checkTextResult, which this object
        // receives as the checker's callback.
        if (needsTextCheck) {
            checkInProgress = true;
            StickerTextChecker.checkText2(inputText, this);
        } else {
            checkTextResult(true);
        }
    }

    @Override
    public void checkTextResult(boolean isSafe) {
        if (isSafe) {
            ArkUtils.send(new StickerEditState(stickerInfo, true));
            closeInput();
        } else {
            checkInProgress = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root_view) {
            closeInput();
        } else if (id == R.id.rl_confirm) {
            confirmInput();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter, on key up, confirms and then closes at once, even while a check is pending.
        // Returning false lets the EditText handle the key as well.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                confirmInput();
                closeInput();
            }
        }
        return false;
    }

    public void release() {
        context = null;
        inputBarView = null;
        inputViewCallback = null;
    }

}
