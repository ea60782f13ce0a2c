/*
 * Binds the settings layout for messages from unsubscribed users. It exposes a title bar, a
 * remind-type row, a demo container, a clear-messages text, two switches and three text views as
 * typed fields. Both inflate overloads inflate the layout and call bind. bind checks the nine
 * children one after another in a fixed order and either returns a complete binding or throws
 * naming the first id it could not find. The fields are final, so a binding always refers to the
 * views found at bind time.
 */
package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;

public final class HyzsImUnsubscriberSettingFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar customTitleBar;

  @NonNull
  public final LinearLayout llNumberRemindType;

  /**
   * The lookup in bind casts this view to FrameLayout, so the layout must declare a FrameLayout or
   * a subclass under this id.
   */
  @NonNull
  public final FrameLayout mFlDemoContainer;

  @NonNull
  public final TextView mTvClearStrangerMsg;

  @NonNull
  public final Switch swMsgUnread;

  @NonNull
  public final Switch swReceiveUnsubscribeMsg;

  @NonNull
  public final TextView tvReceiveUnsubscribe;

  @NonNull
  public final TextView tvRemindTips;

  @NonNull
  public final TextView tvUnreadTips;

  private HyzsImUnsubscriberSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar customTitleBar, @NonNull LinearLayout llNumberRemindType,
      @NonNull FrameLayout mFlDemoContainer, @NonNull TextView mTvClearStrangerMsg,
      @NonNull Switch swMsgUnread, @NonNull Switch swReceiveUnsubscribeMsg,
      @NonNull TextView tvReceiveUnsubscribe, @NonNull TextView tvRemindTips,
      @NonNull TextView tvUnreadTips) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
    this.llNumberRemindType = llNumberRemindType;
    this.mFlDemoContainer = mFlDemoContainer;
    this.mTvClearStrangerMsg = mTvClearStrangerMsg;
    this.swMsgUnread = swMsgUnread;
    this.swReceiveUnsubscribeMsg = swReceiveUnsubscribeMsg;
    this.tvReceiveUnsubscribe = tvReceiveUnsubscribe;
    this.tvRemindTips = tvRemindTips;
    this.tvUnreadTips = tvUnreadTips;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyzsImUnsubscriberSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyzsImUnsubscriberSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root gets the parent's layout params without being added.
    // The addView below then attaches it only when requested, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.hyzs_im_unsubscriber_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyzsImUnsubscriberSettingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in field order, and each one sets id before searching. If several views
    // are absent, for instance the unread switch and the remind tips, only the earlier one,
    // sw_msg_unread, is reported.
    missingId: {
      id = R.id.custom_title_bar;
      CustomTitleBar customTitleBar = (CustomTitleBar) ViewBinderUtils.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_number_remind_type;
      LinearLayout llNumberRemindType = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (llNumberRemindType == null) {
        break missingId;
      }

      id = R.id.mFlDemoContainer;
      FrameLayout mFlDemoContainer = (FrameLayout) ViewBinderUtils.findChildViewById(rootView, id);
      if (mFlDemoContainer == null) {
        break missingId;
      }

      id = R.id.mTvClearStrangerMsg;
      TextView mTvClearStrangerMsg = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (mTvClearStrangerMsg == null) {
        break missingId;
      }

      id = R.id.sw_msg_unread;
      // Both switches are cast to android.widget.Switch, so a different toggle class under these
      // ids fails with ClassCastException rather than the missing-view error.
      Switch swMsgUnread = (Switch) ViewBinderUtils.findChildViewById(rootView, id);
      if (swMsgUnread == null) {
        break missingId;
      }

      id = R.id.sw_receive_unsubscribe_msg;
      Switch swReceiveUnsubscribeMsg = (Switch) ViewBinderUtils.findChildViewById(rootView, id);
      if (swReceiveUnsubscribeMsg == null) {
        break missingId;
      }

      id = R.id.tv_receive_unsubscribe;
      TextView tvReceiveUnsubscribe = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvReceiveUnsubscribe == null) {
        break missingId;
      }

      id = R.id.tv_remind_tips;
      TextView tvRemindTips = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvRemindTips == null) {
        break missingId;
      }

      id = R.id.tv_unread_tips;
      TextView tvUnreadTips = (TextView) ViewBinderUtils.findChildViewById(rootView, id);
      if (tvUnreadTips == null) {
        break missingId;
      }

      // Only reached after all nine lookups return non-null. The root must itself be a
      // LinearLayout for this cast to succeed.
      return new HyzsImUnsubscriberSettingFragmentBinding((LinearLayout) rootView, customTitleBar,
          llNumberRemindType, mFlDemoContainer, mTvClearStrangerMsg, swMsgUnread,
          swReceiveUnsubscribeMsg, tvReceiveUnsubscribe, tvRemindTips, tvUnreadTips);
    }
    // getResourceName gives the package:type/entry name of the missing id, so the
    // NullPointerException message names the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
