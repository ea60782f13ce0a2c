/*
 * Binds a player overlay layout whose root is a RelativeLayout. Its children are a Banner, content
 * and player layouts, close, default and background images, and a WaveLoadingView. bind looks up
 * seven children in order and tracks the current ID for the failure message. It throws a
 * NullPointerException naming the first child whose lookup returns null. The root is stored both
 * as root and as container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import util.ViewBinderUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.widget.WaveLoadingView;
import com.dallevex.banner.Banner;
import com.dallevex.live.common.ui.cornerLayout.CornerRelativeLayout;

public final class PlayerOverlayBinding {
  public final RelativeLayout root;

  public final Banner banner;

  public final RelativeLayout contentLayout;

  public final ImageView closeButton;

  public final ImageView defaultImage;

  public final ImageView proBackground;

  /**
   * CornerRelativeLayout comes from a shared UI library, and the player_rl view must be of that
   * type for the cast in bind to succeed.
   */
  public final CornerRelativeLayout playerLayout;

  /**
   * This is the same RelativeLayout as root, cast from rootView inside bind.
   */
  public final RelativeLayout container;

  public final WaveLoadingView waveLoading;

  public PlayerOverlayBinding(RelativeLayout root, Banner banner,
      RelativeLayout contentLayout, ImageView closeButton, ImageView defaultImage,
      ImageView proBackground, CornerRelativeLayout playerLayout, RelativeLayout container,
      WaveLoadingView waveLoading) {
    this.root = root;
    this.banner = banner;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.defaultImage = defaultImage;
    this.proBackground = proBackground;
    this.playerLayout = playerLayout;
    this.container = container;
    this.waveLoading = waveLoading;
  }

  public static PlayerOverlayBinding bind(View rootView) {
    // id follows each lookup. If iv_default is missing, banner_view_pager, cl_content and iv_close
    // have passed, and the throw names iv_default.
    int id = R.id.banner_view_pager;
    Banner banner = (Banner) ViewBinderUtils.findChildViewById(rootView, R.id.banner_view_pager);
    if (banner != null) {
      id = R.id.cl_content;
      RelativeLayout contentLayout = (RelativeLayout) ViewBinderUtils.findChildViewById(rootView, R.id.cl_content);
      if (contentLayout != null) {
        id = R.id.iv_close;
        ImageView closeButton = (ImageView) ViewBinderUtils.findChildViewById(rootView, R.id.iv_close);
        if (closeButton != null) {
          id = R.id.iv_default;
          ImageView defaultImage = (ImageView) ViewBinderUtils.findChildViewById(rootView, R.id.iv_default);
          if (defaultImage != null) {
            id = R.id.iv_pro_bg;
            ImageView proBackground = (ImageView) ViewBinderUtils.findChildViewById(rootView, R.id.iv_pro_bg);
            if (proBackground != null) {
              id = R.id.player_rl;
              CornerRelativeLayout playerLayout = (CornerRelativeLayout) ViewBinderUtils.findChildViewById(rootView, R.id.player_rl);
              if (playerLayout != null) {
                // This cast runs before the wave_loading lookup. A root that is not a
                // RelativeLayout therefore throws ClassCastException here, even when wave_loading
                // would also be missing.
                RelativeLayout container = (RelativeLayout) rootView;

                // wave_loading is the last required child. Only after it is found is the binding
                // constructed.
                id = R.id.wave_loading;
                WaveLoadingView waveLoading = (WaveLoadingView) ViewBinderUtils.findChildViewById(rootView, R.id.wave_loading);
                if (waveLoading != null) {
                  return new PlayerOverlayBinding((RelativeLayout) rootView, banner, contentLayout,
                      closeButton, defaultImage, proBackground, playerLayout, container,
                      waveLoading);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName gives the full resource name for whichever ID id held when its lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
