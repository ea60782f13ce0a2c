/*
 * Builds a floating chat panel with a two-page ViewPager (message list and gift-stream history),
 * tab buttons that switch between the pages, a queue that plays incoming streams, a network-status
 * tips bar and a pop-up input window. init inflates the layout, looks up the views and then
 * creates the controllers; the adapter must be built after sigTextView is found because its
 * constructor hands that view to the message page. createPresenter registers the view with
 * SignalCenter and onDestroy unregisters it. Lifecycle calls fan out to every page container
 * through the adapter, while setBgTransparent and setExpandMode switch the panel between opaque
 * and transparent styles and between expanded and one-line forms.
 */
package com.dallevex.live.game.tools.view.message;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.webp.time.StreamBase;
import com.dallevex.giftlist.giftstream.BaseGiftStreamListContainer;
import com.dallevex.giftlist.giftstream.GiftStreamContainer;
import com.dallevex.live.common.ui.alpha.IAlphaView;
import com.dallevex.live.game.tools.view.IClickCallback;
import com.dallevex.messageboard.adapter.FoldTypes;
import com.dallevex.messageboard.game.MessageToolContainer;
import com.dallevex.messageboard.widget.ChatSigTextView;

import app.live.widget.FloatInputWindow;
import app.live.widget.GiftStreamQueue;
import app.live.widget.NetworkStatusView;

import report.ReportUtils;

import com.dallevex.live.utils.InputGuard;

import androidx.core.content.ContextCompat;

import app.window.FloatWindowHelper;

import util.SafeLists;

import java.util.ArrayList;

public class MessageToolView extends BaseViewContainer implements View.OnClickListener {

    public RelativeLayout streamNormal;
    public LinearLayout chatNormal;
    public LinearLayout chatLine;
    public ViewPager viewPager;
    public ImageView sendButton;
    public View expandButton;
    public View contractButton;
    public View bgLeft;
    public View bgRight;
    public Button messageButton;
    public View messageTab;
    public Button giftButton;
    public View giftTab;
    public View tipsView;
    public ChatSigTextView sigTextView;
    public View titleGroup;

    public GiftStreamQueue streamController;
    public NetworkStatusView tipsController;
    public FloatInputWindow chatPresenter;

    public MessagePagerAdapter pagerAdapter;
    /**
     * Read by the adapter constructor during init, so this default is what the message page starts
     * with until setFoldType changes it.
     */
    public int foldType = FoldTypes.INSTANCE.getTypeOff();
    /**
     * False while the gift page is shown; updatePageState uses it to send the reply-button page
     * report only on a return to the message page.
     */
    public boolean messageSelected = true;
    /**
     * Updated by setCurrentPage only, so a swipe between pages does not change it.
     */
    public int currentIndex = 0;
    /**
     * Invoked on every intercepted touch when set; may be null.
     */
    public IClickCallback clickCallback;


    public MessageToolView(Context context) {
        super(context);
    }

