package norvavex.components.search.reports;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public interface PeriodAdaptable
{
	/**
	 * This method is triggered whenever an adapter object performs an 
	 * update to its periodical selection.
	 * 
	 * @param period - The new period report adapter object
	 */
	public void adaptToPeriod(PeriodReportAdapter period);
}
