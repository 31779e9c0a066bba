/*
 * Table tab for deleted items by staff. It shows ten columns in a fixed order and formats the
 * ordered and deleted times as SQL timestamps. It groups rows by ordering user while the search
 * panel's "Group on Users" checkbox is ticked. That works because the search control built here
 * has its group signal connected back to this state.
 */
package norvavex.screens.reports.staff.deletion;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.screens.reports.staff.AbstractStaffSoldReportSearch;
import norvavex.screens.reports.staff.AbstractStaffSoldTableState;

import ordermate.database.reports.sales.staff.StaffDeletedItemsReport;
import ordermate.database.users.Permission;

public class StaffDeletionReportTableState extends AbstractStaffSoldTableState<StaffDeletedItemsReport> {


    public StaffDeletionReportTableState(Permission permission) {
        super("Items Deleted", permission, "Report for viewing the deleted items for each user and the monetary value of the deleted qunatities of items");
    }

    @Override
    protected TableStateCentralArea<StaffDeletedItemsReport> createCentralArea() {
        TableStateCentralArea<StaffDeletedItemsReport> centralTable = super.createCentralArea();
        return centralTable;
    }

    @Override
    protected AbstractStaffSoldReportSearch<StaffDeletedItemsReport> createSearchControl() {
        StaffDeletionReportSearch searcher = new StaffDeletionReportSearch(new BasicEventList());
        // The connection is by the name "gotGroupCheckbox", so that method's name and its single
        // Boolean parameter must match the signal.
        searcher.groupUserSignal.connect(this, "gotGroupCheckbox");
        return searcher;
    }

    @Override
    protected String getStaffSoldReportColumnLabel() {
        return "Item Name";
    }



    @Override
    protected boolean isFormattedLabel(PropertiedObject.Property property) {
        // FORMATTED_LABEL is the one property this table treats as a formatted label.
        return StaffDeletedItemsReport.Properties.FORMATTED_LABEL.equals(property);
    }

    @Override
    protected Class<StaffDeletedItemsReport> getDisplayingType() {
        return StaffDeletedItemsReport.class;
    }


    /**
     * The value comes from isSelected through the signal, so on that path it is never null. A null
     * passed from elsewhere would fail when unboxed. True groups on the "Ordered User" column and
     * passes "Quantity" and "Total". False passes two nulls so the grouping is removed. The
     * central area is cast to PersistentObjectTable, which it must be.
     */
    public void gotGroupCheckbox(Boolean newValue) {
        if(newValue) {
            ((PersistentObjectTable)getCentralArea()).groupOn("Ordered User","Quantity", "Total");
        } else {
            ((PersistentObjectTable)getCentralArea()).groupOn(null, null);
        }

    }

    @Override
    protected Map<PropertiedObject.Property, Format> getPropertyFormats() {
        // The map starts from the base class formats. Ordered time and deleted time are then added
        // or replaced.
        Map<PropertiedObject.Property,Format> toReturn = super.getPropertyFormats();
        toReturn.put(StaffDeletedItemsReport.Properties.ORDERED_TIME, new Format() {
            // A null or non-Date value adds nothing, so the cell shows empty text and no error is
            // raised.
            public StringBuffer format(Object date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
                if(date != null && date instanceof Date) {
                    Date tempDate = (Date)date;
                    toAppendTo.append(DateTimeUtils.getSQLTimestampFormat().format(tempDate));
                }
                return toAppendTo;
            }
            // Parsing is not supported and always returns null. These formats only display values.
            public Object parseObject(String source, ParsePosition pos) {return null;}
        });
        toReturn.put(StaffDeletedItemsReport.Properties.DATE_DELETED, new Format() {
            // Same rule as the ordered time: only Date values are written, as SQL timestamps.
            public StringBuffer format(Object date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
                if(date != null && date instanceof Date) {
                    Date tempDate = (Date)date;
                    toAppendTo.append(DateTimeUtils.getSQLTimestampFormat().format(tempDate));
                }
                return toAppendTo;
            }

            // Display only. Parsing returns null.
            public Object parseObject(String source, ParsePosition pos) {return null;}
        });

        return toReturn;
    }

    @Override
    protected List<PropertiedObject.Property> getDisplayableProperties() {
        // Each index matches the list's size at that step, so the adds are plain appends, and
        // positions 0 to 9 set the column order. A new column must use the next free index, or the
        // items after it must shift, because an index beyond the current size throws.
        List<PropertiedObject.Property> properties = new ArrayList<>();
    
        properties.add(0, StaffDeletedItemsReport.Properties.ACCOUNT);
        properties.add(1, StaffDeletedItemsReport.Properties.FORMATTED_LABEL);
        properties.add(2, StaffDeletedItemsReport.Properties.ORDERED_TIME);
        properties.add(3, StaffDeletedItemsReport.Properties.ORDERED_USER);
        properties.add(4, StaffDeletedItemsReport.Properties.DATE_DELETED);
        properties.add(5, StaffDeletedItemsReport.Properties.DELETED_USER);
        properties.add(6, StaffDeletedItemsReport.Properties.SIZE);
        properties.add(7, StaffDeletedItemsReport.Properties.PORTION);
        properties.add(8, StaffDeletedItemsReport.Properties.QUANTITY);
        properties.add(9, StaffDeletedItemsReport.Properties.TOTAL);

        return properties;
    }

}
