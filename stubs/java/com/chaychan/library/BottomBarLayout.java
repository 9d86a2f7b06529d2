// Stand-in for com.chaychan.library.BottomBarLayout (BottomBarLayout library): a row of BottomBarItem
// children. Tapping an item selects it; with a ViewPager set, the pager moves and its page changes
// select the items. Each change of the selected item is reported to the listener.
package com.chaychan.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {

    private final List<BottomBarItem> mItems = new ArrayList<>();
    private ViewPager mViewPager;
    private boolean mSmoothScroll = true;
    private int mCurrentItem = 0;
    private OnItemSelectedListener mOnItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's XML attributes are not read in this stub, so smooth scrolling can only be
        // changed through setSmoothScroll, unlike the library, which also takes it from XML.
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BottomBarItem)) {
                continue;
            }
            final int position = mItems.size();
            mItems.add((BottomBarItem) child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
        }
        updateItems();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectItem(position);
            }
        });
        mCurrentItem = mViewPager.getCurrentItem();
        updateItems();
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * With a ViewPager the pager is moved and its page change selects the item.
     */
    public void setCurrentItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, mSmoothScroll);
        } else {
            selectItem(position);
        }
    }

    private void selectItem(int position) {
        if (position == mCurrentItem) {
            return;
        }
        int previous = mCurrentItem;
        mCurrentItem = position;
        updateItems();
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(mItems.get(position), previous, position);
        }
    }

    private void updateItems() {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setSelected(i == mCurrentItem);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
