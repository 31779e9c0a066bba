package ordermate.misc;

/**
 * A latitude and longitude.
 */
public class GeocodeLocation
{
    private final double lat;
    private final double lng;

    public GeocodeLocation(double lat, double lng)
    {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat()
    {
        return lat;
    }

    public double getLng()
    {
        return lng;
    }
}
