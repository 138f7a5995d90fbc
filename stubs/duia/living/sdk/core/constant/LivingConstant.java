/*
 * Stand-in for the live-class SDK (the maker's own, not served): its constants. scene is the
 * scene name the SDK's rooms report to the app's sign-in and register pages.
 */
package duia.living.sdk.core.constant;

public class LivingConstant {

    public static String scene = "living";
}
