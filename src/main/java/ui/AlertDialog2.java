/*
 * Custom alert dialog built from one layout with an optional title, message, custom view, three
 * buttons and a notice checkbox. The Builder gathers texts and flags, and create hides every part
 * left null, shows the dividers that sit between visible buttons and wires one listener for all
 * buttons. Each button dismisses the dialog first and then reports its DialogInterface button
 * constant; the positive one also stores the current time through VideoPrefs when the checkbox is
 * ticked. When built from a non-Activity context, the window becomes an overlay window.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.live.R;

import app.video2.VideoPrefs;

@SuppressWarnings("unused")
public class AlertDialog2 extends Dialog {

    private FrameLayout customContainer;
    private TextView messageView;
    private View messageDivider;
    private TextView titleView;
    private View titleDivider;
    private Button positiveButton, negativeButton, neutralButton;

    private View negativeDivider, neutralDivider;

    private CheckBox noticeCheckBox;

    private DialogInterface.OnClickListener clickListener;

    /**
     * Inflating and binding in the constructor lets create touch the view fields right after
     * construction; the layout must contain every id that bindViews looks up.
     */
    public AlertDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.live_video_alert);
        bindViews();
    }

    public TextView getMessageText() {
        return messageView;
    }

    public final void bindViews() {
        titleView = findViewById(R.id.title);
        titleDivider = findViewById(R.id.title_divider);
        messageView = findViewById(R.id.message);
        messageDivider = findViewById(R.id.message_divider);
        negativeButton = findViewById(R.id.button_negative);
        negativeDivider = findViewById(R.id.button_divider_a);
        neutralButton = findViewById(R.id.button_neutral);
        neutralDivider = findViewById(R.id.button_divider_b);
        positiveButton = findViewById(R.id.button_positive);
        customContainer = findViewById(R.id.custom_view);
        noticeCheckBox = findViewById(R.id.cb_no_notice_today);
        // Scrolling movement lets a long message scroll inside its own view, and long click is
        // turned off on it.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setLongClickable(false);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the listener runs, so the listener sees an already
                // dismissed dialog, and a null listener still closes it.
                AlertDialog2.this.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(AlertDialog2.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog2.this.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(AlertDialog2.this, DialogInterface.BUTTON_NEUTRAL);
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ticked checkbox records the wall-clock time of confirmation via VideoPrefs;
                // the other two buttons ignore the checkbox.
                if (noticeCheckBox.isChecked()) {
                    VideoPrefs.setLast234gNoticeTime(System.currentTimeMillis());
                }
                AlertDialog2.this.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(AlertDialog2.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    /**
     * Replaces any earlier custom view, fills the container in both directions and shows the
     * message divider along with it.
     */
    public void setCustomView(View view) {
        customContainer.removeAllViews();
        customContainer.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        customContainer.setVisibility(View.VISIBLE);
        messageDivider.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Unlike the neutral and positive setters, this one also makes the button visible, so it can
     * restore a button that create hid.
     */
    public void setNegativeButton(CharSequence text) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
    }

    public void setNeutralButton(CharSequence text) {
        neutralButton.setText(text);
    }

    /**
     * A single listener serves all three buttons; they pass BUTTON_NEGATIVE, BUTTON_NEUTRAL or
     * BUTTON_POSITIVE as which.
     */
    public void setOnClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPositiveButton(CharSequence text) {
        positiveButton.setText(text);
    }

    /**
     * Writes only to the layout's own title view, not to the window title that Dialog.setTitle
     * would set.
     */
    @Override
    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }


    public void setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void hideNoticeCheckBox() {
        noticeCheckBox.setVisibility(View.GONE);
    }

    public static class Builder {
        private Context context;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private CharSequence neutralText;
        private CharSequence title;
        private View customView;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;
        private int positiveTextColor = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each part whose text is null is hidden along with its divider where it has one, so a
         * Builder with only a message shows just the message.
         */
        public AlertDialog2 create() {
            AlertDialog2 dialog = new AlertDialog2(context, R.style.HyzsTheme_Dialog_Kiwi);
            if (title != null) {
                dialog.setTitle(title);
            } else {
                dialog.titleView.setVisibility(View.GONE);
                dialog.titleDivider.setVisibility(View.GONE);
            }
            if (message != null) {
                dialog.setMessage(message);
            } else {
                dialog.messageView.setVisibility(View.GONE);
                dialog.messageDivider.setVisibility(View.GONE);
            }
            if (negativeText != null) {
                dialog.setNegativeButton(negativeText);
            } else {
                dialog.negativeButton.setVisibility(View.GONE);
            }
            if (neutralText != null) {
                dialog.setNeutralButton(neutralText);
            } else {
                dialog.neutralButton.setVisibility(View.GONE);
            }
            if (positiveText != null) {
                dialog.setPositiveButton(positiveText);
            } else {
                dialog.positiveButton.setVisibility(View.GONE);
            }
            // The negative divider shows when negative text exists and at least one button follows
            // it; the neutral divider shows only when neutral and positive both exist. E.g.
            // negative plus positive shows only the first divider.
            if (negativeText != null && (neutralText != null || positiveText != null)) {
                dialog.negativeDivider.setVisibility(View.VISIBLE);
            } else {
                dialog.negativeDivider.setVisibility(View.GONE);
            }
            if (neutralText != null && positiveText != null) {
                dialog.neutralDivider.setVisibility(View.VISIBLE);
            } else {
                dialog.neutralDivider.setVisibility(View.GONE);
            }
            if (positiveTextColor != -1)
                dialog.setPositiveTextColor(positiveTextColor);
            // The listener given to setNegativeClickListener serves all three buttons, not only
            // the negative one.
            dialog.setOnClickListener(negativeListener);
            dialog.setOnCancelListener(cancelListener);
            dialog.setCancelable(cancelable);
            if (customView != null) {
                dialog.setCustomView(customView);
            }
            // A non-Activity context has no window token for a dialog, so the window type switches
            // to an overlay: TYPE_APPLICATION_OVERLAY from Android O on, TYPE_SYSTEM_ALERT before;
            // both need the draw-over-other-apps permission.
            if (!(context instanceof Activity)) {
                dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            return dialog;
        }

        /**
         * The Res variants resolve the string through the Builder's context and delegate to the
         * CharSequence setter.
         */
        public Builder setMessageRes(int res) {
            setMessage(context.getString(res));
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButtonRes(int res) {
            setNegativeButton(context.getString(res));
            return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeClickListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButtonRes(int res) {
            setNeutralButton(context.getString(res));
            return this;
        }


        public Builder setNeutralButton(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /**
         * Builds and shows in one step and returns the dialog so the caller can dismiss it later.
         */
        public AlertDialog2 show() {
            AlertDialog2 dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setPositiveButtonRes(int res) {
            setPositiveButton(context.getString(res));
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            this.title = text;
            return this;
        }
    }


}
