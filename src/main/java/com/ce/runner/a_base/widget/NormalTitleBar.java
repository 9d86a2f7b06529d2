package com.ce.runner.a_base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.ce.runner.R;

/**
 * Title bar of every screen: back button (hidden until setBackVisibility), centred title and an
 * optional switch on the right.
 */
public class NormalTitleBar extends FrameLayout {

    private ImageView imgBack;
    private TextView tvTitle;
    private Switch swRight;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.bar_normal, this);
        imgBack = (ImageView) findViewById(R.id.img_NormalTitleBar_Back);
        tvTitle = (TextView) findViewById(R.id.tv_NormalTitleBar_Title);
        swRight = (Switch) findViewById(R.id.sw_NormalTitleBar_Right);
    }

    public void setBackVisibility(boolean visible) {
        imgBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap on the back button finishes the activity when isFinish is true.
     */
    public void setBackFinish(final Activity activity, final boolean isFinish) {
        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish) {
                    activity.finish();
                }
            }
        });
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Shows the right switch; the listener hears every change, also those made by setSwitchStatus.
     */
    public void showRightSwitch(CompoundButton.OnCheckedChangeListener listener) {
        swRight.setVisibility(View.VISIBLE);
        swRight.setOnCheckedChangeListener(listener);
    }

    public void setSwitchStatus(boolean checked) {
        swRight.setChecked(checked);
    }
}
