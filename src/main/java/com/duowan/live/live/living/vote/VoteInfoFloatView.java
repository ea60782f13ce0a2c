/*
 * Renders a floating summary of a two-option vote and forwards its clicks to an
 * IVoteInfoViewListener. init inflates the layout and binds every view field that the display
 * methods later dereference. voteResultChange dispatches on model.status. START redraws the title,
 * option labels, progress bars, counts and time. END marks the winner or a draw, sets a fixed
 * finished label and reveals the close button. The display code reads and dereferences items 0 and
 * 1 of model.items.
 */
package com.duowan.live.live.living.vote;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.common.widget.LiveAlert;
import app.format.NumberFormatter;
import math.MathUtils2;
import util.SafeLists;
import util.SafeMaps;

public class VoteInfoFloatView extends BaseViewContainer implements View.OnClickListener, com.duowan.live.live.living.vote.IVoteInfoShowView {

    public static final String TAG = "VOTE." + VoteInfoFloatView.class.getSimpleName();

    /**
     * Clicks are dropped while this is null.
     */
    public IVoteInfoViewListener listener;

    public TextView titleView;
    public TextView message1View;
    public TextView message2View;
    public ProgressBar progress1;
    public ProgressBar progress2;
    public TextView percent1View;
    public TextView percent2View;
    public View closeView;

    public View takeInView;

    public ImageView win1View;
    public ImageView win2View;
    public TextView timeView;

    public RelativeLayout vote1Layout;
    public RelativeLayout vote2Layout;

    /**
     * Text size passed to setColoredText; adjustTextSize only lowers it from 12 to 10, and nothing
     * in this class raises it again.
     */
    public int textSize = 12;

    public VoteInfoFloatView(Context context) {
        super(context);
    }

    public VoteInfoFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteInfoFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used from the anonymous confirm-dialog listener, so the listener is read at click time
     * rather than when the alert was built.
     */
    public static IVoteInfoViewListener getListener(VoteInfoFloatView view) {
        return view.listener;
    }

    @Override
    public SignalPresenter createPresenter() {
        // No presenter is built here; setPresenter assigns mBasePresenter directly instead.
        return null;
    }

