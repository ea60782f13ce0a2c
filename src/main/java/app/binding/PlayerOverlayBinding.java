package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import viewlookup.ViewBinderUtils;
import com.duowan.live.R.ViewIds;
import com.duowan.live.anchor.uploadvideo.widget.WaveLoadingView;
import com.dallevex.banner.Banner;
import com.dallevex.live.common.ui.cornerLayout.CornerRelativeLayout;

/**
 * Holds the views of one player overlay layout. root and container are the same RelativeLayout.
 */
public final class PlayerOverlayBinding {
  public final RelativeLayout root;

  public final Banner banner;

  public final RelativeLayout contentLayout;

  public final ImageView closeButton;

  public final ImageView defaultImage;

  public final ImageView proBackground;

  public final CornerRelativeLayout playerLayout;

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

  /**
   * rootView must be a RelativeLayout. Each required child is checked in order, and the first null
   * result is reported by its resource name.
   */
  public static PlayerOverlayBinding bind(View rootView) {
    int id = ViewIds.banner_view_pager;
    Banner banner = (Banner) ViewBinderUtils.findChildViewById(rootView, ViewIds.banner_view_pager);
    if (banner != null) {
      id = ViewIds.cl_content;
      RelativeLayout contentLayout = (RelativeLayout) ViewBinderUtils.findChildViewById(rootView, ViewIds.cl_content);
      if (contentLayout != null) {
        id = ViewIds.iv_close;
        ImageView closeButton = (ImageView) ViewBinderUtils.findChildViewById(rootView, ViewIds.iv_close);
        if (closeButton != null) {
          id = ViewIds.iv_default;
          ImageView defaultImage = (ImageView) ViewBinderUtils.findChildViewById(rootView, ViewIds.iv_default);
          if (defaultImage != null) {
            id = ViewIds.iv_pro_bg;
            ImageView proBackground = (ImageView) ViewBinderUtils.findChildViewById(rootView, ViewIds.iv_pro_bg);
            if (proBackground != null) {
              id = ViewIds.player_rl;
              CornerRelativeLayout playerLayout = (CornerRelativeLayout) ViewBinderUtils.findChildViewById(rootView, ViewIds.player_rl);
              if (playerLayout != null) {
                // This cast runs before the wave_loading lookup. A root of another type therefore
                // fails here with ClassCastException, even when wave_loading is also missing.
                RelativeLayout container = (RelativeLayout) rootView;

                // Checked last. id is updated before the lookup, so a miss here reports
                // wave_loading rather than player_rl.
                id = ViewIds.wave_loading;
                WaveLoadingView waveLoading = (WaveLoadingView) ViewBinderUtils.findChildViewById(rootView, ViewIds.wave_loading);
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
    // id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
