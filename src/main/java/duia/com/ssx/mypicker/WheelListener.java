/*
 * Receives the previous and the new index; WheelView.moveTo calls it only when the index really
 * changes.
 */
package duia.com.ssx.mypicker;

/**
 * Told each time the item in the middle of a {@link WheelView} changes, while it scrolls and when
 * {@link WheelView#setCurrentItem(int)} moves it.
 */
public interface WheelListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
