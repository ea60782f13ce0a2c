/*
 * Binds the material activity layout ve_material_activity_video_material_new. inflate creates the
 * tree, and bind resolves eighteen required children by ID, which the binding keeps beside the
 * root as typed, non-null fields. The children include a ViewStub, a ViewPager with a
 * PagerSlidingTabStrip, a RecyclerView, a ProgressBar and several text views. Lookups follow a
 * fixed order and stop at the first one that comes back null, which is reported through an
 * exception naming that resource. getRoot returns the ConstraintLayout root for the caller to
 * display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.duowan.live.R;
import com.dallevex.astuetz.PagerSlidingTabStrip;

import util.ViewBinderUtils;

public final class VideoMaterialActivityBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final LinearLayout llAllList;

  @NonNull
  public final LinearLayout llAllTab;

  @NonNull
  public final LinearLayout llDataEmpty;

  @NonNull
  public final ProgressBar pbVideoStickers;

  @NonNull
  public final RelativeLayout rlAllTab;

  @NonNull
  public final RecyclerView ryAllTab;

  /**
   * Holds the ViewStub found at bind time. Once a ViewStub inflates, it removes itself from its
   * parent, so this reference then points at a detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub stubLiveRecord;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  /**
   * Declared as ImageView, so the layout element with ID tv_back must be an ImageView, or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvHide;

  @NonNull
  public final TextView tvLiveRecord;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvMaterial;

  @NonNull
  public final LinearLayout veSearch;

  /**
   * Typed as plain View, so bind needs no cast and any widget type carrying this ID binds.
   */
  @NonNull
  public final View viewAllTabBottom;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes the nineteen views in the same order as the fields. bind passes them by position, so
   * reordering these parameters needs the same change in the call inside bind.
   */
  public VideoMaterialActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAll,
      @NonNull LinearLayout llAllList, @NonNull LinearLayout llAllTab,
      @NonNull LinearLayout llDataEmpty, @NonNull ProgressBar pbVideoStickers,
      @NonNull RelativeLayout rlAllTab, @NonNull RecyclerView ryAllTab,
      @NonNull ViewStub stubLiveRecord, @NonNull PagerSlidingTabStrip tabStrip,
      @NonNull ImageView tvBack, @NonNull TextView tvCamera, @NonNull TextView tvHide,
      @NonNull TextView tvLiveRecord, @NonNull TextView tvLocal, @NonNull TextView tvMaterial,
      @NonNull LinearLayout veSearch, @NonNull View viewAllTabBottom,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivAll = ivAll;
    this.llAllList = llAllList;
    this.llAllTab = llAllTab;
    this.llDataEmpty = llDataEmpty;
    this.pbVideoStickers = pbVideoStickers;
    this.rlAllTab = rlAllTab;
    this.ryAllTab = ryAllTab;
    this.stubLiveRecord = stubLiveRecord;
    this.tabStrip = tabStrip;
    this.tvBack = tvBack;
    this.tvCamera = tvCamera;
    this.tvHide = tvHide;
    this.tvLiveRecord = tvLiveRecord;
    this.tvLocal = tvLocal;
    this.tvMaterial = tvMaterial;
    this.veSearch = veSearch;
    this.viewAllTabBottom = viewAllTabBottom;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoMaterialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMaterialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself. When attachment
    // is requested, addView does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.ve_material_activity_video_material_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMaterialActivityBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup so the failure path can name the missing child.
    int id;
    // Any required child that is missing breaks out and is reported by its resource name.
    missingId: {
      id = R.id.iv_all;
      ImageView ivAll = (ImageView) ViewBinderUtils.findView(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.ll_all_list;
      LinearLayout llAllList = (LinearLayout) ViewBinderUtils.findView(rootView, id);
      if (llAllList == null) {
        break missingId;
      }

      id = R.id.ll_all_tab;
      LinearLayout llAllTab = (LinearLayout) ViewBinderUtils.findView(rootView, id);
      if (llAllTab == null) {
        break missingId;
      }

      id = R.id.ll_data_empty;
      LinearLayout llDataEmpty = (LinearLayout) ViewBinderUtils.findView(rootView, id);
      if (llDataEmpty == null) {
        break missingId;
      }

      id = R.id.pb_video_stickers;
      ProgressBar pbVideoStickers = (ProgressBar) ViewBinderUtils.findView(rootView, id);
      if (pbVideoStickers == null) {
        break missingId;
      }

      id = R.id.rl_all_tab;
      RelativeLayout rlAllTab = (RelativeLayout) ViewBinderUtils.findView(rootView, id);
      if (rlAllTab == null) {
        break missingId;
      }

      id = R.id.ry_all_tab;
      RecyclerView ryAllTab = (RecyclerView) ViewBinderUtils.findView(rootView, id);
      if (ryAllTab == null) {
        break missingId;
      }

      id = R.id.stub_live_record;
      ViewStub stubLiveRecord = (ViewStub) ViewBinderUtils.findView(rootView, id);
      if (stubLiveRecord == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) ViewBinderUtils.findView(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = (ImageView) ViewBinderUtils.findView(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = (TextView) ViewBinderUtils.findView(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_hide;
      TextView tvHide = (TextView) ViewBinderUtils.findView(rootView, id);
      if (tvHide == null) {
        break missingId;
      }

      id = R.id.tv_live_record;
      TextView tvLiveRecord = (TextView) ViewBinderUtils.findView(rootView, id);
      if (tvLiveRecord == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = (TextView) ViewBinderUtils.findView(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_material;
      TextView tvMaterial = (TextView) ViewBinderUtils.findView(rootView, id);
      if (tvMaterial == null) {
        break missingId;
      }

      id = R.id.ve_search;
      LinearLayout veSearch = (LinearLayout) ViewBinderUtils.findView(rootView, id);
      if (veSearch == null) {
        break missingId;
      }

      id = R.id.view_all_tab_bottom;
      View viewAllTabBottom = ViewBinderUtils.findView(rootView, id);
      if (viewAllTabBottom == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBinderUtils.findView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a wrong root type surfaces as a
      // ClassCastException rather than the missing-view message.
      return new VideoMaterialActivityBinding((ConstraintLayout) rootView, ivAll, llAllList,
          llAllTab, llDataEmpty, pbVideoStickers, rlAllTab, ryAllTab, stubLiveRecord, tabStrip,
          tvBack, tvCamera, tvHide, tvLiveRecord, tvLocal, tvMaterial, veSearch, viewAllTabBottom,
          viewPager);
    }
    // Only the first missing child in lookup order is named. For example, if both tv_hide and
    // view_pager are absent, the message names tv_hide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
