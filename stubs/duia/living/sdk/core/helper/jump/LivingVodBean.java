/*
 * Stand-in for the live-class SDK (the maker's own, not served): the data of the live or recorded
 * class the SDK opens.
 */
package duia.living.sdk.core.helper.jump;

public class LivingVodBean {

    public int skuID;
}
