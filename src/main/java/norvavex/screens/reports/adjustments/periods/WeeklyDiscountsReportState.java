/*
 * Discount adjustments report fixed to the WEEK_ENDING period, with "Weekly" as the report-title
 * prefix. The default constructor builds a DISCOUNT searcher and uses the default report
 * permission.
 */
package norvavex.screens.reports.adjustments.periods;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class WeeklyDiscountsReportState extends FixedPeriodAdjustmentsReportState {
	
	public WeeklyDiscountsReportState() throws BuilderException{
		this(new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT), getPermission());
	}
	
	public WeeklyDiscountsReportState(AdjustmentsReportSearcher theSearcher, Permission permission) throws BuilderException{
		// The prefix says "Weekly" while the adapter is WEEK_ENDING. The searcher must be
		// filtering DISCOUNT.
		super("Weekly", PeriodReportAdapter.WEEK_ENDING, theSearcher, PriceAdjustmentDirection.DISCOUNT, permission);
	}
}
