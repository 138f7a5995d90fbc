/*
 * Supplies an item count and the text at each index.
 */
package duia.com.ssx.mypicker;

/**
 * The items a {@link WheelView} shows, as text.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
