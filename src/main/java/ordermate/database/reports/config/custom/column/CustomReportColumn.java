package ordermate.database.reports.config.custom.column;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;

import java.awt.Color;

import ordermate.database.io.PersistHelper;
import ordermate.database.reports.config.custom.CustomReport;

/** A column of a custom report: title, key, layout and whether it counts in totals and averages. */
@Table("report_custom_report_column")
public abstract class CustomReportColumn extends PersistentObject implements SaveableChild {
    public static class Props extends PersistentObject.Props {
        public Property<String> LABEL;
        public Property<String> DATA_STRING;
        public Property<String> UNIQUE_KEY;
        public Property<Integer> WIDTH;
        public Property<Boolean> IN_AVERAGE;
        public Property<Boolean> IN_TOTAL;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> VISIBLE;
        public Property<String> FORMAT;
        public Property<String> DEFAULT_VALUE;
        public Property<Boolean> IGNORE_ZEROS_IN_AVERAGE;
        public Property<Color> BACKGROUND;
        public Property<Color> HEADER_BACKGROUND;
        @Column("fk_report_custom_report")
        public Property<CustomReport> REPORT;
    }

    public static final Props Properties = new Props();

    private String label;
    private String dataString;
    private String uniqueKey;
    private Integer width = 60;
    private Boolean inAverage = Boolean.FALSE;
    private Boolean inTotal = Boolean.FALSE;
    private Integer sequence = 0;
    private Boolean visible = Boolean.TRUE;
    private String format;
    private String defaultValue;
    private Boolean ignoreZerosInAverage = Boolean.FALSE;
    private Color background;
    private Color headerBackground;
    private CustomReport report;

    protected CustomReportColumn() {
    }

    protected CustomReportColumn(CustomReport report) {
        this.report = report;
    }

    public abstract CustomReportColumnType getColumnType();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        markChanged();
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
        markChanged();
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
        markChanged();
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
        markChanged();
    }

    public Boolean getInAverage() {
        return inAverage;
    }

    public void setInAverage(Boolean inAverage) {
        this.inAverage = inAverage;
        markChanged();
    }

    public Boolean getInTotal() {
        return inTotal;
    }

    public void setInTotal(Boolean inTotal) {
        this.inTotal = inTotal;
        markChanged();
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
        markChanged();
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
        markChanged();
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        markChanged();
    }

    public Boolean getIgnoreZerosInAverage() {
        return ignoreZerosInAverage;
    }

    public void setIgnoreZerosInAverage(Boolean ignoreZerosInAverage) {
        this.ignoreZerosInAverage = ignoreZerosInAverage;
        markChanged();
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
        markChanged();
    }

    public Color getHeaderBackground() {
        return headerBackground;
    }

    public void setHeaderBackground(Color headerBackground) {
        this.headerBackground = headerBackground;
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

    @Override
    public String toString() {
        return label == null ? "" : label;
    }
}
