/*
 * Shows a three-page image introduction in a ViewPager, with a row of dots marking the current
 * page. initPages builds the page views and the dots before the adapter is set. The page listener
 * moves the selected dot and shows the button only on the last page. The button opens
 * MainGroupActivity and finishes this screen, and Back does nothing here.
 */
package com.duowan.live.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.ViewRef;
import com.duowan.live.utils.JActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends JUiActivity {
	private ViewRef<ViewPager> viewPager = new ViewRef<ViewPager>(this, R.id.guide_viewpager);
	private ViewRef<LinearLayout> dotsLayout = new ViewRef<LinearLayout>(this, R.id.guide_dots);
	private ViewRef<ImageButton> nextBtn = new ViewRef<ImageButton>(this, R.id.guide_btn);
	private List<View> pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateContentView() {
		super.onCreateContentView();

		
		// The pages must exist before the adapter is created with them.
		initPages();
		viewPager.get().setAdapter(new ViewPagerAdapter(pages));
		viewPager.get().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int index) {
				// There is one dot per page, so page index i selects dot i.
				for (int i = 0; i < dotsLayout.get().getChildCount(); i++) {
					if (i == index) {
						dotsLayout.get().getChildAt(i).setSelected(true);
					} else {
						dotsLayout.get().getChildAt(i).setSelected(false);
					}
				}
				// the button appears only on the last page
				if (index == dotsLayout.get().getChildCount() - 1) {
					nextBtn.get().setVisibility(View.VISIBLE);
				} else {
					nextBtn.get().setVisibility(View.GONE);
				}
			}
		});
		
		nextBtn.setOnClickListener2(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				JActivityUtils.startActivityThenFinish(GuideActivity.this, MainGroupActivity.class, true);
			}
		});
	}
	

	@Override
	public int getContentViewId() {
		return R.layout.activity_guide;
	}

	private void initPages() {
		pages = new ArrayList<View>();

		int[] imgResIDs = { R.drawable.whats_new_a, R.drawable.whats_new_b, R.drawable.whats_new_c };
		for (int i = 0; i < imgResIDs.length; i++) {
			pages.add(createPageView(imgResIDs[i]));
		}

		addDots(imgResIDs.length);
	}

	/**
	 * count must be at least one, because child 0 is marked selected right afterwards to match the
	 * starting page.
	 */
	private void addDots(int count) {
		for (int i = 0; i < count; i++) {
			dotsLayout.get().addView(createDotView());
		}
		dotsLayout.get().getChildAt(0).setSelected(true);
	}

	private View createDotView() {
		return LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.layout_dot, null);
	}

	private View createPageView(int imgResID) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_guide, null);

		ImageView img = (ImageView) view.findViewById(R.id.iguide_img);
		img.setImageResource(imgResID);

		return view;
	}

	class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Each page is one prebuilt view, added to the container here and removed in destroyItem;
		 * isViewFromObject compares by identity because that same view is returned as the key.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			view.addView(views.get(position));

			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			view.removeView(views.get(position));
		}
	}

	/**
	 * Left empty so Back cannot leave the guide.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
