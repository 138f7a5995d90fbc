/*
 * Nests subclasses of the top-level resource holders so code can write AppResources.LayoutRes.x
 * and the like. The subclasses add nothing and only inherit the static id fields.
 */
package com.evdanix.living_sdk;

/**
 * The live room's resources under the nested names some of its classes use; each holds the
 * fields of the top-level holder of the same kind.
 */
public class AppResources {

    public static class LayoutRes extends com.evdanix.living_sdk.LayoutRes {
    }

    /**
     * The ids here come from ResIds, whose name differs from the nested class.
     */
    public static class IdRes extends ResIds {
    }

    public static class StringRes extends com.evdanix.living_sdk.StringRes {
    }

    public static class DrawableRes extends com.evdanix.living_sdk.DrawableRes {
    }

    public static class ColorRes extends com.evdanix.living_sdk.ColorRes {
    }
}
