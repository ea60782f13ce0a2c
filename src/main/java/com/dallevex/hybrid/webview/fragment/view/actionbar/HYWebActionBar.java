/*
 * Action bar for a web page. The constructors inflate its layout at a fixed height. setup() must
 * then be called to look up the child views, apply the style and button visibility from configs,
 * and wire clicks to a listener. A fixed title, when set, takes precedence over titles the page
 * reports; titles are shown shortened while getTitle returns the full text. Clicks are forwarded
 * only while a listener is set, so clicks before setClickListener are ignored.
 */
package com.dallevex.hybrid.webview.fragment.view.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.hybrid.webview.utils.WebStringUtil;
import com.dallevex.mtp.utils.FP;

public class HYWebActionBar extends RelativeLayout
{

    private static final String TAG = "HYWebActionBar";
    private TextView mTitleView;
    private ImageView mBtnBack;
    private ImageView mBtnClose;
    private ImageView mBtnShare;
    private ImageView mBtnRefresh;
    private IHYWebActionBarListener mListener;
    private ActionBarStyle mStyle;
    private String mFixedTitle;
    private String mCurrentTitle;

    public HYWebActionBar(Context context)
    {
        this(context, null);
    }

    public HYWebActionBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HYWebActionBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void findView()
    {
        mTitleView    = findViewById(R.id.actionbar_btn_title);
        mBtnBack      = findViewById(R.id.actionbar_btn_back);
        mBtnClose     = findViewById(R.id.actionbar_btn_close);
        mBtnShare     = findViewById(R.id.actionbar_btn_share);
        mBtnRefresh  = findViewById(R.id.actionbar_btn_refresh);
    }

    private String getLimitLengthTitle(String title)
    {
        title = WebStringUtil.checkAndInterceptWithTail(title, 12.0);
        return title;
    }

    private void init(Context context)
    {
        // Inflates into this view itself, so the children exist right after construction, but the
        // fields stay null until setup calls findView.
        LayoutInflater.from(context).inflate(R.layout.oakweb_sdk_actionbar, this);
        int height = context.getResources().getDimensionPixelSize(R.dimen.oakweb_sdk_actionbar_height);
        // Because it sets its own params here, a parent that adds it without params gets full
        // width and this resource height.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // White stays until a non-null style replaces it in initTheme.
        setBackgroundColor(context.getResources().getColor(R.color.oakweb_sdk_white));
    }

    private void initContent(ActionBarConfigs configs, ActionBarStyle style)
    {
        // With null configs neither the style nor the button visibility is applied, and the
        // earlier fixed title stays.
        if (configs == null) {
            return;
        }
        initTheme(style);
        mBtnShare.setVisibility((configs.showShareBtn() ? View.VISIBLE : View.GONE));
        mBtnRefresh.setVisibility((configs.showRefreshBtn() ? View.VISIBLE : View.GONE));
        mFixedTitle = configs.getTitle();
        // A null or empty config title leaves onReceivedTitle free to replace the shown title with
        // page titles.
        setFixedTitle(mFixedTitle);
    }

    private void initListener()
    {
        mBtnRefresh.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null) {
                    mListener.onRefreshBtnClick(v);
                }
            }
        });
        mBtnBack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null) {
                    mListener.onBackBtnClick(v);
                }
            }
        });
        mBtnClose.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null) {
                    mListener.onCloseBtnClick(v);
                }
            }
        });
        mBtnShare.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null) {
                    mListener.onShareBtnClick(v);
                }
            }
        });
    }

    private void initTheme(ActionBarStyle style)
    {
        if (style == null) {
            return;
        }
        setBackgroundColor(style.getBackgroundColor());
        mBtnBack.setColorFilter(style.getBackBtnColor());
        mBtnClose.setColorFilter(style.getCloseBtnColor());
        mBtnRefresh.setColorFilter(style.getRefreshBtnColor());
        mBtnShare.setColorFilter(style.getShareBtnColor());
        if (mTitleView != null) {
            mTitleView.setTextColor(style.getTitleColor());
            mTitleView.setTextSize(style.getTitleSize());
        }
    }

    public String getTitle()
    {
        return mCurrentTitle;
    }

    public void onReceivedTitle(String title)
    {
        // The title view is null until setup, so page titles that arrive earlier are dropped, not
        // stored.
        if (mTitleView == null) {
            return;
        }
        WebLog.debug(TAG, "onReceivedTitle, title = %s", title);
        // Example: with fixed title "Help", a page title "Docs" is ignored; with the fixed title
        // null or empty, "Docs" is shown.
        if (FP.isTextEmpty(mFixedTitle)) {
            setTitle(title);
        }
    }

    public void setClickListener(IHYWebActionBarListener listener)
    {
        mListener = listener;
    }

    public void setFixedTitle(String title)
    {
        mFixedTitle = title;
        setTitle(title);
    }

    public void setNavigationBarTranslucent(boolean trans)
    {
        setVisibility(trans ? View.GONE : View.VISIBLE);
    }

    public void setRefreshBtnVisibility(boolean visible)
    {
        if (mBtnRefresh == null) {
            return;
        }
        // True only when the current state differs from the request. For a visible button and
        // visible=true, !true == true is false, so nothing changes.
        if (! (mBtnRefresh.getVisibility() == View.VISIBLE) == visible) {
            mBtnRefresh.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setShareBtnVisibility(boolean visible)
    {
        if (mBtnShare == null) {
            return;
        }
        if (! (mBtnShare.getVisibility() == View.VISIBLE) == visible) {
            mBtnShare.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title)
    {
        if (mTitleView != null) {
            mTitleView.setText(getLimitLengthTitle(title));
        }
        // The full title is stored even when the view is missing; only the displayed text is
        // shortened.
        mCurrentTitle = title;
    }

    /**
     * findView must run before initContent and initListener, since both use the button fields it
     * fills.
     */
    public void setup(ActionBarConfigs configs, ActionBarStyle style)
    {
        mStyle = style;
        findView();
        initContent(configs, mStyle);
        initListener();
    }

    public void showClosBtn()
    {
        // Only ever shows the close button; this class never hides it again.
        if (mBtnClose.getVisibility() != View.VISIBLE) {
            mBtnClose.setVisibility(View.VISIBLE);
        }
    }

}
