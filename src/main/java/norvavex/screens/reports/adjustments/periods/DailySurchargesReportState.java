/*
 * Surcharge adjustments report fixed to the DAILY period, with "Daily" as the prefix of every
 * report title. The default constructor builds its own SURCHARGE searcher and uses the default
 * report permission.
 */
package norvavex.screens.reports.adjustments.periods;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class DailySurchargesReportState extends FixedPeriodAdjustmentsReportState {
	
	public DailySurchargesReportState() throws BuilderException{
		this(new AdjustmentsReportSearcher(PriceAdjustmentDirection.SURCHARGE), getPermission());
	}
	
	/**
	 * The searcher must be filtering SURCHARGE, and it receives the DAILY period adapter.
	 */
	public DailySurchargesReportState(AdjustmentsReportSearcher theSearcher, Permission permission) throws BuilderException{
		super("Daily", PeriodReportAdapter.DAILY, theSearcher, PriceAdjustmentDirection.SURCHARGE, permission);
	}
}
