/*
 * Shows a list-choice dialog bound to a stored Context and manages one process-wide loading dialog
 * through a static field. showLoading and stopLoading must be paired: while the field is set,
 * further showLoading calls do nothing.
 */
package com.ce.runner.a_base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ce.runner.R;
import com.ce.runner.a_base.widget.dialog.ChoiceItemDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class DialogUtil {

    private static Dialog mLoadingDialog;
    private Context mContext;

    public DialogUtil(Context context) {
        mContext = context;
    }

    // 多个选择对话框
    public void choiceItemDialog(ChoiceItemDialog.DialogItemClickListener dialogItemClickListener, ArrayList<String> arrayList) {
        ChoiceItemDialog dialog = new ChoiceItemDialog(mContext, dialogItemClickListener, arrayList);
        dialog.show();
    }

    /**
     * Returns at once if a loading dialog already exists, even one not showing. Back presses and
     * outside taps cannot cancel it, so only stopLoading ends it.
     */
    public static void showLoading(Context context) {
        if (mLoadingDialog != null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null);
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) view.findViewById(R.id.AVLoadingIndicatorView);
        mLoadingDialog = new Dialog(context, R.style.StyleLoading);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        avi.smoothToShow();
    }

    public static void stopLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Clearing the field in every case lets the next showLoading build a fresh dialog.
        mLoadingDialog = null;
    }

}
