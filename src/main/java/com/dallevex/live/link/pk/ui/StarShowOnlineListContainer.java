/*
 * A view container lists online anchors for PK invites and searches them by nick. On attach it
 * binds its views, starts a spinning loader and sends a PkListRequest for the current channel id.
 * The reply comes back as an AnchorPkListEvent on the ArkUtils bus, is stored in gameLiveInfoList
 * and is drawn by refreshOnlineList. Typing or Enter sends a PkSearchRequest, and its
 * SearchPkListEvent fills the same ListView and shows a return button. Clearing the text or
 * pressing return redraws the stored list. The logged-in user's own entry is removed before
 * display.
 */
package com.dallevex.live.link.pk.ui;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.IPresenter;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.link.R;
import com.dallevex.live.link.pk.api.PkEvents;
import com.dallevex.live.link.pk.api.request.PkListRequest;
import com.dallevex.live.link.pk.api.request.PkSearchRequest;
import com.dallevex.live.link.pk.service.PkStatReporter;

import java.util.ArrayList;
import java.util.Iterator;

public class StarShowOnlineListContainer extends BaseViewContainer implements TextWatcher, View.OnKeyListener
{
	private EditText searchEditText;

	private StarShowPkInviteListFragment fragment;
	private ListView listView;
	private View progressView;
	private View tipsView;
	private Button returnButton;
	private TextView noResultText;
	private ImageView noSearchImage;

	private ArrayList<GameLiveInfo> gameLiveInfoList;

	@Override
	public IPresenter createPresenter()
	{
		// getPresenter returns null, so this container runs with no presenter.
		return getPresenter();
	}

