package norvavex.adminkit.print;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

import ordermate.OrderMate;

import org.jdesktop.swingx.JXTable;

/**
 * Prints a JXTable scaled to the page width. The optional control panel is drawn above it on page
 * one.
 */
public class JXTableReportPrintable extends AbstractTableReportPrintable implements Printable {
    private JXTable table;
    private JComponent controlPanel;
    /**
     * Pixel height consumed on page one. It is used to offset the table on later pages.
     */
    private int rowsPrinted = 0;
    private double firstPageHeight = 0.0;

    public JXTableReportPrintable(JXTable theTable, JComponent theControlPanel, ReportPrintParams theParams) {
        super( theParams, true);
        table = theTable;
        controlPanel = theControlPanel;
    }

    public int print(Graphics g, PageFormat format, int pageIndex)
            throws PrinterException {
        setupVariables(g, format, pageIndex);
        if (pageIndex == 0) {
            printTitle(getTitle());
            printSubTitle(getSubtitle());
            printLine();
            printBusinessHeader();
            if (showLogo)
                printLogo();
            printControlPanel();
        }
        printLine();
        int response = printTable(pageIndex);
        return response;
    }

    private int printTable(int pageIndex) throws PrinterException {
        Graphics2D g2 = (Graphics2D) g;
        Dimension d = table.getSize(); // Get the size of the table's panel
        double panelWidth = d.width; // Get the width of the table's panel
        double tableHeight = d.height; // Get the height of the table
        double pageWidth = format.getImageableWidth(); // Get the page width
        // A single factor that scales the table to the page width. Row and header heights are
        // multiplied by the same factor.
        double scale = pageWidth / panelWidth; // Get the ratio of the page width to table panel width
        double scaledRowHeight = table.getRowHeight() * scale; // Get the scaled row height
        int pageHeight = (int) format.getImageableHeight(); // Get the page height
        int response = Printable.NO_SUCH_PAGE;
        try {

            double scaledHeaderHeight =
                table.getTableHeader().getHeight() * scale; // Get the scaled header height

            // Heading For the first page only
            if (pageIndex == 0) {
                double proportionOfPageHeader = ((double) yPos) / pageHeight;
                int remainder =
                        (pageHeight - yPos - (int) scaledHeaderHeight) %
                        (int) scaledRowHeight;
                numPages = 1 + (int) Math.ceil(Math.max(0.0, scale * tableHeight -
                        (pageHeight - yPos - scaledHeaderHeight - remainder)) /
                        (pageHeight - scaledHeaderHeight));

                g2.translate(xPos, yPos);
                g2.scale(scale, scale);
                // draw header for table
                table.getTableHeader().print(g2);

                firstPageHeight = yPos;
                g2.translate(xPos, table.getTableHeader().getHeight());
                // Double buffering is off while the table paints to the printer graphics. It is
                // switched back on only when the job passes the last page or fails.
                enableDoubleBuffering(table, false);
                rowsPrinted = (int) Math.floor((pageHeight - yPos) / scaledRowHeight);
                OrderMate.LOG.info("rows printed : " + rowsPrinted + "  yPos " +
                                   yPos + "  pageHeight " + pageHeight +
                                   " rowHeight " + table.getRowHeight());

                // Clip off the partial row at the bottom of the first page
                Rectangle clip = g2.getClipRect();
                // Shrinks the clip by the leftover height so a partial row is not cut in half at
                // the page foot. The same amount is added to the offset for the next page.
                g2.setClip(new Rectangle(clip.x, clip.y, clip.width,
                        clip.height - (int) Math.ceil(remainder / scale)));
                firstPageHeight += remainder;
                table.print(g2);
                response = Printable.PAGE_EXISTS;
            }

            else if (pageIndex >= numPages) {
                response = Printable.NO_SUCH_PAGE;
                enableDoubleBuffering(table, true);
            } else {
                rowsPrinted = 0;
                g2 = (Graphics2D) g.create();

                // Shifts the whole table up by the pages already used, allowing for the header and
                // for a header redrawn on each page, so this page shows the next slice of rows.
                double y =
                        (-pageHeight * pageIndex + firstPageHeight +
                                  scaledHeaderHeight *
                                  (pageIndex + 1));
                g2.translate(0.0, y);
                g2.scale(scale, scale);

                rowsPrinted = (int) Math.floor(pageHeight / scaledRowHeight);

                enableDoubleBuffering(table, false);
                table.print(g2);

                // A fresh graphics copy that redraws the column header at the top of this page
                // over the translated table.
                g2 = (Graphics2D) g.create();
                g2.scale(scale, scale);
                table.getTableHeader().print(g2);

                rowsPrinted +=
                        (int) Math.floor(pageHeight / scaledRowHeight);

                response = Printable.PAGE_EXISTS;
            }
        } catch (Exception ex) {
            enableDoubleBuffering(table, true);
            OrderMate.LOG.warn("An error occured whilst printing", ex);
            throw new PrinterException(ex.getMessage());
        }
        return response;
    }

    private void printControlPanel() throws PrinterException {
        if (controlPanel == null)    return;
        Dimension d = controlPanel.getSize(); // Get the size of the control panel
        double panelWidth = d.width; // Get the width of the control panel
        double pageWidth = format.getImageableWidth() - GAP; // Get the page width - leaving a small gap between the panel and window edge
        double scale = pageWidth / panelWidth; // Get the ratio of the page width to control panel width

        Graphics2D g2D = (Graphics2D) g.create();
        g2D.setBackground(Color.WHITE);

        g2D.translate(xPos, yPos);

        try {
            enableDoubleBuffering(controlPanel, false);

            // The panel is only scaled down, never enlarged. yPos advances by the height as drawn.
            if (scale < 1.0) {
                g2D.scale(scale, scale);
            }

            // Clear the area behind the panel
            g2D.clearRect(0, 0, controlPanel.getWidth(), controlPanel.getHeight());
            // Paint the control panel onto the page
            controlPanel.paint(g2D);
            yPos += (int) (controlPanel.getHeight() * Math.min(scale, 1.0));
        } catch(Exception ex) {
            OrderMate.LOG.warn("An error occured printing the control panel", ex);
            throw new PrinterException(ex.getMessage());
        } finally {
            enableDoubleBuffering(controlPanel, true);
            // Revalidates the parent because painting off screen can disturb the live panel's
            // layout.
            if (controlPanel.getParent() != null)
                controlPanel.getParent().validate();
        }
    }

    /**
     * Enable or disable double buffering for the passed in component
     * @param c
     * @param enableIt
     */
    public static void enableDoubleBuffering(Component c, boolean enableIt) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(enableIt);
    }

}
