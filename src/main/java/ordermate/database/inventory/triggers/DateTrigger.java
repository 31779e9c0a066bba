package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.DateTimeUtils;
import java.util.Date;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;

public class DateTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<Date> START_DATE;
        public Property<Date> END_DATE;
        public Property<Date> START_TIME_AS_TIME;
        public Property<Date> END_TIME;
    }

    public static final Props Properties = new Props();

    private Date startDate;
    private Date endDate;
    private Date startTimeAsTime;
    private Date endTime;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
        markChanged();
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
        markChanged();
    }

    public Date getStartTimeAsTime() {
        return startTimeAsTime;
    }

    public void setStartTimeAsTime(Date startTimeAsTime) {
        this.startTimeAsTime = startTimeAsTime;
        markChanged();
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
        markChanged();
    }

    public static final Types TYPE = Types.DATE_TYPE;

    /** The end time of day (the template edits it under this constant). */
    public static final Property<Date> END_TIME = Properties.END_TIME;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    /** Active from the start date and time until the end date and time. */
    protected boolean isConditionMet(TriggerActivationContext context) {
        Date now = context.getTime();
        Date from = startDate == null ? null : DateTimeUtils.combineDateAndTime(startDate, startTimeAsTime == null ? DateTimeUtils.getStartOfDay(startDate) : startTimeAsTime);
        Date to = endDate == null ? null : DateTimeUtils.combineDateAndTime(endDate, endTime == null ? DateTimeUtils.getEndOfDay(endDate) : endTime);
        return (from == null || !now.before(from)) && (to == null || !now.after(to));
    }
}
