/*
 * Builds the search tab of the productivity report: a table of ProductivityReport rows grouped by
 * trading day, and a search panel above it. Each search field is bound to a filter owned by the
 * one ProductivityReportSearcher held in this state, and each field is given the same
 * RefreshAction. The searcher's filters therefore hold the current search choices. getSearcher
 * exposes that same searcher so the Report tab reads the same filters. The user-type field also
 * pushes its choice into the searcher directly each time its filter is read.
 */
package norvavex.screens.reports.productivity;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Arrays;
import java.util.Calendar;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.renderers.DynamicListCellRenderer;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.misc.ConfigShift;
import ordermate.database.queries.users.UserQueries;
import ordermate.database.reports.productivity.ProductivityReport;
import ordermate.database.searchers.reports.productivity.ProductivityReportSearcher;
import ordermate.database.users.Permission;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;
import ordermate.gui.themes.OrderMateTheme;
import ordermate.internationalization.Internationalization;
import ordermate.reports.table.PropertyColumnFormat;

public class ProductivityReportSearchState extends AbstractTableState<ProductivityReport>  implements SearchGuiState<ProductivityReport>
{
	/**
	 * One searcher per state instance. The search panel binds its filters here, and getSearcher
	 * returns this same object to other screens.
	 */
	ProductivityReportSearcher searcher = new ProductivityReportSearcher();
	/**
	 * Static, so the user list, including deleted users, is loaded once when the class loads and
	 * is shared by every instance. Users created later will not appear until the class is
	 * reloaded.
	 */
	private static final EventList usersList=GlazedLists.eventList(UserQueries.getAllUsersIncDeleted());
	/**
	 * Per instance, so permission groups are read each time this state is constructed.
	 */
	private final EventList groupList=GlazedLists.eventList(PermissionGroup.getPermissionGroups());
	
	public static final String userType_Order="User who Ordered Items";
	public static final String userType_Open="User Who Opened Table";
	
	private ComboSearchField userTypeCombo;
	public ProductivityReportSearchState( String stateName, Permission permission, String stateDesc)
	{
		super( stateName, permission, stateDesc);
	}

	/**
	 * The table is backed by getObjectList(), so the rows come from whatever the base class keeps
	 * there. The groupOn name must match the "Trading Day" header given to the first column
	 * format, or the grouping will not line up with that column.
	 */
	protected TableStateCentralArea createCentralArea() 
	{
		getObjectList();
		PropertyColumnFormat[] formats = new PropertyColumnFormat[]
		{
			new PropertyColumnFormat("Trading Day", ProductivityReport.Properties.TRADING_DAY),
			new PropertyColumnFormat("User", ProductivityReport.Properties.USER),
			new PropertyColumnFormat("Total Sales", ProductivityReport.Properties.SALES_TOTAL),
			new PropertyColumnFormat("Total "+Internationalization.getLiteralFor("COVERS"), ProductivityReport.Properties.PATRON_TOTAL),
			new PropertyColumnFormat("Sales Per "+Internationalization.getLiteralFor("COVER"), ProductivityReport.Properties.SALES_PER_PATRON),
		};
		
		PersistentObjectTable centralTable = new PersistentObjectTable(getObjectList(), new ColumnTableFormat(formats));
		centralTable.groupOn("Trading Day", null);
		return centralTable;
	}

