/*
 * Runs the day-part setup screen: a table of day parts with a label column and an HH:mm start-time
 * column, editing through DayPartEditor, and a default start time for each new part. Deletes and
 * edits first run the inherited handling, then announce a DayPart change through
 * ObjectEditedDespatch so its listeners can reload. A new part starts one hour after the latest
 * existing start time, or at midnight when the list is empty.
 */
package norvavex.screens.setup.configuration.dayparts;

import au.com.ordermate.gui.ObjectEditedDespatch;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.util.DateTimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.misc.DayPart;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class DayPartState extends AbstractEditableTableState<DayPart>
{
    public DayPartState()
    {
        super("Day Parts", AllPermissions.DAY_PARTS, "Add, Edit and Delete reporting day parts");
    }

    @Override
    protected ObjectEditor<DayPart> createObjectEditor()
    {
        return new DayPartEditor();
    }

    @Override
    public String getTypeName()
    {
        return "Day Parts";
    }

    @Override
    protected void doDelete(List<DayPart> toDelete)
    {
        // The inherited delete runs first, so listeners notified on the next line see the list
        // after the removal.
        super.doDelete(toDelete);
        ObjectEditedDespatch.getInstance().fireObjectEdited(DayPart.class);        
    }

    @Override
    public void gotObjectEdited(DayPart object)
    {
        // The same order applies to edits: the inherited handling runs before the DayPart change
        // is announced.
        super.gotObjectEdited(object);
        ObjectEditedDespatch.getInstance().fireObjectEdited(DayPart.class);        
    }

    @Override
    protected TableStateCentralArea<DayPart> createCentralArea()
    {
        // This uses the same HH:mm pattern as the editor's spinner, so the table and the form show
        // start times alike.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
            new PropertyColumnFormat(DayPart.Properties.LABEL),
            new PropertyColumnFormat(DayPart.Properties.START_TIME, dateFormat)        
        });
        PersistentObjectTable<DayPart> table = new PersistentObjectTable<DayPart>(getObjectList(),
        	    format);
        return table;
    }

    @Override
    protected Class<DayPart> getDisplayingType()
    {
        return DayPart.class;
    }

    @Override
    protected DayPart createNewObject()
    {
        // The inherited method creates the object; this override only fills in its start time.
        DayPart newPart = super.createNewObject();

        // new day part starts at an hour after the latest we have, or 12am
        DayPart lastPart = null;

        List<DayPart> partList = getObjectList();
        // An empty list leaves lastPart null, which sends the code to the midnight branch below.
        if (partList.size() > 0) 
        {
            // The scan starts from the first entry and replaces it only when a start is strictly
            // later, so ties keep the earliest in list order; for starts 09:00, 17:30 and 12:00
            // the result is 17:30.
            lastPart = partList.get(0);
            for (DayPart part : partList)
            {
                if (part.getStartTime().after(lastPart.getStartTime()))
                {
                    lastPart = part;
                }
            }
        }

        Calendar cal = Calendar.getInstance();
        Date startDate;
        if (lastPart != null) 
        {
            cal.setTime(lastPart.getStartTime());
            // Calendar carries the added hour past midnight: 17:30 gives 18:30, and 23:30 gives
            // 00:30 on the next day.
            cal.add(Calendar.HOUR_OF_DAY, 1);
            startDate = cal.getTime();
        } else
        {
            // 12am
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            startDate = cal.getTime();
        }

        startDate = DateTimeUtils.cleanDatePart(startDate);

        newPart.setStartTime(startDate);
        return newPart;
    }
}
