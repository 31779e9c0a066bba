/*
 * Surcharge form of the configurable adjustments report. The direction is fixed to SURCHARGE and
 * the title prefix is always empty, so report titles carry only the direction label.
 */
package norvavex.screens.reports.adjustments.configurable;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;

public class ConfigurableSurchargeReportState extends ConfigurableAdjustmentsReportState{
	
	public ConfigurableSurchargeReportState() throws BuilderException{
		// The default constructor pairs a new SURCHARGE searcher with the default report
		// permission.
		this(new AdjustmentsReportSearcher(PriceAdjustmentDirection.SURCHARGE), ConfigurableAdjustmentsReportState.getPermission());
	}
	
	public ConfigurableSurchargeReportState(AdjustmentsReportSearcher theSearcher, Permission permission) throws BuilderException {
		// A supplied searcher must be filtering SURCHARGE, or the superclass throws
		// IllegalArgumentException.
		super("", theSearcher, PriceAdjustmentDirection.SURCHARGE, permission);
		setName(getName());
	}
}
