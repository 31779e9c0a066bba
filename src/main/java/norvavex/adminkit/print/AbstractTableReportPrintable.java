/*
 * Base Printable for table reports that draws a report page top-down with a shared vertical
 * cursor. For each page, setupVariables must run first. It stores the Graphics and PageFormat,
 * moves the origin to the imageable area's top-left, builds every font from the params' font size,
 * and computes line heights and the reserved header and footer space. The print helpers then draw
 * in call order. Each one first advances yPos by its line height plus GAP, because drawString
 * places text on its baseline. Subclasses supply print, call these helpers, and set numPages
 * before printPageNumber runs.
 */
package norvavex.adminkit.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.net.URL;

import javax.swing.ImageIcon;

import ordermate.database.misc.BusinessInfo;
import ordermate.database.stock.StockSupplier;

public abstract class AbstractTableReportPrintable implements Printable {
    /**
     * Layout state shared with subclasses
     */
    static final int NUM_BUSINESS_HEADER_LINES = 4;
    protected static final String NULL_CELL_STRING = "";
    static final String LOGO_IMAGE_NAME = "/ordermate/images/logo_2024_primary_transparent_240.png";
    protected static final int GAP = 3; // gap between lines of text

    /**
     * Stays null until setupVariables runs, so no drawing helper may be called before it on a
     * page.
     */
    protected Graphics g;
    protected PageFormat format;
    protected StockSupplier supplier;
    protected Font normalFont;
    protected Font colHeadFont;
    protected Font pageNumFont;
    protected Font titleFont;
    protected Font subTitleFont;
    /**
     * Baseline cursor shared by all helpers; setupVariables resets it to 0 for each page and
     * printPageNumber moves it to the bottom edge.
     */
    protected int yPos;
    protected int xPos;
    protected int normalHeight;
    protected int colHeadHeight;
    protected int titleHeight;
    protected int subTitleHeight;
    /**
     * Must be filled in by the subclass before printPageNumber, which prints it as the "of" count.
     */
    protected int numPages;
    protected int rowHeight; // the height of the row - same for each column
    protected int imageableHeight;
    protected int headerHeight;
    protected int footerHeight;

    protected int imageableWidth;

    protected boolean showLogo;
    private ReportPrintParams params;

    protected AbstractTableReportPrintable(ReportPrintParams theParams, boolean showLogo) {
        params = theParams;
        this.showLogo = showLogo;
    }

    /**
     * Draws the business name and four detail lines on the left, plus the supplier's label and
     * four lines right-aligned on the same baselines when a supplier is set; with subTitleHeight
     * 15 and GAP 3 this moves yPos by titleHeight+3, then 4*18, then 3.
     */
    protected void printBusinessHeader() {
        // With no supplier, only the left-hand column is printed.
        boolean useSupplier = supplier != null;
        // the four lines of text to appear below the business name in the header
        BusinessInfo info = BusinessInfo.getInstance();
        g.setFont(titleFont);
        // Add a gap below the title
        yPos += titleHeight + GAP;
        g.drawString(info.getName(), xPos, yPos);
        // if this is a supplier item report, right align the supplier name
        if (useSupplier) {
            String supplierName = supplier.getLabel();
            int rightXPos = getRightAlignedX(supplierName);
            g.drawString(supplierName, rightXPos, yPos);
        }
        String[] headerLines = new String[] {
                info.getLocation(),
                info.getBusinessNumberType() + ": " + info.getAbn(),
                info.getAddress1() + " " + info.getAddress2(),
                    "Ph: " +  info.getPhone()
            };
        // The first supplier line is the fax number, which is drawn in bold.
        final int FAX_INDEX = 0;
        String[] supplierHeaderLines = null;
        if (useSupplier) {
            String accountNum = supplier.getAccountNumber();
            boolean showAccountNum = accountNum != null && accountNum.length() > 0;
            String faxNum = supplier.getFax();
            boolean showFax = faxNum != null && faxNum.length() > 0;
            String address1 = supplier.getAddress1();
            String address2 = supplier.getAddress2();
            // A null address would otherwise print as the text "null" in the concatenation below.
            if (address1 == null)
                address1 = "";
            if (address2 == null)
                address2 = "";
            supplierHeaderLines = new String[] {
                    showFax ? "Fax: " + faxNum : "",
                    address1 + " " + address2,
                    "Ph: " + supplier.getPhone(),
                    showAccountNum ? "Acct #: " + accountNum : ""
            };
        }
        g.setFont(subTitleFont);
        for (int i = 0; i < headerLines.length; i++) {
            yPos += subTitleHeight + GAP;
            g.drawString(headerLines[i], xPos, yPos);
            if (useSupplier && supplierHeaderLines != null) {
                // The font is saved so it can be restored after the bold fax line and the next
                // left-hand line stays in subTitleFont.
                Font currentFont = g.getFont();
                // the fax line is printed in bold
                if (i == FAX_INDEX) {
                    // bold the font
                    Font newFont = new Font(currentFont.getName(),
                            currentFont.getStyle() | Font.BOLD,
                            currentFont.getSize());
                    g.setFont(newFont);
                }
                // right align the supplier lines
                int rightXPos = getRightAlignedX(supplierHeaderLines[i]);
                g.drawString(supplierHeaderLines[i], rightXPos, yPos);
                g.setFont(currentFont);
            }
        }
        yPos += GAP;
    }

