package ordermate.database.reports.salestotakings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.TableReportProvider;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/** Sales of a trading day per account type against the takings per payment type. */
public class SalesToTakingsReportProvider extends TableReportProvider {
    private final Compiler compiler = new Compiler();

    public void setTradingDay(TradingDay day) {
        compiler.day = day;
    }

    public Compiler getCompiler() {
        return compiler;
    }

    /** Works out the sales and takings of the trading day last chosen. */
    public static class Compiler {
        private TradingDay day;

        public TradingDay getSearchTradingDay() {
            return day;
        }

        List<Object[]> compile() {
            List<Object[]> rows = new ArrayList<Object[]>();
            if (day == null) {
                return rows;
            }
            double sales = 0;
            ReportQuery q = SalesSql.accounts().select(SalesSql.ACCOUNT_TYPE + " AS type", "SUM(" + SalesSql.ACCOUNT_TOTAL + ") AS total")
                    .eq(SalesSql.TRADING_DAY_ID, day).groupBy("type").orderBy("type");
            for (Object[] r : q.rows()) {
                double v = r[1] == null ? 0 : ((Number) r[1]).doubleValue();
                rows.add(new Object[] {"Sales", label(r[0]), v});
                sales += v;
            }
            double takings = 0;
            ReportQuery p = SalesSql.accounts()
                    .from("JOIN " + t(FinanceTransaction.class) + " ft ON " + c("ft", FinanceTransaction.Properties.ACCOUNT) + " = a.ID")
                    .from("LEFT JOIN " + t(FinanceUnit.class) + " fu ON fu.ID = " + c("ft", FinanceTransaction.Properties.SUB_TYPE))
                    .select("COALESCE(" + c("fu", FinanceUnit.Properties.LABEL) + ", 'Unknown') AS unit",
                            "SUM(" + c("ft", FinanceTransaction.Properties.PAID) + ") AS total")
                    .where(c("ft", FinanceTransaction.Properties.SYSTEM_STATE) + " = ?", "ACTIVE")
                    .eq(SalesSql.TRADING_DAY_ID, day).groupBy("unit").orderBy("unit");
            for (Object[] r : p.rows()) {
                double v = r[1] == null ? 0 : ((Number) r[1]).doubleValue();
                rows.add(new Object[] {"Takings", r[0], v});
                takings += v;
            }
            rows.add(new Object[] {"Total", "Sales", sales});
            rows.add(new Object[] {"Total", "Takings", takings});
            rows.add(new Object[] {"Total", "Takings less Sales", takings - sales});
            return rows;
        }

        private static String label(Object type) {
            try {
                return ordermate.database.sales.AccountType.valueOf(String.valueOf(type)).toString();
            } catch (IllegalArgumentException e) {
                return String.valueOf(type);
            }
        }
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        TradingDay day = compiler.getSearchTradingDay();
        return print("Sales to Takings", day == null ? "" : format(day.getDate()), Arrays.asList("", "Type", "Total"), compiler.compile());
    }
}
