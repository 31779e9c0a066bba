package ordermate.database.reports.maker;

import au.com.ordermate.oquery.search.control.SearchFilterControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportGroup;
import ordermate.database.config.report.ReportProperty;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReportProvider;
import ordermate.database.reports.takings.TakingsSummaryReportProvider;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.dynamicjasper.reportbuilder.ReportProvider;

/** The configurable report types: items sold and takings summary. */
public final class OMReportMakerFactory {
    private static final OMReportMakerFactory INSTANCE = new OMReportMakerFactory();
    static final String ITEMS_SOLD = "Items Sold";
    static final String TAKINGS_SUMMARY = "Takings Summary";

    private OMReportMakerFactory() {
    }

    public static OMReportMakerFactory getInstance() {
        return INSTANCE;
    }

    public List<String> getTypes() {
        return new ArrayList<String>(Arrays.asList(ITEMS_SOLD, TAKINGS_SUMMARY));
    }

    /** A maker of the configuration's type, set up with its stored filter values. */
    public ConfigurableReportMaker createReportMaker(ReportConfig config) {
        ConfigurableReportMaker maker = createReportMaker(config.getType());
        maker.setReportConfig(config);
        return maker;
    }

    public ConfigurableReportMaker createReportMaker(String type) {
        if (TAKINGS_SUMMARY.equals(type)) {
            return new ConfigurableReportMaker() {
                private final TakingsSummaryReportProvider provider = new TakingsSummaryReportProvider();

                @Override
                public String getReportType() {
                    return TAKINGS_SUMMARY;
                }

                @Override
                public List<SearchFilterControl> getReportFilterControls() {
                    return new ArrayList<SearchFilterControl>();
                }

                @Override
                protected ReportProvider createProvider() {
                    PeriodReportAdapter yesterday = PeriodReportAdapter.DAILY;
                    java.util.Date end = yesterday.getDateList().isEmpty() ? new java.util.Date() : yesterday.getDateList().get(0);
                    provider.getSearcher().getDateRangeFilter().setStart(yesterday.getDateOffset().calcStart(end));
                    provider.getSearcher().getDateRangeFilter().setEnd(end);
                    return provider;
                }
            };
        }
        if (!ITEMS_SOLD.equals(type)) {
            throw new IllegalArgumentException("Unknown report type " + type);
        }
        final ItemSoldReportCompiler compiler = new ItemSoldReportCompiler();
        return new ConfigurableReportMaker() {
            @Override
            public String getReportType() {
                return ITEMS_SOLD;
            }

            @Override
            public List<SearchFilterControl> getReportFilterControls() {
                return new ArrayList<SearchFilterControl>();
            }

            @Override
            public List<ReportProperty> getReportProperties() {
                ReportProperty p = new ReportProperty();
                p.setReportGroup(ReportGroup.ItemSold);
                p.setProp("Include Business Location");
                p.setValue("0");
                return new ArrayList<ReportProperty>(Arrays.asList(p));
            }

            @Override
            protected ReportProvider createProvider() {
                PeriodReportAdapter day = PeriodReportAdapter.DAILY;
                java.util.Date end = day.getDateList().isEmpty() ? new java.util.Date() : day.getDateList().get(0);
                compiler.getSearcher().getTradingDayDateRangeFilter().setStart(day.getDateOffset().calcStart(end));
                compiler.getSearcher().getTradingDayDateRangeFilter().setEnd(end);
                return new ItemSoldReportProvider(compiler, null);
            }
        };
    }
}
