// Stand-in for the sync with the central user portal ("Control Center"): the store ID is the one
// this site has recorded (0 when none).
package ordermate.integration.controlcenter;

import ordermate.database.misc.SystemCurrentInfo;

public class ControlCenterSyncFactory {

    public static class ControlCenterSync {
        public long getStoreId() {
            return SystemCurrentInfo.getInstance().getRedbackId();
        }
    }

    public static ControlCenterSync getControlCenterSync() {
        return new ControlCenterSync();
    }
}
