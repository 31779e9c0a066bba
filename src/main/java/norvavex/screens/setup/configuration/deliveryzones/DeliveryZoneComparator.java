/*
 * Orders delivery zones by label with case-sensitive String.compareTo. A null label on either zone
 * throws.
 */
package norvavex.screens.setup.configuration.deliveryzones;

import java.util.Comparator;

import ordermate.database.delivery.DeliveryZone;

public class DeliveryZoneComparator implements Comparator<DeliveryZone>
{

    public int compare(DeliveryZone o1, DeliveryZone o2)
    {
        return o1.getLabel().compareTo(o2.getLabel());
    }
}
