/*
 * Discount adjustments report fixed to the YEAR period, with "Yearly" as the report-title prefix.
 * The default constructor builds a DISCOUNT searcher and uses the default report permission.
 */
package norvavex.screens.reports.adjustments.periods;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlyDiscountsReportState extends FixedPeriodAdjustmentsReportState {
	
	public YearlyDiscountsReportState() throws BuilderException{
		this(new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT), getPermission());
	}
	
	public YearlyDiscountsReportState(AdjustmentsReportSearcher theSearcher, Permission permission) throws BuilderException{
		// The searcher must be filtering DISCOUNT, and it receives the YEAR period adapter.
		super("Yearly", PeriodReportAdapter.YEAR, theSearcher, PriceAdjustmentDirection.DISCOUNT, permission);
	}
}
