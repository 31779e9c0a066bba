package ordermate.database.searchers.reports.debtor;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.Date;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.debtor.DebtorSalesItemReport;
import ordermate.database.searchers.reports.SalesReportSearcher;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/** The items sold on debtor accounts, with price, tax and cost per line. */
public class DebtorSalesItemReportSearcher extends SalesReportSearcher<DebtorSalesItemReport> {

    public DebtorSalesItemReportSearcher() {
        super(DebtorSalesItemReport.class);
    }

    public RangeQuerySearchFilter<Date> getDateFilter() {
        return getTradingDayDateRangeFilter();
    }

    public MultiOptionSearchFilter getShiftConfigFilter() {
        return getShiftFilter();
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units()
                .from("JOIN " + t(DebtorSale.class) + " ds ON " + c("ds", DebtorSale.Properties.SALE_ACCOUNT) + " = " + SalesSql.ACCOUNT_ID)
                .from("JOIN " + t(AbstractDebtor.class) + " d ON d.ID = " + c("ds", DebtorSale.Properties.DEBTOR))
                .from("LEFT JOIN " + t(DebtorGroup.class) + " dg ON dg.ID = " + c("d", AbstractDebtor.Properties.GROUP))
                .select(c("dg", DebtorGroup.Properties.LABEL) + " AS debtor_group", c("d", AbstractDebtor.Properties.LABEL) + " AS debtor",
                        c("ds", DebtorSale.Properties.SALE_DATE) + " AS purchase_date", SalesSql.ITEM_UNIT_ID + " AS unit_id",
                        SalesSql.ITEM_NAME + " AS sales_item", SalesSql.QTY + " AS quantity",
                        SalesSql.UNIT_PRICE_EX + " AS price_ex", SalesSql.UNIT_PRICE + " - " + SalesSql.UNIT_PRICE_EX + " AS tax",
                        SalesSql.UNIT_PRICE + " AS price_inc", SalesSql.VALUE_EX + " AS total_ex",
                        SalesSql.VALUE + " - " + SalesSql.VALUE_EX + " AS total_tax", SalesSql.VALUE + " AS total_inc",
                        SalesSql.COST + " AS cogs", SalesSql.COST + " / NULLIF(" + SalesSql.VALUE_EX + ", 0) AS cogs_perc");
        restrict(q, SalesSql.QTY_TIME);
        return q.orderBy("debtor_group", "debtor", "purchase_date");
    }
}
