/*
 * Wraps a read-only VoteView with a remove button and a click area. Visibility records whether a
 * vote is attached: setData(null) and the remove button both hide the container, and getVoteDraft
 * then returns null. setData with data shows it again. Clicks on the click area go to the watch
 * listener.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.info.VideoVote;
import com.duowan.live.anchor.uploadvideo.view.vote.VoteView;

public class VoteViewContent extends FrameLayout {
    /** 发布中的投票展示界面 */
    public VoteView voteView;
    /* 发布界面的删除按钮 */
    public View removeButton;
    public OnVoteViewWatchListener watchListener;
    public View clickView;

    public interface OnVoteViewWatchListener {
        void onWatchClick();
    }

    public VoteViewContent(Context context) {
        this(context, null);
    }

    public VoteViewContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteViewContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout is attached to this frame, so the lookups below search its children.
        LayoutInflater.from(context).inflate(R.layout.ve_vote_content_view, this);
        voteView = findViewById(R.id.vote_view_show);
        removeButton = findViewById(R.id.btn_remove_view);
        clickView = findViewById(R.id.click_view);
        //关闭发布界投票的编辑功能
        voteView.setEditable(false);
        //关闭发布界投票的移除按钮
        voteView.setRemovable(false);

        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set do nothing.
                if (null != watchListener) {
                    watchListener.onWatchClick();
                }
            }
        });

        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole container but leaves the VoteView's data in place; getVoteDraft
                // then returns null until setData with data shows it again.
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取投票草稿对象
     *
     * @return 投票草稿对象
     */
    public VideoVote getVoteDraft() {
        // Only GONE counts as removed; an INVISIBLE container still returns the draft.
        if (getVisibility() == View.GONE) {
            return null;
        }
        return voteView.getVoteDraft();
    }

    /**
     * 设置投票数据
     *
     * @param data 投票草稿
     */
    public void setData(VideoVote data) {
        if (data != null) {
            setVisibility(View.VISIBLE);
            // Only the title and options of the draft are passed to the VoteView.
            voteView.setData(data.title, data.options);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听器
     *
     * @param watchListener 监听器
     */
    public void setOnVoteViewWatchListener(OnVoteViewWatchListener watchListener) {
        this.watchListener = watchListener;
    }

    public OnVoteViewWatchListener getOnVoteViewWatchListener() {
        return watchListener;
    }
}
