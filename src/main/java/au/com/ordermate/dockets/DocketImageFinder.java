package au.com.ordermate.dockets;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache of the images printed on dockets (filled by the printing side), cleared when a docket
 * image is changed, so printing picks up the change.
 */
public class DocketImageFinder {

    private static final DocketImageFinder INSTANCE = new DocketImageFinder();

    private final Map<String, Object> cache = new HashMap<String, Object>();

    public static DocketImageFinder getInstance() {
        return INSTANCE;
    }

    public synchronized void clearCache() {
        cache.clear();
    }
}
