/*
 * Surcharge adjustments report fixed to the YEAR period, with "Yearly" as the report-title prefix.
 * The default constructor builds a SURCHARGE searcher and uses the default report permission.
 */
package norvavex.screens.reports.adjustments.periods;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlySurchargesReportState extends FixedPeriodAdjustmentsReportState {
	
	public YearlySurchargesReportState() throws BuilderException{
		this(new AdjustmentsReportSearcher(PriceAdjustmentDirection.SURCHARGE), getPermission());
	}
	
	public YearlySurchargesReportState(AdjustmentsReportSearcher theSearcher, Permission permission) throws BuilderException{
		// The searcher must be filtering SURCHARGE, and it receives the YEAR period adapter.
		super("Yearly", PeriodReportAdapter.YEAR, theSearcher, PriceAdjustmentDirection.SURCHARGE, permission);
	}
}
