package ordermate.reports.printing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import ordermate.OrderMate;

/**
 * Prints a Swing component on one page, scaled down to fit, after the print dialog.
 */
public final class PrintUtilities implements Printable {

    private final Component component;

    private PrintUtilities(Component component) {
        this.component = component;
    }

    public static void printComponent(Component component) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new PrintUtilities(component));
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException ex) {
                OrderMate.LOG.error("Could not print", ex);
            }
        }
    }

    public int print(Graphics graphics, PageFormat format, int pageIndex) {
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g = (Graphics2D) graphics;
        g.translate(format.getImageableX(), format.getImageableY());
        double scale = Math.min(1.0, Math.min(format.getImageableWidth() / Math.max(1, component.getWidth()),
                        format.getImageableHeight() / Math.max(1, component.getHeight())));
        g.scale(scale, scale);
        component.printAll(g);
        return PAGE_EXISTS;
    }
}
