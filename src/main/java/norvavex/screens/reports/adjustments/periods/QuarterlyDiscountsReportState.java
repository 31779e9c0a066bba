/*
 * Discount adjustments report fixed to the QUARTER period. Its report-title prefix is empty,
 * unlike the other periods, so only the screen name and description carry the adapter title.
 */
package norvavex.screens.reports.adjustments.periods;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class QuarterlyDiscountsReportState extends FixedPeriodAdjustmentsReportState {
	
	public QuarterlyDiscountsReportState() throws BuilderException{
		this(new AdjustmentsReportSearcher( PriceAdjustmentDirection.DISCOUNT), getPermission());
	}
	
	public QuarterlyDiscountsReportState(AdjustmentsReportSearcher theSearcher, Permission permission) throws BuilderException{
		// The empty prefix makes report titles read "L Report". The searcher must be filtering
		// DISCOUNT.
		super("", PeriodReportAdapter.QUARTER, theSearcher, PriceAdjustmentDirection.DISCOUNT, permission);
	}
}
