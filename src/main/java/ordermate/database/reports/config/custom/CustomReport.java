package ordermate.database.reports.config.custom;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ordermate.database.gui.FontAttributes;
import ordermate.database.io.PersistHelper;
import ordermate.database.reports.config.BaseReportGrouping;
import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.database.reports.config.custom.compiler.CustomReportCompiler;

/**
 * A report the user lays out: columns read from base reports or worked out from other columns,
 * rows per grouping, optional series, extra query parts, sub reports, fonts and page layout.
 */
@Table("report_custom_report")
public class CustomReport extends PersistentObject implements Saveable {
    public static class Props extends PersistentObject.Props {
        public Property<String> TITLE;
        public Property<String> SUB_TITLE;
        public Property<Boolean> SHOW_TITLE;
        public Property<Boolean> SHOW_BANNER;
        public Property<String> COLUMN_BORDER;
        public Property<String> DEFAULT_PERIOD;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> LANDSCAPE;
        public Property<Boolean> PAGE_BREAK;
        public Property<Integer> TITLE_HEIGHT;
        public Property<Integer> HEADER_HEIGHT;
        public Property<String> HEADER_ROTATION;
        public Property<BaseReportGrouping> GROUPING;
        @Column("fk_parent")
        public Property<CustomReport> PARENT;
        public Property<String> COLUMN_FONT_SPEC;
        public Property<String> COLUMN_HEADER_FONT_SPEC;
        public Property<String> TITLE_FONT_SPEC;
        public Property<String> SUBTITLE_FONT_SPEC;
        @Children(type = CustomReportColumn.class, parent = "report")
        public Property<List<CustomReportColumn>> COLUMNS;
        @Children(type = CustomReportSeries.class, parent = "report")
        public Property<List<CustomReportSeries>> SERIES;
        @Children(type = CustomReportQueryPart.class, parent = "report")
        public Property<List<CustomReportQueryPart>> QUERY_PARTS;
        @Children(type = CustomReport.class, parent = "parent")
        public Property<List<CustomReport>> SUB_REPORTS;
    }

    public static final Props Properties = new Props();

    private String title;
    private String subTitle;
    private Boolean showTitle = Boolean.TRUE;
    private Boolean showBanner = Boolean.TRUE;
    private String columnBorder = JasperBorder.THIN.name();
    private String defaultPeriod;
    private Integer sequence = 0;
    private Boolean landscape = Boolean.FALSE;
    private Boolean pageBreak = Boolean.FALSE;
    private Integer titleHeight = 50;
    private Integer headerHeight = 30;
    private String headerRotation = "None";
    private BaseReportGrouping grouping = BaseReportGrouping.Day;
    private CustomReport parent;
    private String columnFontSpec;
    private String columnHeaderFontSpec;
    private String titleFontSpec;
    private String subtitleFontSpec;
    private FontAttributes columnFont;
    private FontAttributes columnHeaderFont;
    private FontAttributes titleFont;
    private FontAttributes subtitleFont;
    private List<CustomReportColumn> columns;
    private List<CustomReportSeries> series;
    private List<CustomReportQueryPart> queryParts;
    private List<CustomReport> subReports;

    public CustomReport() {
    }

    public CustomReport(String title, CustomReport parent) {
        this.title = title;
        this.parent = parent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        markChanged();
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        markChanged();
    }

    public Boolean getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(Boolean showTitle) {
        this.showTitle = showTitle;
        markChanged();
    }

    public Boolean getShowBanner() {
        return showBanner;
    }

    public void setShowBanner(Boolean showBanner) {
        this.showBanner = showBanner;
        markChanged();
    }

    public String getColumnBorder() {
        return columnBorder;
    }

    public void setColumnBorder(String columnBorder) {
        this.columnBorder = columnBorder;
        markChanged();
    }

    public String getDefaultPeriod() {
        return defaultPeriod;
    }

