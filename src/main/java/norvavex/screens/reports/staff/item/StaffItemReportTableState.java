/*
 * Table tab for items sold by staff; it supplies the item search control, the row type and the
 * column label, and adds size and portion columns to the base set.
 */
package norvavex.screens.reports.staff.item;

import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.BasicEventList;

import java.util.List;

import norvavex.screens.reports.staff.AbstractStaffSoldTableState;

import ordermate.database.reports.sales.staff.StaffItemSummaryReport;
import ordermate.database.users.Permission;

public class StaffItemReportTableState extends AbstractStaffSoldTableState<StaffItemSummaryReport> {

    public StaffItemReportTableState(Permission permission) {
        super("Staff Items Sold", permission, "View the items sold by staff");
    }

    @Override
    protected StaffItemSoldReportSearch createSearchControl() {
        return new StaffItemSoldReportSearch(new BasicEventList<StaffItemSummaryReport>());
    }

    @Override
    protected Class<StaffItemSummaryReport> getDisplayingType() {
        return StaffItemSummaryReport.class;
    }

    @Override
    protected List<PropertiedObject.Property> getDisplayableProperties() {
        // Size is inserted at index 1 and portion at index 2, pushing the rest right: a base list
        // [A, B, C] becomes [A, SIZE, PORTION, B, C]. The base list must be modifiable and hold at
        // least one entry, or add throws.
        List<PropertiedObject.Property> props = super.getDisplayableProperties();
        props.add(1, StaffItemSummaryReport.Properties.SIZE);
        props.add(2, StaffItemSummaryReport.Properties.PORTION);

        return props;
    }

    @Override
    protected String getStaffSoldReportColumnLabel() {
        return "Item";
    }
}
