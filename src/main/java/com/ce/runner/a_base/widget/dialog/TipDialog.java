/*
 * Wraps an AlertDialog built on the dialog_main layout, with an optional message, confirm, cancel
 * and close controls configured through chained setters. Most setters store their value in outer
 * fields and, if the inner MyDialog already exists, apply it at once. MyDialog is created only by
 * the first show(), and its constructor replays the stored values. Later show() calls reuse the
 * same AlertDialog, and dismiss() only hides it.
 */
package com.ce.runner.a_base.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ce.runner.R;
import com.zhy.autolayout.AutoLinearLayout;

public class TipDialog {

    private AlertDialog mAlertDialog;
    private Context mContext;
    /**
     * Set to true by the first show() that is not skipped; from then on show() re-shows
     * mAlertDialog instead of building a new MyDialog.
     */
    private boolean mHasShow = false;
    private int mMessageResId;
    private CharSequence mMessage;
    /**
     * mCancel and mFlag default to false and are always applied when MyDialog is built, so if
     * their setters were never called, neither an outside touch nor the back key closes the
     * dialog.
     */
    private boolean mCancel;
    private boolean mFlag;
    View.OnClickListener ConfirmListener;
    View.OnClickListener CancelListener;
    View.OnClickListener MessageListener;
    String ConfirmText;
    String CancelText;

    private MyDialog myDialog;

    public TipDialog(Context context) {
        mContext = context;
    }

    public void show() {
        // The call is skipped for a finishing Activity, so mHasShow stays false and a later show()
        // still builds the dialog.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }
        if (!mHasShow) {
            // Constructing MyDialog creates, shows and fills mAlertDialog, so no separate show
            // call is needed here.
            myDialog = new MyDialog();
        } else {
            mAlertDialog.show();
        }
        mHasShow = true;
    }

    /**
     * The instance is hidden but kept, so the text and buttons set so far remain for the next
     * show().
     */
    public void dismiss() {
        if (mAlertDialog != null) mAlertDialog.dismiss();
    }

    public TipDialog setMessage(int messageResId) {
        mMessageResId = messageResId;
        if (myDialog != null) {
            myDialog.setMessage(messageResId);
        }
        return this;
    }

    public TipDialog setMessage(CharSequence message) {
        mMessage = message;
        if (myDialog != null) {
            myDialog.setMessage(message);
        }
        return this;
    }

    public TipDialog setMessage(CharSequence message, View.OnClickListener listener) {
        mMessage = message;
        MessageListener = listener;
        if (myDialog != null) {
            myDialog.setMessage(message, listener);
        }
        return this;
    }

    /**
     * Before show() only the text is stored; the gravity is applied only when MyDialog already
     * exists.
     */
    public TipDialog setMessage(CharSequence message, int gravity) {
        mMessage = message;
        if (myDialog != null) {
            myDialog.setMessage(message, gravity);
        }
        return this;
    }

    public TipDialog setNegativeButton(String text, View.OnClickListener listener) {
        CancelListener = listener;
        CancelText = text;
        if (myDialog != null) {
            myDialog.setNegativeButton(text, listener);
        }
        return this;
    }

    public TipDialog setPositiveButton(String text, View.OnClickListener listener) {
        ConfirmListener = listener;
        ConfirmText = text;
        if (myDialog != null) {
            myDialog.setPositiveButton(text, listener);
        }
        return this;
    }

