package ordermate.database.config;

public class ExperimentalFeatureHelper {

    public static final String SHOW_ITEM_IDS = "Show Item IDs";

    private ExperimentalFeatureHelper() {
    }

    /** Whether reports show item IDs (experimental feature "Show Item IDs"). */
    public static boolean isShowItemIds() {
        ExperimentalFeature f = ExperimentalFeature.find(SHOW_ITEM_IDS);
        return f != null && f.getBooleanValue(false);
    }
}
