package ordermate.database.reports.maker;

import au.com.ordermate.oquery.GroupBy;
import au.com.ordermate.oquery.search.control.SearchFilterControl;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.search.SearchFilterI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportGroup;
import ordermate.database.config.report.ReportProperty;
import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.reconciliation.ShiftReconciliation;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.AdjustmentsReport;
import ordermate.database.reports.accounttotals.AccountTotalsReportProvider;
import ordermate.database.reports.adjustments.UserAdjustmentsReportProvider;
import ordermate.database.reports.dailysummary.provider.DailySummaryReportProvider;
import ordermate.database.reports.reconciliation.ReconciliationReportMaker;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReportProvider;
import ordermate.database.reports.sata.SATAReportCompiler;
import ordermate.database.reports.sata.SATAReportProvider;
import ordermate.database.reports.staff.deletion.StaffDeletionReportProvider;
import ordermate.database.reports.takings.TakingsSummaryReportProvider;
import ordermate.database.sales.Account;
import ordermate.database.searchers.reports.AccountTotalsReportSearcher;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.searchers.reports.sales.staff.StaffDeletionReportSearcher;
import ordermate.reports.dynamicjasper.reportbuilder.ReportProvider;

/**
 * The configurable report types, each made by the provider of its report screen; the period
 * filter of each type goes under the name its configurations store it.
 */
public final class OMReportMakerFactory {
    private static final OMReportMakerFactory INSTANCE = new OMReportMakerFactory();
    static final String ITEMS_SOLD = "Item Sold";
    static final String ITEMS_DELETED = "Items Deleted";
    static final String DAILY_SUMMARY_CATEGORY = "Daily Summary By Category";
    static final String DAILY_SUMMARY_ACCOUNT = "Daily Summary By Account Type";
    static final String RECONCILIATION = "Reconciliation";
    static final String TAKINGS_SUMMARY = "Takings Summary";
    static final String SATA = "Sales And Takings Analysis";
    static final String ACCOUNT_SALES = "Account Sales";
    static final String DISCOUNTS_BY_USER = "Discounts By User";

    private OMReportMakerFactory() {
    }

    public static OMReportMakerFactory getInstance() {
        return INSTANCE;
    }

    public List<String> getTypes() {
        return new ArrayList<String>(Arrays.asList(ITEMS_SOLD, ITEMS_DELETED, DAILY_SUMMARY_CATEGORY, DAILY_SUMMARY_ACCOUNT,
                RECONCILIATION, TAKINGS_SUMMARY, SATA, ACCOUNT_SALES, DISCOUNTS_BY_USER));
    }

    /** A maker of the configuration's type, set up with its stored filter values. */
    public ConfigurableReportMaker createReportMaker(ReportConfig config) {
        ConfigurableReportMaker maker = createReportMaker(config.getType());
        maker.setReportConfig(config);
        return maker;
    }

