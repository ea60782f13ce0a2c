package com.hy.component.im.impl.databinding;

import util.ViewBinderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.live.R;

/**
 * Views of fragment_push_notify_center_dialog: title, message and the two buttons.
 */
public final class FragmentPushNotifyCenterDialogBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonNegative;

  @NonNull
  public final TextView buttonPositive;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FragmentPushNotifyCenterDialogBinding(@NonNull View rootView, @NonNull TextView buttonNegative,
      @NonNull TextView buttonPositive, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.message = message;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushNotifyCenterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_push_notify_center_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushNotifyCenterDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_negative;
      TextView buttonNegative = ViewBinderUtils.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      TextView buttonPositive = ViewBinderUtils.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBinderUtils.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBinderUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentPushNotifyCenterDialogBinding(rootView, buttonNegative, buttonPositive, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
