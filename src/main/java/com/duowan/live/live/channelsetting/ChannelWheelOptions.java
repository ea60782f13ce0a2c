/*
 * Drives a two-wheel picker, a parent list and an optional per-parent child list, found in a
 * supplied view. setPicker must run first: it locates both wheels, loads the data, sizes them 1:3
 * and installs the selection listeners. Scrolling the parent swaps the child wheel's data, keeping
 * the child position where possible. The chosen child item is stored as the child wheel's tag,
 * which getCurrentItemBean returns. The other setters only forward settings to the wheels found by
 * setPicker.
 */
package com.duowan.live.live.channelsetting;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.duowan.live.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ChannelWheelOptions<T> {

    private View view;
    private WheelView mSubSidWheel;
    private WheelView mSidWheel;
    //标记是否联动
    private boolean linkage = false;
    /**
     * mSubSidList is indexed by parent position: entry i holds the child options shown when parent
     * i is selected.
     */
    private ArrayList<T> mSidList;
    private ArrayList<ArrayList<T>> mSubSidList;
    private OnItemSelectedListener mSidWheelListener, mSubSidWheelListener;


    public ChannelWheelOptions(View view) {
        super();

        this.view = view;

        setView(view);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 设置选项的数据（不带二级联动选项）
     */
    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> sidList, ArrayList<ArrayList<T>> subSidList, boolean linkage) {
        setPicker(sidList, subSidList, null, linkage);
    }

    /**
     * 设置选项的数据
     */
    public void setPicker(ArrayList<T> sidList,
                          ArrayList<ArrayList<T>> subSidList,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items,
                          boolean linkage) {
        // The wheels are looked up only here, so setLabels, setCyclic, setOptionTextSize,
        // getCurrentItems and setCurrentItems all need this call to have run first.
        this.linkage = linkage;
        this.mSidList = sidList;
        this.mSubSidList = subSidList;
        // 选项1
        mSidWheel = (WheelView) view.findViewById(R.id.options1);
        mSidWheel.setAdapter(new ArrayWheelAdapter<T>(mSidList));// 设置显示数据
        mSidWheel.setCurrentItem(0);// 初始化时显示的数据

        // The parent wheel gets weight 1 and, when children exist, the child wheel weight 3.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSidWheel.getLayoutParams();
        lp.weight = 1.0f;
        mSidWheel.setLayoutParams(lp);

        // 选项2
        mSubSidWheel = (WheelView) view.findViewById(R.id.options2);
        // The child wheel starts with the first parent's children and tags their first item, so
        // getCurrentItemBean has a value before any scroll.
        if (mSubSidList != null && mSubSidList.size() > 0) {
            mSubSidWheel.setAdapter(new ArrayWheelAdapter<T>(mSubSidList.get(0)));// 设置显示数据
            mSubSidWheel.setCurrentItem(mSidWheel.getCurrentItem());// 初始化时显示的数据

            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) mSubSidWheel.getLayoutParams();
            lps.weight = 3.0f;
            mSubSidWheel.setLayoutParams(lps);

            mSubSidWheel.setTag(mSubSidWheel.getAdapter().getItem(0));
        }


        // With no child lists the child wheel is hidden, and the tag stays unset.
        if (mSubSidList == null || mSubSidList.size() == 0) {// 不联动情况下
            mSubSidWheel.setVisibility(View.GONE);
        }

        mSidWheelListener = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Keeps the previous child position but clamps it to the new list's last index.
                // For example, position 5 with a new list of 3 items becomes 2. The adapter is
                // swapped before setCurrentItem so the position applies to the new list.
                if (mSubSidList != null && index < mSubSidList.size()) {
                    int opt2Select = mSubSidWheel.getCurrentItem();// 上一个选项2的位置
                    if (opt2Select >= mSubSidList.get(index).size() - 1) {
                        opt2Select = mSubSidList.get(index).size() - 1;
                    }
                    mSubSidWheel.setAdapter(new ArrayWheelAdapter<T>(mSubSidList
                            .get(index)));
                    mSubSidWheel.setCurrentItem(opt2Select);
                    // The tag follows the kept position in the new list.
                    mSubSidWheel.setTag(mSubSidWheel.getAdapter().getItem(opt2Select));
                }
            }
        };
        // 添加联动监听
        mSubSidWheelListener = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {

                // The child list is read from the parent's current position, so the tag always
                // comes from the list currently shown.
                ArrayList<T> sub_array = mSubSidList.get(mSidWheel.getCurrentItem());
                if (sub_array != null && index < sub_array.size()) {
                    mSubSidWheel.setTag(sub_array.get(index));
                }
            }
        };


        // Sets the wheel's private customTextSize field by reflection; any failure is printed and
        // ignored, leaving the wheel's default sizing.
        enableCustomTextSize(mSidWheel);

        // 联动监听器
        mSidWheel.setOnItemSelectedListener(mSidWheelListener);
        // The parent listener is always installed and guards itself against a null child list. The
        // child listener is installed only with linkage and non-empty children, so without linkage
        // the tag stays at its initial item.
        if (mSubSidList != null && mSubSidList.size() > 0 && linkage) {
            mSubSidWheel.setOnItemSelectedListener(mSubSidWheelListener);
            enableCustomTextSize(mSubSidWheel);
        }
    }

    private void enableCustomTextSize(WheelView wheelView) {
        try {
            Field customTextSize = wheelView.getClass().getDeclaredField("customTextSize");
            customTextSize.setAccessible(true);
            customTextSize.setBoolean(wheelView, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOptionTextSize(int textSize) {
        mSidWheel.setTextSize(textSize);
        mSubSidWheel.setTextSize(textSize);
    }

    /**
     * 设置选项的单位
     */
    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null)
            mSidWheel.setLabel(label1);
        if (label2 != null)
            mSubSidWheel.setLabel(label2);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        mSidWheel.setCyclic(cyclic);
        mSubSidWheel.setCyclic(cyclic);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic1,cyclic2,cyclic3 是否循环
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mSidWheel.setCyclic(cyclic1);
        mSubSidWheel.setCyclic(cyclic2);
    }

    public void setOption2Cyclic(boolean cyclic) {
        mSubSidWheel.setCyclic(cyclic);
    }

    /**
     * 返回当前选中的结果对应的位置数组
     */
    public int[] getCurrentItems() {
        // Both positions are returned, even when the child wheel is hidden.
        int[] currentItems = {mSidWheel.getCurrentItem(), mSubSidWheel.getCurrentItem()};
        return currentItems;
    }

    public Object getCurrentItemBean() {
        // The result is the child wheel's tag, not a lookup in the adapter. It is null when there
        // are no child lists, and is typed Object since the tag is untyped.
        return mSubSidWheel.getTag();
    }

    /**
     * With linkage, the child adapter is first reloaded from option1's list so that option2
     * indexes the right children. The tag is then refreshed from the child wheel's new position.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage)
            itemSelected(option1, option2, option3);
        mSidWheel.setCurrentItem(option1);
        mSubSidWheel.setCurrentItem(option2);
        if (mSubSidList != null && mSubSidList.size() > 0)
            mSubSidWheel.setTag(mSubSidWheel.getAdapter().getItem(mSubSidWheel.getCurrentItem()));
    }

    private void itemSelected(int opt1Select, int opt2Select, int opt3Select) {
        // Out-of-range parent positions or a null child list leave the child wheel unchanged.
        if (mSubSidList != null && opt1Select < mSubSidList.size()) {
            mSubSidWheel.setAdapter(new ArrayWheelAdapter<T>(mSubSidList.get(opt1Select)));
            mSubSidWheel.setCurrentItem(opt2Select);
        }
    }

}
