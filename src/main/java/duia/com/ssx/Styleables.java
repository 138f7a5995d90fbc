package duia.com.ssx;

import com.evdanix.jsssx.R;

/** The custom attributes of the shell's views, as aapt names them in R.styleable. */
public class Styleables {

    /** Index 0: the menu offset (space left to the content while the menu is open). */
    public static final int[] SlidingMenu = R.styleable.SlidingMenu;
}
