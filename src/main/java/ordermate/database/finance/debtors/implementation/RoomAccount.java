package ordermate.database.finance.debtors.implementation;

import ordermate.database.finance.debtors.AbstractDebtor;

/** A hotel room's folio charged from the point of sale (from the property management system). */
public class RoomAccount extends AbstractDebtor {

    public static class Props extends AbstractDebtor.Props {
        public Property<String> ROOM_NUMBER;
        public Property<String> FOLIO;
        public Property<String> EXT_ID;
    }

    public static final Props Properties = new Props();

    private String roomNumber;
    private String folio;
    private String extID;

    public String getRoomNumber() { return roomNumber; }
    public void setRoomNumber(String roomNumber) { this.roomNumber = roomNumber; }
    public String getFolio() { return folio; }
    public void setFolio(String folio) { this.folio = folio; }
    public String getExtID() { return extID; }
    public void setExtID(String extID) { this.extID = extID; }

    @Override
    public String getType() { return "ROOM"; }
}
