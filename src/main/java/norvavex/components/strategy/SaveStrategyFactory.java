/*
 * Builds a new strategy object on each call and caches nothing. Every overload without a mask ends
 * up using UPDATES_LAST_MODIFICATION through the constructor chains. The instant variants are
 * returned as the SaveStrategy interface. The deferred variants return their concrete classes,
 * whose extra methods cover property-change listeners and refresh-on-save.
 */
package norvavex.components.strategy;

import au.com.ordermate.guicore.Refreshable;

public class SaveStrategyFactory {

    public static SaveStrategy getInstantSaveStrategy() {
        // InstantSaveStrategy is package-private, so callers outside this package reach it only
        // through this interface-typed return.
        return new InstantSaveStrategy<>();
    }

    public static SaveStrategy getInstantSaveStrategy(long updateMask) {
        return new InstantSaveStrategy<>(updateMask);
    }

    public static SaveStrategy getAuditableInstantSaveStrategy() {
        return new AuditableInstantSaveStrategy<>();
    }

    public static SaveStrategy getAuditableInstantSaveStrategy(long updateMask) {
        return new AuditableInstantSaveStrategy<>(updateMask);
    }

    public static DeferredSaveStrategy getDeferredSaveStrategy(Refreshable refreshableObjectList) {
        return new DeferredSaveStrategy<>(refreshableObjectList);
    }

    public static DeferredSaveStrategy getDeferredSaveStrategy(Refreshable refreshableObjectList, long updateMask) {
        return new DeferredSaveStrategy<>(refreshableObjectList, updateMask);
    }

    public static AuditableDeferredSaveStrategy getAuditableDeferredSaveStrategy(Refreshable refreshableObjectList) {
        return new AuditableDeferredSaveStrategy<>(refreshableObjectList);
    }

    public static AuditableDeferredSaveStrategy getAuditableDeferredSaveStrategy(Refreshable refreshableObjectList, long updateMask) {
        return new AuditableDeferredSaveStrategy<>(refreshableObjectList, updateMask);
    }
}
