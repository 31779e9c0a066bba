// Stand-in for the cloud bookings service integration ("DiamondBack"): only its locally stored
// connection settings are given; the service itself is not part of this project.
package ordermate.integration.diamondback;

import ordermate.database.integration.cloudback.CloudBackConfig;
import ordermate.database.integration.cloudback.CloudServerType;

public class DiamondBackIntegrator {

    public static CloudBackConfig getDiamondBackConfig() {
        return CloudBackConfig.getCloudBackConfig(CloudServerType.Hive);
    }
}