    public ConfigurableReportMaker createReportMaker(String type) {
        if (ITEMS_SOLD.equals(type)) {
            final ItemSoldReportCompiler compiler = new ItemSoldReportCompiler();
            return new Maker(type, () -> new ItemSoldReportProvider(compiler, null)) {
                @Override
                public List<ReportProperty> getReportProperties() {
                    ReportProperty p = new ReportProperty();
                    p.setReportGroup(ReportGroup.ItemSold);
                    p.setProp("Include Business Location");
                    p.setValue("0");
                    return new ArrayList<ReportProperty>(Arrays.asList(p));
                }
            }.filter("Date Range", compiler.getSearcher().getTradingDayDateRangeFilter());
        }
        if (ITEMS_DELETED.equals(type)) {
            StaffDeletionReportProvider provider = new StaffDeletionReportProvider(new StaffDeletionReportSearcher());
            return new Maker(type, () -> provider).filter("Date Range",
                    ((StaffDeletionReportSearcher) provider.getSearcher()).getTradingDayDateRangeFilter());
        }
        if (DAILY_SUMMARY_CATEGORY.equals(type) || DAILY_SUMMARY_ACCOUNT.equals(type)) {
            DailySummaryReportProvider provider = new DailySummaryReportProvider(false);
            if (DAILY_SUMMARY_CATEGORY.equals(type)) {
                provider.getSearcher().setByCategory();
            } else {
                provider.getSearcher().setByAccountType();
            }
            return new Maker(type, () -> provider).filter("Date", provider.getSearcher().getParams().getFixedRangeFilter());
        }
        if (RECONCILIATION.equals(type)) {
            final RangeQuerySearchFilter<Date> days = new RangeQuerySearchFilter<Date>(TradingDay.Properties.DATE);
            return new Maker(type, () -> {
                ReconciliationReportMaker provider = new ReconciliationReportMaker();
                provider.getCompiler().setReconciliation(null);
                for (ShiftReconciliation r : ShiftReconciliation.Reports.getShiftReconciliations()) {
                    Date day = r.getShift() == null || r.getShift().getTradingDay() == null ? null : r.getShift().getTradingDay().getDate();
                    if (day != null && !day.before(days.getStart()) && !day.after(days.getEnd())) {
                        provider.getCompiler().setReconciliation(r);
                        break;
                    }
                }
                return provider;
            }).filter("Date", days);
        }
        if (TAKINGS_SUMMARY.equals(type)) {
            TakingsSummaryReportProvider provider = new TakingsSummaryReportProvider();
            return new Maker(type, () -> provider).filter("Date Range", provider.getSearcher().getDateRangeFilter());
        }
        if (SATA.equals(type)) {
            final RangeQuerySearchFilter<Date> days = new RangeQuerySearchFilter<Date>(TradingDay.Properties.DATE);
            return new Maker(type, () -> {
                SATAReportCompiler compiler = new SATAReportCompiler();
                compiler.setDateRange(days.getStart(), days.getEnd());
                return new SATAReportProvider(compiler);
            }).filter("Date Range", days);
        }
        if (ACCOUNT_SALES.equals(type)) {
            AccountTotalsReportSearcher searcher = new AccountTotalsReportSearcher(new GroupBy(Account.Properties.ACCOUNT_TYPE), false);
            return new Maker(type, () -> new AccountTotalsReportProvider(searcher)).filter("Date Range", searcher.getTradingDayDateFilter());
        }
        if (DISCOUNTS_BY_USER.equals(type)) {
            AdjustmentsReportSearcher searcher = new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT);
            return new Maker(type, () -> new UserAdjustmentsReportProvider(searcher, PriceAdjustmentDirection.DISCOUNT.getLabel()
                    + " Report by User", AdjustmentsReport.Properties.USER_NAME)).filter("Time", searcher.getTradingDayDateRangeFilter());
        }
        throw new IllegalArgumentException("Unknown report type " + type);
    }

    /** A report type: its filters by stored name, and the provider made with their values for each run. */
    private static class Maker extends ConfigurableReportMaker {
        private final String type;
        private final Supplier<ReportProvider> provider;
        private final List<SearchFilterControl> controls = new ArrayList<SearchFilterControl>();

        Maker(String type, Supplier<ReportProvider> provider) {
            this.type = type;
            this.provider = provider;
        }

        /** Adds a filter; a period filter covers today until a stored value says otherwise. */
        Maker filter(final String name, final SearchFilterI filter) {
            setPeriod(filter, "now");
            controls.add(new SearchFilterControl() {
                public String getName() {
                    return name;
                }

                public SearchFilterI getSearchFilter() {
                    return filter;
                }
            });
            return this;
        }

        @Override
        public String getReportType() {
            return type;
        }

        @Override
        public List<SearchFilterControl> getReportFilterControls() {
            return controls;
        }

        @Override
        protected ReportProvider createProvider() {
            return provider.get();
        }
    }
}
