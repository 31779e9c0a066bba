// Stand-in data: a message of the cloud (online ordering / bookings) service protocol; the service itself is not part of this project.
package au.com.ordermate.xmlintegration.omni;

public class OmniBackRequirementsType {

    private String value;
    private String label;
    private String description;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }
}
