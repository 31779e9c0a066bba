/*
 * Quarterly variant of the sales history screen; the QUARTER period adapter drives its title, date
 * offset and formatter.
 */
package norvavex.screens.reports.saleshistory.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class QuarterlySalesHistoryReportCompositeState extends AbstractSalesHistoryReportCompositeState  {
	
	public QuarterlySalesHistoryReportCompositeState() throws BuilderException {
		super(PeriodReportAdapter.QUARTER);
	}
}
