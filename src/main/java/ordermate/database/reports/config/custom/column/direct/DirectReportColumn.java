package ordermate.database.reports.config.custom.column.direct;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.database.reports.config.custom.column.CustomReportColumnType;

/**
 * A column read straight from a base report's column; rows where it is empty can be dropped, and
 * it can leave out the grouping (one value for the whole period).
 */
public class DirectReportColumn extends CustomReportColumn {
    public static class Props extends CustomReportColumn.Props {
        public Property<BaseReport> BASE_REPORT;
        public Property<String> BASE_REPORT_PROPERTY;
        public Property<String> SUB_TYPE;
        public Property<Boolean> REMOVE_IF_NULL;
        public Property<Boolean> OMIT_GROUP;
    }

    public static final Props Properties = new Props();

    private BaseReport baseReport = BaseReport.Sales;
    private String baseReportProperty;
    private String subType;
    private Boolean removeIfNull = Boolean.FALSE;
    private Boolean omitGroup = Boolean.FALSE;

    public DirectReportColumn() {
    }

    public DirectReportColumn(CustomReport report) {
        super(report);
    }

    @Override
    public CustomReportColumnType getColumnType() {
        return CustomReportColumnType.Direct;
    }

    public BaseReport getBaseReport() {
        return baseReport;
    }

    public void setBaseReport(BaseReport baseReport) {
        this.baseReport = baseReport;
        markChanged();
    }

    public String getBaseReportProperty() {
        return baseReportProperty;
    }

    public void setBaseReportProperty(String baseReportProperty) {
        this.baseReportProperty = baseReportProperty;
        markChanged();
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
        markChanged();
    }

    public Boolean getRemoveIfNull() {
        return removeIfNull;
    }

    public void setRemoveIfNull(Boolean removeIfNull) {
        this.removeIfNull = removeIfNull;
        markChanged();
    }

    public Boolean getOmitGroup() {
        return omitGroup;
    }

    public void setOmitGroup(Boolean omitGroup) {
        this.omitGroup = omitGroup;
        markChanged();
    }
}
