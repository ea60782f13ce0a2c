/*
 * Holds the child views of an integral notice layout and checks in bind that each of them is
 * present. Bind looks up six children in a fixed order, each nested in the success of the one
 * before. A null lookup stops the chain and throws with the resource name of the first missing
 * view, so a holder is only built when all six were found.
 */
package app.integral.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.live.R;
import com.duowan.live.common.widget.NewCircleImageView;
import com.dallevex.live.anchor.integral.view.AvatarGroupView;
import com.dallevex.live.anchor.integral.view.MarqueeTextView;
import com.dallevex.live.anchor.integral.view.RoundTextView;

import util.ViewBinderUtils;

public final class IntegralViewHolder {
  public final FrameLayout rootView;

  public final NewCircleImageView avatarView;

  public final ConstraintLayout noticeBackground;

  public final AvatarGroupView avatarGroupView;

  public final MarqueeTextView contentView;

  public final MarqueeTextView marqueeView;

  public final RoundTextView buttonView;

  /**
   * Takes the root and all six children already resolved, so it does no lookup and no null checks
   * of its own.
   */
  public IntegralViewHolder(FrameLayout rootView, NewCircleImageView avatarView,
      AvatarGroupView avatarGroupView, ConstraintLayout noticeBackground,
      RoundTextView buttonView, MarqueeTextView contentView, MarqueeTextView marqueeView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.avatarGroupView = avatarGroupView;
    this.noticeBackground = noticeBackground;
    this.buttonView = buttonView;
    this.contentView = contentView;
    this.marqueeView = marqueeView;
  }

  /**
   * Binds the required child views of the given root view.
   */
  public static IntegralViewHolder bind(View rootView) {
    NewCircleImageView avatarView;
    AvatarGroupView avatarGroupView;
    ConstraintLayout noticeBackground;
    RoundTextView buttonView;
    MarqueeTextView contentView;
    MarqueeTextView marqueeView;

    // Id always holds the view being looked for, so after a failed lookup it names the missing
    // one, for example tv_btn when the button is absent.
    int id = R.id.iv_avatar;
    avatarView = (NewCircleImageView) ViewBinderUtils.findChildViewById(rootView, R.id.iv_avatar);
    if (avatarView != null) {
      id = R.id.iv_avatar_group;
      avatarGroupView = (AvatarGroupView) ViewBinderUtils.findChildViewById(rootView, R.id.iv_avatar_group);
      if (avatarGroupView != null) {
        id = R.id.iv_notice_background;
        noticeBackground = (ConstraintLayout) ViewBinderUtils.findChildViewById(rootView, R.id.iv_notice_background);
        if (noticeBackground != null) {
          id = R.id.tv_btn;
          buttonView = (RoundTextView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_btn);
          if (buttonView != null) {
            id = R.id.tv_content;
            contentView = (MarqueeTextView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_content);
            if (contentView != null) {
              id = R.id.tv_marquee;
              marqueeView = (MarqueeTextView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_marquee);
              if (marqueeView != null) {
                // The root is cast to FrameLayout, so passing a root of any other type fails here
                // with a ClassCastException even when all children exist.
                return new IntegralViewHolder((FrameLayout) rootView, avatarView, avatarGroupView,
                    noticeBackground, buttonView, contentView, marqueeView);
              }
            }
          }
        }
      }
    }
    // The resource name is only read after a failure, to build the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
