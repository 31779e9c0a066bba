// Stand-in data: a message of the cloud (online ordering / bookings) service protocol; the service itself is not part of this project.
package au.com.ordermate.xmlintegration.omni;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "requirements")
public class OmniBackRequirements {

    private long storeId;
    private String typeValue;
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "reqType")
    private List<OmniBackRequirementsType> reqTypes = new ArrayList<OmniBackRequirementsType>();
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "requirement")
    private List<OmniBackRequirement> requirements = new ArrayList<OmniBackRequirement>();

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public List<OmniBackRequirementsType> getReqTypes() {
        return reqTypes;
    }

    public List<OmniBackRequirement> getRequirements() {
        return requirements;
    }
}
