package ordermate.database.misc;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.io.PersistHelper;

@Table("config_business_info")
public class BusinessInfo extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> NAME;
        public Property<String> ABN;
        public Property<String> BUSINESS_NUMBER_TYPE;
        public Property<String> GST_NUM;
        public Property<String> PHONE;
        public Property<String> LOCATION;
        public Property<String> ADDRESS1;
        public Property<String> ADDRESS2;
        public Property<String> COUNTRY;
        public Property<String> MESSAGE;
        public Property<String> DEFAULT_STATE;
        public Property<Integer> NUMBER_OF_LINES;
        public Property<String> PHONE_AREA_CODE_PREFIX;
        public Property<Price> DEFAULT_FLOAT_AMOUNT;
        public Property<String> LOGO;
        public Property<String> LABEL_LOGO;
        public Property<String> LABEL_REPORT;
        public Property<String> DOCKET_HOUR_FORMAT;
        public Property<String> MENU_IMPORT_FTP_USER;
        public Property<String> MENU_IMPORT_FTP_PASSWORD;
        public Property<String> MENU_IMPORT_FTP_SERVER;
        public Property<String> MENU_IMPORT_FTP_FOLDER;
    }

    public static final Props Properties = new Props();

    private String name;
    private String abn;
    private String businessNumberType = "ABN";
    private String gstNum;
    private String phone;
    private String location;
    private String address1;
    private String address2;
    private String country;
    private String message;
    private String defaultState;
    private int numberOfLines;
    private String phoneAreaCodePrefix;
    private Price defaultFloatAmount;
    private String logo;
    private String labelLogo;
    private String labelReport;
    private String docketHourFormat = "24h";
    private String menuImportFtpUser;
    private String menuImportFtpPassword;
    private String menuImportFtpServer;
    private String menuImportFtpFolder;

    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
        markChanged();
    }

    public String getAbn() {
        return abn;
    }

    public void setAbn(String v) {
        abn = v;
        markChanged();
    }

    public String getBusinessNumberType() {
        return businessNumberType;
    }

    public void setBusinessNumberType(String v) {
        businessNumberType = v;
        markChanged();
    }

    public String getGstNum() {
        return gstNum;
    }

    public void setGstNum(String v) {
        gstNum = v;
        markChanged();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String v) {
        phone = v;
        markChanged();
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String v) {
        location = v;
        markChanged();
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String v) {
        address1 = v;
        markChanged();
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String v) {
        address2 = v;
        markChanged();
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String v) {
        country = v;
        markChanged();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String v) {
        message = v;
        markChanged();
    }

    public String getDefaultState() {
        return defaultState;
    }

    public void setDefaultState(String v) {
        defaultState = v;
        markChanged();
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    public void setNumberOfLines(int v) {
        numberOfLines = v;
        markChanged();
    }

    public String getPhoneAreaCodePrefix() {
        return phoneAreaCodePrefix;
    }

    public void setPhoneAreaCodePrefix(String v) {
        phoneAreaCodePrefix = v;
        markChanged();
    }

    public Price getDefaultFloatAmount() {
        return defaultFloatAmount;
    }

    public void setDefaultFloatAmount(Price v) {
        defaultFloatAmount = v;
        markChanged();
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String v) {
        logo = v;
        markChanged();
    }

    public String getLabelLogo() {
        return labelLogo;
    }

    public void setLabelLogo(String v) {
        labelLogo = v;
        markChanged();
    }

    public String getLabelReport() {
        return labelReport;
    }

    public void setLabelReport(String v) {
        labelReport = v;
        markChanged();
    }

    public String getDocketHourFormat() {
        return docketHourFormat;
    }

    public void setDocketHourFormat(String v) {
        docketHourFormat = v;
        markChanged();
    }

    public String getMenuImportFtpUser() {
        return menuImportFtpUser;
    }

    public void setMenuImportFtpUser(String v) {
        menuImportFtpUser = v;
        markChanged();
    }

    public String getMenuImportFtpPassword() {
        return menuImportFtpPassword;
    }

    public void setMenuImportFtpPassword(String v) {
        menuImportFtpPassword = v;
        markChanged();
    }

    public String getMenuImportFtpServer() {
        return menuImportFtpServer;
    }

    public void setMenuImportFtpServer(String v) {
        menuImportFtpServer = v;
        markChanged();
    }

    public String getMenuImportFtpFolder() {
        return menuImportFtpFolder;
    }

    public void setMenuImportFtpFolder(String v) {
        menuImportFtpFolder = v;
        markChanged();
    }

    private static BusinessInfo instance;

    /** The one business info row, shared: what one caller sets and saves, the others see. */
    public static synchronized BusinessInfo getInstance() {
        if (instance == null) {
            instance = PersistHelper.single(BusinessInfo.class);
        }
        return instance;
    }
}
