/*
 * A full-screen share sheet. Callers set the content, ids, flags and listeners, then call show,
 * which inflates the layout into this view and fills the title and content labels. show also
 * configures the embedded PortraitShareView with those values and a fresh ShareItemAdapter. Item
 * clicks are reported through ShareReporter. Item clicks, the outside area and the cancel button
 * each ask the OnShareAlertClickListener to dismiss. setShareAdapter later retitles the share
 * content and sets a new adapter on the view already shown.
 */
package com.dallevex.live.share.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XBaseSocialBaseShareItem;
import sharereport.ShareReporter;

public class ShareAlertView extends FrameLayout {

    public PortraitShareView portraitView;
    public OnShareAlertClickListener clickListener;
    public ShareContent shareContent;
    public XBaseShareView.OnXBaseShareItemListener itemListener;
    /**
     * show does not hand this over; it reaches portraitView only through setShareAdapter.
     */
    public XBaseSocialBaseShareItem.OnShareCreateCallback createCallback;
    public TextView titleText;
    public TextView contentText;
    public long liveId;
    public long room;
    public boolean isH5;
    public boolean isWhite;
    public View cancelView;
    public View outsideView;
    /**
     * Chooses between the landscape and portrait layouts in show.
     */
    public boolean landscape = true; //是否是直播横屏分享

    public ShareAlertView(Context context) {
        super(context);
    }

    public void setOnShareAlertClickListener(OnShareAlertClickListener listener) {
        this.clickListener = listener;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setRoom(long room) {
        this.room = room;
    }

    public void setIsWhite(boolean white) {
        isWhite = white;
    }

    public void setIsH5(boolean h5) {
        isH5 = h5;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }


    public void setShareContent(ShareContent mShareContent) {
        this.shareContent = mShareContent;
    }

    public void setOnXBaseShareItemListener(XBaseShareView.OnXBaseShareItemListener listener) {
        this.itemListener = listener;
    }

    public void setOnShareCreateCallback(XBaseSocialBaseShareItem.OnShareCreateCallback createCallback) {
        this.createCallback = createCallback;
    }

    /**
     * Preconditions: setShareContent must have been called with a non-null value, because its
     * title is read directly. context must be an Activity because of the cast. Setters called
     * after this do not reach portraitView, except through setShareAdapter.
     */
    public void show(Context context, XBaseShareView.OnShareResultListener listener) {
        // With attachToRoot set to true, the layout is added to this FrameLayout, and the returned
        // root is this view itself.
        View root = LayoutInflater.from(context).inflate(landscape ? R.layout.hyzs_share_alert_view_fragment_land :
                R.layout.hyzs_share_alert_view_fragment, this, true);


        outsideView = root.findViewById(R.id.view_share_outside);
        cancelView = root.findViewById(R.id.cancel);
        titleText = (TextView) root.findViewById(R.id.title_text);
        if (!TextUtils.isEmpty(shareContent.title)) {
            titleText.setText(shareContent.title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        contentText = (TextView) root.findViewById(R.id.content_text);
        if (!TextUtils.isEmpty(shareContent.content)) {
            contentText.setText(shareContent.content);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        portraitView = (PortraitShareView) root.findViewById(R.id.portrait_share);
        portraitView.setIsH5(isH5);
        portraitView.setActivity((Activity) context);
        portraitView.setLiveId(liveId);
        portraitView.setRoom(room);
        // With commonContent set, PortraitShareView takes its fields from this content first and
        // falls back to server entries only where they are empty.
        portraitView.setCommonContent(shareContent);
        ShareItemAdapter adapter = new ShareItemAdapter(true);
        portraitView.setShareAdapter(adapter);
        portraitView.setOnXBaseShareViewItemClickListener(new XBaseShareView.OnXBaseShareViewItemClickListener() {
            @Override
            public void onXBaseShareViewItemClickListener(XBaseShareItem xBaseShareItem, AdapterView<?> adapterView, View view, int i, long l) {
                // A null item is only logged: nothing is reported and the sheet stays open.
                if (xBaseShareItem == null) {
                    L.error("ShareAlertView", "shareItem is null");
                    return;
                }
                if (shareContent != null) {
                    // The share type name is lowercased for the report; for example, a QQ item is
                    // reported as "qq".
                    ShareReporter.reportShare(xBaseShareItem.getShareType().name().toLowerCase(), shareContent.url);
                }
                if (clickListener != null) {
                    clickListener.dismiss();
                }
            }
        });
        outsideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.dismiss();
                }
            }
        });
        portraitView.setOnShareResultListener(listener);
        portraitView.setOnXBaseShareItemListener(itemListener);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setShareAdapter(String shareName) {
        // Does nothing before show, since portraitView stays null until then, and nothing when no
        // content was set.
        if (portraitView != null && shareContent != null) {
            shareContent.title = shareName;
            // updateTitle marks the new title as supplied by the caller, and PortraitShareView's
            // getShareTitle checks it before the server title.
            shareContent.updateTitle = true;
            portraitView.setOnShareCreateCallback(createCallback);
            portraitView.setCommonContent(shareContent);
            // The callback and content are set before the new adapter so that both are already in
            // place when the adapter is applied.
            ShareItemAdapter adapter = new ShareItemAdapter(true);
            portraitView.setShareAdapter(adapter);
        }
    }

    public interface OnShareAlertClickListener {
        void dismiss();
    }

}
