/*
 * Feeds a WheelView from a fixed array, where a null array counts as empty.
 */
package duia.com.ssx.mypicker;

import android.content.Context;

/**
 * Shows the elements of an array, each by its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index out of range or a null element gives empty text rather than throwing, so
        // WheelView.onDraw always receives a non-null text to call toString on.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }
}
