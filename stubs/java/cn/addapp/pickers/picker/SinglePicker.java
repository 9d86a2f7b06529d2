// Stand-in for cn.addapp.pickers.picker.SinglePicker (AndroidPicker library): one column of items,
// shown by their toString(); confirming reports the chosen index and item.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.addapp.pickers.listeners.OnItemPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each item by String.valueOf in one column of the set width; confirming reports the
 * column's selected index and item, and nothing when the list is empty (index -1).
 */
public class SinglePicker<T> extends WheelPicker {

    private final List<T> items;
    private int selectedIndex = 0;
    private int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private OnItemPickListener<T> onItemPickListener;
    private Column column;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Width of the column in pixels.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(String.valueOf(item));
        }
        column = newColumn();
        column.setItems(names, selectedIndex);
        layout.addView(column.getView(), new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    protected void onSubmit() {
        int index = column.getSelectedIndex();
        if (onItemPickListener != null && index >= 0) {
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }
}
