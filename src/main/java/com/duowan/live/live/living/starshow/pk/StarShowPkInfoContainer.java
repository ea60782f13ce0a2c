/*
 * Renders the PK score panel from a PKInfo: time text, logo, result badges, scores, side labels
 * and level icons are all set in updateUI. Two progress images are shifted by negative margins so
 * the left image shows the left side's share of the bar, clamped so neither side falls below a
 * minimum width. getBitmap lays the same view out off-screen and draws it into a bitmap reused
 * while its size stays the same. getView, getBitmap and updateUI each create the view on first
 * use, so they may be called in any order.
 */
package com.duowan.live.live.living.starshow.pk;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.PKInfo;
import com.duowan.HUYA.PKPresenter;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.util.TimeUtils;

public class StarShowPkInfoContainer {
    /**
     * Null until the first getView, getBitmap or updateUI call creates it.
     */
    private View mView = null;
    private final Context mContext;
    /**
     * Bitmap and its canvas are kept between getBitmap calls and replaced only when the measured
     * size changes.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private ImageView mIvLeftProgress;
    private ImageView mIvRightProgress;
    private ImageView mIvLeftLevel;
    private TextView mTvLeftScore;
    private TextView mTvRightScore;
    private ImageView mIvRightLevel;
    private ImageView mIvLeftResult;
    private ImageView mIvRightResult;
    private ImageView mIvLogo;
    private TextView mTvTime;
    private TextView mTvLeftPart;
    private TextView mTvRightPart;

    /**
     * 整体进度条宽度
     */
    private static final int PROGRESS_WIDTH = 342;
    //横屏
    private static final int PROGRESS_WIDTH_LAND = 442;

    // pk 进度条width的
    private static final int PK_BAR_WIDHT_DP = 338;

    /**
     * 最小进度条宽度
     */
    private static final int PROGRESS_MIN_WIDTH = 62;

    /**
     * 进度条最小值
     */
    private static final int PROGRESS_MIN_VALUE = 1800;

    /**
     * 进度条最大值
     */
    private static final int PROGRESS_MAX_VALUE = 10000;

    public StarShowPkInfoContainer(Context context) {
        mContext = context;
    }

    /**
     * Decodes the whole resource just to read its height; returns 0 when decoding yields null.
     */
    private int resHeight(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if (bitmap != null) {
            return bitmap.getHeight();
        }
        return 0;
    }

