package ordermate.integration.finance;

import java.util.Date;
import java.util.List;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.group.DebtorGroup;

/** What to export: the period [start, end), the file (for file formats) and optional narrowing. */
public class AccountingExportParams {

    private final Date startDate;
    private final Date endDate;
    private String fileName;
    private List<Integer> invoiceIDs;
    private DebtorGroup forGroup;
    private List<AbstractDebtor> debtorsToExport;

    public AccountingExportParams(Date startDate, Date endDate, String fileName) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.fileName = fileName;
    }

    /** An export of the given stock invoices only. */
    public AccountingExportParams(Date startDate, Date endDate, List<Integer> invoiceIDs) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.invoiceIDs = invoiceIDs;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getFileName() {
        return fileName;
    }

    public List<Integer> getInvoiceIDs() {
        return invoiceIDs;
    }

    public DebtorGroup getForGroup() {
        return forGroup;
    }

    public void setForGroup(DebtorGroup forGroup) {
        this.forGroup = forGroup;
    }

    public List<AbstractDebtor> getDebtorsToExport() {
        return debtorsToExport;
    }

    public void setDebtorsToExport(List debtorsToExport) {
        this.debtorsToExport = debtorsToExport;
    }
}
