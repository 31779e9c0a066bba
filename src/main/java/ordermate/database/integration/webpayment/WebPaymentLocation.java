package ordermate.database.integration.webpayment;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;

/** A store of a web payment account: where it is and whether it takes orders. */
@Table("config_integration_web_payment_location")
public class WebPaymentLocation extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_config_integration_web_payment") public Property<WebPaymentIntegration> INTEGRATION;
        public Property<String> INTERNAL_LABEL;
        public Property<String> EXT_ID;
        public Property<Boolean> AVAILABLE;
        public Property<ExtensionType> EXTENSION_TYPE;
        public Property<String> EXTENSION_URL;
        public Property<Double> LATITUDE;
        public Property<Double> LONGITUDE;
        public Property<String> MESSAGE;
        public Property<Long> OM_STORE_ID;
        public Property<String> PHONE;
        public Property<Long> UPDATE_INTERVAL;
        public Property<String> ADDRESS;
    }

    public static final Props Properties = new Props();

    private WebPaymentIntegration integration;
    private String internalLabel;
    private String extId;
    private boolean available;
    private ExtensionType extensionType;
    private String extensionUrl;
    private Double latitude;
    private Double longitude;
    private String message;
    private Long omStoreId;
    private String phone;
    private Long updateInterval;
    private String address;

    public WebPaymentLocation() {
    }

    public WebPaymentLocation(WebPaymentIntegration integration) {
        this.integration = integration;
        this.extensionType = ExtensionType.NONE;
    }

    public WebPaymentIntegration getIntegration() { return integration; }
    public void setIntegration(WebPaymentIntegration integration) { this.integration = integration; }
    public String getInternalLabel() { return internalLabel; }
    public void setInternalLabel(String internalLabel) { this.internalLabel = internalLabel; }
    public String getExtId() { return extId; }
    public void setExtId(String extId) { this.extId = extId; }
    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
    public ExtensionType getExtensionType() { return extensionType; }
    public void setExtensionType(ExtensionType extensionType) { this.extensionType = extensionType; }
    public String getExtensionUrl() { return extensionUrl; }
    public void setExtensionUrl(String extensionUrl) { this.extensionUrl = extensionUrl; }
    public Double getLatitude() { return latitude; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }
    public Double getLongitude() { return longitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Long getOmStoreId() { return omStoreId; }
    public void setOmStoreId(Long omStoreId) { this.omStoreId = omStoreId; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public Long getUpdateInterval() { return updateInterval; }
    public void setUpdateInterval(Long updateInterval) { this.updateInterval = updateInterval; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    /** What the location's extension link opens. */
    public enum ExtensionType {
        NONE, ORDER_AHEAD, MENU
    }
}
