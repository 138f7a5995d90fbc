/*
 * Stand-in for the live-class SDK (the maker's own, not served): holds the data of the class the
 * SDK has open, for the app's handlers of its broadcasts.
 */
package duia.living.sdk.core.helper.jump;

public class LVDataTransfer {

    private static final LVDataTransfer INSTANCE = new LVDataTransfer();

    private LivingVodBean lvData = new LivingVodBean();

    public static LVDataTransfer getInstance() {
        return INSTANCE;
    }

    public LivingVodBean getLvData() {
        return lvData;
    }

    public void setLvData(LivingVodBean lvData) {
        this.lvData = lvData;
    }
}
