/*
 * Discount form of the configurable adjustments report, with the direction fixed to DISCOUNT. The
 * no-argument constructor uses an empty title prefix. The one-string constructor builds a DISCOUNT
 * searcher and uses the default report permission.
 */
package norvavex.screens.reports.adjustments.configurable;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;

public class ConfigurableDiscountReportState extends ConfigurableAdjustmentsReportState {

	public ConfigurableDiscountReportState() throws BuilderException{
		this("");
	}
	
	/**
	 * title becomes the prefix of the report titles, not of the screen name.
	 */
	public ConfigurableDiscountReportState(String title) throws BuilderException {
		this(title, new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT), ConfigurableAdjustmentsReportState.getPermission());
	}
	
	public ConfigurableDiscountReportState(String title, AdjustmentsReportSearcher theSearcher, Permission permission) throws BuilderException {
		// A supplied searcher must be filtering DISCOUNT, or the superclass throws
		// IllegalArgumentException.
		super(title, theSearcher, PriceAdjustmentDirection.DISCOUNT, permission);
		setName(getName());
	}
}
