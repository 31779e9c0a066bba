package ordermate.reports.dynamicjasper.reportbuilder;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.reports.dynamicjasper.ReportBuilder;

/**
 * A report provider whose report is built with a ReportBuilder.
 */
public interface DynamicReportProvider extends ReportProvider {

    ReportBuilder getBuilder() throws BuilderException;
}
