package ordermate.database.reports.config.custom.compiler;

import java.util.LinkedHashMap;
import java.util.Map;

import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.config.AbstractBaseReportCompiler;
import ordermate.database.reports.config.BaseReportCompiler;
import ordermate.database.reports.config.custom.column.direct.BaseReport;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/** The compilers of the base reports; a sub type narrows a base report (see each report). */
public class DefaultBaseReportCompilerFactory {

    public BaseReportCompiler createCompiler(final BaseReport report, final String subType) {
        return new AbstractBaseReportCompiler(report, subType) {
            @Override
            protected ReportQuery baseQuery() {
                return DefaultBaseReportCompilerFactory.baseQuery(report, subType);
            }

            @Override
            protected Map<String, String> columns() {
                return DefaultBaseReportCompilerFactory.columns(report);
            }
        };
    }

    private static boolean has(String subType) {
        return subType != null && !subType.trim().isEmpty();
    }

    /** Sales: sub type = menu section; Items: sub type = menu item; Takings: payment type; Covers: account type; Adjustments: name. */
    static ReportQuery baseQuery(BaseReport report, String subType) {
        switch (report) {
            case Sales:
            case Categories:
                return has(subType) ? SalesSql.units().where(SalesSql.SECTION_NAME + " = ?", subType) : SalesSql.units();
            case Items:
                return has(subType) ? SalesSql.units().where(SalesSql.ITEM_NAME + " = ?", subType) : SalesSql.units();
            case Takings:
                ReportQuery q = SalesSql.accounts()
                        .from("JOIN " + t(FinanceTransaction.class) + " ft ON " + c("ft", FinanceTransaction.Properties.ACCOUNT) + " = a.ID")
                        .from("LEFT JOIN " + t(FinanceUnit.class) + " fu ON fu.ID = " + c("ft", FinanceTransaction.Properties.SUB_TYPE))
                        .where(c("ft", FinanceTransaction.Properties.SYSTEM_STATE) + " = ?", "ACTIVE");
                return has(subType) ? q.where(c("fu", FinanceUnit.Properties.LABEL) + " = ?", subType) : q;
            case Covers:
                return has(subType) ? SalesSql.accounts().where(SalesSql.ACCOUNT_TYPE + " = ?", subType) : SalesSql.accounts();
            case Adjustments:
                return has(subType) ? SalesSql.adjustments().where(SalesSql.ADJ_NAME + " = ?", subType) : SalesSql.adjustments();
            default:
                return SalesSql.allAccounts().where(SalesSql.ACCOUNT_STATE + " = ?", ordermate.database.sales.AccountState.CLOSED);
        }
    }

    static Map<String, String> columns(BaseReport report) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        switch (report) {
            case Sales:
            case Items:
                m.put("Quantity", "SUM(" + SalesSql.QTY + ")");
                m.put("Sales", "SUM(" + SalesSql.VALUE + ")");
                m.put("SalesEx", "SUM(" + SalesSql.VALUE_EX + ")");
                m.put("Cost", "SUM(" + SalesSql.COST + ")");
                m.put("GrossProfit", "SUM(" + SalesSql.VALUE_EX + ") - SUM(" + SalesSql.COST + ")");
                break;
            case Categories:
                for (Object[] r : new ReportQuery().select("k.ID", c("k", InventoryCategory.Properties.LABEL)).from(t(InventoryCategory.class) + " k")
                        .where(c("k", InventoryCategory.Properties.SYSTEM_STATE) + " = ?", "ACTIVE").rows()) {
                    m.put(String.valueOf(r[1]), "SUM(CASE WHEN " + SalesSql.CATEGORY_ID + " = " + ((Number) r[0]).longValue() + " THEN "
                            + SalesSql.VALUE + " ELSE 0 END)");
                }
                break;
            case Takings:
                m.put("Count", "COUNT(*)");
                m.put("Paid", "SUM(" + c("ft", FinanceTransaction.Properties.PAID) + ")");
                m.put("Tips", "SUM(" + c("ft", FinanceTransaction.Properties.TIP) + ")");
                m.put("Surcharge", "SUM(" + c("ft", FinanceTransaction.Properties.SURCHARGE) + ")");
                break;
            case Covers:
                m.put("Accounts", "COUNT(*)");
                m.put("Covers", "SUM(" + SalesSql.PATRONS + ")");
                m.put("Total", "SUM(" + SalesSql.ACCOUNT_TOTAL + ")");
                m.put("PerHead", "SUM(" + SalesSql.ACCOUNT_TOTAL + ") / NULLIF(SUM(" + SalesSql.PATRONS + "), 0)");
                break;
            case Adjustments:
                m.put("Count", "COUNT(*)");
                m.put("Amount", "SUM(" + SalesSql.ADJ_AMOUNT + ")");
                break;
            default:
                break;
        }
        return m;
    }
}
