// Stand-in data: a guest record of the hotel (room charge) service protocol; the service is not part of this project.
package au.com.ordermate.xmlintegration.piggy;

import java.math.BigDecimal;

import javax.xml.datatype.XMLGregorianCalendar;

public class GuestSuggestion {

    private String guestName;
    private String roomNumber;
    private XMLGregorianCalendar guestArrivalDate;
    private XMLGregorianCalendar guestDepartureDate;
    private BigDecimal balanceAmount;
    private BigDecimal creditLimit;
    private String reservationStatus;

    public String getGuestName() {
        return guestName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public XMLGregorianCalendar getGuestArrivalDate() {
        return guestArrivalDate;
    }

    public XMLGregorianCalendar getGuestDepartureDate() {
        return guestDepartureDate;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }
}
