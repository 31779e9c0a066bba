package ordermate.database.misc;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Table;
import java.util.Calendar;
import java.util.Date;

@Table("system_web_resource_log")
public class WebResourceLog extends PersistentObject {

    public static class Props extends PersistentObject.Props {
        public Property<Date> CREATION_DATE;
        public Property<Date> CREATION_TIME;
        public Property<String> HTTP_METHOD;
        public Property<String> QUERY_STRING;
        public Property<String> REMOTE_ADDRESS;
        public Property<String> REMOTE_HOST;
    }

    public static final Props Properties = new Props();

    private Date creationDate;
    private Date creationTime;
    private String httpMethod;
    private String queryString;
    private String remoteAddress;
    private String remoteHost;

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date v) {
        creationDate = v;
        markChanged();
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date v) {
        creationTime = v;
        markChanged();
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String v) {
        httpMethod = v;
        markChanged();
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String v) {
        queryString = v;
        markChanged();
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String v) {
        remoteAddress = v;
        markChanged();
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String v) {
        remoteHost = v;
        markChanged();
    }
    /** Date and time of the request as text ("" when unknown). */
    public String getCreationDateTime() {
        Date d = creationDateTime();
        return d == null ? "" : java.text.DateFormat.getDateTimeInstance().format(d);
    }

    private Date creationDateTime() {
        if (creationDate == null) {
            return creationTime;
        }
        Calendar d = Calendar.getInstance();
        d.setTime(creationDate);
        if (creationTime != null) {
            Calendar t = Calendar.getInstance();
            t.setTime(creationTime);
            d.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
            d.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
            d.set(Calendar.SECOND, t.get(Calendar.SECOND));
        }
        return d.getTime();
    }
}
