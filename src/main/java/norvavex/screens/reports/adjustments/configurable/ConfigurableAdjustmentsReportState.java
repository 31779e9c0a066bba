/*
 * Builds a tabbed report screen for one price-adjustment direction: a search tab plus four Jasper
 * report tabs covering detail and summary reports, each grouped either by name or by user. One
 * searcher is passed to the search tab and to all four report providers. The constructor checks
 * that the searcher's direction filter matches the given direction, then builds the providers with
 * titles made from the prefix and the direction label. init creates any missing sub-states and
 * registers them as tabs before the superclass init runs. onStart gives each provider the current
 * user before the superclass start logic runs.
 */
package norvavex.screens.reports.adjustments.configurable;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.adjustments.AdjustmentsReportSearchState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.reports.AdjustmentsReport;
import ordermate.database.reports.adjustments.NameAdjustmentsReportProvider;
import ordermate.database.reports.adjustments.NameAdjustmentsSummaryReportProvider;
import ordermate.database.reports.adjustments.UserAdjustmentsReportProvider;
import ordermate.database.reports.adjustments.UserAdjustmentsSummaryReportProvider;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

public abstract class ConfigurableAdjustmentsReportState extends CompositeGuiState{
	/**
	 * The five sub-states stay null until init creates them, so the getters below return null
	 * before then.
	 */
	private AdjustmentsReportSearchState searchState;
	private JasperReportState byNameReportState;
	private JasperReportState byUserReportState;
	private JasperReportState byNameReportSummaryState;
	private JasperReportState byUserReportSummaryState;

	/**
	 * Every provider and the default search tab receive this same searcher instance.
	 */
	private final AdjustmentsReportSearcher searcher;
	private final UserAdjustmentsReportProvider userAdjReportProvider;
	private final NameAdjustmentsReportProvider nameAdjReportProvider;
	private final UserAdjustmentsSummaryReportProvider  userAdjSummaryReportProvider;
	private final NameAdjustmentsSummaryReportProvider  nameAdjSummaryReportProvider;
	private final PriceAdjustmentDirection direction;
	
	public ConfigurableAdjustmentsReportState(String titlePrefix, AdjustmentsReportSearcher theSearcher, final PriceAdjustmentDirection direction, Permission permission) throws BuilderException {
		// The screen name and description use only the direction label and never the title prefix,
		// so a label L gives the name "L Report".
		super(direction.getLabel() + " Report", permission, direction.getLabel() + " report for a period.");

		// Rejects a mismatched searcher, so a SURCHARGE searcher passed with DISCOUNT throws
		// IllegalArgumentException; a null search value throws NullPointerException from equals.
		if( !theSearcher.getDirectionSearchFilter().getSearchValue().equals(direction))
			throw new IllegalArgumentException("Searcher should be searching for : " + direction + " but was " + theSearcher.getDirectionSearchFilter().getSearchValue());
		
		// Adds a space only to a non-empty prefix. With "Daily", report titles read "Daily L
		// Report"; with "", they read "L Report" and have no leading space. A null prefix throws
		// NullPointerException.
		if( !titlePrefix.isEmpty() )
			titlePrefix += " ";
		
		searcher = theSearcher;
		
		nameAdjReportProvider = new NameAdjustmentsReportProvider(searcher, titlePrefix + direction.getLabel()+" Report");
		
		// Only the by-user detail provider receives the USER_NAME property.
		userAdjReportProvider = new UserAdjustmentsReportProvider(searcher, titlePrefix +  direction.getLabel()+" Report by User", AdjustmentsReport.Properties.USER_NAME);

		// The by-name summary gets the same title as the by-name detail report.
		nameAdjSummaryReportProvider = new NameAdjustmentsSummaryReportProvider(searcher, titlePrefix +  direction.getLabel() + " Report");

		userAdjSummaryReportProvider = new UserAdjustmentsSummaryReportProvider(searcher, titlePrefix + direction.getLabel() + " Report by User");		
		
		// init reads direction to label the tabs.
		this.direction = direction;
	}
	
	@Override
	protected void init() {
		// Each sub-state is created only while still null, so a repeated init reuses the existing
		// objects. The search state comes from the overridable createSearchState.
		if( searchState == null )
			searchState = createSearchState();
		
		// Every report tab uses the composite's own access permission.
		if( byNameReportState == null )
			byNameReportState  = new JasperReportState(nameAdjReportProvider, "Report by " + direction.getLabel(), getAccessPermission(), "View " + direction.getLabel());
		
		if( byUserReportState == null )
			byUserReportState = new JasperReportState(userAdjReportProvider, "Report by User", getAccessPermission(), "View " + direction.getLabel() + " by User");
		
		if( byNameReportSummaryState == null )
			byNameReportSummaryState = new JasperReportState(nameAdjSummaryReportProvider, "Summary by " + direction.getLabel(), getAccessPermission(), "View " +direction.getLabel()  + " Summary");
		
		if( byUserReportSummaryState == null )
			byUserReportSummaryState = new JasperReportState(userAdjSummaryReportProvider, "Summary by User", getAccessPermission(), "View " +direction.getLabel() + " Summary by User");
				
		// Tabs are added in this order: search, by user, by name, summary by user, summary by
		// name. This order differs from the order in which they were created above.
		addTabbedSubState(searchState);
		addTabbedSubState(byUserReportState);
		addTabbedSubState(byNameReportState);
		addTabbedSubState(byUserReportSummaryState);
		addTabbedSubState(byNameReportSummaryState);
		
		// The superclass init runs only after all five tabs are registered.
		super.init();
	}
	
	@Override
	protected void onStart() {
		// Each provider gets the current user before super.onStart.
		if ( nameAdjReportProvider != null )
			nameAdjReportProvider.setUser(getUser());
		
		if(userAdjReportProvider != null)
			userAdjReportProvider.setUser(getUser());
		
		if ( nameAdjSummaryReportProvider != null )
			nameAdjSummaryReportProvider.setUser(getUser());
		
		if(userAdjSummaryReportProvider != null)
			userAdjSummaryReportProvider.setUser(getUser());
		
		super.onStart();
	}
	
	/**
	 * This is final, so subclasses that override createSearchState can reach the shared searcher
	 * but cannot replace the accessor.
	 */
	protected final AdjustmentsReportSearcher getReportSearcher() {
		return searcher;
	}
	
	/**
	 * The base search tab passes null as its last argument. The fixed-period subclass overrides
	 * this method to pass its period adapter.
	 */
	protected AdjustmentsReportSearchState createSearchState(){
		return new AdjustmentsReportSearchState(searcher, "Search", getAccessPermission(), "Create and search for dollars per head report.", null);
	}
	
	/**
	 * This is the default permission used by the subclasses' shorter constructors.
	 */
	protected static Permission getPermission(){
		return AllPermissions.VIEW_DISCOUNT_REPORT;
	}
	
	protected JasperReportState getByNameReport(){
		return byNameReportState;
	}

	protected JasperReportState getByUserReport(){
		return byUserReportState;
	}	
}
