/*
 * Static entry points for printing tables as reports. Each entry point builds a report painter,
 * wraps it in an UnknownPagesPageable on A4, and hands it to doPrint. doPrint shows the page setup
 * dialog and prints only if the user confirms.
 */
package norvavex.adminkit.print;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;
import javax.swing.JTable;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.database.stock.StockSupplier;

import org.jdesktop.swingx.JXTable;

/**
 * Entry points for printing table reports.
 * @see java.awt.print.Printable
 */
public final class Printing
{
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private Printing() {
    }

    /**
     * Prints a table report with the logo and no column totals.
     * @param table
     * @param title
     * @param subTitle
     * @param fontPtSize    
     */
    public static void printJTableReport(JTable table, String title, String subTitle,
                                         int fontPtSize) {
        // Defaults to no column totals and no supplier, with the logo shown.
        printJTableReport(table, title, subTitle, fontPtSize, null, null, true);
    }

    public static void printJTableReport(JTable table, String title, String subTitle,
                                         int fontPtSize, Object[] colTotals) {
        printJTableReport(table, title, subTitle, fontPtSize, colTotals, null, true);
    }

    public static void printJTableReport(JTable table, String title, String subTitle,
                                          int fontPtSize, Object[] colTotals, StockSupplier supplier,
                                          boolean showLogo)
	{
        // The painter builds its own params from these arguments; the separate params given to
        // doPrint are used only for the job name.
        AbstractTableReportPrintable painter = new JTableReportPrintable(table, title,
            subTitle, fontPtSize, colTotals, supplier, showLogo);
        UnknownPagesPageable pageable = new UnknownPagesPageable(painter);

        doPrint(pageable, new ReportPrintParams()
            .setTitle(title)
            .setSubtitle(subTitle)
            .setFontSize(fontPtSize)
        );
	}
    public static void printJXTableReport(JXTable theTable,
                                          JComponent searchPanel,
                                          ReportPrintParams params) {
        AbstractTableReportPrintable painter = new JXTableReportPrintable(theTable, searchPanel, params);
        UnknownPagesPageable pageable = new UnknownPagesPageable(painter);
        doPrint(pageable, params);
    }

    /**
     * The format chosen in the dialog is stored back into the pageable, which hands it to the
     * print job for every page.
     */
    private static void doPrint(UnknownPagesPageable pageable,
                               ReportPrintParams params) {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setPageable(pageable);
        printerJob.setJobName(params.getTitle() + " - OrderMate");
        PageFormat oldFormat = pageable.getPageFormat(0);

        PageFormat format = printerJob.pageDialog(oldFormat);
        pageable.setPageFormat(format);

        // the page dialog returns the original format when cancelled
        boolean doPrint = oldFormat != format;
        if (doPrint) {
            try {
                printerJob.print();
            }
            catch (PrinterException exception) {
                Dialogs.showErrorDialog("An error occurred whilst printing",
                "Could not print : " + printerJob.getJobName());
                OrderMate.LOG.warn("Printing error", exception);
            }
        }
    }
}
