package ordermate.database.searchers.reports.sales.staff;

import ordermate.database.reports.SalesSql;
import ordermate.database.searchers.reports.SalesReportSearcher;

/** Sales per staff member (the user who entered each item) and per thing sold. */
public abstract class AbstractStaffSoldReportSearcher<T> extends SalesReportSearcher<T> {

    protected AbstractStaffSoldReportSearcher(Class<T> cls) {
        super(cls);
    }

    @Override
    protected String userColumn() {
        return SalesSql.QTY_USER_ID;
    }
}
