package ordermate.database.searchers.reports.sales.staff;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.staff.StaffComboSoldReport;

/** Combos sold per staff member. */
public class StaffComboReportSearcher extends AbstractStaffSoldReportSearcher<StaffComboSoldReport> {
    private final ObjectSearchFilter<InventoryCombo> comboTypeFilter = new ObjectSearchFilter<InventoryCombo>(InventoryCombo.Properties.ID);

    public StaffComboReportSearcher() {
        super(StaffComboSoldReport.class);
    }

    public ObjectSearchFilter<InventoryCombo> getComboTypeFilter() {
        return comboTypeFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.combos().select(SalesSql.QTY_USER_NAME + " AS fullname", SalesSql.COMBO_NAME + " AS formatted_label",
                "SUM(" + SalesSql.COMBO_QTY + ") AS quantity", "SUM(" + SalesSql.COMBO_VALUE + ") AS total");
        restrict(q, SalesSql.QTY_TIME).eq(SalesSql.COMBO_ID, value(comboTypeFilter));
        return q.groupBy(SalesSql.QTY_USER_ID, SalesSql.COMBO_ID).orderBy("fullname", "formatted_label");
    }
}
