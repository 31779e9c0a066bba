/*
 * Daily variant of the sales history screen; the DAILY period adapter drives its title, date
 * offset and formatter.
 */
package norvavex.screens.reports.saleshistory.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class DailySalesHistoryReportCompositeState extends AbstractSalesHistoryReportCompositeState  {
	
	public DailySalesHistoryReportCompositeState() throws BuilderException {
		super(PeriodReportAdapter.DAILY);
	}
}
