/*
 * Monthly variant using the MONTHLY adapter; of the five period screens here it alone also
 * implements Favourite.
 */
package norvavex.screens.reports.saleshistory.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import au.com.ordermate.guicore.favourite.Favourite;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class MonthlySalesHistoryReportCompositeState extends AbstractSalesHistoryReportCompositeState implements Favourite {
	
	public MonthlySalesHistoryReportCompositeState() throws BuilderException {
		super(PeriodReportAdapter.MONTHLY);
	}
}