    public MessageToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        // Returns null, so this container runs without a SignalPresenter; the SignalCenter
        // registration is undone in onDestroy.
        L.info("MessageToolView", "register");
        SignalCenter.register(this);
        return null;
    }

    @Override
    public void init() {
        // Inflates with attach set to true, so the lookups below find children of this container.
        UIUtils.inflate(getContext(), R.layout.hyzs_tool_msg_layout, this, true);
        sigTextView = (ChatSigTextView) findViewById(R.id.sig_text_view);
        this.chatNormal = (LinearLayout) this.findViewById(R.id.chat_normal);
        this.chatLine = (LinearLayout) this.findViewById(R.id.chat_line);
        this.streamNormal = (RelativeLayout) this.findViewById(R.id.stream_normal);
        this.bgLeft = findViewById(R.id.view_bg_left);
        this.bgRight = findViewById(R.id.view_bg_right);
        this.expandButton = this.findViewById(R.id.expand_btn);
        // The tab, pager and send views are looked up inside chatNormal, so they must live in that
        // part of the layout.
        this.contractButton = this.chatNormal.findViewById(R.id.contract_btn);
        this.titleGroup = this.chatNormal.findViewById(R.id.rg_item_title);
        this.messageButton = (Button) this.chatNormal.findViewById(R.id.btn_message);
        this.giftButton = (Button) this.chatNormal.findViewById(R.id.btn_live_gift);
        this.messageTab = this.chatNormal.findViewById(R.id.tab_message);
        this.giftTab = this.chatNormal.findViewById(R.id.tab_live_gift);
        this.viewPager = (ViewPager) this.chatNormal.findViewById(R.id.view_pager);
        this.sendButton = (ImageView) this.chatNormal.findViewById(R.id.iv_send_msg);
        this.tipsView = this.findViewById(R.id.tips_view);
        tipsController = new NetworkStatusView(tipsView);

        this.messageButton.setOnClickListener(this);
        this.giftButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        // Created only after sigTextView is set, because the adapter constructor passes it to the
        // message container.
        this.pagerAdapter = new MessagePagerAdapter(getContext());
        this.viewPager.addOnPageChangeListener(new PageChangeListener());
        this.viewPager.setAdapter(pagerAdapter);
        // Selecting page 0 here marks the message tab; messageSelected is already true, so no page
        // report is sent.
        this.setCurrentPage(0);

        streamController = new GiftStreamQueue(streamNormal, getContext());
        streamController.setPaused(false);

        chatPresenter = new FloatInputWindow(getContext());
    }

    /**
     * Updates tab state before moving the pager; the pager's listener may call updatePageState
     * again, but the page report fires at most once because the first call already sets
     * messageSelected.
     */
    private void setCurrentPage(int i) {
        this.updatePageState(i);
        this.viewPager.setCurrentItem(i);
        this.currentIndex = i;
    }

    /**
     * Positions other than 0 and 1 leave every tab unchanged; page 0 shows the send button and
     * page 1 removes it with GONE.
     */
    private void updatePageState(int position) {
        switch (position) {
            case 0:
                this.messageButton.setSelected(true);
                this.messageTab.setSelected(true);
                this.giftButton.setSelected(false);
                this.giftTab.setSelected(false);
                this.sendButton.setVisibility(View.VISIBLE);
                // messageSelected is set false when the gift page is selected. Returning to page 0
                // from the gift page sends this report once and sets it back to true.
                if (!messageSelected) {
                    ReportUtils.reportEventWithValue("sys/pageshow/reply/smallwindow", "系统/pv/回复按钮/悬浮窗");
                }
                messageSelected = true;
                break;
            case 1:
                this.giftButton.setSelected(true);
                this.giftTab.setSelected(true);
                this.messageButton.setSelected(false);
                this.messageTab.setSelected(false);
                this.sendButton.setVisibility(View.GONE);
                messageSelected = false;
                break;
        }
    }

    public View getAnimatonView() {
        return viewPager;
    }

    public void updateStream(StreamBase mStream) {
        // Both the stream container and its queue are created in init, so a stream passed in
        // before init is dropped.
        if (streamNormal != null && streamController != null) {
            streamController.enqueue(mStream);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null) {
            pagerAdapter.resumeAll();
        }
        if (tipsController != null) {
            tipsController.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pagerAdapter != null) {
            pagerAdapter.pauseAll();
        }
        if (tipsController != null) {
            tipsController.pause();
        }
        if (chatPresenter != null) {
            chatPresenter.hide();
        }
    }

    @Override
    public void onDestroy() {
        L.info("MessageToolView", "unregister");
        SignalCenter.unregister(this);
        if (streamController != null) {
            streamController.clear();
            streamNormal.removeAllViews();
        }
        if (pagerAdapter != null) {
            pagerAdapter.stopAll();
        }
        if (tipsController != null) {
            tipsController.destroy();
        }
        if (chatPresenter != null) {
            chatPresenter.release();
        }
    }


    public boolean isChatVisible() {
        return this.chatNormal.getVisibility() == VISIBLE;
    }

    /**
     * Swaps every background, tab colour and icon between a transparent and an opaque set chosen
     * by the flag, then forwards the flag to the tips bar and to each page that implements
     * IAlphaView. Any exception, such as a call before init while the views are still null, is
     * logged instead of thrown.
     */
    public void setBgTransparent(boolean bgTransparent) {
        try {
            bgLeft.setBackgroundResource(bgTransparent ? R.drawable.hyzs_tool_message_left_bg2 : R.drawable.hyzs_tool_message_left_bg);
            bgRight.setBackgroundResource(bgTransparent ? R.drawable.hyzs_tool_message_right_bg2 : R.drawable.hyzs_tool_message_right_bg);
            contractButton.setSelected(bgTransparent);
            expandButton.setSelected(bgTransparent);

            sigTextView.setBgTransparent(bgTransparent);

            ColorStateList colorSateTab = ContextCompat.getColorStateList(getContext(), bgTransparent ? R.color.hyzs_tab_title_text_transpant_bg : R.color.hyzs_tab_title_text_bg);
            messageButton.setTextColor(colorSateTab);
            messageTab.setBackgroundResource(bgTransparent ? R.drawable.hyzs_shape_tab_title_transparent_bg : R.drawable.hyzs_shape_tab_title_bg);
            giftButton.setTextColor(colorSateTab);
            giftTab.setBackgroundResource(bgTransparent ? R.drawable.hyzs_shape_tab_title_transparent_bg : R.drawable.hyzs_shape_tab_title_bg);
            sendButton.setImageResource(bgTransparent ? R.drawable.hyzs_tool_send_msg_transparent_icon : R.drawable.hyzs_tool_send_msg_icon);
            L.info("MessageToolView", "setBgTransparent,mMessageTopView:%s", bgTransparent);

            if (tipsController != null) {
                tipsController.setBgTransparent(bgTransparent);
            }
            L.info("MessageToolView", "setBgTransparent,messagePagerAdpter:%s", bgTransparent);
            if (pagerAdapter != null) {
                pagerAdapter.setBgTransparentAll(bgTransparent);
            }
        } catch (Exception e) {
            L.error("MessageToolView", e);
        }
    }


    /**
     * Writes a static width in FloatWindowHelper, so the choice applies to every user of that
     * helper, not just this view.
     */
    public void setOrientation(boolean isLand) {
        if (isLand) {
            FloatWindowHelper.currentWidth = FloatWindowHelper.FLOAT_WIDTH_DP_D;
        } else {
            FloatWindowHelper.currentWidth = FloatWindowHelper.FLOAT_WIDTH_DP_E;
        }
    }

    public void setUserOnline(int online) {
        if (tipsController != null) {
            tipsController.setOnlineNum(online);
        }
    }

    public void onAudioStateUpdate() {
        if (tipsController != null) {
            tipsController.updatePrivacyIcons();
        }
    }

    /**
     * Values not listed in FoldTypes are ignored; accepted values are stored and pushed to page 0,
     * which the adapter constructor fills with the MessageToolContainer the cast expects.
     */
    public void setFoldType(int foldType) {
        if (FoldTypes.INSTANCE.getFoldTypes().contains(foldType)) {
            this.foldType = foldType;
            if (this.pagerAdapter != null) {
                MessageToolContainer messageContainer = (MessageToolContainer) SafeLists.get(this.pagerAdapter.containers, 0, null);
                if (messageContainer != null) {
                    messageContainer.setFoldType(this.foldType);
                }
            }
        }
    }


    /**
     * Expanding shows the full chat, hides the one-line strip and forces the opaque style;
     * collapsing swaps the two layouts back but leaves the background style as it was.
     */
    public void setExpandMode(boolean isExpand) {
        if (isExpand) {
            if (chatNormal != null) {
                chatNormal.setVisibility(VISIBLE);
            }
            if (chatLine != null) {
                chatLine.setVisibility(GONE);
            }
            if (sigTextView != null) {
                sigTextView.setParentVisible(false);
            }
            this.setBgTransparent(false);

        } else {
            if (chatNormal != null) {
                chatNormal.setVisibility(GONE);
            }
            if (chatLine != null) {
                chatLine.setVisibility(VISIBLE);
            }
            if (sigTextView != null) {
                sigTextView.setParentVisible(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_message) {
            this.setCurrentPage(0);
            ReportUtils.reportEventWithValue("SY/Click/SmallWindow/Message", "手游/点击/悬浮窗/消息");
        } else if (id == R.id.btn_live_gift) {
            this.setCurrentPage(1);
            ReportUtils.reportEventWithValue("SY/Click/SmallWindow/Bill", "手游/点击/悬浮窗/流水");
        } else if (id == R.id.iv_send_msg) {
            sendMessage();
        }
    }

    public final void sendMessage() {
        // Returns without opening the input window when InputGuard disallows input.
        if(!InputGuard.isAllowed()) return;
        if (chatPresenter != null) {
            chatPresenter.show();
        }
    }

    public boolean isMessageSelected() {
        return messageSelected;
    }

    public void setIClickCallback(IClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(clickCallback!=null){
            clickCallback.onClick();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Only page selection is handled, so swiping keeps the tab buttons in step with the pager.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            MessageToolView.this.updatePageState(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Holds two containers built once, the message page at index 0 and the gift history at index
     * 1, and reuses the same view objects as pages instead of creating new ones.
     */
    public class MessagePagerAdapter extends PagerAdapter {

        public ArrayList<BaseViewContainer> containers;
        public int currentPosition;

        public MessagePagerAdapter(Context context) {
            containers = new ArrayList<>();

            MessageToolContainer containerMessage = new MessageToolContainer(context);
            containerMessage.setFoldType(foldType);
            containerMessage.setChatSigTextView(sigTextView);
            SafeLists.add(containers, containerMessage);

            BaseGiftStreamListContainer giftHistoryContainer = new GiftStreamContainer(context);
            giftHistoryContainer.setIsTool(true);
            SafeLists.add(containers, giftHistoryContainer);
        }

        @Override
        public int getCount() {
            return containers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the container view itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A view can have only one parent, so a container still attached elsewhere is detached
            // before being added again at index 0; any failure is printed and the container is
            // still returned as the page key.
            try {
                if (SafeLists.get(containers, position, null).getParent() == null) {
                    ((ViewPager) container).addView(SafeLists.get(containers, position, null), 0);
                } else {
                    ((ViewGroup) SafeLists.get(containers, position, null).getParent()).removeView(SafeLists.get(containers, position, null));
                    ((ViewPager) container).addView(SafeLists.get(containers, position, null), 0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Set in finally, so the position is recorded even if adding the view failed.
                this.currentPosition = position;
            }

            return SafeLists.get(containers, position, null);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed from the pager; the container stays in the list for the
            // next instantiateItem.
            if (SafeLists.get(containers, position, null) != null) {
                ((ViewPager) container).removeView(SafeLists.get(containers, position, null));
            }
        }

        /**
         * Calls onStop on every container; onDestroy of the outer view is the caller.
         */
        public void stopAll() {
            for (BaseViewContainer container : containers) {
                L.info("MessageToolView", "onDestroy...");
                container.onStop();
            }
        }

        public void pauseAll() {
            for (BaseViewContainer container : containers) {
                L.info("MessageToolView", "onPause...");
                container.onPause();
            }
        }

        public void resumeAll() {
            for (BaseViewContainer container : containers) {
                L.info("MessageToolView", "onResume...");
                container.onResume();
            }
        }

        /**
         * Containers that do not implement IAlphaView keep their current style.
         */
        public void setBgTransparentAll(boolean bgTransparent) {
            for (BaseViewContainer container : containers) {
                if (container instanceof IAlphaView) {
                    ((IAlphaView) container).setBgTransparent(bgTransparent);
                }
            }
        }
    }


}