	public StarShowOnlineListContainer(StarShowPkInviteListFragment fragment)
	{
		// The fragment's activity is the context, so the fragment must already be attached.
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	protected void init()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.starshow_pk_online_list, this, true);
	}

	@Override
	protected void onCreate()
	{
		super.onCreate();
		// Registration lets the annotated slot methods below receive bus events until onDestroy
		// unregisters.
		ArkUtils.register(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		ArkUtils.unregister(this);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		searchEditText = (EditText) findViewById(R.id.et_search);
		searchEditText.setOnKeyListener(this);
		// Removing before adding leaves exactly one watcher when the view is attached again.
		searchEditText.removeTextChangedListener(this);
		searchEditText.addTextChangedListener(this);

		noResultText = (TextView) findViewById(R.id.tv_no_search_result);

		listView = (ListView) findViewById(R.id.lv_online_list);
		noSearchImage = (ImageView) findViewById(R.id.pk_search_not);
		// On this one device model, the list gets a 30dp bottom margin.
		if (Build.MODEL.equals("M351"))
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
			int margin = DensityUtil.dip2px(getContext(), 30.0f);
			params.setMargins(0, 0, 0, margin);
			listView.setLayoutParams(params);
		}
		tipsView = findViewById(R.id.tips_tv);
		progressView = findViewById(R.id.progress_img);
		progressView.clearAnimation();
		startLoadingAnimation();

		// Every attach sends a fresh list request with the channel id from ChannelSettingStore.
		int uid = ChannelSettingStore.getInstance().getChannelId();
		PkStatReporter.send(new PkListRequest(uid));

		returnButton = (Button) findViewById(R.id.btn_return);
		returnButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				resetSearch();
			}
		});
	}

	private void resetSearch()
	{
		returnButton.setVisibility(View.GONE);
		noResultText.setVisibility(View.GONE);
		noSearchImage.setVisibility(View.GONE);
		// When the field held text, clearing it fires afterTextChanged, which calls this method
		// again.
		searchEditText.getText().clear();
		refreshOnlineList();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Each edit sends a request for the trimmed text, so typing "ab" sends one for "a" and
		// then one for "ab". Whitespace-only text restores the online list.
		String search = s.toString().trim();
		if (TextUtils.isEmpty(search))
		{
			resetSearch();
		}
		else
		{
			searchNick(search);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		//enter key pressed
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			searchNick(searchEditText.getText().toString().trim());
			searchEditText.clearFocus();
			UIUtils.hideKeyboard(searchEditText);
			Report.event("Click/Live2/PKmode/Search", "\u70b9\u51fb/\u76f4\u64ad\u95f4/ PK\u6a21\u5f0f/\u641c\u7d22");
		}
		return false;
	}

	private void searchNick(String userName)
	{
		// Only Enter can reach this with empty text, since afterTextChanged diverts empty input to
		// resetSearch.
		if (TextUtils.isEmpty(userName))
		{
			ToastUtil.show(R.string.anchor_link_input_nick_name);
		}
		else
		{
			PkSearchRequest request = new PkSearchRequest(userName);
			PkStatReporter.send(request);
		}

	}

	/**
	 * Results are dropped while detached. An OnlineListAdapter is installed if none is present;
	 * an empty result shows the no-result view.
	 */
	private void showSearchResult(ArrayList<GameLiveInfo> gameLiveInfoList)
	{
		if (isAttachedToWindow())
		{
			tipsView.setVisibility(View.GONE);
			// The return button appears for both non-empty and empty results, so the user can
			// always go back to the online list.
			returnButton.setVisibility(View.VISIBLE);
			// The event's list is edited in place.
			removeSelfFromList(gameLiveInfoList);
			if (!FP.empty(gameLiveInfoList))
			{
				listView.setVisibility(VISIBLE);
				noResultText.setVisibility(GONE);
				noSearchImage.setVisibility(GONE);
				OnlineListAdapter adapter = listView.getAdapter() instanceof OnlineListAdapter
						? (OnlineListAdapter) listView.getAdapter() : new OnlineListAdapter(fragment.getActivity());
				adapter.setData(gameLiveInfoList);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			else
			{
				listView.setVisibility(GONE);
				noResultText.setVisibility(VISIBLE);
				noSearchImage.setVisibility(VISIBLE);
			}
		}
	}

	public BasePresenter getPresenter()
	{
		return null;
	}

	private void refreshOnlineList()
	{

		// The loader stops in both branches. A list that is still null, as when reset runs before
		// any reply, shows the tips view.
		noResultText.setVisibility(View.GONE);
		noSearchImage.setVisibility(View.GONE);
		removeSelfFromList(gameLiveInfoList);
		if (FP.empty(gameLiveInfoList))
		{
			stopLoadingAnimation();
			listView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
		}
		else
		{
			stopLoadingAnimation();
			listView.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.GONE);
			updateAdapter();
		}
	}

	private void removeSelfFromList(ArrayList<GameLiveInfo> gameLiveInfos)
	{
		if (!FP.empty(gameLiveInfos))
		{
			Iterator<GameLiveInfo> iterator = gameLiveInfos.iterator();

			while (iterator.hasNext())
			{
				GameLiveInfo gameLiveInfo = iterator.next();

				// Null entries are skipped and only the first match is removed before returning:
				// [A, self, B] becomes [A, B].
				if (gameLiveInfo != null && gameLiveInfo.lUid == LoginApi.getUid())
				{
					iterator.remove();
					return;
				}

			}
		}
	}

	private void updateAdapter()
	{
		// An empty list leaves the adapter alone. Otherwise the stored list goes into whatever
		// OnlineListAdapter is installed, including one showing search results.
		if (!FP.empty(gameLiveInfoList))
		{

			OnlineListAdapter adapter;
			if (listView.getAdapter() != null && listView.getAdapter() instanceof OnlineListAdapter)
			{
				adapter = (OnlineListAdapter) listView.getAdapter();
			}
			else
			{
				adapter = new OnlineListAdapter(fragment.getActivity());
			}
			adapter.setData(gameLiveInfoList);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}

	@IASlot(executorID = 1)
	public void onGetAnchorPkList(PkEvents.AnchorPkListEvent event)
	{
		// A null response or list is ignored, so the previously stored list stays in place.
		if (event != null)
		{
			if (event.response != null)
			{
				if (event.response.vGameLiveInfo != null)
				{
					gameLiveInfoList = event.response.vGameLiveInfo;
					refreshOnlineList();
				}
			}
		}
	}

	@IASlot(executorID = 1)
	public void onSearchAnchorPkList(PkEvents.SearchPkListEvent event)
	{
		if (event != null)
		{
			if (event.response != null)
			{
				if (event.response.vGameLiveInfo != null)
				{
					showSearchResult(event.response.vGameLiveInfo);
				}
			}
		}
	}

	/**
	 * A cancelled invite redraws the stored list without requesting a new one.
	 */
	@IASlot(executorID = 1)
	public void onStarShowUpdatePkList(PkEvents.PkInviteCancelledEvent event)
	{
		updateAdapter();
	}

	private void startLoadingAnimation()
	{
		// Rotates about its own center, one turn per second, repeating until stopLoadingAnimation
		// clears it.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);

		progressView.setAnimation(rotateAnimation);
		progressView.setVisibility(View.VISIBLE);
		rotateAnimation.start();
	}

	private void stopLoadingAnimation()
	{
		progressView.setVisibility(View.GONE);
		progressView.setAnimation(null);
	}

	public ArrayList<GameLiveInfo> getGameLiveInfo()
	{
		// Returns the stored list itself, which no longer holds the user's own entry once it has
		// been displayed.
		return gameLiveInfoList;
	}
}
