/*
 * Lets the user print statements for every debtor in a shared list and view them all as one
 * combined report. actionPerformed asks whether to add invoices, runs the inner task through a
 * progress dialog, and then opens a viewer on the task's result. The task walks the list and
 * appends a statement for each debtor with unpaid sales, plus an invoice for each unpaid sale when
 * asked. The result is read as soon as Dialogs.showProgressDialog returns, so this code relies on
 * that call finishing the task first.
 */
package norvavex.screens.debtor.debtors;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.reports.printing.InvoiceReport;
import ordermate.reports.printing.StatementReport;

class PrintStatementsAction extends BasicAction
{
    /**
     * Held by reference, so the count in the prompt and the task's subtask total use the list's
     * contents at the moment of the click.
     */
    private EventList debtors;

    public PrintStatementsAction(EventList toPrint)
    {
        super("Print Invoice Statements", IconLoader.get("/norvavex/images/quickprint.png"));
        debtors = toPrint;
    }

    public void actionPerformed(ActionEvent evt)
    {
        JPanel box = new JPanel(new GridLayout(0,1));
        box.add(new JLabel("<html>This will print invoice statements for the "+debtors.size()+" currently displaying debtors.<br>If a debtor has no outstanding sales then no statement will print."));
        JCheckBox check = new JCheckBox("Print un-paid invoices");
        box.add(check);
        int result = JOptionPane.showConfirmDialog(NorvaVex.getApplicationFrame(), box,
                                                   "Invoice Statement Print Options", JOptionPane.OK_CANCEL_OPTION);

        if (result == JOptionPane.OK_OPTION)
        {
            // The checkbox state is read once here, so the task keeps that choice for the whole
            // run.
            PrintStatementTask printTask = new PrintStatementTask(check.isSelected());

            Dialogs.showProgressDialog(printTask);

            // Still null when no debtor had unpaid sales, because print is only assigned inside
            // the non-empty branch; in that case no window opens.
            if (printTask.print != null)
            {
                // A new window with no owner is opened on each run.
                JDialog reportDisplay = new JDialog();
                JRViewer viewer = new JRViewer(printTask.print);
                viewer.setFitWidthZoomRatio();
                reportDisplay.setContentPane(viewer);
                reportDisplay.setSize(800, 600);
                reportDisplay.setVisible(true);
            }
        }
    }


   private class PrintStatementTask extends AbstractTask
   {
       /**
        * Collects pages across all debtors: each report receives the print built so far and
        * returns the one that replaces it.
        */
       private JasperPrint print;
       private boolean includeInvoices;

       public PrintStatementTask(boolean invoices)
       {
           includeInvoices = invoices;
       }

       public String getName()
       {
           return "Print Invoice Statements";
       }

       public int getTotalSubTasks()
       {
            // One subtask per debtor, matching the single emitProgress call made in each loop
            // pass.
            return debtors.size();
       }

       protected void performTask() throws Exception
       {
           Iterator it = debtors.iterator();
           while(it.hasNext())
           {
                AbstractDebtor toPrint = (AbstractDebtor)it.next();
                List sales = toPrint.getUnpaidSales();

                if (!sales.isEmpty())
                {
                    try
                    {
                        StatementReport report = new StatementReport(sales,Price.ZERO,"/ordermate/reports/printing/StatementPrintDataReport.jrxml");
                        report.generate();

                        // Chaining through addPagesToReport keeps every debtor's statement in one
                        // print, in list order.
                        print = report.addPagesToReport(print);

                        if (includeInvoices)
                        {
                            Iterator saleIt = sales.iterator();
                            while(saleIt.hasNext())
                            {
                                DebtorSale sale = (DebtorSale)saleIt.next();
                                // An invoice is added only for a sale not marked paid, and it
                                // follows that debtor's statement in the combined print.
                                if (!sale.isPaid())
                                {
                                    InvoiceReport invoiceReport = new  InvoiceReport(sale.getSaleAccount(), "/ordermate/reports/printing/InvoiceReportA4.jrxml", "Invoice Report A4 Path");
                                    invoiceReport.generate();

                                    print = invoiceReport.addPagesToReport(print);
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // A failure for one debtor is logged and the loop goes on to the next one;
                        // any pages already added to print stay there.
                        NorvaVex.LOG.error("error generating report for debtor "+toPrint, e);
                    }
                }

                // Called for every debtor, including those skipped or failed, so progress reaches
                // getTotalSubTasks.
                emitProgress();
           }
       }
   }
}
