package duia.com.ssx.view.viewpager;

/** How InterVViewPager's pages move while the user swipes. */
public enum TransitionEffect {
    /** The page coming in grows to full size, the one going out shrinks. */
    ZoomIn
}
