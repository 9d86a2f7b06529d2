// Stand-in base for the cn.addapp.pickers pickers (AndroidPicker library): a dialog at the bottom of
// the screen with a cancel button, a title and a confirm button over a row of columns that the
// subclass builds. A column is a single-choice list, or a NumberPicker wheel in wheel mode.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public abstract class WheelPicker {

    protected final Activity activity;
    private CharSequence titleText = "";
    private boolean wheelModeEnable = true;
    private boolean canLoop = true;
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    /**
     * true shows the columns as NumberPicker wheels, false as plain lists.
     */
    public void setWheelModeEnable(boolean wheelModeEnable) {
        this.wheelModeEnable = wheelModeEnable;
    }

    /**
     * Whether a wheel wraps around from its last item to its first; lists never wrap.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = makeTopButton("取消");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(titleText);
        TextView confirmView = makeTopButton("确定");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        topBar.addView(cancelView);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(confirmView);

        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Builds the columns; called on every show().
     */
    protected abstract View makeCenterView();

    /**
     * Called after the dialog is dismissed by the confirm button.
     */
    protected abstract void onSubmit();

    protected Column newColumn() {
        return new Column();
    }

    private TextView makeTopButton(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.parseColor("#0288CE"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    protected interface OnColumnSelectListener {
        void onSelected(int index);
    }

    /**
     * One column of choices. Refilling it selects the given index without calling the listener; a
     * choice by the user calls it.
     */
    protected class Column {
        private final ListView listView;
        private final NumberPicker wheelView;
        private int selectedIndex = -1;
        private OnColumnSelectListener listener;

        Column() {
            if (wheelModeEnable) {
                listView = null;
                wheelView = new NumberPicker(activity);
                wheelView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                wheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        choose(newVal);
                    }
                });
            } else {
                wheelView = null;
                listView = new ListView(activity);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        choose(position);
                    }
                });
            }
        }

        public View getView() {
            return wheelView != null ? wheelView : listView;
        }

        public void setOnSelectListener(OnColumnSelectListener listener) {
            this.listener = listener;
        }

        /**
         * An empty list leaves nothing selected (index -1). An index out of range selects 0.
         */
        public void setItems(List<String> items, int index) {
            if (items.isEmpty()) {
                selectedIndex = -1;
            } else {
                selectedIndex = index >= 0 && index < items.size() ? index : 0;
            }
            if (wheelView != null) {
                String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
                // Displayed values must be cleared first, or a shorter list than before is refused.
                wheelView.setDisplayedValues(null);
                wheelView.setMinValue(0);
                wheelView.setMaxValue(values.length - 1);
                wheelView.setDisplayedValues(values);
                wheelView.setValue(Math.max(selectedIndex, 0));
                wheelView.setWrapSelectorWheel(canLoop);
                wheelView.setEnabled(!items.isEmpty());
            } else {
                listView.setAdapter(new ArrayAdapter<>(activity,
                        android.R.layout.simple_list_item_single_choice, items));
                if (selectedIndex >= 0) {
                    listView.setItemChecked(selectedIndex, true);
                    listView.setSelection(selectedIndex);
                }
            }
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        private void choose(int index) {
            selectedIndex = index;
            if (listener != null) {
                listener.onSelected(index);
            }
        }
    }
}