    public final void adjustTextSize(String text1, String text2) {
        // Shrinks only when both texts are non-empty and either one exceeds 8 characters; for
        // example, a 9-character first label with a 5-character second sets 10.
        if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2)) {
            return;
        }

        if (text1.length() > 8 || text2.length() > 8) {
            textSize = 10;
        }
    }

    private String formatTime(VoteModel2 model) {
        // Splits duration seconds into zero-padded minutes and seconds: 125 gives "02:05". Minutes
        // are not capped, so 6000 gives "100:00".
        int minute = model.duration / 60;
        int second = model.duration % 60;
        String time;

        String minuteTemp = (minute < 10) ? ("0" + minute) : "" + minute;
        String secondTemp = (second < 10) ? ("0" + second) : "" + second;
        time = String.format("%s:%s", minuteTemp, secondTemp);
        return time;
    }

    public final void showVoteStart(VoteModel2 model) {
        // Mode 1 labels each option with a fixed prefix plus its name. Mode 2 builds the prefix
        // from the item's key_name extra and a dash, and sizes the text first from the combined
        // strings. Other modes leave the title and messages unchanged.
        if (model.mode == 1) {
            titleView.setText(model.title);
            setColoredText(message1View, "弹幕发", SafeLists.get(model.items, 0, null).name, 0xFFFFFFFF, 0xFF48A7FF);
            setColoredText(message2View, "弹幕发", SafeLists.get(model.items, 1, null).name, 0xFFFFFFFF, 0xFFF8534F);
        } else if (model.mode == 2) {
            titleView.setText(model.title);
            adjustTextSize("送" + SafeMaps.get(SafeLists.get(model.items, 0, null).extras, "key_name", null) + "-" + SafeLists.get(model.items, 0, null).name, "送" + SafeMaps.get(SafeLists.get(model.items, 1, null).extras, "key_name", null) +
                    "-" + SafeLists.get(model.items, 1, null).name);
            setColoredText(message1View, "送" + SafeMaps.get(SafeLists.get(model.items, 0, null).extras, "key_name", null) + "-", SafeLists.get(model.items, 0, null).name, 0xFFFFFFFF, 0xFF48A7FF);
            setColoredText(message2View, "送" + SafeMaps.get(SafeLists.get(model.items, 1, null).extras, "key_name", null) + "-", SafeLists.get(model.items, 1, null).name, 0xFFFFFFFF, 0xFFF8534F);
        }

        // Percentages come from the counts: 3 and 7 give 3/10, so 30 and 70. Truncation leaves the
        // remainder to option 2, so 1 and 2 give 33 and 67. When neither count is positive, both
        // bars are 0.
        int vote1Value = SafeLists.get(model.items, 0, null).count;
        int vote2Value = SafeLists.get(model.items, 1, null).count;
        int vote1Percent = 0;
        int vote2Percent = 0;
        if (vote1Value <= 0 && vote2Value <= 0) {
            vote1Percent = vote2Percent = 0;
        } else {
            float vote1ValueFloat = (float) vote1Value * 1.0f;
            // at least 1, so the division below never divides by zero
            float valueFloat = MathUtils2.max(vote1Value + vote2Value, 1);
            float vote1PercentFloat = vote1ValueFloat / valueFloat;

            vote1Percent = (int) (vote1PercentFloat * 100);
            vote2Percent = 100 - vote1Percent;
        }
        progress1.setProgress(vote1Percent);
        progress2.setProgress(vote2Percent);
        // These labels show the formatted raw counts, not the percentages the bars use.
        percent1View.setText(NumberFormatter.formatCount(vote1Value));
        percent2View.setText(NumberFormatter.formatCount(vote2Value));
        timeView.setText(formatTime(model));
        // Clears any close button and win or draw badges left over from an earlier END.
        if (closeView.getVisibility() == VISIBLE) {
            closeView.setVisibility(GONE);
        }
        if (win2View.getVisibility() == VISIBLE) {
            win2View.setVisibility(GONE);
        }
        if (win1View.getVisibility() == VISIBLE) {
            win1View.setVisibility(GONE);
        }
    }

    public final void setColoredText(TextView textView, String staticText, String dynamicText, int color1, int color2) {

        // The static part gets color1 and the dynamic part color2; for example, a 3-character
        // prefix and the name "A" give spans 0..3 and 3..4.
        String text = staticText + dynamicText;

        // 设置字号
        textView.setTextSize(textSize);

        // 创建一个 SpannableStringBuilder 对象
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color1);
        builder.setSpan(redSpan, 0, staticText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(color2);
        builder.setSpan(greenSpan, staticText.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public void init() {
        // Inflates into this container, so the findViewById calls below resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_vote_detail_info, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        closeView = findViewById(R.id.iv_vote_live_close);
        closeView.setOnClickListener(this);

        message1View = (TextView) findViewById(R.id.tv_message1);
        message2View = (TextView) findViewById(R.id.tv_message2);

        progress1 = (ProgressBar) findViewById(R.id.progress_vote_1);
        progress2 = (ProgressBar) findViewById(R.id.progress_vote_2);

        takeInView = findViewById(R.id.iv_take_in);
        takeInView.setOnClickListener(this);

        win1View = (ImageView) findViewById(R.id.iv_win_1);
        win2View = (ImageView) findViewById(R.id.iv_win_2);
        percent1View = (TextView) findViewById(R.id.tv_vote_percent1);
        percent2View = (TextView) findViewById(R.id.tv_vote_percent2);

        vote1Layout = (RelativeLayout) findViewById(R.id.rl_vote_1);
        vote1Layout.setOnClickListener(this);
        vote2Layout = (RelativeLayout) findViewById(R.id.rl_vote_2);
        vote2Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_take_in) {
            if (listener == null) {
                return;
            }
            listener.onTakeIn();

        } else if (id == R.id.iv_vote_live_close) {
            // Close first asks for confirmation. Only the positive button reaches onClose, and the
            // listener is looked up at that moment.
            new LiveAlert.Builder(getContext())
                    .setTitle(R.string.hyzs_tips)
                    .setMessage(this.getResources().getString(R.string.hyzs_vote_close_hint)).setCancelable(true)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.confirm).
                    setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (getListener(VoteInfoFloatView.this) == null) {
                                    return;
                                }
                                getListener(VoteInfoFloatView.this).onClose();
                            }
                        }
                    }).create()
                    .show();
        } else if (id == R.id.rl_vote_1 || id == R.id.rl_vote_2) {
            // Both option rows call the same onVoteSelected with no index, so the listener cannot
            // tell which row was tapped.
            if (listener == null) {
                return;
            }

            listener.onVoteSelected();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onReportText(VoteOptionGroup optionGroup) {

    }

    public void setListener(IVoteInfoViewListener listener) {
        this.listener = listener;
    }

    public void setPresenter(VotePresenter presenter) {
        // mBasePresenter is the base class field; this bypasses createPresenter, which returns
        // null.
        mBasePresenter = presenter;
    }

    @Override
    public void voteResultChange(VoteModel2 model) {
        // Statuses other than START and END leave the view unchanged.
        switch (model.status) {
            case START:
                showVoteStart(model);
                break;
            case END:
                int vote1Value = SafeLists.get(model.items, 0, null).count;
                int vote2Value = SafeLists.get(model.items, 1, null).count;
                // Exactly one of the three comparisons holds. The higher count shows the win badge
                // and hides the other, while a tie shows the draw image on both.
                if (vote1Value > vote2Value) {
                    win1View.setVisibility(VISIBLE);
                    win2View.setVisibility(GONE);
                    win1View.setImageResource(R.drawable.hyzs_vote_win_float);
                }

                if (vote2Value > vote1Value) {
                    win2View.setVisibility(VISIBLE);
                    win1View.setVisibility(GONE);
                    win2View.setImageResource(R.drawable.hyzs_vote_win_float);
                }

                if (vote1Value == vote2Value) {
                    win1View.setImageResource(R.drawable.hyzs_vote_float_draw);
                    win2View.setImageResource(R.drawable.hyzs_vote_float_draw);
                    win1View.setVisibility(VISIBLE);
                    win2View.setVisibility(VISIBLE);
                }

                // END does not redraw the bars or counts; they keep the values from the last START
                // update.
                timeView.setText("已结束");
                closeView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    public interface IVoteInfoViewListener {

        void onTakeIn();

        void onVoteSelected();

        void onClose();
    }

}
