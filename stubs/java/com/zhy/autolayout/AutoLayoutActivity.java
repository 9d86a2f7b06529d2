// Stand-in for com.zhy.autolayout.AutoLayoutActivity (AutoLayout library): no screen scaling, it only
// turns the plain FrameLayout, LinearLayout and RelativeLayout tags of inflated layouts into the
// Auto layouts, so their children carry the Auto LayoutParams that code casts to.
package com.zhy.autolayout;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

public class AutoLayoutActivity extends FragmentActivity {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        switch (name) {
            case "FrameLayout":
                return new AutoFrameLayout(context, attrs);
            case "LinearLayout":
                return new AutoLinearLayout(context, attrs);
            case "RelativeLayout":
                return new AutoRelativeLayout(context, attrs);
        }
        return super.onCreateView(name, context, attrs);
    }
}
