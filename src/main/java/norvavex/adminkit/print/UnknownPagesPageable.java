/*
 * Pageable that reports an unknown page count, so the print job keeps calling the one Printable
 * with rising page indices until it returns NO_SUCH_PAGE. Every page gets the same PageFormat,
 * which defaults to A4.
 */
package norvavex.adminkit.print;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;

public class UnknownPagesPageable implements Pageable {
    private PageFormat format = new PageFormat();
    private Printable printable;

    public UnknownPagesPageable(Printable reportPrintable) {
        format.setPaper(new A4Paper());
        printable = reportPrintable;
    }

    public int getNumberOfPages() {
        // -1 is Pageable.UNKNOWN_NUMBER_OF_PAGES.
        return -1;
    }

    public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException {
        return format;
    }

    public void setPageFormat(PageFormat newFromat) {
        format = newFromat;
    }

    public Printable getPrintable(int pageIndex)
        throws IndexOutOfBoundsException {
        return printable;
    }

    /**
     * With half-inch margins on each side, the imageable area is 597.6-72 = 525.6 by 842.4-72 =
     * 770.4 points, at 72 points per inch.
     */
    private static class A4Paper extends Paper {
        private final static double A4_WITDH = 597.6;
        private final static double A4_HEIGHT = 842.4;
        private final static double INCH = 72.0;

        public A4Paper() {
            setSize(A4_WITDH, A4_HEIGHT);
            setImageableArea(0.5 * INCH, 0.5 * INCH, A4_WITDH - INCH,
                             A4_HEIGHT - INCH);
        }
    }
}
