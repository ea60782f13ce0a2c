/*
 * Shows the messages of one session in a scrolling list. onCreate registers with the ArkUtils
 * event bus, wires the title bar's back action to finish(), and builds a RecyclerView with a
 * reversed vertical layout. It reads the MsgSession from the intent extra, and initData puts its
 * title and items on screen. Each row decodes its MsgItem's byte payload into a MsgCommType and
 * shows or hides the title, image, body and link views by which fields are non-empty. The row icon
 * always comes from the shared mMsgSession. Tapping a row whose payload has a jump URL opens a web
 * view.
 */
package com.duowan.live.anchor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgSession;
import com.duowan.auk.ArkUtils;
import com.duowan.live.common.widget.AsyncImageView;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.taf.jce.JceInputStream;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MessageSessionActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "MessageSessionActivity";

    /**
     * Intent extra key under which the caller must put a Serializable MsgSession.
     */
    public static final String KEY_MESSAGE_SESSION = "message_session";
    /**
     * Stays null when the extra is absent; initData then does nothing, so the title is not set and
     * the list stays empty.
     */
    private MsgSession mMsgSession;
    private CustomTitleBar mCustomTitleBar;
    private RecyclerView mRvMessages;
    private MessageListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with ArkUtils.unregister in onDestroy, so the activity stays registered only
        // while it exists.
        ArkUtils.register(this);

        setContentView(R.layout.activity_message_session);
        ButterKnife.bind(this);
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);

        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                finish();
            }
        });

        mRvMessages = (RecyclerView) findViewById(R.id.rv_messages);
        mRvMessages.setHasFixedSize(true);
        // reverseLayout is true, so adapter position 0 is drawn at the bottom and later positions
        // stack upward.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        mRvMessages.setLayoutManager(mLayoutManager);
        mRvMessages.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MessageListAdapter(getApplicationContext());
        mRvMessages.setAdapter(mAdapter);
        mRvMessages.addOnScrollListener(mOnScrollListener);

        if (getIntent() != null && getIntent().getSerializableExtra(KEY_MESSAGE_SESSION) != null) {
            mMsgSession = (MsgSession) getIntent().getSerializableExtra(KEY_MESSAGE_SESSION);
        }

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @Override
    public void onClick(View v) {
    }

    private void initData() {
        if (mMsgSession != null) {
            mCustomTitleBar.getTitle().setText(mMsgSession.getSTitle());
            // Copies the item references into a new ArrayList, so the adapter does not hold the
            // session's own list object.
            ArrayList<MsgItem> list = new ArrayList<>(mMsgSession.getVMsgItem());
            mAdapter.setmDate(list);
            // Sends the mark-read event only when the session reports unread messages, passing the
            // session id and the message id of item 0, the bottom row in the reversed layout.
            if (mMsgSession.getINewMsgCount() != 0) {
                ArkUtils.send(new AnchorInterface.MarkReadIMMsg(mMsgSession.lId, mMsgSession.getVMsgItem().get(0).lMsgId));
            }
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        // Updated on every scroll callback and read when scrolling stops.
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Highest adapter position on screen; with the reversed layout that is the topmost
            // row. With 20 items, a value of 19 makes the idle check below true.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // scrolling stopped at the end of the list; nothing is loaded here
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == mAdapter.getItemCount()) {
            }
        }
    };

    public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ItemViewHolder> {

        private Context mContext;

        /**
         * Null until setmDate is called; getItemCount reports 0 meanwhile.
         */
        private List<MsgItem> mData;

        public MessageListAdapter(Context context) {
            mContext = context;
        }

        /**
         * Replaces the list reference and redraws every row, with no per-item change animation.
         */
        public void setmDate(List<MsgItem> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public MessageListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
            return new MessageListAdapter.ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MessageListAdapter.ItemViewHolder holder, int position) {
            MsgItem data = mData.get(position);

            // Formats the message timestamp with the activity as context.
            holder.mTvMessageTime.setText(DigitUtil.getMessageTime(MessageSessionActivity.this, data.lTime));

            // Every row loads the same session icon. Only the failure callback acts: it puts a
            // circular default avatar into this row's view.
            holder.mIvSessionIcon.setImageURI(mMsgSession.getSIcon(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Decodes the bundled default avatar, crops it to a circle with
                    // BitmapUtils.getCircle, and wraps it as a drawable for the row.
                    Drawable mLogoDrawable = new BitmapDrawable(LiveApplication.gContext.getResources(),
                            BitmapUtils.getCircle(BitmapFactory.decodeResource(LiveApplication.gContext.getResources(), R.drawable.icon_presenter_avatar_default)));
                    holder.mIvSessionIcon.setImageDrawable(mLogoDrawable);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // The item's payload is JCE-encoded bytes. It is decoded again on every bind and again
            // on click, so nothing decoded is cached.
            MsgCommType msgCommType = new MsgCommType();
            msgCommType.readFrom(new JceInputStream(data.getVData()));
            // Each optional section is hidden when its string is null or empty. It is set VISIBLE
            // again in the other branch because recycled holders keep the visibility of the row
            // they showed before.
            if (StringUtils.isNullOrEmpty(msgCommType.getSTitle())) {
                holder.mTvMessageTitle.setVisibility(View.GONE);
            } else {
                holder.mTvMessageTitle.setVisibility(View.VISIBLE);
                holder.mTvMessageTitle.setText(msgCommType.getSTitle());
            }
            if (StringUtils.isNullOrEmpty(msgCommType.getSPic())) {
                holder.mIvMessageImg.setVisibility(View.GONE);
            } else {
                holder.mIvMessageImg.setVisibility(View.VISIBLE);
                ViewBind.sessionIcon(holder.mIvMessageImg, msgCommType.getSPic());
            }
            if (StringUtils.isNullOrEmpty(msgCommType.getSBody())) {
                holder.mTvMessageContent.setVisibility(View.GONE);
            } else {
                holder.mTvMessageContent.setVisibility(View.VISIBLE);
                holder.mTvMessageContent.setText(msgCommType.getSBody());
            }
            // The divider and click hint appear only when a jump URL exists, the same test onClick
            // uses before opening anything.
            if (StringUtils.isNullOrEmpty(msgCommType.getSJumpUrl())) {
                holder.mVMessageDivider.setVisibility(View.GONE);
                holder.mTvClickView.setVisibility(View.GONE);
            } else {
                holder.mVMessageDivider.setVisibility(View.VISIBLE);
                holder.mTvClickView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        public MsgItem getItem(int position) {
            // Returns null when no list is set. An out-of-range position still throws from
            // List.get.
            return mData == null ? null : mData.get(position);
        }

        /**
         * Caches the row's child views once per inflated layout and acts as the click listener for
         * the row container.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private LinearLayout mLlMessage;
            private TextView mTvMessageTime;
            private AsyncImageView mIvSessionIcon;
            private TextView mTvMessageTitle;
            private ImageView mIvMessageImg;
            private TextView mTvMessageContent;
            private View mVMessageDivider;
            private TextView mTvClickView;

            public ItemViewHolder(View v) {
                super(v);
                mLlMessage = (LinearLayout) v.findViewById(R.id.ll_message);
                mTvMessageTime = (TextView) v.findViewById(R.id.tv_message_time);
                mIvSessionIcon = (AsyncImageView) v.findViewById(R.id.iv_session_icon);
                mTvMessageTitle = (TextView) v.findViewById(R.id.tv_message_title);
                mIvMessageImg = (ImageView) v.findViewById(R.id.iv_message_img);
                mTvMessageContent = (TextView) v.findViewById(R.id.tv_message_content);
                mVMessageDivider = v.findViewById(R.id.v_message_divider);
                mTvClickView = (TextView) v.findViewById(R.id.tv_click_view);
                // Only the message container reacts to taps; the other child views get no listener
                // here.
                mLlMessage.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getPosition gives the holder's position at tap time, which indexes the adapter's
                // current list.
                MsgItem msgItem = mData.get(getPosition());
                MsgCommType msgCommType = new MsgCommType();
                msgCommType.readFrom(new JceInputStream(msgItem.getVData()));
                if (!StringUtils.isNullOrEmpty(msgCommType.getSJumpUrl())) {
                    // The last argument is true unless the URL contains the substring
                    // "requireapploginstatus"; for example, a URL that includes it passes false.
                    StartActivity.openWebViewActivity(MessageSessionActivity.this,
                            msgCommType.sJumpUrl, msgCommType.getSTitle(), !msgCommType.sJumpUrl.contains("requireapploginstatus"));
                }
            }
        }

    }
}
