package ordermate.database.finance.debtors;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

/** How debtor statements and summaries are printed (single row). */
@Table("finance_debtor_config")
public class DebtorConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> STATEMENT_REPORT_LOCATION;
        public Property<String> SUMMARY_REPORT_LOCATION;
        public Property<String> STMT_COL_TITLE_CHARGES;
        public Property<String> STMT_COL_TITLE_PAYMENTS;
        public Property<String> STMT_COL_TITLE_BALANCE;
        public Property<String> STMT_COL_TITLE_INVOICE_NUM;
        public Property<String> STMT_COL_TITLE_SALE_DATE;
        public Property<String> STMT_COL_TITLE_DESCRIPTION;
    }

    public static final Props Properties = new Props();

    private String statementReportLocation;
    private String summaryReportLocation;
    private String stmtColTitleCharges;
    private String stmtColTitlePayments;
    private String stmtColTitleBalance;
    private String stmtColTitleInvoiceNum;
    private String stmtColTitleSaleDate;
    private String stmtColTitleDescription;

    public static DebtorConfig getInstance() {
        DebtorConfig config = PersistenceManager.getObject(DebtorConfig.class, Query.select(DebtorConfig.class).limit(1).toString());
        if (config == null) {
            config = new DebtorConfig();
            config.save();
        }
        return config;
    }

    public String getStatementReportLocation() { return statementReportLocation; }
    public void setStatementReportLocation(String s) { this.statementReportLocation = s; }
    public String getSummaryReportLocation() { return summaryReportLocation; }
    public void setSummaryReportLocation(String s) { this.summaryReportLocation = s; }
    public String getStmtColTitleCharges() { return stmtColTitleCharges; }
    public void setStmtColTitleCharges(String s) { this.stmtColTitleCharges = s; }
    public String getStmtColTitlePayments() { return stmtColTitlePayments; }
    public void setStmtColTitlePayments(String s) { this.stmtColTitlePayments = s; }
    public String getStmtColTitleBalance() { return stmtColTitleBalance; }
    public void setStmtColTitleBalance(String s) { this.stmtColTitleBalance = s; }
    public String getStmtColTitleInvoiceNum() { return stmtColTitleInvoiceNum; }
    public void setStmtColTitleInvoiceNum(String s) { this.stmtColTitleInvoiceNum = s; }
    public String getStmtColTitleSaleDate() { return stmtColTitleSaleDate; }
    public void setStmtColTitleSaleDate(String s) { this.stmtColTitleSaleDate = s; }
    public String getStmtColTitleDescription() { return stmtColTitleDescription; }
    public void setStmtColTitleDescription(String s) { this.stmtColTitleDescription = s; }
}
