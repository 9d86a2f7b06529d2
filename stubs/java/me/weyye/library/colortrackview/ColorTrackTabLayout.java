// Stand-in for me.weyye.library.colortrackview.ColorTrackTabLayout (ColorTrackTabLayout library): a
// scrollable row of text tabs tied to a ViewPager. Tapping a tab moves the pager, a page change
// selects its tab, and an indicator line under the tabs follows the pager's scrolling. Tab text uses
// android:textSize and android:textColor (a selector on state_selected) when the layout gives them.
package me.weyye.library.colortrackview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorTrackTabLayout extends HorizontalScrollView {
    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    private final int mTextSize;
    private final ColorStateList mTextColors;
    private int mIndicatorHeight;
    private int mTabPaddingLeft;
    private int mTabPaddingRight;
    private ViewPager mViewPager;
    private int mLastSelectedTabPosition = -1;
    /** Pager position and offset the indicator is drawn at. */
    private int mIndicatorPosition;
    private float mIndicatorOffset;

    public ColorTrackTabLayout(Context context) {
        this(context, null);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        int textSize = ta.getDimensionPixelSize(0, 0);
        ColorStateList textColors = ta.getColorStateList(1);
        ta.recycle();
        mTextSize = textSize > 0 ? textSize : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics());
        mTextColors = textColors != null ? textColors : new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#FF4081"), Color.parseColor("#666666")});
        mIndicatorPaint.setColor(mTextColors.getColorForState(new int[]{android.R.attr.state_selected}, Color.BLACK));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        mTabPaddingLeft = mTabPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page, titled with the adapter's page titles, and selects the pager's
     * current page.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setTextColor(mTextColors);
            tab.setPadding(mTabPaddingLeft, 0, mTabPaddingRight, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Tabs share any width left over when they all fit.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicatorPosition = position;
                mIndicatorOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mIndicatorPosition = viewPager.getCurrentItem();
        mIndicatorOffset = 0;
        if (count > 0) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    /**
     * Padding in pixels on both sides of every tab's text.
     */
    public void setTabPaddingLeftAndRight(int left, int right) {
        mTabPaddingLeft = left;
        mTabPaddingRight = right;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            tab.setPadding(left, tab.getPaddingTop(), right, tab.getPaddingBottom());
        }
    }

    /**
     * Height of the indicator line in pixels; 0 removes it.
     */
    public void setSelectedTabIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    /**
     * Tells the layout which tab is shown as selected now; the next selection deselects it.
     */
    public void setLastSelectedTabPosition(int position) {
        mLastSelectedTabPosition = position;
    }

    /**
     * Selects the tab and moves the pager to its page.
     */
    public void setCurrentItem(int position) {
        selectTab(position);
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
    }

    private void selectTab(int position) {
        if (mLastSelectedTabPosition >= 0 && mLastSelectedTabPosition < mTabStrip.getChildCount()) {
            mTabStrip.getChildAt(mLastSelectedTabPosition).setSelected(false);
        }
        final View tab = mTabStrip.getChildAt(position);
        tab.setSelected(true);
        mLastSelectedTabPosition = position;
        // Brings the tab to the middle once it has been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mIndicatorHeight <= 0 || mIndicatorPosition >= mTabStrip.getChildCount()) {
            return;
        }
        View tab = mTabStrip.getChildAt(mIndicatorPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabStrip.getChildAt(mIndicatorPosition + 1);
        if (next != null && mIndicatorOffset > 0) {
            left += (next.getLeft() - left) * mIndicatorOffset;
            right += (next.getRight() - right) * mIndicatorOffset;
        }
        int bottom = getHeight();
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }
}