    private void createView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.starshow_pk_info_view, null);
        mView.setDrawingCacheEnabled(true);
        mIvLeftProgress = (ImageView) mView.findViewById(R.id.iv_left_progress);
        mIvRightProgress = (ImageView) mView.findViewById(R.id.iv_right_progress);
        mIvLeftLevel = (ImageView) mView.findViewById(R.id.iv_left_level);
        mTvLeftScore = (TextView) mView.findViewById(R.id.tv_left_score);
        mTvRightScore = (TextView) mView.findViewById(R.id.tv_right_score);
        mIvRightLevel = (ImageView) mView.findViewById(R.id.iv_right_level);

        mIvLeftResult = (ImageView) mView.findViewById(R.id.iv_left_result);
        mIvRightResult = (ImageView) mView.findViewById(R.id.iv_right_result);
        mIvLogo = (ImageView) mView.findViewById(R.id.iv_logo);
        mTvTime = (TextView) mView.findViewById(R.id.tv_time);
        mTvLeftPart = (TextView) mView.findViewById(R.id.tv_left_part);
        mTvRightPart = (TextView) mView.findViewById(R.id.tv_right_part);

        // Dividing by fontScale undoes the user's system font scaling, so a 30 px text at scale
        // 1.2 becomes 25 px and keeps its designed size.
        float scale = BaseApp.gContext.getResources().getConfiguration().fontScale;
        mTvLeftScore.setTextSize(COMPLEX_UNIT_PX, mTvLeftScore.getTextSize() / scale);
        mTvRightScore.setTextSize(COMPLEX_UNIT_PX, mTvRightScore.getTextSize() / scale);
        mTvTime.setTextSize(COMPLEX_UNIT_PX, mTvTime.getTextSize() / scale);
        mTvLeftPart.setTextSize(COMPLEX_UNIT_PX, mTvLeftPart.getTextSize() / scale);
        mTvRightPart.setTextSize(COMPLEX_UNIT_PX, mTvRightPart.getTextSize() / scale);

        // The bar starts split evenly until the first updateUI.
        setLeftProgress(0.5f);
        setRightProgress(0.5f);
    }

    public View getView() {
        if (mView == null) {
            createView();
        }
        return mView;
    }

    /**
     * Measures, lays out and draws the view itself, so it works without the view being attached to
     * any window.
     */
    public Bitmap getBitmap() {
        if (mView == null) {
            createView();
        }

        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        // Width may not exceed the screen width in pixels, and height is whatever the content
        // needs.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mView.measure(widthSpec, heightSpec);
        int width = mView.getMeasuredWidth();
        int height = mView.getMeasuredHeight();
        // Without this layout pass a detached view keeps zero bounds and draws nothing.
        mView.layout(0, 0, width, height);
        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        // Clears the reused bitmap to transparent so nothing from the previous frame shows
        // through.
        mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        mView.draw(mCanvas);
        return mBitmap;
    }

    /**
     * Scales around a fixed pivot at 100 px, 100 px rather than around the centre.
     */
    private void setScale(float scale) {
        if (mView != null) {
            mView.setPivotX(100);
            mView.setPivotY(100);
            mView.setScaleX(scale);
            mView.setScaleY(scale);
        }
    }

    public void updateUI(PKInfo info, boolean isPkHistory, boolean isFirst) {
        // Every section below branches on iStatus, with isPkHistory turning waiting states into
        // ended ones.
        L.info("starshow_pk", "PkInfo updateUI %d %b, %b", info.iStatus, isPkHistory, isFirst);
        if (mView == null) {
            createView();
        }

        int result = info.iPKResult;
        PKPresenter pkPresenter1 = info.tLeftSide;
        PKPresenter pkPresenter2 = info.tRightSide;

        // 时间文字
        switch (info.getIStatus()) {
            // Statuses 0 and 1 show the end text for history and the waiting text otherwise.
            case 0:
                if (isPkHistory) {
                    mTvTime.setText(R.string.end);
                } else {
                    mTvTime.setText(R.string.starshow_wait);
                }
                break;
            case 1:
                if (isPkHistory) {
                    mTvTime.setText(R.string.end);
                } else {
                    mTvTime.setText(R.string.starshow_wait);
                }
                break;
            case 3:
                mTvTime.setText(R.string.end);
                break;
            case 4: {
                // Remaining seconds are turned into milliseconds for formatting, so 75 seconds is
                // passed as 75000; below 1 second the end text is shown instead.
                if (info.getIRemainingSeconds() < 1) {
                    mTvTime.setText(R.string.end);
                } else {
                    mTvTime.setText(TimeUtils.shortParseTime(info.getIRemainingSeconds() * 1000));
                }
            } break;
            default:
                // Any other status, such as 2, shows the countdown without a zero check.
                mTvTime.setText(TimeUtils.shortParseTime(info.getIRemainingSeconds() * 1000));
                break;
        }

        // pk 结束逻辑
        boolean isPkEnd = isPkHistory || (info.getIStatus() == 3) || (info.getIStatus() == 4);
        // The PK counts as ended for history and statuses 3 and 4; isTeamReady is true when either
        // side has set its ready flag.
        boolean isTeamReady = (pkPresenter1.iIsReady == 1) || (pkPresenter2.iIsReady == 1);
        // A live status 1 always shows an even split whatever the scores are.
        if (info.getIStatus() == 1 && !isPkHistory) {
            setLeftProgress(0.5f);
            setRightProgress(0.5f);
        } else {
            // Otherwise the left share is its score fraction, e.g. 300 against 100 gives 0.75 and
            // 0.25; it stays 0.5 when both scores are zero or when status 4 has a ready side.
            float percent = 0.5f;
            if ((pkPresenter1.getLScore() + pkPresenter2.getLScore() != 0) &&
                    !(info.getIStatus() == 4 && isTeamReady)) {
                percent = 1.0f * pkPresenter1.getLScore() / (pkPresenter1.getLScore() + pkPresenter2.getLScore());
            }
            setLeftProgress(percent);
            setRightProgress(1 - percent);
        }

        if (isPkEnd) {
            mIvLogo.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_ko_logo));
        } else {
            if (info.getIRemainingSeconds() <= 30) {
                mIvLogo.setImageDrawable(BaseApp.gContext.getResources().getDrawable(
                        info.getIRemainingSeconds() % 2 == 0 ? R.drawable.starshow_pk_pk_logo1 : R.drawable.starshow_pk_pk_logo));
            } else {
                mIvLogo.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_pk_logo));
            }
        }

        mIvLogo.setImageDrawable(BaseApp.gContext.getResources().getDrawable(
                isPkEnd ? R.drawable.starshow_pk_ko_logo: R.drawable.starshow_pk_pk_logo));

        // pk 结果
        if (isPkEnd && !isTeamReady) {
            // Badges appear only once ended and while neither side is ready for the next round.
            mIvLeftResult.setVisibility(View.VISIBLE);
            mIvRightResult.setVisibility(View.VISIBLE);
            // Result 0 shows the draw pair, -1 the left-win pair, and any other value the
            // remaining pair.
            if (result == 0) {
                mIvLeftResult.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_left_draw));
                mIvRightResult.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_right_draw));
            } else if (result == -1) {
                mIvLeftResult.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_left_win));
                mIvRightResult.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_right_fail));
            } else {
                mIvLeftResult.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_right_fail));
                mIvRightResult.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_left_win));
            }
        } else {
            mIvLeftResult.setVisibility(View.INVISIBLE);
            mIvRightResult.setVisibility(View.INVISIBLE);
        }

        // 分数
        if (info.iStatus == 0) {
            // Status 0 shows formatted scores only for history; a live waiting PK leaves both
            // blank.
            if (isPkHistory) {
                mTvLeftScore.setText(DigitUtil.USFormat(pkPresenter1.getLScore()));
                mTvRightScore.setText(DigitUtil.USFormat(pkPresenter2.getLScore()));
            } else {
                mTvLeftScore.setText("");
                mTvRightScore.setText("");
            }
        } else if (info.iStatus == 1 && !isPkHistory) {
            // In live status 1, and in status 4 once a side is ready, each score field shows that
            // side's ready state instead of a number.
            mTvLeftScore.setText(pkPresenter1.iIsReady == 0 ? R.string.starshow_no_ready : R.string.starshow_has_ready);
            mTvRightScore.setText(pkPresenter2.iIsReady == 0 ? R.string.starshow_no_ready : R.string.starshow_has_ready);
        } else if (info.iStatus == 4 && isTeamReady) {
            mTvLeftScore.setText(pkPresenter1.iIsReady == 0 ? R.string.starshow_no_ready : R.string.starshow_has_ready);
            mTvRightScore.setText(pkPresenter2.iIsReady == 0 ? R.string.starshow_no_ready : R.string.starshow_has_ready);
        } else {
            mTvLeftScore.setText(DigitUtil.USFormat(pkPresenter1.getLScore()));
            mTvRightScore.setText(DigitUtil.USFormat(pkPresenter2.getLScore()));
        }

        // 分组
        if (info.iStatus == 0 && !isPkHistory) {
            // Side labels are blank while waiting live; otherwise iIsOurSide 1 marks our side and
            // any other value the other side.
            mTvLeftPart.setText("");
            mTvRightPart.setText("");
        } else {
            mTvLeftPart.setText(pkPresenter1.iIsOurSide == 1 ? R.string.starshow_our_part : R.string.starshow_other_part);
            mTvRightPart.setText(pkPresenter2.iIsOurSide == 1 ? R.string.starshow_our_part : R.string.starshow_other_part);
        }

        // 段位
        if (info.iStatus == 0 && !isPkHistory) {
            // Level icons stay invisible but keep their space while waiting live.
            mIvLeftLevel.setVisibility(View.INVISIBLE);
            mIvRightLevel.setVisibility(View.INVISIBLE);
        } else {
            mIvLeftLevel.setVisibility(View.VISIBLE);
            mIvRightLevel.setVisibility(View.VISIBLE);
            // On the first update in status 1 both sides show the no-level icons instead of their
            // levels.
            if (info.iStatus == 1 && isFirst) {
                mIvLeftLevel.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_left_level_none));
                mIvRightLevel.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_right_level_none));
            } else {
                mIvLeftLevel.setImageDrawable(getLeftLevel(pkPresenter1));
                mIvRightLevel.setImageDrawable(getRightLevel(pkPresenter2));
            }
        }
    }

    /**
     * Levels 1 to 5 map to C, B, A, S and SS; any other value, including 0, keeps the D icon.
     */
    Drawable getLeftLevel(PKPresenter presenter) {
        int id = R.drawable.starshow_pk_left_level_d;
        switch (presenter.iLevel) {
            case 1:
                id = R.drawable.starshow_pk_left_level_c;
                break;
            case 2:
                id = R.drawable.starshow_pk_left_level_b;
                break;
            case 3:
                id = R.drawable.starshow_pk_left_level_a;
                break;
            case 4:
                id = R.drawable.starshow_pk_left_level_s;
                break;
            case 5:
                id = R.drawable.starshow_pk_left_level_ss;
                break;
        }
        return BaseApp.gContext.getResources().getDrawable(id);
    }

    /**
     * Same level mapping as getLeftLevel, using the right-facing drawables.
     */
    Drawable getRightLevel(PKPresenter presenter) {
        int id = R.drawable.starshow_pk_right_level_d;
        switch (presenter.iLevel) {
            case 1:
                id = R.drawable.starshow_pk_right_level_c;
                break;
            case 2:
                id = R.drawable.starshow_pk_right_level_b;
                break;
            case 3:
                id = R.drawable.starshow_pk_right_level_a;
                break;
            case 4:
                id = R.drawable.starshow_pk_right_level_s;
                break;
            case 5:
                id = R.drawable.starshow_pk_right_level_ss;
                break;
        }
        return BaseApp.gContext.getResources().getDrawable(id);
    }

    /**
     * Sets a ClipDrawable level on the 0 to 10000 scale, clamped to 1800 to 8200 so each side
     * keeps a visible part.
     */
    private void setProgressValue(ImageView iv, float progress) {
        Drawable drawable = iv.getDrawable();
        if (iv != null && iv.getDrawable() instanceof ClipDrawable) {
            // Progress 0.1 gives 1000, raised to 1800; 0.9 gives 9000, lowered to 8200.
            int value = (int) (PROGRESS_MAX_VALUE * progress);
            if (value < PROGRESS_MIN_VALUE) {
                value = PROGRESS_MIN_VALUE;
            } else if (value > PROGRESS_MAX_VALUE - PROGRESS_MIN_VALUE) {
                value = PROGRESS_MAX_VALUE - PROGRESS_MIN_VALUE;
            }
            drawable.setLevel(value);
        }
    }

    /**
     * Converts the dp bar width for the current orientation to pixels, then clamps the left share
     * between the minimum width and the bar width less that minimum.
     */
    private void setLeftProgress(float progress) {
        float barWidth = SystemUI.dpToPx(isLandscape()? PROGRESS_WIDTH_LAND : PROGRESS_WIDTH);
        float progressMin = SystemUI.dpToPx(PROGRESS_MIN_WIDTH);
        float value = barWidth * progress;
        if (value < progressMin) {
            value = progressMin;
        } else if (value > barWidth - progressMin) {
            value = barWidth - progressMin;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvLeftProgress.getLayoutParams();
        // The image is pulled left by the part not covered; with a 684 px bar, 124 px minimum and
        // progress 0.75, value 513 gives margin -170, and 0.05 is raised to 124 giving -559.
        layoutParams.leftMargin = (int) (-(barWidth - value - 1));
        mIvLeftProgress.setLayoutParams(layoutParams);
    }


    /**
     * False when there is no context, so the portrait width is used.
     */
    private boolean isLandscape() {
        return mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

    }

    /**
     * Mirrors setLeftProgress but moves the right image through its right margin, so the two
     * shares can be set independently.
     */
    private void setRightProgress(float progress) {
        float barWidth = SystemUI.dpToPx(isLandscape()? PROGRESS_WIDTH_LAND : PROGRESS_WIDTH);
        float progressMin = SystemUI.dpToPx(PROGRESS_MIN_WIDTH);
        float value = barWidth * progress;
        if (value < progressMin) {
            value = progressMin;
        } else if (value > barWidth - progressMin) {
            value = barWidth - progressMin;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvRightProgress.getLayoutParams();
        // Progress 0.25 on a 684 px bar gives value 171 and a right margin of -512.
        layoutParams.rightMargin = (int) (-(barWidth - value - 1));
        mIvRightProgress.setLayoutParams(layoutParams);
    }
}
