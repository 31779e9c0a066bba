/*
 * Adds timesheet export actions to any state it is given. The plain CSV export is always added. A
 * MYOB or Quickbooks export is also added, depending on the configured accounting integration
 * type. Each action is created once and then reused for later states. All of them export the table
 * state's object list with the columns given to the constructor.
 */
package norvavex.screens.reports.timesheet;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.reports.CSVExportAction;
import norvavex.screens.reports.timesheet.myobexport.MYOBPayRollCSVWriteStrategy;
import norvavex.screens.reports.timesheet.quickbooksexport.QuickbooksPayRollCSVWriteStrategy;

import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;
import ordermate.reports.table.ColumnFormat;

public class TimesheetActionHelper
{
    private final TimesheetTableState tableState;
    private final ColumnFormat[] columns;
    private CSVExportAction<FinanceTimesheet> exportToCsv;
    private CSVExportAction<FinanceTimesheet> myobExport;
    private CSVExportAction<FinanceTimesheet> quickbooksExport;

    TimesheetActionHelper(TimesheetTableState tableState, ColumnFormat[] columns)
    {
        this.tableState = tableState;
        this.columns = columns;
    }

    public void addStateSpecificActions(final BasicNorvaVexState state)
    {
        // A single export action is shared by every state this helper serves.
        if (exportToCsv == null)
        {
            exportToCsv = new CSVExportAction<FinanceTimesheet>(tableState.getObjectList(), columns, "payroll summary.csv");
        }
        state.addAction(exportToCsv);
        // The integration type is read on every call, so a config change affects states set up
        // afterwards. A type that matches neither constant adds only the plain CSV export.
        if (FinanceExportStyle.MYOB.equals(AccountingIntegrationConfig.getInstance().getType()))
        {
            if (myobExport == null)
            {
                myobExport = new CSVExportAction<FinanceTimesheet>(tableState.getObjectList(), columns, "myob_payroll.txt");
                myobExport.setName("MYOB Export");
                // The write strategy decides the file layout in place of the plain CSV layout.
                myobExport.setCSVWriteStrategy(new MYOBPayRollCSVWriteStrategy());
            }
            state.addAction(myobExport);
        }
        else if (FinanceExportStyle.Quickbooks.equals(AccountingIntegrationConfig.getInstance().getType()))
        {
            if (quickbooksExport == null)
            {
                quickbooksExport = new CSVExportAction<FinanceTimesheet>(tableState.getObjectList(), columns, "quickbooks_payroll.iif");
                quickbooksExport.setName("Quickbooks Export");
                quickbooksExport.setCSVWriteStrategy(new QuickbooksPayRollCSVWriteStrategy());
            }
            state.addAction(quickbooksExport);
        }
    }
}
