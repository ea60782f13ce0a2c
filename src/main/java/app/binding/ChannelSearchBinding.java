/*
 * Binds the views of a channel search layout to final fields of one object: the input and its
 * frames, clear and arrow icons, three RecyclerViews, and the hint and no-data texts. The static
 * bind method checks twelve required children in order. It sets id before each lookup so the
 * failure path knows which child was missing, and throws a NullPointerException naming that
 * resource. Once all twelve are found, it casts rootView to FrameLayout and passes it as both root
 * and container, along with the children, to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.ViewBinderUtils;
import com.duowan.live.R;

public final class ChannelSearchBinding {
  public final FrameLayout root;

  public final EditText searchInput;

  public final FrameLayout searchFrame;

  public final LinearLayout searchLayout;

  public final ImageView cleanInput;

  public final ImageView downArrow;

  public final RecyclerView channelList;

  public final LinearLayout channelLayout;

  public final RecyclerView channelSearchList;

  public final RecyclerView channelSetList;

  public final TextView searchHint;

  public final TextView noDataText;

  public final LinearLayout contentLayout;

  /**
   * This is the same FrameLayout as root; bind passes the cast rootView twice.
   */
  public final FrameLayout container;

  /**
   * Stores every argument as given, with no null checks. Only bind guarantees that each view is
   * present.
   */
  public ChannelSearchBinding(FrameLayout root, EditText searchInput,
      FrameLayout searchFrame, LinearLayout searchLayout, ImageView cleanInput,
      ImageView downArrow, RecyclerView channelList, LinearLayout channelLayout,
      RecyclerView channelSearchList, RecyclerView channelSetList, TextView searchHint,
      TextView noDataText, LinearLayout contentLayout, FrameLayout container) {
    this.root = root;
    this.searchInput = searchInput;
    this.searchFrame = searchFrame;
    this.searchLayout = searchLayout;
    this.cleanInput = cleanInput;
    this.downArrow = downArrow;
    this.channelList = channelList;
    this.channelLayout = channelLayout;
    this.channelSearchList = channelSearchList;
    this.channelSetList = channelSetList;
    this.searchHint = searchHint;
    this.noDataText = noDataText;
    this.contentLayout = contentLayout;
    this.container = container;
  }

  /**
   * Each found view must be an instance of its declared class, or the cast throws
   * ClassCastException; for example, et_search must be an EditText. rootView itself must be a
   * FrameLayout.
   */
  public static ChannelSearchBinding bind(View rootView) {
    // id tracks the lookup in progress. If ry_channel_search returns null, the first seven checks
    // have passed and id is R.id.ry_channel_search when control falls through to the throw.
    int id = R.id.et_search;
    EditText searchInput = (EditText) ViewBinderUtils.findChildViewById(rootView, R.id.et_search);
    if (searchInput != null) {
      id = R.id.et_search_fl;
      FrameLayout searchFrame = (FrameLayout) ViewBinderUtils.findChildViewById(rootView, R.id.et_search_fl);
      if (searchFrame != null) {
        id = R.id.et_search_ly;
        LinearLayout searchLayout = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, R.id.et_search_ly);
        if (searchLayout != null) {
          id = R.id.iv_clean_input;
          ImageView cleanInput = (ImageView) ViewBinderUtils.findChildViewById(rootView, R.id.iv_clean_input);
          if (cleanInput != null) {
            id = R.id.iv_down;
            ImageView downArrow = (ImageView) ViewBinderUtils.findChildViewById(rootView, R.id.iv_down);
            if (downArrow != null) {
              id = R.id.ry_channel;
              RecyclerView channelList = (RecyclerView) ViewBinderUtils.findChildViewById(rootView, R.id.ry_channel);
              if (channelList != null) {
                id = R.id.ry_channel_ly;
                LinearLayout channelLayout = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, R.id.ry_channel_ly);
                if (channelLayout != null) {
                  id = R.id.ry_channel_search;
                  RecyclerView channelSearchList = (RecyclerView) ViewBinderUtils.findChildViewById(rootView, R.id.ry_channel_search);
                  if (channelSearchList != null) {
                    id = R.id.ry_channel_set;
                    RecyclerView channelSetList = (RecyclerView) ViewBinderUtils.findChildViewById(rootView, R.id.ry_channel_set);
                    if (channelSetList != null) {
                      id = R.id.ve_search_hint;
                      TextView searchHint = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.ve_search_hint);
                      if (searchHint != null) {
                        id = R.id.ve_search_nodata;
                        TextView noDataText = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.ve_search_nodata);
                        if (noDataText != null) {
                          // view_contnet is the last child checked. Here it is cast to
                          // LinearLayout, while BottomSheetBinding casts the same ID to
                          // ConstraintLayout, so the expected type depends on which layout is
                          // bound.
                          id = R.id.view_contnet;
                          LinearLayout contentLayout = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, R.id.view_contnet);
                          if (contentLayout != null) {
                            FrameLayout container = (FrameLayout) rootView;

                            return new ChannelSearchBinding((FrameLayout) rootView, searchInput,
                                searchFrame, searchLayout, cleanInput, downArrow, channelList,
                                channelLayout, channelSearchList, channelSetList, searchHint,
                                noDataText, contentLayout, container);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // The message uses the full resource name that getResourceName returns, not the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
