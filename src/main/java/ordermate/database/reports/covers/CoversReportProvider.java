package ordermate.database.reports.covers;

import au.com.ordermate.persistence.PropertiedObject;

import ordermate.database.reports.CoversReport;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.CoversReportSearcher;

/** Printable covers report; its columns (and their titles) are also the search table's. */
public class CoversReportProvider extends SearcherReportProvider<CoversReport> {
    private final PropertiedObject.Property[] columnProperties;
    private final String[] columnTitles;

    /** Daily covers. */
    public CoversReportProvider(CoversReportSearcher searcher) {
        this(searcher, new PropertiedObject.Property[] {CoversReport.Properties.TRADING_DAY, CoversReport.Properties.DISPLAY_SECTION,
            CoversReport.Properties.COVERS, CoversReport.Properties.TOTAL_SALES, CoversReport.Properties.DOLLARS_PER_HEAD},
                new String[] {"Trading Day", "Section", "Covers", "Total Sales", "Dollars per head"});
        setReportTitle("Daily Covers Report");
    }

    public CoversReportProvider(CoversReportSearcher searcher, PropertiedObject.Property[] columnProperties, String[] columnTitles) {
        super(searcher, "Covers Report");
        this.columnProperties = columnProperties;
        this.columnTitles = columnTitles;
        for (int i = 0; i < columnProperties.length; i++) {
            boolean total = columnProperties[i] == CoversReport.Properties.COVERS || columnProperties[i] == CoversReport.Properties.TOTAL_SALES;
            column(columnProperties[i], columnTitles[i], total);
        }
    }

    public PropertiedObject.Property[] getColumnProperties() {
        return columnProperties;
    }

    public String[] getColumnTitles() {
        return columnTitles;
    }

    @Override
    public CoversReportSearcher getSearcher() {
        return (CoversReportSearcher) super.getSearcher();
    }
}
