package ordermate.integration.jaxb.paypal;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/** A location's postal address as stored (as XML) on a web payment location. */
@JacksonXmlRootElement(localName = "address")
public class PayPalAddress {

    private String line1;
    private String line2;
    private String city;
    private String state;
    private String postalCode;
    private String country;

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
