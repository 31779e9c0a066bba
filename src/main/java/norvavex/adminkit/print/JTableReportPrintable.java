package norvavex.adminkit.print;

import au.com.ordermate.util.Assert;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ordermate.database.stock.StockSupplier;

/**
 * This implementation of Printable controls the printing of table reports. 
 */
public class JTableReportPrintable extends AbstractTableReportPrintable implements Printable {
    /**
     * Prints a JTable across pages. Page one holds fewer rows because it carries the business
     * header.
     */
    JTable table;
    TableColumnModel colModel;
    int numRows;
    int numColumns;
    int totalColWidth;
    int maxRow;
    int minRow;
    int spaceForRowsP1;
    int spaceForRows;
    int numRowsPerPage;
    int numRowsPerPageP1;
    private Object[] colTotals;

    /**
	 * Constructor. Set up some class level variables which will be used later to 
	 * control printing.
	 * @param theTable <code>JTable</code> containing the main content of the report
	 * @param theTitle a String to serve as the report title
	 * @param theSubTitle a String for the subtitle
	 * @param theFontPtSize the font size
	 */
	public JTableReportPrintable(JTable theTable,
                                 String theTitle,
                                 String theSubTitle,
                                 int theFontPtSize) {
        this(theTable, theTitle, theSubTitle, theFontPtSize,
                null, false);
    }

    public JTableReportPrintable(JTable theTable, String theTitle, String theSubTitle, int theFontPtSize,
                                  Object[] theColTotals, boolean showLogo)
	{
        super(new ReportPrintParams()
            .setTitle(theTitle)
            .setSubtitle(theSubTitle)
            .setFontSize(theFontPtSize),
            showLogo
        );
        table = theTable;
        colTotals = theColTotals;
	}

    /**
     * Constructor. Set up some class level variables which will be used later to
     * control printing.
     * @param theTable <code>JTable</code> containing the main content of the report
     * @param theTitle a String to serve as the report title
     * @param theSubTitle a String for the subtitle
     * @param theFontPtSize the font size
     */
    public JTableReportPrintable(JTable theTable, String theTitle, String theSubTitle, int theFontPtSize,
                                 Object[] theColTotals, StockSupplier theSupplier, boolean showLogo)
    {
        super(new ReportPrintParams()
                .setTitle(theTitle)
                .setSubtitle(theSubTitle)
                .setFontSize(theFontPtSize),
            showLogo
        );
        table = theTable;
        supplier = theSupplier;
        colTotals = theColTotals;
    }

	/* This variables called by the print() method during printing.
	 * 
	 * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.PageFormat, int)
	 */
    protected boolean setupVariables(Graphics g,
                                       PageFormat format,
                                       int pageIndex)
	{
        super.setupVariables(g, format, pageIndex);

		// the following info is available for use:
        colModel = table.getColumnModel();
        numColumns = colModel.getColumnCount();
        numRows = table.getRowCount();
        totalColWidth = colModel.getTotalColumnWidth();
        // calc how many rows fit per page - the first page has less room because of its larger header
        spaceForRowsP1 = imageableHeight - headerHeight - footerHeight;
        spaceForRows = imageableHeight - footerHeight - colHeadHeight - GAP;
        numRowsPerPageP1 = spaceForRowsP1 / rowHeight;
        numRowsPerPage = spaceForRows / rowHeight;
        // initialise the number of pages
        if (numRows <= numRowsPerPageP1) {
            numPages = 1;
        } else {
            // adjust by the rows which fit in the first page
            int nonP1Rows = numRows - numRowsPerPageP1;
            // Ceiling division over the rows after page one. For example, with 100 rows, 30 on
            // page one and 40 per page: 70/40 = 1 with remainder 30, so 3 pages.
            numPages = 1 + nonP1Rows / numRowsPerPage;
            // account for the remainder
            if (nonP1Rows % numRowsPerPage != 0)
                numPages++;
        }
		
        if (pageIndex == 0) {
            minRow = 0;
            maxRow = numRowsPerPageP1;
        } else {
            // Row range [minRow, maxRow) for this page. Pages after the first begin where page one
            // ends.
            minRow = numRowsPerPageP1 + (pageIndex -1) * numRowsPerPage;
            maxRow = numRowsPerPageP1 + pageIndex * numRowsPerPage;
		}
		// A page past the last row tells print() to return NO_SUCH_PAGE. This is how printing
		// ends, because the pageable reports an unknown page count.
		if (minRow >= numRows)	{
			return false;
        }
        // the last page may hold fewer rows than fit
		if (maxRow > numRows) {
			maxRow = numRows;
		}
        return true;
	}
	
	/**
	 * Called by the Java printing framework to carry out the printing.
	 */
    public int print(Graphics g, PageFormat format, int pageIndex)
	{
        if (!setupVariables(g, format, pageIndex)) {
            return NO_SUCH_PAGE;
        }
        if (pageIndex == 0) {
            printTitle(getTitle());
            printSubTitle(getSubtitle());
            printLine();
            printBusinessHeader();
            if (showLogo)
                printLogo();
        }
        printLine();
        printColumnHeaders();
        printLine();
        printRows(minRow, maxRow);
        // print the column totals on the last page if requested
        if (colTotals != null) {
            // Totals appear only on the final page, after its last row.
            if (pageIndex == numPages -1) {
                printLine();
                printColumnTotals();
                printLine();
            }            
        }
        printPageNumber(pageIndex);

        // yes, I printed the page, this should be the response
        return PAGE_EXISTS;
    }
		
