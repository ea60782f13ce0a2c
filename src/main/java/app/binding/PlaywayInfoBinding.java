/*
 * Binds the children of the activity_playway_info layout to typed final fields, so callers reach
 * each view without repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child by id and builds the binding only when every one is
 * present; otherwise it throws, naming the first id that was not found. getRoot returns the
 * ConstraintLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.live.R;

import util.ViewBinderUtils;

public final class PlaywayInfoBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar webProgress;

  /**
   * The stub object itself is held here; anything it later inflates into is not tracked by this
   * binding.
   */
  @NonNull
  public final ViewStub tbsViewStub;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView titleText;

  public PlaywayInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar webProgress, @NonNull ViewStub tbsViewStub,
      @NonNull TextView nextText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.webProgress = webProgress;
    this.tbsViewStub = tbsViewStub;
    this.nextText = nextText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaywayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaywayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from
    // parent without attaching; the attach happens below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_playway_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaywayInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view that was not found;
    // e.g. if iv_back and pb_web are found but tbs_view_stub is not, the message ends in a name
    // like <package>:id/tbs_view_stub.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBinderUtils.findChildView(rootView, R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb_web;
      ProgressBar webProgress = (ProgressBar) ViewBinderUtils.findChildView(rootView, R.id.pb_web);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.tbs_view_stub;
      ViewStub tbsViewStub = (ViewStub) ViewBinderUtils.findChildView(rootView, R.id.tbs_view_stub);
      if (tbsViewStub == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView nextText = (TextView) ViewBinderUtils.findChildView(rootView, R.id.tv_next);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBinderUtils.findChildView(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new PlaywayInfoBinding((ConstraintLayout) rootView, ivBack, webProgress, tbsViewStub,
          nextText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
