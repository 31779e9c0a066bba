// Stand-in data: a message of the cloud (online ordering / bookings) service protocol; the service itself is not part of this project.
package au.com.ordermate.xmlintegration.omni;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class OmniBackRequirement {

    @JacksonXmlProperty(isAttribute = true)
    private String property;
    private String label;
    private String description;
    private String value;
    private Boolean required;

    public String getProperty() {
        return property;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean isRequired() {
        return required;
    }
}
