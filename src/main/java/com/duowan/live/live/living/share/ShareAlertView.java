/*
 * A custom view that inflates the share sheet layout into itself and wires the portrait share
 * grid, the background area and the cancel button. Picking a valid share item, tapping the
 * background or pressing cancel each calls the listener's dismiss. initView reads mIsWhite and
 * mShareContent when it runs, so setIsWhite and setShareContent must be called first. The click
 * listener is read only when a click happens, so it can be set later.
 */
package com.duowan.live.live.living.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;

public class ShareAlertView extends FrameLayout {
    private final static String TAG = "ShareAlertView";

    private OnShareAlertClickListener mOnShareAlertClickListener;

    private PortraitShareView mShareView;

    //背景布局
    private LinearLayout mOutsideView;

    private boolean mHasShareRank = false;

    private int mShareRank = 0;

    private boolean mIsWhite;

    private ShareContent mShareContent;

    private View mCancleBt;


    public ShareAlertView(Context context) {
        super(context);
    }

    public void setIsWhite(boolean isWhite) {
        this.mIsWhite = isWhite;
    }
    public void setShareContent(ShareContent shareContent) {
        this.mShareContent = shareContent;
    }

    public void setOnShareAlertClickListener(OnShareAlertClickListener onShareAlertClickListener) {
        this.mOnShareAlertClickListener = onShareAlertClickListener;
    }

    public void initView(Context context, XBaseShareView.OnShareResultListener onShareResultListener) {
        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.share_alert_view_fragment, this, true);

        mOutsideView = (LinearLayout) view.findViewById(R.id.share_outside_ll);

        // The tip view may be absent from the layout, so it is hidden only when found.
        View shareTip = findViewById(R.id.tv_share_tip);
        if (shareTip != null) {
            shareTip.setVisibility(View.GONE);
        }

        mCancleBt = view.findViewById(R.id.cancel);

        mShareView = (PortraitShareView) view.findViewById(R.id.portrait_share);
        mShareView.setActivity(context);
        // Passes on whatever content was set; a null here means setShareContent was not called
        // first.
        mShareView.setCommonContent(mShareContent);

        // In white mode, item labels are drawn in a dark gray that stays readable on a light
        // background.
        PortraitShareAdapter portraitShareAdapter = new PortraitShareAdapter(true);
        if (mIsWhite) {
            portraitShareAdapter.setTextColor(getResources().getColor(R.color.gray33));
        }
        mShareView.setShareAdapter(portraitShareAdapter);
        mShareView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {

            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem shareItem, AdapterView<?> parent, View view,
                                                          int position, long id) {
                // A null item is only logged, and the sheet stays open.
                if (null == shareItem) {
                    L.error(TAG, "shareItem is null");
                } else {
                    if (mOnShareAlertClickListener != null) {
                        mOnShareAlertClickListener.dismiss();
                    }
                }
            }
        });
        mOutsideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareAlertClickListener != null) {
                    mOnShareAlertClickListener.dismiss();
                }
            }
        });

        // Share results go straight to the listener from the hosting fragment; this view does not
        // handle them.
        mShareView.setOnShareResultListener(onShareResultListener);

        mCancleBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareAlertClickListener != null) {
                    mOnShareAlertClickListener.dismiss();
                }
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * Single close callback, fired on item pick, background tap and cancel.
     */
    public interface OnShareAlertClickListener {
        public void dismiss();
    }
}
