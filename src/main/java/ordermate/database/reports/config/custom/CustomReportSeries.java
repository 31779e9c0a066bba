package ordermate.database.reports.config.custom;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;

import ordermate.database.io.PersistHelper;
import ordermate.database.reports.config.BaseReportGrouping;

/**
 * One block of a custom report: the report's columns with rows by its own grouping, sorted by a
 * column ("key" or "key DESC"), limited in number, with optional total / average lines.
 */
@Table("report_custom_report_series")
public class CustomReportSeries extends PersistentObject implements SaveableChild {
    public static class Props extends PersistentObject.Props {
        public Property<String> LABEL;
        public Property<String> ORDERING;
        public Property<BaseReportGrouping> GROUPING;
        @Column("row_limit")
        public Property<Integer> LIMIT;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> SHOW_AVERAGE;
        public Property<Boolean> SHOW_TOTAL;
        public Property<Boolean> SHOW_TITLE;
        public Property<Boolean> INVERTED_TABLE;
        public Property<Integer> TOP_MARGIN;
        public Property<Integer> BOTTOM_MARGIN;
        @Column("fk_report_custom_report")
        public Property<CustomReport> REPORT;
    }

    public static final Props Properties = new Props();

    private String label = "New Series";
    private String ordering;
    private BaseReportGrouping grouping = BaseReportGrouping.Day;
    private Integer limit = 0;
    private Integer sequence = 0;
    private Boolean showAverage = Boolean.FALSE;
    private Boolean showTotal = Boolean.TRUE;
    private Boolean showTitle = Boolean.TRUE;
    private Boolean invertedTable = Boolean.FALSE;
    private Integer topMargin = 0;
    private Integer bottomMargin = 0;
    private CustomReport report;

    public CustomReportSeries() {
    }

    public CustomReportSeries(CustomReport report) {
        this.report = report;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        markChanged();
    }

    public String getOrdering() {
        return ordering;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
        markChanged();
    }

    public BaseReportGrouping getGrouping() {
        return grouping;
    }

    public void setGrouping(BaseReportGrouping grouping) {
        this.grouping = grouping;
        markChanged();
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
        markChanged();
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public Boolean getShowAverage() {
        return showAverage;
    }

    public void setShowAverage(Boolean showAverage) {
        this.showAverage = showAverage;
        markChanged();
    }

    public Boolean getShowTotal() {
        return showTotal;
    }

    public void setShowTotal(Boolean showTotal) {
        this.showTotal = showTotal;
        markChanged();
    }

    public Boolean getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(Boolean showTitle) {
        this.showTitle = showTitle;
        markChanged();
    }

    public Boolean getInvertedTable() {
        return invertedTable;
    }

    public void setInvertedTable(Boolean invertedTable) {
        this.invertedTable = invertedTable;
        markChanged();
    }

    public Integer getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(Integer topMargin) {
        this.topMargin = topMargin;
        markChanged();
    }

    public Integer getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(Integer bottomMargin) {
        this.bottomMargin = bottomMargin;
        markChanged();
    }

    public CustomReport getReport() {
        return report;
    }

    public void setReport(CustomReport report) {
        this.report = report;
        markChanged();
    }

    @Override
    public void saveChild() {
        PersistHelper.save(this);
    }
}
