package ordermate.database.misc;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;
import java.util.List;

@Table("config_day_part")
public class DayPart extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Date> START_TIME;
    }

    public static final Props Properties = new Props();

    private Date startTime;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date v) {
        startTime = v;
        markChanged();
    }
    /** The next day part's start (wrapping to the first), or the start itself when it is the only one. */
    public Date getEndTime() {
        List<DayPart> parts = getAllDayPartsOrdered(false);
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).equals(this)) {
                return parts.get((i + 1) % parts.size()).getStartTime();
            }
        }
        return startTime;
    }

    public static List<DayPart> getAllDayParts(boolean includeAll) {
        return getAllDayPartsOrdered(includeAll);
    }

    /** Day parts by start time; {@code includeAll} adds an unsaved "All" entry first. */
    public static List<DayPart> getAllDayPartsOrdered(boolean includeAll) {
        List<DayPart> parts = PersistenceManager.getObjectList(DayPart.class, Query.select(DayPart.class).orderBy(Properties.START_TIME).toString());
        if (includeAll) {
            DayPart all = new DayPart();
            all.setLabel("All");
            parts.add(0, all);
        }
        return parts;
    }
}
