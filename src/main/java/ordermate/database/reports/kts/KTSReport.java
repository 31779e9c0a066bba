package ordermate.database.reports.kts;

import au.com.ordermate.persistence.PersistentObject;
import java.util.Date;

/** Time (ms) an account spent on a kitchen screen. */
public class KTSReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> KTS_NAME;
        public Property<String> ACCOUNT_NUMBER;
        public Property<String> ACCOUNT_DESCRIPTION;
        public Property<Date> DATE_TIME;
        public Property<Integer> TIME;
    }

    public static final Props Properties = new Props();

    private String ktsName;
    private String accountNumber;
    private String accountDescription;
    private Date dateTime;
    private Integer time;

    public String getKtsName() {
        return ktsName;
    }

    public void setKtsName(String ktsName) {
        this.ktsName = ktsName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountDescription() {
        return accountDescription;
    }

    public void setAccountDescription(String accountDescription) {
        this.accountDescription = accountDescription;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
