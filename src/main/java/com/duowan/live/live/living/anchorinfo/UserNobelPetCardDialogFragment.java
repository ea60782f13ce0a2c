/*
 * Shows a full-screen, top-anchored dialog that pages through a list of pet and mount entries, one
 * card per page, with a row of dots marking the current page. Callers get the fragment from
 * getInstance, pass the list to setPetList, then call show. The list must be set before the view
 * is created, because onActivityCreated builds the adapter and the dots from mPetList. mShown and
 * isAdded together stop show from adding the fragment twice, and dismiss, which onPause also
 * calls, clears mShown again.
 */
package com.duowan.live.live.living.anchorinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.HUYA.UserPetMountsInfo;
import com.duowan.live.R;
import com.duowan.live.live.living.anchorinfo.view.UserNobelPetCardLayout;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.live.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class UserNobelPetCardDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * getInstance uses the same tag to look the fragment up and show uses it to add the fragment,
     * so an instance that is already showing is found again instead of a second one being made.
     */
    public static String TAG = "UserNobelPetCardDialogFragment";

    public static String ARGUMENTS_DATA = "arguments_data";

    private View mLayout;
    private ViewPager mVpPetCard;
    private PetCardPagerAdapter mPetCardPagerAdapter;
    /**
     * Set through setPetList and read once in initData; the adapter keeps the list it is given.
     */
    private ArrayList<UserPetMountsInfo> mPetList;

    private LinearLayout mLlCardDot;
    /**
     * Index of the dot that is currently selected; it starts at 0, matching the first dot that
     * setOvalLayout selects.
     */
    private int mCurrIndex;
    /**
     * Set in show before the fragment manager adds the fragment, so a second show call made before
     * isAdded turns true is ignored.
     */
    private boolean mShown = false;

    /**
     * The returned instance is not added to the fragment manager until show is called on it.
     */
    public static UserNobelPetCardDialogFragment getInstance(FragmentManager fragmentManager) {
        UserNobelPetCardDialogFragment ret = (UserNobelPetCardDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (ret == null) {
            ret = new UserNobelPetCardDialogFragment();
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsWidget_FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Applied in onStart because the dialog's window exists by then: it is stretched to
            // full size, pinned to the top and given a transparent background so only the inflated
            // layout is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.TOP);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.hyzs_dialog_fragment_user_nobel_pet_card, container, false);
        return mLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData uses the pager and the dot row that initView
        // looks up.
        initView(mLayout);
        initData();
    }

    @Override
    public void dismiss() {
        // Dismissal that tolerates state loss, so it can run from onPause after state may already
        // be saved; clearing mShown lets a later show add the fragment again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    private void initData() {
        mPetCardPagerAdapter = new PetCardPagerAdapter(getActivity(), mPetList);
        mVpPetCard.setAdapter(mPetCardPagerAdapter);
        mVpPetCard.addOnPageChangeListener(this);
        setOvalLayout(mPetList);
    }

    private void initView(View view) {
        View mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mVpPetCard = (ViewPager) view.findViewById(R.id.vp_user_nobel_pet_card);
        mLlCardDot = (LinearLayout) view.findViewById(R.id.ll_card_dot);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // A list of zero or one card gets no dots from setOvalLayout, so there is nothing to
        // toggle and getChildAt would return null.
        if (mPetCardPagerAdapter == null
                || mPetCardPagerAdapter.getCount() <= 0
                || mPetCardPagerAdapter.getCount() <= 1)
            return;
        // Moves the highlight: going from page 0 to page 2 clears dot 0, lights dot 2 and stores 2
        // as the current index.
        mLlCardDot.getChildAt(mCurrIndex).setSelected(false);
        mLlCardDot.getChildAt(position).setSelected(true);
        mCurrIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void show(FragmentManager fragmentManager) {
        // Shows only when the fragment is neither added nor already being shown, so repeated taps
        // add it once.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    private void setOvalLayout(ArrayList<UserPetMountsInfo> petList) {
        if (petList == null)
            return;

        int petSize = petList.size();
        if(petSize <= 0) {
            return;
        }

        // Dots are built only for two or more cards; a single card shows no indicator.
        if(petSize <= 1) {
            return;
        }

        for (int i = 0; i < petSize; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // Each dot after the first gets a 9dp gap on its left, converted to pixels for the
                // screen density.
                params.leftMargin = DensityUtil.dp2px(getActivity(), 9.0F);
            }
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(params);
            imageView.setSelected(false);
            imageView.setBackgroundResource(R.drawable.hyzs_setting_view_pager_dot);
            mLlCardDot.addView(imageView);
        }
        // The first dot starts selected, matching the pager's first page and the starting value of
        // mCurrIndex.
        mLlCardDot.getChildAt(0).setSelected(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    /**
     * Must be called before the view is created; calling it later does not change an adapter that
     * already exists.
     */
    public void setPetList(ArrayList<UserPetMountsInfo> petList) {
        mPetList = petList;
    }

    /**
     * Builds a new card view for every page and returns that view as the page key, so
     * isViewFromObject can compare by identity.
     */
    public class PetCardPagerAdapter extends PagerAdapter {

        public Context context;
        public List<UserPetMountsInfo> pets;

        public PetCardPagerAdapter(Context context, List<UserPetMountsInfo> pets) {
            this.context = context;
            this.pets = pets;
        }

        @Override
        public int getCount() {
            return pets.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Passes null as the fallback value for the position lookup.
            final UserPetMountsInfo pet = SafeLists.get(pets, position, null);
            UserNobelPetCardLayout layout = new UserNobelPetCardLayout(context, pet);
            // addView rejects a child that already has a parent, so the card is detached first if
            // it has one.
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            if (object instanceof View) {
                container.removeView((View) object);

            }
        }
    }

}
