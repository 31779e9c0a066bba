package ordermate.database.reports.config.custom;

import au.com.ordermate.oquery.search.QueryPart;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;

import ordermate.database.io.PersistHelper;
import ordermate.database.reports.config.custom.column.direct.BaseReport;

/**
 * SQL text added to the query of a base report (all base reports when none is chosen) in one of
 * its clauses; for selects the column name is the alias the new column is read by.
 */
@Table("report_custom_report_query_part")
public class CustomReportQueryPart extends PersistentObject implements SaveableChild {
    public static class Props extends PersistentObject.Props {
        public Property<BaseReport> BASE_REPORT;
        public Property<String> SUB_TYPE;
        public Property<QueryPart> PART_TYPE;
        public Property<String> PART_TEXT;
        public Property<String> EXTRA;
        public Property<String> COL_NAME;
        public Property<Integer> SEQUENCE;
        @Column("fk_report_custom_report")
        public Property<CustomReport> REPORT;
    }

    public static final Props Properties = new Props();

    private BaseReport baseReport;
    private String subType;
    private QueryPart partType;
    private String partText;
    private String extra;
    private String colName;
    private Integer sequence = 0;
    private CustomReport report;

    public CustomReportQueryPart() {
    }

    public CustomReportQueryPart(CustomReport report, QueryPart partType) {
        this.report = report;
        this.partType = partType;
    }

    public BaseReport getBaseReport() {
        return baseReport;
    }

    public void setBaseReport(BaseReport baseReport) {
        this.baseReport = baseReport;
        markChanged();
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
        markChanged();
    }

    public QueryPart getPartType() {
        return partType;
    }

    public void setPartType(QueryPart partType) {
        this.partType = partType;
        markChanged();
    }

    public String getPartText() {
        return partText;
    }

    public void setPartText(String partText) {
        this.partText = partText;
        markChanged();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
        markChanged();
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
        markChanged();
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public CustomReport getReport() {
        return report;
    }

    public void setReport(CustomReport report) {
        this.report = report;
        markChanged();
    }

    /** Whether the part is for the base report (and sub type) of a compiler. */
    public boolean appliesTo(BaseReport base, String sub) {
        return (baseReport == null || baseReport == base) && (subType == null || subType.isEmpty() || subType.equals(sub));
    }

    @Override
    public void saveChild() {
        PersistHelper.save(this);
    }
}
