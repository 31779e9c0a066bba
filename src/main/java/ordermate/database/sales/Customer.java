package ordermate.database.sales;

import java.util.Date;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.delivery.StreetDirectoryReference;
import ordermate.database.dbconstants.SystemState;

/** A customer: contact details, address and loyalty points. */
@Table("sales_customer")
public class Customer extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> TITLE;
        @Column("First_Name")
        public Property<String> FIRST_NAME;
        @Column("Last_Name")
        public Property<String> LAST_NAME;
        public Property<String> COMPANY;
        public Property<String> OCCUPATION;
        public Property<Gender> GENDER;
        public Property<Date> DOB;
        public Property<Date> ANNIVERSARY;
        public Property<String> PRIMARY_PHONE_NUMBER;
        public Property<String> SECONDARY_PHONE_NUMBER;
        public Property<String> E_MAIL;
        public Property<String> ROOM_APT_NUMBER;
        public Property<String> HOUSE_NUMBER;
        public Property<String> STREET_NAME;
        public Property<String> STREET_TYPE;
        public Property<String> SUBURB;
        public Property<String> STATE;
        public Property<String> POSTCODE;
        @Column("fk_street_directory_reference")
        public Property<StreetDirectoryReference> STREET_DIR_REF;
        public Property<String> COMMENTS;
        public Property<String> CARD_ID;
        public Property<Integer> LOYALTY_POINTS;
        @Column("fk_sales_customer_category")
        public Property<CustomerCategory> CATEGORY;
        public Property<Date> CREATED;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String title;
    private String firstName;
    private String lastName;
    private String company;
    private String occupation;
    private Gender gender;
    private Date dob;
    private Date anniversary;
    private String primaryPhoneNumber;
    private String secondaryPhoneNumber;
    private String eMail;
    private String roomAptNumber;
    private String houseNumber;
    private String streetName;
    private String streetType;
    private String suburb;
    private String state;
    private String postcode;
    private StreetDirectoryReference streetDirRef;
    private String comments;
    private String cardId;
    private Integer loyaltyPoints = 0;
    private CustomerCategory category;
    private Date created = new Date();
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getOccupation() { return occupation; }
    public void setOccupation(String occupation) { this.occupation = occupation; }
    public Gender getGender() { return gender; }
    public void setGender(Gender gender) { this.gender = gender; }
    public Date getDob() { return dob; }
    public void setDob(Date dob) { this.dob = dob; }
    public Date getAnniversary() { return anniversary; }
    public void setAnniversary(Date anniversary) { this.anniversary = anniversary; }
    public String getPrimaryPhoneNumber() { return primaryPhoneNumber; }
    public void setPrimaryPhoneNumber(String s) { this.primaryPhoneNumber = s; }
    public String getSecondaryPhoneNumber() { return secondaryPhoneNumber; }
    public void setSecondaryPhoneNumber(String s) { this.secondaryPhoneNumber = s; }
    public String geteMail() { return eMail; }
    public void seteMail(String eMail) { this.eMail = eMail; }
    public String getRoomAptNumber() { return roomAptNumber; }
    public void setRoomAptNumber(String roomAptNumber) { this.roomAptNumber = roomAptNumber; }
    public String getHouseNumber() { return houseNumber; }
    public void setHouseNumber(String houseNumber) { this.houseNumber = houseNumber; }
    public String getStreetName() { return streetName; }
    public void setStreetName(String streetName) { this.streetName = streetName; }
    public String getStreetType() { return streetType; }
    public void setStreetType(String streetType) { this.streetType = streetType; }
    public String getSuburb() { return suburb; }
    public void setSuburb(String suburb) { this.suburb = suburb; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getPostcode() { return postcode; }
    public void setPostcode(String postcode) { this.postcode = postcode; }
    public StreetDirectoryReference getStreetDirRef() { return streetDirRef; }
    public void setStreetDirRef(StreetDirectoryReference r) { this.streetDirRef = r; }
    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }
    public String getCardId() { return cardId; }
    public void setCardId(String cardId) { this.cardId = cardId; }
    public Integer getLoyaltyPoints() { return loyaltyPoints == null ? 0 : loyaltyPoints; }
    public void setLoyaltyPoints(Integer loyaltyPoints) { this.loyaltyPoints = loyaltyPoints; }
    public CustomerCategory getCategory() { return category; }
    public void setCategory(CustomerCategory category) { this.category = category; }
    public Date getCreated() { return created; }
    public void setCreated(Date created) { this.created = created; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    private static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.trim().isEmpty()) b.append(b.length() > 0 ? " " : "").append(p.trim());
        }
        return b.toString();
    }

    /** First and last name. */
    public String getName() { return join(firstName, lastName); }

    /** e.g. "3/12 Smith St Newtown". */
    public String getAddress() {
        String number = roomAptNumber != null && !roomAptNumber.trim().isEmpty()
                ? roomAptNumber.trim() + (houseNumber == null || houseNumber.trim().isEmpty() ? "" : "/" + houseNumber.trim()) : houseNumber;
        return join(number, streetName, streetType, suburb);
    }

    /** The primary number, else the secondary one. */
    public String getPhoneNumber() {
        return primaryPhoneNumber != null && !primaryPhoneNumber.trim().isEmpty() ? primaryPhoneNumber : secondaryPhoneNumber;
    }

    @Override
    public String toString() { return getName(); }
}
