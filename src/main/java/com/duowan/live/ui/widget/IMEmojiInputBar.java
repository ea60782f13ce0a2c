/*
 * A chat input bar that inflates a text field, send button, emoji toggle button and SmileViewPager
 * panel, then wires listeners between them. Typing enables the send button and reports growth in
 * line count. Sending passes the text to OnSendClickListener and clears the field when the
 * listener returns true. Keyboard and emoji panel are swapped through focus: focusing the text
 * field hides the panel, and focusing the pager swaps the button icon and slides the panel in.
 * showEmojiPanel and hideEmojiPanel animate translationY over 300 ms, and togglePanel picks one by
 * the pager's visibility.
 */
package com.duowan.live.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.dallevex.mtp.utils.FP;

import emoticon.DefaultSmileUtil;

import com.duowan.kiwi.ui.DebouncingOnClickListener;

public class IMEmojiInputBar extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * Each of these listeners may be null and is checked before use.
     */
    public OnSendClickListener sendClickListener;
    public OnTextLineChangeListener textLineListener;
    public OnEmojiViewTotallyShowListener emojiShowListener;

    public View inputContainer;
    public ImageButton emojiButton;
    public EditText messageEdit;
    public TextView sendButton;
    public SmileViewPager emojiPager;

    public IMEmojiInputBar(Context context) {
        this(context, null);
    }

    public IMEmojiInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMEmojiInputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(VERTICAL);

        UIUtils.inflate(context,
                R.layout.hyzs_emoji_input_bar, this, true);

        // The lookups run on this view, so the inflated layout must supply each of these ids.
        inputContainer = findViewById(R.id.input_container);
        emojiButton = (ImageButton) findViewById(R.id.emoji_btn);
        messageEdit = (EditText) findViewById(R.id.msg_edit);
        sendButton = (TextView) findViewById(R.id.send_btn);
        emojiPager = (SmileViewPager) findViewById(R.id.smile_pager);

        emojiButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                togglePanel();
            }
        });
        messageEdit.addTextChangedListener(new TextWatcher() {
            // Starts at one line and is refreshed before every edit, so afterTextChanged compares
            // against the count from just before the change.
            private int previousLineCount = 1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLineCount = messageEdit.getLineCount();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(!TextUtils.isEmpty(s));

                int newLineCount = messageEdit.getLineCount();
                // Only growth is reported, e.g. 2 to 3 lines reports 3, while removing lines
                // reports nothing.
                if (newLineCount > previousLineCount && textLineListener != null) {
                    textLineListener.onTextLineChange(newLineCount);
                }
            }
        });
        messageEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!messageEdit.hasFocus()) {
                    messageEdit.requestFocus();
                }
            }
        });
        messageEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the text field while the panel is visible hides it and moves the cursor
                // to the end of the text.
                if (hasFocus && emojiPager.isShown()) {
                    emojiPager.setVisibility(View.GONE);
                    messageEdit.setSelection(messageEdit.length());
                } else if (!hasFocus) {
                    // Losing focus hides the keyboard.
                    UIUtils.hideKeyboard(messageEdit);
                }
            }
        });
        sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Editable editable = messageEdit.getText();
                if (sendClickListener != null
                        && sendClickListener.onSendClick(editable == null ? "" : editable.toString())) {
                    messageEdit.setText("");
                }
            }
        });
        emojiPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridView gridView = (GridView) parent;
                // Each grid item is a string key naming the cell's content.
                String imageK = (String) gridView.getAdapter().getItem(position);
                // The delete key sends a key-down to the text field instead of appending text.
                if ("delete_key".compareTo(imageK) == 0) {
                    KeyEvent keyEvent = new KeyEvent(0, 67);
                    messageEdit.onKeyDown(67, keyEvent);
                } else if ("none_key".compareTo(imageK) != 0) {
                    messageEdit.append(DefaultSmileUtil.createEmoticonSpannable(getContext(), imageK));
                }
            }
        });
        // Pager focus drives both the button icon and the panel's show or hide animation.
        emojiPager.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiButton.setImageResource(R.drawable.hyzs_state_button_keyboardswitch);
                    showEmojiPanel();
                } else {
                    emojiButton.setImageResource(R.drawable.hyzs_emoji_icon);
                    hideEmojiPanel();
                }
            }
        });
    }

    public void setOnTextLineChangeListener(OnTextLineChangeListener textLineListener) {
        this.textLineListener = textLineListener;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        // When the bar loses focus, both the text field and the panel give it up.
        if (!isFocused) {
            messageEdit.clearFocus();
            emojiPager.clearFocus();
        }
    }

    public String getInputString() {
        return messageEdit.getText().toString();
    }

    public void setInputString(String content) {
        // Empty content is ignored and the existing text is kept.
        if (FP.isTextEmpty(content)) {
            return;
        }

        messageEdit.setText(content);
    }

    public void setInputSpanString(SpannableString spanText) {
        if (FP.isTextEmpty(spanText)) {
            return;
        }

        messageEdit.setText(spanText);
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        this.sendClickListener = listener;
    }

    public void setOnEmojiViewTotallyShowListener(OnEmojiViewTotallyShowListener listener) {
        this.emojiShowListener = listener;
    }

    public boolean isEmojiPanelShown() {
        return emojiPager.getVisibility() == View.VISIBLE;
    }

    public final void hideEmojiPanel() {
        if (emojiPager.getVisibility() == View.GONE) {
            return;
        }

        emojiPager.clearFocus();

        // Height is read once at the start; the slide runs from 0 to the full height, e.g. 0 to
        // 600 pixels, and the pager becomes GONE on the final frame.
        final int height = emojiPager.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(300L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float percent = (Float) valueAnimator.getAnimatedValue();
                emojiPager.setTranslationY(height * percent);
                if (percent == 1.0F) {
                    emojiPager.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    public final void togglePanel() {
        if (emojiPager.getVisibility() == View.VISIBLE) {
            hideEmojiPanel();

            // The posted runnable sets the pager GONE and refocuses the text field without waiting
            // for the 300 ms slide.
            emojiPager.post(new Runnable() {
                @Override
                public void run() {
                    // on UI thread
                    emojiPager.setVisibility(View.GONE);
                    messageEdit.requestFocus();
                }
            });
        } else {
            showEmojiPanel();
        }
    }

    public final void showEmojiPanel() {
        if (emojiPager.getVisibility() == View.VISIBLE) {
            return;
        }

        // The panel is shown 100 ms later, and its height is read only after it becomes visible.
        messageEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                // on UI thread
                emojiPager.setVisibility(View.VISIBLE);
                final int height = emojiPager.getMeasuredHeight();
                // If focus is taken, the pager's focus listener calls showEmojiPanel again, which
                // returns at once because the pager is already visible.
                emojiPager.requestFocus();
                // With a height of 0 there is no slide and no emojiShowListener callback.
                if (height > 0) {
                    // Running from 1 to 0 moves the panel from a full height below its place up to
                    // rest.
                    ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                    animator.setDuration(300L);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float percent = (Float) valueAnimator.getAnimatedValue();
                            emojiPager.setTranslationY(height * percent);
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // Called when the slide-up finishes and the pager is at rest.
                            if (emojiShowListener != null) {
                                emojiShowListener.onEmojiViewTotallyShow();
                            }
                        }
                    });
                    animator.start();
                }
            }
        }, 100L);
    }

    /**
     * Return true to have the text field cleared after sending.
     */
    public interface OnSendClickListener {
        boolean onSendClick(String content);
    }

    /**
     * Called only when the line count grows.
     */
    public interface OnTextLineChangeListener {
        void onTextLineChange(int newLineCount);
    }

    /**
     * Called once the slide-in animation has ended.
     */
    public interface OnEmojiViewTotallyShowListener {
        void onEmojiViewTotallyShow();
    }
}
