/*
 * Discount adjustments report fixed to the DAILY period, with "Daily" as the prefix of every
 * report title. The three constructors differ only in whether they build the searcher themselves
 * and whether they use the default report permission.
 */
package norvavex.screens.reports.adjustments.periods;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class DailyDiscountsReportState extends FixedPeriodAdjustmentsReportState {
	
	public DailyDiscountsReportState() throws BuilderException{
		this(new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT));
	}
	
	/**
	 * Accepts a caller's searcher and uses the default report permission. The searcher must be
	 * filtering DISCOUNT.
	 */
	public DailyDiscountsReportState(AdjustmentsReportSearcher theSearcher) throws BuilderException{
		super("Daily", PeriodReportAdapter.DAILY, theSearcher, PriceAdjustmentDirection.DISCOUNT, getPermission());
	}
	
	/**
	 * A supplied searcher gets the DAILY period adapter set on it by the superclass constructor.
	 */
	public DailyDiscountsReportState(AdjustmentsReportSearcher theSearcher, Permission permission) throws BuilderException{
		super("Daily", PeriodReportAdapter.DAILY, theSearcher, PriceAdjustmentDirection.DISCOUNT, permission);
	}
}
