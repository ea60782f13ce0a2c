/*
 * Builds a vote result panel from an inflated layout and renders it into a reusable bitmap.
 * Callers feed it VoteModel2 updates through voteResultChange. A START status binds the title, the
 * two option labels, the progress bars, the counts and the duration. An END status compares the
 * first two option counts and shows win or draw icons. captureBitmap measures and draws whatever
 * state was bound last, so it must run after an update to get a current image, and releaseBitmap
 * frees that image. Only the first two entries of the model's items list are read.
 */
package com.duowan.live.live.living.vote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.live.R;

import app.format.NumberFormatter;
import math.MathUtils2;
import util.SafeLists;
import util.SafeMaps;

public class VoteDetailInfoView implements IVoteInfoShowView {
    public static final String TAG = "VOTE." + VoteDetailInfoView.class.getSimpleName();
    public Context context;
    public TextView title;
    public TextView time;
    public View closeBtn;
    public TextView message1;
    public TextView message2;
    public ProgressBar vpg1;
    public ProgressBar vpg2;

    public View takeInView;
    public ImageView winIcon1;
    public ImageView winIcon2;

    public View rootView;
    public Bitmap bitmap;
    public Canvas canvas;
    public TextView percent1;
    public TextView percent2;
    /**
     * Text size in scaled pixels that setColoredText applies to both option labels. adjustTextSize
     * can lower it to 10, and nothing in this class raises it again, so the smaller size carries
     * over to later binds.
     */
    public int textSize = 12;

    public VoteDetailInfoView(Context context) {
        this.context = context;
        initViews();
    }

    public Bitmap captureBitmap() {
        // The layout is inflated without a parent, so it gets its own wrap-content params and an
        // unspecified measure pass to find its natural size. It is then laid out at exactly that
        // size before drawing.
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());