	/**
	 * Every field shares one RefreshAction wrapping the search, so changing any field re-runs the
	 * whole search with all current filters.
	 */
	protected NorvaVexObjectSearch createSearchPanelFactory() 
	{
		ObjectPropertySearch<ProductivityReport> search= new ObjectPropertySearch<ProductivityReport>(ProductivityReport.class, getSearcher(), new BasicEventList());
		search.useSearchRefreshStrategy();
		RefreshAction refreshAction = new RefreshAction( search);
		// The date range field is given the current moment when the panel is built, so its
		// starting date depends on when the screen is first opened.
		search.addSearchField(new DateRangeSearchField("Date Range",searcher.getTradingDayDateRangeFilter(), Calendar.getInstance().getTime(),refreshAction));
		MultiSelectComboSearchField userField=new MultiSelectComboSearchField("User",refreshAction,usersList, null, searcher.getUserSearchFilter(), new JCheckBoxCellRenderer());
		// The user list includes deleted users, and this renderer shows those whose system state
		// is exactly "DELETED" in red so they can be told apart.
		userField.setRenderer(new DynamicListCellRenderer<User>()
		{
			@Override
			protected void extraRenderStep(User value, DefaultListCellRenderer renderer)
			{
				User user=value;
				if (user.getSystemState().equals("DELETED"))
				{
					renderer.setForeground(OrderMateTheme.ORDERMATE_RED);
				}
			}
		});
		search.addSearchField(userField);
		search.addSearchField(new MultiSelectComboSearchField("User Groups",refreshAction,groupList, null, searcher.getGroupSearchFilter(), new JCheckBoxCellRenderer()));
		// Shift names, like sales locations further down, are read once when the panel is built.
		search.addSearchField(new MultiSelectComboSearchField("Shift",refreshAction,GlazedLists.eventList(ConfigShift.getAllConfigShiftsNames()), null, searcher.getShiftSearchFilter(), new JCheckBoxCellRenderer()));
		search.getRefreshStrategy().setShowProgressDialog(true);
		userTypeCombo=new UserTypeSearchField(searcher.getUserTypeSearchFilter(),refreshAction,searcher);
		search.addSearchField(userTypeCombo);
		// The initial selection follows the searcher's current setting. Both strings must match,
		// word for word, the entries listed in UserTypeSearchField's constructor, since those are
		// the only items in its combo.
		if(searcher.isUserPerformanceBasedOffOpeningUser())
		{
			userTypeCombo.setSelectedObject("User who opened the table");
		}
		else
		{
			userTypeCombo.setSelectedObject("User who ordered the first item");
		}
		search.addSearchField(new MultiSelectComboSearchField("Sales Location",searcher.getSalesLocationFilter(),refreshAction,GlazedLists.eventList(SalesLocation.getSalesLocations())));
		return search;
	}

	protected Class getDisplayingType() 
	{
		return ProductivityReport.class;
	}
	
	public void refresh()
	{
		super.refresh();
			
	}
	/**
	 * Single-choice combo offering two fixed strings. It keeps its own references to the filter
	 * and the searcher so it can update both when its value is read.
	 */
	private static class UserTypeSearchField extends ComboSearchField
	{
		private ISingleValueSearchFilter searchProperty;
		private ProductivityReportSearcher searcher;
		public UserTypeSearchField(ISingleValueSearchFilter searchProperty, Action refreshAction,ProductivityReportSearcher searcher)
		{
			super("User Type:", searchProperty, false, refreshAction, GlazedLists.eventList(Arrays.asList(new String[] {"User who opened the table","User who ordered the first item" })));
			this.searchProperty=searchProperty;
			this.searcher=searcher;
		}

		/**
		 * The filter is cleared on every read and set again only for a non-null value other than
		 * "Any". So with nothing selected the filter stays empty, and setUserTypeFilter is not
		 * called for that read.
		 */
		@Override
		public SearchFilterI getSearchProperty() 
		{
			Object value=getComboBox().getSelectedItem();
			searchProperty.clearSearch();
			if(value!=null && !value.toString().equals("Any"))
			{
				searchProperty.setSearchValue(value);
				searcher.setUserTypeFilter(value.toString());
				
			}
			return searchProperty;
		}
		
	}
	
	/**
	 * Returns the state's searcher field cast to the raw ObjectQuerySearcher type.
	 * ProductivityReportState casts it back to hand the same instance to the report provider.
	 */
	public ObjectQuerySearcher<ProductivityReport> getSearcher() {
		return (ObjectQuerySearcher) searcher;
	}

	
	
}
