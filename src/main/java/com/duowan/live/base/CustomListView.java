/*
 * A ListView that adds pull-to-refresh at the top and load-more at the bottom. The header is a row
 * at list position 0, kept hidden by a negative top padding equal to its measured height.
 * onTouchEvent moves headState from DONE to PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING as
 * the finger moves, and updateHeaderState redraws the header for each state. onScroll records the
 * visible range, and onScrollStateChanged uses it to set footerState and call the load-more
 * listener. The caller must call refreshComplete and loadMoreComplete after each callback to reset
 * the states; both features stay blocked until then.
 */
package com.duowan.live.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.live.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public
class CustomListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Must be true for the footer to exist, for scroll-to-bottom or click loading to run, and for
     * the footer to stay attached when scrolling stops.
     */
    private boolean canLoadMore = false;
    /**
     * Turns on gesture handling in onTouchEvent; while it is true, load-more also waits for any
     * header refresh to finish.
     */
    private boolean canRefresh = false;
    /**
     * Picks the footer's resting state in initFooter and loadMoreComplete: AUTO calls the listener
     * when scrolling stops at the bottom, MANUAL only shows a tap-to-load prompt.
     */
    private boolean autoLoadMore = true;
    private boolean moveToFirstItemAfterRefresh = false;

    /**
     * Hidden by setting its top padding to -headHeight; the padding grows toward 0 as the user
     * pulls.
     */
    private LinearLayout headerView;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ImageView arrowImageView;
    private ProgressBar headProgressBar;
    private ProgressBar footerProgressBar;
    private TextView loadMoreTextView;
    /**
     * Stays null until initFooter runs, so code that touches it checks for null first.
     */
    public View footerView;

    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    /**
     * Set when a pull crosses the threshold. If the pull falls back below it, updateHeaderState
     * plays the arrow's rotate-down animation and then clears the flag. ACTION_UP and
     * ACTION_CANCEL also reset it.
     */
    private boolean reachedThreshold;
    private int headWidth;
    /**
     * Measured once in initHeader. It is both the hidden padding and the pull threshold, compared
     * against a third of the finger distance.
     */
    private int headHeight;

    /**
     * Includes the header row, so 0 means the header row is the first one on screen and a pull can
     * begin.
     */
    private int firstVisibleItem;
    /**
     * Both this and totalCount subtract 2, for the header and footer rows, so comparing them tests
     * whether the last row is on screen.
     */
    private int lastVisibleItem;
    private int totalCount;

    /**
     * Holds one of the header constants below; it starts as DONE in initHeader.
     */
    private int headState;
    /**
     * Holds one of the FOOTER_ constants; it is set when the footer is created and while
     * FOOTER_LOADING it blocks further load-more calls and pull gestures.
     */
    private int footerState;

    /**
     * Y of the touch, in this view's coordinates, where the current pull began; pull distance is
     * measured from it.
     */
    private int startY;
    /**
     * True from the moment a drag starts at the top of the list until ACTION_UP or ACTION_CANCEL;
     * startY only has meaning while it is set.
     */
    private boolean pulling;

    // 头部状态
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int LOADING = 4;
    // 底部状态
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_MANUAL_LOAD = 2;
    private static final int FOOTER_AUTO_LOAD = 3;
    /**
     * Duration in milliseconds used by initAnimation when it is given a value of 0 or less.
     */
    private static final int ROTATE_ANIMATION_DURATION = 250;

    private LayoutInflater inflater;

    // 回调接口
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * 下拉刷新接口
     */
    public
    static interface OnRefreshListener {
        public abstract
        void onRefresh();
    }

    /**
     * 加载更多接口
     */
    public
    static interface OnLoadMoreListener {
        public abstract
        void onLoadMore();
    }


    public
    CustomListView(Context context) {
        super(context);
        initView(context);
    }


    public
    CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public
    CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /** 是否开启了加载更多 */
    public
    boolean isCanLoadMore() {
        return canLoadMore;
    }

    /** 设置是否开启加载更多 */
    public
    void setCanLoadMore(boolean canLoadMore) {
        // Setting false leaves the footer in place; it is removed on the next scroll-state change
        // or loadMoreComplete.
        this.canLoadMore = canLoadMore;
        // The footer count check makes sure only one footer is inflated. After the footer is
        // removed the count is 0 again, so enabling load-more once more inflates a new footer.
        if (this.canLoadMore && getFooterViewsCount() == 0) {
            initFooter();
        }
    }

    /** 设置是否开启下拉刷新 */
    public
    void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public
    void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** 刷新完成后让listview移动到第一个item */
    public
    void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /**
     * The header, the scroll listener and the arrow animations are all set up at construction; the
     * footer is created later, only when load-more is enabled.
     */
    private
    void initView(Context context) {
        setCacheColorHint(Color.argb(0, 0, 0, 0));//解决滚动时背景变成黑色
        inflater = LayoutInflater.from(context);
        //init header  绑定头布局
        initHeader();
        //listview滚动监听
        setOnScrollListener(this);

        //加载动画
        initAnimation(0);
    }

    /**
     * Inflates the header, measures it, hides it behind a negative padding and adds it as a
     * non-selectable header. This makes it position 0, which onScroll and onTouchEvent rely on.
     */
    private
    void initHeader() {
        // Inflated with no parent, so the header has no layout params yet; measureView supplies
        // defaults.
        headerView = (LinearLayout) inflater.inflate(R.layout.head, null);
        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        headProgressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);


        // The header is not yet laid out, so it is measured by hand to get a real height for the
        // hidden padding.
        measureView(headerView);
        headHeight = headerView.getMeasuredHeight();    //获取头布局的高度
        headWidth = headerView.getMeasuredWidth();

        //设置填充，隐藏头布局
        headerView.setPadding(0, -1 * headHeight, 0, 0);
        headerView.invalidate();

        Log.v("size", "width:" + headWidth + " height:" + headHeight);
        addHeaderView(headerView, null, false);

        headState = DONE;
    }

    /**
     * Builds the footer, wires its click to load-more and sets the initial footerState from
     * autoLoadMore.
     */
    private
    void initFooter() {
        footerView = inflater.inflate(R.layout.listfooter_more, null);
        footerView.setVisibility(VISIBLE);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        loadMoreTextView = (TextView) footerView.findViewById(R.id.load_more);

        //点击底部加载更多
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View arg0) {
                // A tap loads only when load-more is enabled and no load is running; with refresh
                // enabled it also waits while the header is REFRESHING. The tap sets
                // FOOTER_LOADING itself, and callLoadMore updates the footer's text.
                if (canLoadMore) {
                    if (canRefresh) {
                        if (footerState != FOOTER_LOADING && headState != REFRESHING) {
                            footerState = FOOTER_LOADING;
                            callLoadMore();
                        }
                    } else {
                        if (footerState != FOOTER_LOADING) {
                            footerState = FOOTER_LOADING;
                            callLoadMore();
                        }
                    }
                }
            }
        });

        addFooterView(footerView);
        if (autoLoadMore) {
            footerState = FOOTER_AUTO_LOAD;
        } else {
            footerState = FOOTER_MANUAL_LOAD;
        }
    }

    /**
     * Builds the two arrow animations shared by every header transition; a duration of 0 or less
     * falls back to ROTATE_ANIMATION_DURATION.
     */
    private
    void initAnimation(int duration) {
        if (duration <= 0) {
            duration = ROTATE_ANIMATION_DURATION;
        }

        LinearInterpolator line = new LinearInterpolator();
        // Turns the arrow 180 degrees about its own center. fillAfter keeps it in the final pose
        // until clearAnimation runs.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(line);
        rotateUpAnimation.setDuration(duration);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(line);
        rotateDownAnimation.setDuration(duration);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * Measures a view that has no parent yet, so it gets a width with no limit and either its
     * fixed layout height or its natural height.
     */
    private
    void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            // Without layout params the view defaults to full width and content height, as it
            // would inside a list.
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is kept exactly; MATCH_PARENT or WRAP_CONTENT (negative values)
        // fall to UNSPECIFIED so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Records the visible range on every scroll so that onScrollStateChanged and onTouchEvent can
     * read it later.
     */
    @Override
    public
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                  int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // For example, first 10, visible 8 and total 18 give lastVisibleItem 16 and totalCount 16.
        // The values are equal exactly when first + visible equals total, meaning the last row is
        // shown.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
        totalCount = totalItemCount - 2;
    }

    /**
     * Acts only when scrolling stops; fling and touch-scroll states fall through unless the footer
     * has to be removed.
     */
    @Override
    public
    void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动到底部且listview停止滚动时，开始请求新数据
        if (canLoadMore) {
            // The test needs the last row on screen, scrolling stopped and no load already
            // running, so one stop at the bottom gives at most one load.
            if (lastVisibleItem == totalCount && scrollState == SCROLL_STATE_IDLE
                    && footerState != FOOTER_LOADING
                    ) {
                if (autoLoadMore) {
                    if (canRefresh) {
                        if (headState != REFRESHING) {
                            footerState = FOOTER_LOADING;
                            callLoadMore();
                            updateFooter();
                        }
                    } else {
                        footerState = FOOTER_LOADING;
                        callLoadMore();
                        updateFooter();
                    }
                } else {
                    // In manual mode, reaching the bottom only shows the tap prompt; the footer's
                    // click listener does the loading.
                    footerState = FOOTER_MANUAL_LOAD;
                    updateFooter();
                }
            }
        } else {
            // Load-more is off, so a visible footer is hidden and detached.
            if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
                footerView.setVisibility(GONE);
                removeFooterView(footerView);
            }
        }
    }

    /**
     * Redraws the footer's text and progress bar for footerState. It needs the footer views
     * created by initFooter, which the canLoadMore check stands in for.
     */
    private
    void updateFooter() {
        if (canLoadMore) {
            switch (footerState) {
                case FOOTER_LOADING:
                    if (!loadMoreTextView.getText().equals(R.string.p2refresh_doing_end_refresh)) {
                        loadMoreTextView.setText(R.string.p2refresh_doing_end_refresh);
                        loadMoreTextView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case FOOTER_MANUAL_LOAD:
                    loadMoreTextView.setText(R.string.p2refresh_end_click_load_more);
                    loadMoreTextView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;
                case FOOTER_AUTO_LOAD:   //自动加载
                    loadMoreTextView.setText(R.string.p2refresh_end_load_more);
                    loadMoreTextView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Runs the pull-to-refresh state machine on top of ListView's own scrolling, which always
     * still gets the event at the end.
     */
    @Override
    public
    boolean onTouchEvent(MotionEvent event) {
        //下拉刷新的手势处理
        if (canRefresh) {
            // While a load-more runs, pulls are ignored so a refresh cannot start at the same
            // time.
            if (canLoadMore && footerState == FOOTER_LOADING) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //列表位于顶部且尚未记录起点时，记录按下的Y坐标
                    if (firstVisibleItem == 0 && !pulling) {
                        pulling = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing below the threshold hides the header again, while releasing at or
                    // past it starts a refresh; a header already refreshing is left alone.
                    if (headState != REFRESHING && headState != LOADING) {
                        if (headState == DONE) {
                            //nothing
                        }
                        if (headState == PULL_TO_REFRESH) {
                            //当下拉的距离不够时，回到原位置
                            headState = DONE;
                            updateHeaderState();
                        }
                        if (headState == RELEASE_TO_REFRESH) {
                            //当下拉距离足够时，刷新数据
                            headState = REFRESHING;
                            updateHeaderState();
                            callRefresh();
                        }
                    }
                    // Ends the gesture so the next ACTION_DOWN or ACTION_MOVE records a new
                    // startY.
                    pulling = false;
                    reachedThreshold = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawY = (int) event.getY();
                    int rawHeight;

                    // A drag that began lower in the list starts its pull here, once the header
                    // row scrolls into view.
                    if (!pulling) {
                        if (firstVisibleItem == 0) {
                            pulling = true;
                            startY = rawY;
                        }
                    }

                    //正在下拉且头部不在刷新或加载中时
                    if (headState != REFRESHING && pulling && headState != LOADING) {
                        // 当前状态为松开刷新
                        if (headState == RELEASE_TO_REFRESH) {
                            // Keeps the list pinned at the top while the header is being pulled.
                            setSelection(0);
                            // The pull counts at a third of the finger distance. With headHeight
                            // 60, a 150-pixel pull gives 50 < 60, so the header falls back to
                            // PULL_TO_REFRESH.
                            if ((rawY - startY) / 3 < headHeight && (rawY - startY) > 0) {
                                // 下拉距离回落到阈值以下，回到下拉刷新状态
                                headState = PULL_TO_REFRESH;
                                updateHeaderState();
                            } else if (rawY - startY <= 0) {
                                // 推回到顶部，回到初始状态
                                headState = DONE;
                                updateHeaderState();
                            }
                        }
                        // 当前状态为下拉刷新
                        if (headState == PULL_TO_REFRESH) {
                            // Pins the list at the top again while the pull is below the
                            // threshold.
                            setSelection(0);
                            // 当前拉动距离超过阈值，进入松开刷新状态，并标记需要反转箭头
                            if ((rawY - startY) / 3 >= headHeight) {
                                // With headHeight 60, a pull of 180 pixels gives 60 >= 60, which
                                // crosses the threshold.
                                headState = RELEASE_TO_REFRESH;
                                reachedThreshold = true;
                                updateHeaderState();
                            } else if (rawY - startY <= 0) {
                                // 推回到顶部，回到初始状态
                                headState = DONE;
                                updateHeaderState();
                            }
                        }
                        // 初始状态下向下拉动，进入下拉刷新状态
                        if (headState == DONE && rawY - startY > 0) {
                            // Any downward movement from rest starts the pull.
                            headState = PULL_TO_REFRESH;
                            updateHeaderState();
                        }
                        // 随下拉距离更新头部填充
                        if (headState == PULL_TO_REFRESH) {
                            // The header appears at a third of the pull. With headHeight 60, a
                            // 90-pixel pull gives padding -60 + 30 = -30, so half the header
                            // shows.
                            rawHeight = -1 * headHeight + (rawY - startY) / 3;
                            headerView.setPadding(0, rawHeight, 0, 0);
                        }
                        // 松开刷新状态下同样更新头部填充
                        if (headState == RELEASE_TO_REFRESH) {
                            // Same formula as above; past the threshold the padding becomes
                            // positive and the header is pushed lower than its own height.
                            rawHeight = (rawY - startY) / 3 - headHeight;
                            headerView.setPadding(0, rawHeight, 0, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture hides a partly pulled header and starts no refresh.
                    if (headState == PULL_TO_REFRESH || headState == RELEASE_TO_REFRESH) {
                        // Only half-pulled states are rolled back; a refresh already under way is
                        // not touched.
                        headState = DONE;
                        updateHeaderState();
                    }
                    pulling = false;
                    reachedThreshold = false;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    //用来切换header
    private
    void updateHeaderState() {
        //当前状态判断
        switch (headState) {
            // 松开刷新状态，更改标题信息
            case RELEASE_TO_REFRESH:
                // Each case sets the visibility, text, arrow animation and, for REFRESHING and
                // DONE, the header padding for headState. The pulling states leave the padding to
                // onTouchEvent.
                arrowImageView.setVisibility(View.VISIBLE);
                headProgressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(rotateUpAnimation);

                tipsTextView.setText(R.string.p2refresh_release_refresh);
                break;
            // 下拉刷新状态，更改标题信息
            case PULL_TO_REFRESH:
                headProgressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                // 是由RELEASE_TO_REFRESH状态转变来的，判断是否要转变arrow
                if (reachedThreshold) {
                    // The flag is cleared as it is used, so the rotate-down animation plays only
                    // once per crossing back below the threshold.
                    reachedThreshold = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(rotateDownAnimation);
                    tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                } else {
                    tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                }
                break;
            // 正在刷新状态
            case REFRESHING:
                // Zero padding shows the whole header for as long as the refresh runs.
                headerView.setPadding(0, 0, 0, 0);
                headProgressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);

                tipsTextView.setText(R.string.p2refresh_doing_head_refresh);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            // 初始或刷新完成状态，隐藏头部
            case DONE:
                // Hides the header again and resets the arrow image after the animations are
                // cleared.
                headerView.setPadding(0, -1 * headHeight, 0, 0);
                headProgressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.arrow);
                tipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** 设置下拉刷新回调 */
    public
    void setOnRefreshListener(OnRefreshListener refreshListener) {
        // A null listener is ignored and the previous listener and canRefresh are kept; setting a
        // listener also turns refresh on.
        if (refreshListener == null) {
            return;
        }
        this.refreshListener = refreshListener;
        canRefresh = true;
    }

    /** 设置加载更多回调 */
    public
    void setOnLoadListener(OnLoadMoreListener loadListener) {
        // Setting a listener turns load-more on and creates the footer if there is none yet.
        if (loadListener == null) {
            return;
        }
        this.loadMoreListener = loadListener;
        canLoadMore = true;
        if (canLoadMore && getFooterViewsCount() == 0) {
            initFooter();
        }
    }

    //执行刷新回调
    private
    void callRefresh() {
        // Called only from ACTION_UP once headState is REFRESHING; the listener is expected to end
        // with refreshComplete.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** 下拉刷新完毕调用，用以更新UI */
    public
    void refreshComplete() {
        // Must be called after each onRefresh, because until headState leaves REFRESHING, pulls
        // are ignored and load-more is held back.
        if (moveToFirstItemAfterRefresh) {
            setSelection(0);
        }
        headState = DONE;
        // Stamps the header with the local time, formatted as year, month, day and hour:minute.
        lastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
                + new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date()));
        updateHeaderState();
    }

    //执行加载更多回调
    private
    void callLoadMore() {
        // The footer shows the loading text and progress only when a listener exists; callers set
        // footerState to FOOTER_LOADING themselves.
        if (loadMoreListener != null) {
            loadMoreTextView.setText(R.string.p2refresh_doing_end_refresh);
            loadMoreTextView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    /** 加载更多完毕调用，用以更新UI */
    public
    void loadMoreComplete() {
        // Must be called after each onLoadMore, because footerState stays FOOTER_LOADING until
        // then, which blocks further loads and all pull gestures.
        if (autoLoadMore) {
            footerState = FOOTER_AUTO_LOAD;
        } else {
            footerState = FOOTER_MANUAL_LOAD;
        }
        // If load-more was turned off during the load, the footer is detached now rather than at
        // the next scroll stop.
        if (footerView != null && footerView.getVisibility() == View.VISIBLE && !canLoadMore) {
            footerView.setVisibility(GONE);
            removeFooterView(footerView);
        }
        updateFooter();
    }

    /**
     * The parameter type is BaseAdapter, so this overloads ListView's setAdapter(ListAdapter).
     * Only calls whose argument is declared as a BaseAdapter get the time stamp.
     */
    public
    void setAdapter(BaseAdapter adapter) {
        lastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
                + new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date()));
        super.setAdapter(adapter);
    }

}
