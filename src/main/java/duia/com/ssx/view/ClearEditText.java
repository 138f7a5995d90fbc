/*
 * Keeps a clear icon in the right compound-drawable slot only while the field is focused and holds
 * text. It checks this again on every focus change and text change. Releasing a touch over the
 * icon's horizontal span empties the text. The icon is held in a field so it survives being taken
 * out of the slot while hidden.
 */
package duia.com.ssx.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An input field of the account screens with a clear icon at its right end: the icon shows while
 * the field has focus and holds text, and a tap on it empties the field.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * The layout's right drawable, or the platform clear icon; kept even while the slot is empty.
     */
    private Drawable clearIcon;
    /**
     * Last focus state, because onTextChanged gets no focus information.
     */
    private boolean focused;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Must be read before setClearIconVisible(false) empties the right slot, or the layout's
        // icon would be lost.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here; 40 px
        // text gives a 56 px square.
        int size = (int) (getTextSize() * 1.4f);
        clearIcon.setBounds(0, 0, size, size);
        // Another setOnFocusChangeListener call later would replace this listener.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables stay.
        setCompoundDrawables(d[0], d[1], visible ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on release, and only while the icon is in the slot.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area is the icon's width just left of the right padding; the vertical
            // position is not checked.
            if (event.getX() > right - clearIcon.getBounds().width() && event.getX() < right) {
                // This fires onTextChanged, which hides the icon again.
                setText("");
            }
        }
        // Still passed on, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(focused && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
