// Stand-in for com.chaychan.library.BottomBarItem (BottomBarLayout library): one tab of the bottom
// bar, an icon over a text. It reads the framework attributes android:src (the icon, a selector on
// state_selected for a selected look), android:text, android:textColor (a color selector likewise)
// and android:textSize; BottomBarLayout marks the current item selected.
package com.chaychan.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {
            android.R.attr.textSize, android.R.attr.textColor, android.R.attr.src, android.R.attr.text};

    private final ImageView mImageView;
    private final TextView mTextView;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        int textSize = ta.getDimensionPixelSize(0, 0);
        ColorStateList textColor = ta.getColorStateList(1);
        Drawable icon = ta.getDrawable(2);
        CharSequence text = ta.getText(3);
        ta.recycle();

        mImageView = new ImageView(context);
        mImageView.setImageDrawable(icon);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setText(text);
        if (textSize > 0) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        if (textColor == null) {
            textColor = new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.parseColor("#333333"), Color.parseColor("#999999")});
        }
        mTextView.setTextColor(textColor);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return mTextView;
    }
}
