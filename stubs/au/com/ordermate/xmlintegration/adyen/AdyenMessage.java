// Stand-in data: a message of the Adyen payment terminal/management protocol (the remote side is not part of this project).
package au.com.ordermate.xmlintegration.adyen;

public class AdyenMessage {

    public static class SaleToPOIRequest {
        private final AdyenMessageHeader header;

        public SaleToPOIRequest(AdyenMessageHeader header) {
            this.header = header;
        }
    }

    public static class SaleToPOIResponse {
        private DiagnosisResponse diagnosisResponse;

        public DiagnosisResponse getDiagnosisResponse() {
            return diagnosisResponse;
        }
    }

    public static class DiagnosisResponse {
        private PoiStatus poiStatus;

        public PoiStatus getPoiStatus() {
            return poiStatus;
        }
    }

    public static class PoiStatus {
        private String globalStatus;

        public String getGlobalStatus() {
            return globalStatus;
        }
    }

    private SaleToPOIRequest saleToPOIRequest;
    private SaleToPOIResponse saleToPOIResponse;

    public SaleToPOIRequest getSaleToPOIRequest() {
        return saleToPOIRequest;
    }

    public void setSaleToPOIRequest(SaleToPOIRequest request) {
        this.saleToPOIRequest = request;
    }

    public SaleToPOIResponse getSaleToPOIResponse() {
        return saleToPOIResponse;
    }
}