    /**
     * Draws the classpath logo with its right edge at the imageable width and its top at y 0, over
     * the header text area; yPos is not moved, and nothing is drawn if the resource is absent.
     */
    protected void printLogo() {
        URL resource = getClass().getResource(LOGO_IMAGE_NAME);
        if(resource != null) {            
            ImageIcon logoIcon = new ImageIcon(resource);
            Image logoImage = logoIcon.getImage();
            int imWidth = logoImage.getWidth(null);
            g.drawImage(logoIcon.getImage(), imageableWidth - imWidth, 0, null);
        }
    }

    /**
     * The title's baseline lands one title height plus GAP below the current cursor.
     */
    protected void printTitle(String theTitle) {
        yPos += titleHeight + GAP;
        g.setFont(titleFont);
        g.drawString(theTitle, xPos, yPos);
    }

    protected void printSubTitle(String theSubTitle) {
        yPos += subTitleHeight + GAP;
        g.setFont(subTitleFont);
        g.drawString(theSubTitle, xPos, yPos);
    }

    /**
     * Uses the current font's metrics, so the font must already be set; for example,
     * imageableWidth 525 and a 120-pixel string give x 405.
     */
    int getRightAlignedX(String str) {
        int strWidth = getStringWidth(str);
        return imageableWidth - strWidth;
    }

    int getStringWidth(String str) {
        return g.getFontMetrics().stringWidth(str);
    }

    /**
     * With font size 10 this gives title 14 pt, subtitle 12 pt, page number 8 pt; heights come
     * from this page's Graphics metrics, so they are recomputed for every page.
     */
    protected boolean setupVariables(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // set up a reference to the page format and graphics used during the print process
        format = pageFormat;
        imageableWidth = (int) format.getImageableWidth();
        imageableHeight = (int) format.getImageableHeight();
        // set up the graphics object
        g = graphics;

        Graphics2D g2 = (Graphics2D) graphics;
        // After this, (0,0) is the top-left of the printable area, so every later coordinate is
        // relative to the page margins.
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // Set up some global fonts
        normalFont = new Font("Arial", Font.PLAIN, getFontPtSize());
        colHeadFont = new Font("Arial", Font.BOLD, getFontPtSize());
        titleFont = new Font("Arial", Font.BOLD, getFontPtSize() + 4);
        subTitleFont = new Font("Arial", Font.BOLD, getFontPtSize() + 2);
        pageNumFont = new Font("Arial", Font.PLAIN, getFontPtSize() - 2);
        colHeadHeight = g.getFontMetrics(colHeadFont).getHeight();
        titleHeight = g.getFontMetrics(titleFont).getHeight();
        subTitleHeight = g.getFontMetrics(subTitleFont).getHeight();
        normalHeight = g.getFontMetrics(normalFont).getHeight();
        // the height of each row for the table
        rowHeight = normalHeight + GAP;
        // useful layout metrics
        headerHeight = titleHeight * 2 + NUM_BUSINESS_HEADER_LINES * (subTitleHeight + GAP) + 24;
        footerHeight = 18 + colHeadHeight;
        // update the current drawing pointers
        xPos = 0;
        yPos = 0;

        return true;
    }

    /**
     * Moves the cursor 3 down, draws a full-width rule, then moves 3 more, so each rule uses 6
     * pixels.
     */
    protected void printLine() {
        yPos += 3; 
        g.drawLine(0, yPos, imageableWidth, yPos);
        yPos += 3;
    }

    protected String getTitle() {
        return params.getTitle();
    }

    protected String getSubtitle() {
        return params.getSubtitle();
    }

    protected int getFontPtSize() {
        return params.getFontSize();
    }

    /**
     * pageIndex is zero-based, so the first page reads "Page 1 of N"; this overwrites xPos and
     * yPos to the bottom-right corner and must be the last drawing on a page.
     */
    protected void printPageNumber(int pageIndex) {
        String pageNumString = "Page " + (pageIndex + 1) + " of " + numPages;
        yPos = imageableHeight - GAP;
        xPos = imageableWidth - g.getFontMetrics().stringWidth(pageNumString);

        g.setFont(pageNumFont);
        g.drawString("Page " + (pageIndex + 1) + " of " + numPages, xPos, yPos);
    }
}