    public TipDialog setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        if (myDialog != null) {
            myDialog.setCanceledOnTouchOutside(mCancel);
        }
        return this;
    }

    public TipDialog setCancelable(boolean flag) {
        mFlag = flag;
        if (myDialog != null) {
            myDialog.setCancelable(mFlag);
        }
        return this;
    }

    /**
     * Unlike the setters above, this method and setCloseBtn store nothing, so they take effect
     * only when called after show().
     */
    public TipDialog setTitleVisi(boolean flag) {
        if (myDialog != null) {
            myDialog.setTitleVisi(flag);
        }
        return this;
    }

    public TipDialog setCloseBtn(View.OnClickListener listener) {
        if (myDialog != null) {
            myDialog.setCloseBtn(listener);
        }
        return this;
    }


    class MyDialog {
        private AutoLinearLayout llMainDialogTitle;
        private TextView tvMainDialogTitle;
        private TextView tvMainDialogContent;
        private AutoLinearLayout llMainDialogBtn;
        private Button btnMainDialogTrue;
        private Button btnMainDialogFalse;
        private ImageView btnMainDialogClose;

        public MyDialog() {
            mAlertDialog = new AlertDialog.Builder(mContext).create();
            mAlertDialog.show();
            // These cancel flags are overwritten at the end of the constructor by the stored
            // mCancel and mFlag.
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.setCancelable(false);
            // An empty ColorDrawable is transparent, so the window's default background gives way
            // to the layout's own drawing.
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            Window window = mAlertDialog.getWindow();

            window.setContentView(R.layout.dialog_main);
            llMainDialogTitle = (AutoLinearLayout) window.findViewById(R.id.ll_MainDialog_Title);
            tvMainDialogTitle = (TextView) window.findViewById(R.id.tv_MainDialog_Title);
            tvMainDialogContent = (TextView) window.findViewById(R.id.tv_MainDialog_Content);
            llMainDialogBtn = (AutoLinearLayout) window.findViewById(R.id.ll_MainDialog_Btn);
            btnMainDialogTrue = (Button) window.findViewById(R.id.btn_MainDialog_True);
            btnMainDialogFalse = (Button) window.findViewById(R.id.btn_MainDialog_False);
            btnMainDialogClose = (ImageView) window.findViewById(R.id.btn_MainDialog_Close);

            // Replay order matters: a stored text is applied after the resource id, so if a
            // resource id and then a text were both set, the text is shown.
            if (mMessageResId != 0) {
                setMessage(mMessageResId);
            }
            if (mMessage != null) {
                setMessage(mMessage);
            }
            // This second call sets the same text again and attaches MessageListener, which stays
            // null unless the listener overload of setMessage was used.
            if (mMessage != null) {
                setMessage(mMessage, MessageListener);
            }
            // Each button is made visible only if a listener was stored; a text given with a null
            // listener is not replayed.
            if (CancelListener != null) {
                setNegativeButton(CancelText, CancelListener);
            }
            if (ConfirmListener != null) {
                setPositiveButton(ConfirmText, ConfirmListener);
            }
            mAlertDialog.setCanceledOnTouchOutside(mCancel);
            mAlertDialog.setCancelable(mFlag);
        }

        public void setMessage(int rid) {
            tvMainDialogContent.setText(rid);
        }

        public void setMessage(CharSequence text) {
            tvMainDialogContent.setText(text);
        }

        public void setMessage(CharSequence text, int gravity) {
            tvMainDialogContent.setText(text);
            tvMainDialogContent.setGravity(gravity);
        }

        public void setMessage(CharSequence text, View.OnClickListener listener) {
            tvMainDialogContent.setText(text);
            tvMainDialogContent.setOnClickListener(listener);
        }

        public void setPositiveButton(String text, View.OnClickListener listener) {
            btnMainDialogTrue.setText(text);
            btnMainDialogTrue.setVisibility(View.VISIBLE);
            btnMainDialogTrue.setOnClickListener(listener);
        }

        public void setNegativeButton(String text, View.OnClickListener listener) {
            btnMainDialogFalse.setText(text);
            btnMainDialogFalse.setVisibility(View.VISIBLE);
            btnMainDialogFalse.setOnClickListener(listener);
        }

        public void setCloseBtn(View.OnClickListener listener) {
            btnMainDialogClose.setVisibility(View.VISIBLE);
            btnMainDialogClose.setOnClickListener(listener);
        }

        public void setCanceledOnTouchOutside(boolean flag) {
            mAlertDialog.setCanceledOnTouchOutside(flag);
        }

        public void setCancelable(boolean flag) {
            mAlertDialog.setCancelable(flag);
        }

        /**
         * GONE removes the title bar from the layout rather than just hiding it.
         */
        public void setTitleVisi(boolean flag) {
            llMainDialogTitle.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }
}