	/**
	 * Prints the headers for each column of the table
	 */
	private void printColumnHeaders()
	{
        yPos += colHeadHeight + GAP;
        g.setFont(colHeadFont);
                
		for (int i = 0;i < numColumns;i++) {
			TableColumn col = colModel.getColumn(i);
			int colWidth = col.getWidth();
			// get the width being employed by this column out of the total for the scaling later
			double colPercent = (double) colWidth/totalColWidth;
			String str = col.getHeaderValue().toString();	
			str = clipString(str, (int) (imageableWidth * colPercent), g.getFontMetrics());			
			g.drawString(str, xPos, yPos);
			
			// reset the X Position for object to be printed
			xPos += (int) (imageableWidth * colPercent);
		}
		// Resets the cursor to the left margin for the next line.
		xPos = 0;
    }

    private void printColumnTotals() {
        // colTotals needs one entry per column. A null entry prints as blank.
        Assert.isEqual(numColumns, colTotals.length,
                "Unexpected number of columns in the report");
        yPos += colHeadHeight + GAP;
        xPos = 0;
        g.setFont(colHeadFont);

        for (int i = 0; i < numColumns; i++) {
            TableColumn col = colModel.getColumn(i);
            int colWidth = col.getWidth();
            // get the width being employed by this column out of the total for the scaling later
            double colPercent = (double) colWidth/totalColWidth;
            String totalVal = colTotals[i] != null
                ? String.valueOf(colTotals[i])
                : "";
            g.drawString(totalVal, xPos, yPos);
            // reset the X Position for object to be printed
            xPos += (int) (imageableWidth * colPercent);
        }
    }
	
	/**
	 * Prints the rows of the table from theMinRow to theMaxRow
     * @param theMinRow
     * @param theMaxRow
   
	 */	
    private void printRows(int theMinRow, int theMaxRow) {
		g.setFont(normalFont);
        // Moves to the first row's baseline. printRow then advances one row height after each row.
        yPos += rowHeight;

        for (int i = theMinRow; i < theMaxRow; i++) {
            printRow(i);
		}
    }

    // TODO - Handle any row highlighting colors?
    private void printRow(int row) {
        TableColumnModel theColModel = table.getColumnModel();
        int theTotalColWidth = theColModel.getTotalColumnWidth();
        TableModel tableModel = table.getModel();

        xPos = 0;
        int numOfColumns = theColModel.getColumnCount();
        for (int col = 0; col < numOfColumns; col++) {
            TableColumn column = theColModel.getColumn(col);
            int colWidth = column.getWidth();
            // get the width being employed by this column out of the total for the scaling later
            double colPercent = (double)colWidth/theTotalColWidth;
            Object value = tableModel.getValueAt(row, col);
            // The renderer decides the font face and style. A JLabel renderer also decides the
            // displayed text in place of toString.
            Font cellFont = table.getCellRenderer(row, col).getTableCellRendererComponent(table,
                    value, false, false, row, col).getFont();
            // Only the font name and style are taken from the renderer; the size is the report's normal size
            Font fontToUse = new Font(cellFont.getName(), cellFont.getStyle(), normalFont.getSize());
            g.setFont(fontToUse);
            String str = (value != null) ? value.toString() : "";
            Component cell = table.getCellRenderer(row, col).getTableCellRendererComponent(
                    table, value, false, false, row, col);
            if (cell instanceof JLabel) {
                str = ((JLabel)cell).getText();
            }
            str = clipString(str, (int) (imageableWidth * colPercent), g.getFontMetrics());
            if (cell instanceof JComponent) {
                JComponent jCell = (JComponent)cell;
                Border cellBorder = jCell.getBorder();
                // A black MatteBorder on the cell is drawn as a line across the top of the cell.
                if (cellBorder instanceof MatteBorder) {
                    MatteBorder matteBorder = (MatteBorder)cellBorder;
                    if (matteBorder.getMatteColor().equals(Color.black)) {
                        Color old = g.getColor();
                        g.setColor(Color.BLACK);
                        g.drawLine(xPos, yPos - rowHeight + GAP, xPos + colWidth,
                                yPos - rowHeight + GAP);
                        g.setColor(old);
                    }
                }
            }
            g.drawString(str, xPos, yPos);
            // reset the X Position for object to be printed
            xPos += (int) (imageableWidth * colPercent);
        }
        yPos += rowHeight;
    }

	/**
	 * Returns a string that fits within the specified pixel width. Truncates and addes
	 * elipses if required
	 * @param theString
	 * @param pixWidth
     * @param metrics
	 * @return
	 */
	private String clipString(String theString, int pixWidth, FontMetrics metrics) {
		String str = theString;
        int strWidth = metrics.stringWidth(str);
		int strLen = str.length();
		boolean tooWide = false;

		while(strWidth > pixWidth) {
			tooWide = true;
			strLen--;
			str = str.substring(0, strLen);
            strWidth = metrics.stringWidth(str);
		}
		
		if (tooWide) {
			if (strLen >= 3) {
				str = str.substring(0, strLen - 3);
			} else {
				str = "";
			}
			
			str = str + "...";
		}	
        return str;
	}
}
