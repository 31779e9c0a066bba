/*
 * Mutable holder for a report's title, subtitle and font size, with chainable setters. Values are
 * not checked; unset fields stay null or 0.
 */
package norvavex.adminkit.print;

/**
 * Collects and returns parameters for reports printing.
 * Does not parse / validate them
 **/

public class ReportPrintParams {
    private int fontSize;
    private String title;
    private String subtitle;

    /**
     * Returns this so calls can be chained, as in new
     * ReportPrintParams().setTitle(t).setFontSize(10).
     */
    public ReportPrintParams setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }

    public ReportPrintParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ReportPrintParams setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
