package ordermate.database.reports.tax;

import ordermate.database.finance.tax.TaxCode;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.searchers.reports.SalesReportSearcher;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/** Tax collected per tax code on the items of closed accounts over the searched trading days. */
public class TaxCodeReportSearcher extends SalesReportSearcher<TaxCodeReportItem> {

    public TaxCodeReportSearcher() {
        super(TaxCodeReportItem.class);
    }

    @Override
    protected ReportQuery createQuery() {
        String rate = "COALESCE(" + c("tc", TaxCode.Properties.RATE) + ", 0)";
        ReportQuery q = SalesSql.units()
                .from("JOIN inventory_item_unit_tax ut ON ut.FK_inventory_item_unit = " + SalesSql.firstUnit("c"))
                .from("JOIN " + t(TaxCode.class) + " tc ON tc.ID = ut.FK_system_tax_code")
                .select("tc.ID AS tax_code", "SUM(" + SalesSql.VALUE + " * " + rate + " / (1 + " + rate + ")) AS amount");
        restrict(q, SalesSql.QTY_TIME);
        return q.groupBy("tc.ID").orderBy("tc.ID");
    }
}
