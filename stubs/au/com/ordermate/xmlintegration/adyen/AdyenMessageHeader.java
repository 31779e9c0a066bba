// Stand-in data: a message of the Adyen payment terminal/management protocol (the remote side is not part of this project).
package au.com.ordermate.xmlintegration.adyen;

public class AdyenMessageHeader {

    private final String protocolVersion, messageClass, messageCategory, messageType, saleId, serviceId, poiId;

    public AdyenMessageHeader(String protocolVersion, String messageClass, String messageCategory, String messageType,
            String saleId, String serviceId, String poiId) {
        this.protocolVersion = protocolVersion;
        this.messageClass = messageClass;
        this.messageCategory = messageCategory;
        this.messageType = messageType;
        this.saleId = saleId;
        this.serviceId = serviceId;
        this.poiId = poiId;
    }
}
