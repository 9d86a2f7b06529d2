/*
 * Shows a list of text choices in a dialog that slides in from the bottom, with one button per
 * string and a separate closing button. The constructor only stores the context, callback and
 * list. onCreate inflates the layout, sets the slide animation and calls initView. initView sizes
 * each view against App's screen dimensions and adds one inflated row per list entry. Picking a
 * row passes its string to the callback, then dismisses the dialog.
 */
package com.ce.runner.a_base.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.app.App;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class ChoiceItemDialog extends BaseDialog {
    private Context mContext;
    private DialogItemClickListener listener;
    /**
     * Kept by reference and read twice: once to build the rows and again at click time through
     * get(index), so the list must not shrink after the rows are built.
     */
    private ArrayList<String> arrayList;

    public ChoiceItemDialog(Context context, DialogItemClickListener listener,
                            ArrayList<String> arrayList) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.arrayList = arrayList;
    }

    /**
     * 控件声明
     */
    private AutoLinearLayout alDialogChoiceItemMain;
    private Button btnDialogChoiceItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_choice_item);

        /** 设置window动画 */
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_slide_bottom);
        }

        initView();
    }

    private void initView() {
        // This button only dismisses; no callback fires for it.
        btnDialogChoiceItem = (Button) findViewById(R.id.btn_Dialog_ChoiceItem);
        btnDialogChoiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cast requires the button's parent in layout_dialog_choice_item to be an
        // AutoRelativeLayout. The width is 97.22% of the screen width and the height 8.98% of its
        // height, so a 1080 x 1920 screen gives 1049 x 172 px after truncation.
        AutoRelativeLayout.LayoutParams paramsDialogChoiceItem = (AutoRelativeLayout.LayoutParams)
                btnDialogChoiceItem.getLayoutParams();
        paramsDialogChoiceItem.width = (int) (App.deviceWidthPixels * 0.9722);
        paramsDialogChoiceItem.height = (int) (App.deviceHeightPixels * 0.0898);
        btnDialogChoiceItem.setLayoutParams(paramsDialogChoiceItem);


        alDialogChoiceItemMain = (AutoLinearLayout) findViewById(R.id.al_Dialog_ChoiceItem_Main);
        AutoRelativeLayout.LayoutParams paramsDialogChoiceItemMain = (AutoRelativeLayout.LayoutParams)
                alDialogChoiceItemMain.getLayoutParams();
        paramsDialogChoiceItemMain.width = (int) (App.deviceWidthPixels * 0.9722);
        // The height wraps so the container grows with the number of rows; an empty list leaves
        // only the closing button.
        paramsDialogChoiceItemMain.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        alDialogChoiceItemMain.setLayoutParams(paramsDialogChoiceItemMain);

        for (int i = 0; i < arrayList.size(); i++) {
            View customView = View.inflate(mContext, R.layout.layout_single_btn, null);
            TextView textView = (TextView) customView.findViewById(R.id.tv_Single_Line);
            AutoLinearLayout.LayoutParams paramsSLine = (AutoLinearLayout.LayoutParams) textView.getLayoutParams();
            paramsSLine.width = (int) (App.deviceWidthPixels * 0.9);
            // The TextView acts as a thin divider: for example, 1920 * 0.0007 = 1.344, which
            // truncates to 1 px.
            paramsSLine.height = (int) (App.deviceHeightPixels * 0.0007);
            textView.setLayoutParams(paramsSLine);
            // The last row gets no divider, so n entries produce n - 1 lines.
            if (i == arrayList.size() - 1) {
                textView.setVisibility(TextView.GONE);
            }

            Button btnShortcut = (Button) customView.findViewById(R.id.btn_Single);
            AutoLinearLayout.LayoutParams paramsCustomView = (AutoLinearLayout.LayoutParams)
                    btnShortcut.getLayoutParams();
            paramsCustomView.width = (int) (App.deviceWidthPixels * 0.9722);
            paramsCustomView.height = (int) (App.deviceHeightPixels * 0.0898);
            btnShortcut.setLayoutParams(paramsCustomView);
            btnShortcut.setText(arrayList.get(i));

            // Copied into a final local so each anonymous listener reports its own row's entry;
            // the callback must be non-null and runs before dismiss().
            final int index = i;
            btnShortcut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickListener(arrayList.get(index));
                    dismiss();
                }
            });
            alDialogChoiceItemMain.addView(customView);
        }
    }

    public interface DialogItemClickListener {
        void clickListener(String message);
    }
}
