package au.com.ordermate.reports;

/**
 * The file format a scheduled report is sent in.
 */
public enum ReportOutput {
    PDF, CSV
}