    public void setDefaultPeriod(String defaultPeriod) {
        this.defaultPeriod = defaultPeriod;
        markChanged();
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public Boolean getLandscape() {
        return landscape;
    }

    public void setLandscape(Boolean landscape) {
        this.landscape = landscape;
        markChanged();
    }

    public Boolean getPageBreak() {
        return pageBreak;
    }

    public void setPageBreak(Boolean pageBreak) {
        this.pageBreak = pageBreak;
        markChanged();
    }

    public Integer getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(Integer titleHeight) {
        this.titleHeight = titleHeight;
        markChanged();
    }

    public Integer getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(Integer headerHeight) {
        this.headerHeight = headerHeight;
        markChanged();
    }

    public String getHeaderRotation() {
        return headerRotation;
    }

    public void setHeaderRotation(String headerRotation) {
        this.headerRotation = headerRotation;
        markChanged();
    }

    public BaseReportGrouping getGrouping() {
        return grouping;
    }

    public void setGrouping(BaseReportGrouping grouping) {
        this.grouping = grouping;
        markChanged();
    }

    public CustomReport getParent() {
        return parent;
    }

    public void setParent(CustomReport parent) {
        this.parent = parent;
        markChanged();
    }

    public String getColumnFontSpec() {
        return columnFont != null ? columnFont.toString() : columnFontSpec;
    }

    public void setColumnFontSpec(String spec) {
        columnFontSpec = spec;
        columnFont = null;
    }

    public String getColumnHeaderFontSpec() {
        return columnHeaderFont != null ? columnHeaderFont.toString() : columnHeaderFontSpec;
    }

    public void setColumnHeaderFontSpec(String spec) {
        columnHeaderFontSpec = spec;
        columnHeaderFont = null;
    }

    public String getTitleFontSpec() {
        return titleFont != null ? titleFont.toString() : titleFontSpec;
    }

    public void setTitleFontSpec(String spec) {
        titleFontSpec = spec;
        titleFont = null;
    }

    public String getSubtitleFontSpec() {
        return subtitleFont != null ? subtitleFont.toString() : subtitleFontSpec;
    }

    public void setSubtitleFontSpec(String spec) {
        subtitleFontSpec = spec;
        subtitleFont = null;
    }

    private static FontAttributes font(String spec) {
        FontAttributes f = spec == null ? null : FontAttributes.valueOf(spec);
        return f == null ? new FontAttributes() : f;
    }

    /** Font of the cells (edited in place; saved with the report). */
    public FontAttributes getColumnFont() {
        if (columnFont == null) {
            columnFont = font(columnFontSpec);
        }
        return columnFont;
    }

    public FontAttributes getColumnHeaderFont() {
        if (columnHeaderFont == null) {
            columnHeaderFont = font(columnHeaderFontSpec);
        }
        return columnHeaderFont;
    }

    public FontAttributes getTitleFont() {
        if (titleFont == null) {
            titleFont = font(titleFontSpec);
        }
        return titleFont;
    }

    public FontAttributes getSubtitleFont() {
        if (subtitleFont == null) {
            subtitleFont = font(subtitleFontSpec);
        }
        return subtitleFont;
    }

    public List<CustomReportColumn> getColumns() {
        if (columns == null) {
            columns = PersistHelper.children(this, CustomReportColumn.class, CustomReportColumn.Properties.REPORT);
        }
        return columns;
    }

    /** The columns in sequence order. */
    public List<CustomReportColumn> getSequencedColumns() {
        List<CustomReportColumn> sorted = new ArrayList<CustomReportColumn>(getColumns());
        sorted.sort(Comparator.comparing(c -> c.getSequence() == null ? 0 : c.getSequence()));
        return sorted;
    }

    public void addColumn(CustomReportColumn column) {
        column.setReport(this);
        setKey(column.getUniqueKey(), column);
        getColumns().add(column);
        markChanged();
    }

    public void removeColumn(CustomReportColumn column) {
        getColumns().remove(column);
        markChanged();
    }

    /**
     * Gives the column the key; when another column of the report already keeps its values under
     * it (an empty key stands for "#" and the sequence), a number is added to keep keys unique.
     * Columns are checked again when added, as new ones are edited before they join the report.
     */
    public void setKey(String key, CustomReportColumn column) {
        String base = key == null ? "" : key.trim();
        column.setUniqueKey(base);
        for (int n = 1; keyTaken(column); n++) {
            column.setUniqueKey(base + "_" + n);
        }
    }

    private boolean keyTaken(CustomReportColumn column) {
        for (CustomReportColumn c : getColumns()) {
            if (!c.equals(column) && CustomReportCompiler.columnKey(c).equals(CustomReportCompiler.columnKey(column))) {
                return true;
            }
        }
        return false;
    }

    /** After a column changed: keeps the column list in sequence order. */
    public void columnsUpdated() {
        List<CustomReportColumn> sorted = getSequencedColumns();
        getColumns().clear();
        getColumns().addAll(sorted);
        markChanged();
    }

    public List<CustomReportSeries> getSeries() {
        if (series == null) {
            series = PersistHelper.children(this, CustomReportSeries.class, CustomReportSeries.Properties.REPORT);
        }
        return series;
    }

    public void addSeries(CustomReportSeries s) {
        s.setReport(this);
        getSeries().add(s);
        markChanged();
    }

    public void removeSeries(CustomReportSeries s) {
        getSeries().remove(s);
        markChanged();
    }

    public List<CustomReportQueryPart> getQueryParts() {
        if (queryParts == null) {
            queryParts = PersistHelper.children(this, CustomReportQueryPart.class, CustomReportQueryPart.Properties.REPORT);
        }
        return queryParts;
    }

    public void addQueryPart(CustomReportQueryPart part) {
        part.setReport(this);
        getQueryParts().add(part);
        markChanged();
    }

    public void removeQueryPart(CustomReportQueryPart part) {
        getQueryParts().remove(part);
        markChanged();
    }

    public List<CustomReport> getSubReports() {
        if (subReports == null) {
            subReports = PersistHelper.children(this, CustomReport.class, Properties.PARENT);
        }
        return subReports;
    }

    public void addSubReport(CustomReport report) {
        report.setParent(this);
        getSubReports().add(report);
        markChanged();
    }

    public void removeSubReport(CustomReport report) {
        getSubReports().remove(report);
        if (report.isPersistent()) {
            report.delete();
        }
        markChanged();
    }

    /** Saves the report with its columns, series, query parts and sub reports. */
    @Override
    public void save() {
        columnFontSpec = getColumnFontSpec();
        columnHeaderFontSpec = getColumnHeaderFontSpec();
        titleFontSpec = getTitleFontSpec();
        subtitleFontSpec = getSubtitleFontSpec();
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, columns, CustomReportColumn.class, CustomReportColumn.Properties.REPORT);
        PersistHelper.saveChildren(this, series, CustomReportSeries.class, CustomReportSeries.Properties.REPORT);
        PersistHelper.saveChildren(this, queryParts, CustomReportQueryPart.class, CustomReportQueryPart.Properties.REPORT);
        if (subReports != null) {
            for (CustomReport sub : subReports) {
                sub.setParent(this);
                sub.save();
            }
        }
    }

    @Override
    public String toString() {
        return title == null ? "" : title;
    }
}
