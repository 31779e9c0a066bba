package ordermate.database.message;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.io.PersistHelper;

@Table("message_sms_provider")
public class SmsProvider extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<SMSProviderType> PROVIDER_TYPE;
        public Property<String> URL;
        public Property<String> PREFIX;
        public Property<String> EMAIL_SUFFIX;
        public Property<String> SENDER_EMAIL;
        public Property<String> SENDER_NAME;
        public Property<String> SUBJECT;
        public Property<String> PLACEHOLDER_MESSAGE_KEY;
        public Property<String> PLACEHOLDER_NUMBER_KEY;
        public Property<String> PLACEHOLDER_1_KEY;
        public Property<String> PLACEHOLDER_1_VALUE;
        public Property<String> PLACEHOLDER_2_KEY;
        public Property<String> PLACEHOLDER_2_VALUE;
        public Property<String> PLACEHOLDER_3_KEY;
        public Property<String> PLACEHOLDER_3_VALUE;
        public Property<String> PLACEHOLDER_4_KEY;
        public Property<String> PLACEHOLDER_4_VALUE;
        public Property<String> PLACEHOLDER_5_KEY;
        public Property<String> PLACEHOLDER_5_VALUE;
    }

    public static final Props Properties = new Props();

    private SMSProviderType providerType;
    private String url;
    private String prefix;
    private String emailSuffix;
    private String senderEmail;
    private String senderName;
    private String subject;
    private String placeholderMessageKey;
    private String placeholderNumberKey;
    private String placeholder1Key;
    private String placeholder1Value;
    private String placeholder2Key;
    private String placeholder2Value;
    private String placeholder3Key;
    private String placeholder3Value;
    private String placeholder4Key;
    private String placeholder4Value;
    private String placeholder5Key;
    private String placeholder5Value;

    public SMSProviderType getProviderType() {
        return providerType;
    }

    public void setProviderType(SMSProviderType v) {
        providerType = v;
        markChanged();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String v) {
        url = v;
        markChanged();
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String v) {
        prefix = v;
        markChanged();
    }

    public String getEmailSuffix() {
        return emailSuffix;
    }

    public void setEmailSuffix(String v) {
        emailSuffix = v;
        markChanged();
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String v) {
        senderEmail = v;
        markChanged();
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String v) {
        senderName = v;
        markChanged();
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String v) {
        subject = v;
        markChanged();
    }

    public String getPlaceholderMessageKey() {
        return placeholderMessageKey;
    }

    public void setPlaceholderMessageKey(String v) {
        placeholderMessageKey = v;
        markChanged();
    }

    public String getPlaceholderNumberKey() {
        return placeholderNumberKey;
    }

    public void setPlaceholderNumberKey(String v) {
        placeholderNumberKey = v;
        markChanged();
    }

    public String getPlaceholder1Key() {
        return placeholder1Key;
    }

    public void setPlaceholder1Key(String v) {
        placeholder1Key = v;
        markChanged();
    }

    public String getPlaceholder1Value() {
        return placeholder1Value;
    }

    public void setPlaceholder1Value(String v) {
        placeholder1Value = v;
        markChanged();
    }

    public String getPlaceholder2Key() {
        return placeholder2Key;
    }

    public void setPlaceholder2Key(String v) {
        placeholder2Key = v;
        markChanged();
    }

    public String getPlaceholder2Value() {
        return placeholder2Value;
    }

    public void setPlaceholder2Value(String v) {
        placeholder2Value = v;
        markChanged();
    }

    public String getPlaceholder3Key() {
        return placeholder3Key;
    }

    public void setPlaceholder3Key(String v) {
        placeholder3Key = v;
        markChanged();
    }

    public String getPlaceholder3Value() {
        return placeholder3Value;
    }

    public void setPlaceholder3Value(String v) {
        placeholder3Value = v;
        markChanged();
    }

    public String getPlaceholder4Key() {
        return placeholder4Key;
    }

    public void setPlaceholder4Key(String v) {
        placeholder4Key = v;
        markChanged();
    }

    public String getPlaceholder4Value() {
        return placeholder4Value;
    }

    public void setPlaceholder4Value(String v) {
        placeholder4Value = v;
        markChanged();
    }

    public String getPlaceholder5Key() {
        return placeholder5Key;
    }

    public void setPlaceholder5Key(String v) {
        placeholder5Key = v;
        markChanged();
    }

    public String getPlaceholder5Value() {
        return placeholder5Value;
    }

    public void setPlaceholder5Value(String v) {
        placeholder5Value = v;
        markChanged();
    }
    /** How SMS messages leave the site. */
    public enum SMSProviderType {
        Email, HTTP
    }

    /** The site's SMS provider settings (one row). */
    public static SmsProvider getProvider() {
        return PersistHelper.single(SmsProvider.class);
    }
}
