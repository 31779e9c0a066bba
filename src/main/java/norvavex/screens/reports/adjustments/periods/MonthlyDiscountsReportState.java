/*
 * Discount adjustments report fixed to the MONTHLY period, with "Monthly" as the report-title
 * prefix. The default constructor builds a DISCOUNT searcher and uses the default report
 * permission.
 */
package norvavex.screens.reports.adjustments.periods;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class MonthlyDiscountsReportState extends FixedPeriodAdjustmentsReportState {
	
	public MonthlyDiscountsReportState() throws BuilderException{
		this(new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT), getPermission());
	}
	
	/**
	 * The searcher must be filtering DISCOUNT, and it receives the MONTHLY period adapter.
	 */
	public MonthlyDiscountsReportState(AdjustmentsReportSearcher theSearcher, Permission permission) throws BuilderException{
		super("Monthly", PeriodReportAdapter.MONTHLY, theSearcher, PriceAdjustmentDirection.DISCOUNT, permission);
	}
}
