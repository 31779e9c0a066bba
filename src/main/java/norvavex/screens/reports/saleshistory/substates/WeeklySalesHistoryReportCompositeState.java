/*
 * Weekly variant of the sales history screen; the WEEK_ENDING period adapter drives its title,
 * date offset and formatter.
 */
package norvavex.screens.reports.saleshistory.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class WeeklySalesHistoryReportCompositeState extends AbstractSalesHistoryReportCompositeState  {
	
	public WeeklySalesHistoryReportCompositeState() throws BuilderException {
		super(PeriodReportAdapter.WEEK_ENDING);
	}
}
