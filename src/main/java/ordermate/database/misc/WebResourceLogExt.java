package ordermate.database.misc;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("system_web_resource_log_ext")
public class WebResourceLogExt extends PersistentObject {

    public static class Props extends PersistentObject.Props {
        @Column("fk_web_resource_log") public Property<WebResourceLog> WEB_RESOURCE_LOG;
        public Property<String> REQUEST_BODY;
        public Property<String> RESPONSE_BODY;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<WebResourceLog> webResourceLog;
    private String requestBody;
    private String responseBody;

    public WebResourceLog getWebResourceLog() {
        return webResourceLog == null ? null : webResourceLog.resolve();
    }

    public void setWebResourceLog(WebResourceLog v) {
        if (webResourceLog == null) {
            webResourceLog = new CachedFKReference<WebResourceLog>(WebResourceLog.class);
        }
        webResourceLog.set(v);
        markChanged();
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String v) {
        requestBody = v;
        markChanged();
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String v) {
        responseBody = v;
        markChanged();
    }
}
