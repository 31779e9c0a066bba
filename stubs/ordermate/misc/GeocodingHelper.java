/*
 * STAND-IN: looks addresses up with an online geocoding service, which is not reached from this
 * build. No address is found: every lookup answers null, so callers keep their existing position.
 */
package ordermate.misc;

public class GeocodingHelper
{
    public GeocodeLocation getGeocodeLocationForAddress(String address)
    {
        return null;
    }
}