        // The bitmap and canvas are created only on the first capture and are sized by that first
        // measurement. Later captures reuse them until releaseBitmap clears them.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas();
            canvas.setBitmap(bitmap);
        }
        // Clears the reused bitmap to fully transparent so the previous frame does not show
        // through the new drawing.
        bitmap.eraseColor(0);
        rootView.draw(canvas);

        return bitmap;
    }

    public void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.hyzs_layout_vote_detail_info, null);
        title = (TextView) rootView.findViewById(R.id.tv_title);
        time = (TextView) rootView.findViewById(R.id.tv_time);
        closeBtn = rootView.findViewById(R.id.iv_vote_live_close);
        message1 = (TextView) rootView.findViewById(R.id.tv_message1);
        message2 = (TextView) rootView.findViewById(R.id.tv_message2);
        vpg1 = (ProgressBar) rootView.findViewById(R.id.progress_vote_1);
        vpg2 = (ProgressBar) rootView.findViewById(R.id.progress_vote_2);
        takeInView = rootView.findViewById(R.id.iv_take_in);
        winIcon1 = (ImageView) rootView.findViewById(R.id.iv_win_1);
        winIcon2 = (ImageView) rootView.findViewById(R.id.iv_win_2);
        percent1 = (TextView) rootView.findViewById(R.id.tv_vote_percent1);
        percent2 = (TextView) rootView.findViewById(R.id.tv_vote_percent2);

        // Both views are hidden when the panel is created, and no code in this class makes them
        // visible again.
        takeInView.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
    }


    /**
     * Renders the duration in seconds as zero-padded minutes and seconds. For example, 125 becomes
     * 02:05. Minutes are not capped, so 6000 becomes 100:00.
     */
    private String formatTime(VoteModel2 voteModel) {
        int seconds = voteModel.duration;
        int mins = seconds / 60;
        int secondsLeft = seconds % 60;
        String minsWords = mins < 10 ? ("0" + String.valueOf(mins)) : String.valueOf(mins);
        String secondsWord = secondsLeft < 10 ? ("0" + String.valueOf(secondsLeft)) : String.valueOf(secondsLeft);

        return String.format("%s:%s", minsWords, secondsWord);
    }

    @Override
    public void voteResultChange(VoteModel2 voteModel) {
        // Statuses other than START and END leave the panel unchanged.
        switch (voteModel.status) {
            case START:
                bindVoteResult(voteModel);
                break;
            case END:
                // The winner is decided by the first two option counts. The higher count gets the
                // win icon and the other icon is hidden; equal counts put the draw icon on both.
                int count1 = SafeLists.get(voteModel.items, 0, null).count;
                int count2 = SafeLists.get(voteModel.items, 1, null).count;
                if (count1 > count2) {
                    winIcon1.setImageResource(R.drawable.hyzs_vote_win_float);
                    winIcon1.setVisibility(View.VISIBLE);

                    winIcon2.setVisibility(View.GONE);
                }
                if (count2 > count1) {
                    winIcon2.setImageResource(R.drawable.hyzs_vote_win_float);
                    winIcon2.setVisibility(View.VISIBLE);

                    winIcon1.setVisibility(View.GONE);
                }
                if (count1 == count2) {
                    winIcon1.setImageResource(R.drawable.hyzs_vote_float_draw);
                    winIcon2.setImageResource(R.drawable.hyzs_vote_float_draw);
                    winIcon1.setVisibility(View.VISIBLE);
                    winIcon2.setVisibility(View.VISIBLE);
                }
                // The duration text is replaced by a fixed end label.
                time.setText("已结束");
            default:
                break;
        }
    }

    private void bindVoteResult(VoteModel2 voteModel) {

        // Mode 1 prefixes each option name with a fixed string. Mode 2 builds the prefix from the
        // option's extras value under key_name followed by a dash. Any other mode keeps the
        // previous title and labels but still updates the counts and bars.
        if (voteModel.mode == 1) {
            title.setText(voteModel.title);
            setColoredText(message1, "弹幕发", SafeLists.get(voteModel.items, 0, null).name, Color.WHITE, 0xFF48A7FF);
            setColoredText(message2, "弹幕发", SafeLists.get(voteModel.items, 1, null).name, Color.WHITE, 0xFFF8534F);
        } else if (voteModel.mode == 2) {
            title.setText(voteModel.title);
            // This must run before setColoredText, because that call applies whatever textSize
            // holds at the time.
            adjustTextSize(
                    "送" + SafeMaps.get(SafeLists.get(voteModel.items, 0, null).extras, "key_name", null) + "-" + SafeLists.get(voteModel.items, 0, null).name,
                    "送" + SafeMaps.get(SafeLists.get(voteModel.items, 1, null).extras, "key_name", null) + "-" + SafeLists.get(voteModel.items, 1, null).name);
            setColoredText(message1, "送" + SafeMaps.get(SafeLists.get(voteModel.items, 0, null).extras, "key_name", null) + "-", SafeLists.get(voteModel.items, 0, null).name, Color.WHITE, 0xFF48A7FF);
            setColoredText(message2, "送" + SafeMaps.get(SafeLists.get(voteModel.items, 1, null).extras, "key_name", null) + "-", SafeLists.get(voteModel.items, 1, null).name, Color.WHITE, 0xFFF8534F);
        }
        int sum1, sum2;
        sum1 = SafeLists.get(voteModel.items, 0, null).count;
        sum2 = SafeLists.get(voteModel.items, 1, null).count;
        int db1 = 0;
        int db2 = 0;
        // With no votes, both bars stay at 0. Otherwise the first share is truncated and the
        // second is its complement, so the two always sum to 100. Counts 1 and 2 give 33 and 67;
        // counts 3 and 1 give 75 and 25.
        if (sum1 > 0 || sum2 > 0) {
            // percentage of the first option; the divisor is kept at least 1
            db1 = (int) (1.0f * sum1 / MathUtils2.max(sum1 + sum2, 1) * 100);
            db2 = 100 - db1;
        }

        vpg1.setProgress(db1);
        vpg2.setProgress(db2);
        vpg2.setProgress(db2);
        // The labels show the formatted raw counts, not the percentages used for the bars.
        percent1.setText(NumberFormatter.formatCount(sum1));
        percent2.setText(NumberFormatter.formatCount(sum2));

        time.setText(formatTime(voteModel));
        // Rebinding a running vote hides any win or draw icons left over from an earlier END.
        if (winIcon2.getVisibility() == View.VISIBLE) {
            winIcon2.setVisibility(View.GONE);
        }
        if (winIcon1.getVisibility() == View.VISIBLE) {
            winIcon1.setVisibility(View.GONE);
        }
    }

    /**
     * Colors the prefix and the postfix as two separate spans within one string, and applies the
     * current textSize before setting the text.
     */
    private void setColoredText(TextView textView, String prefix, String postfix, int preColor, int postColor) {
        String msg = prefix + postfix;
        textView.setTextSize(textSize);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
        ForegroundColorSpan fcs = new ForegroundColorSpan(preColor);
        stringBuilder.setSpan(fcs, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcs = new ForegroundColorSpan(postColor);
        stringBuilder.setSpan(fcs, prefix.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }

    /**
     * Only ever shrinks the text. If either full label is longer than 8 characters, the size
     * becomes 10; an empty label skips the check entirely.
     */
    private void adjustTextSize(String voteMsg1, String voteMsg2) {
        if (TextUtils.isEmpty(voteMsg1) || TextUtils.isEmpty(voteMsg2)) {
            return;
        }
        if (voteMsg1.length() > 8 || voteMsg2.length() > 8) {
            textSize = 10;
        }
    }

    @Override
    public void onReportText(VoteOptionGroup optionGroup) {

    }

    /**
     * Recycles the cached bitmap and drops both references, so the next captureBitmap allocates a
     * new bitmap at the size measured then.
     */
    public void releaseBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
    }
}
