/*
 * Yearly variant of the sales history screen; the YEAR period adapter drives its title, date
 * offset and formatter.
 */
package norvavex.screens.reports.saleshistory.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlySalesHistoryReportCompositeState extends AbstractSalesHistoryReportCompositeState  {
	
	public YearlySalesHistoryReportCompositeState() throws BuilderException {
		super(PeriodReportAdapter.YEAR);
	}
}
