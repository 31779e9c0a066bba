/*
 * Adds a fixed reporting period to the configurable adjustments report. The constructor stores the
 * period adapter, sets it on the shared searcher, and prefixes the screen name and description
 * with the adapter's title. The search tab is then built with that adapter instead of null.
 */
package norvavex.screens.reports.adjustments.periods;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import norvavex.screens.reports.adjustments.AdjustmentsReportSearchState;
import norvavex.screens.reports.adjustments.configurable.ConfigurableAdjustmentsReportState;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public abstract class FixedPeriodAdjustmentsReportState extends ConfigurableAdjustmentsReportState {

	private final PeriodReportAdapter periodAdapter;

	public FixedPeriodAdjustmentsReportState(String title, PeriodReportAdapter period, AdjustmentsReportSearcher searcher, final PriceAdjustmentDirection direction, Permission permission) throws BuilderException {
		// The superclass checks the direction and builds the providers before the period is set on
		// the searcher.
		super(title, searcher, direction, permission);
		periodAdapter = period;
		// The period is set on the same searcher instance that the providers and the search tab
		// hold.
		searcher.setPeriodAdapter(period);
		// With an adapter title T and the name "L Report", the name becomes "T L Report". The
		// description is prefixed the same way.
		setName(getPeriodAdapter().getTitle() + " " + getName());
		setDescription(getPeriodAdapter().getTitle() + " " + getDescription());
	}
	
	@Override
	protected AdjustmentsReportSearchState createSearchState() {
		return new AdjustmentsReportSearchState(getReportSearcher(), "Search", getAccessPermission(), "Create and search for dollars per head report.", periodAdapter);
	}

	public final PeriodReportAdapter getPeriodAdapter() {
		return periodAdapter;
	}
}
