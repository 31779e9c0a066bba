/*
 * Search tab for reservation reports: it shows matching reservations in a table and builds a
 * search panel whose day and time fields write into the shared ReservationsSearcher. The table and
 * covers headings are looked up through Internationalization, while the other headings are fixed
 * text. Both fields are given the same refresh action, which is built on this state.
 */
package norvavex.screens.reports.reservation;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.Date;

import javax.swing.Action;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.reservations.ReservationsSearcher;
import ordermate.database.sales.reservation.Reservation;
import ordermate.internationalization.Internationalization;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * 
 * Reservation Reports
 *
 */
public class ReservationsReportSearchState extends AbstractTableState<Reservation> implements SearchGuiState<Reservation>{
    
	/**
	 * The same instance that the report provider uses, so the date and time filters set here shape
	 * the report.
	 */
	private ReservationsSearcher searcher;
	
	private Action refreshAction = new RefreshAction(this);
	
	public ReservationsReportSearchState(ReservationsSearcher searcher){
		super("Search",null,"Select items to report on.");
		this.searcher = searcher;
	}
	
	@Override
	protected TableStateCentralArea<Reservation> createCentralArea() {
		
		// The Time column uses a simple time format, while the Date column uses the property's
		// default rendering.
		ColumnTableFormat colFormat = new ColumnTableFormat(new ColumnFormat[]{
				new PropertyColumnFormat("Section",Reservation.Properties.SECTION),
				new PropertyColumnFormat(Internationalization.getLiteralFor("TABLE"),Reservation.Properties.TABLES),	
				new PropertyColumnFormat(Internationalization.getLiteralFor("COVERS"),Reservation.Properties.NUM_PATRONS),
				new PropertyColumnFormat("Customer",Reservation.Properties.CUSTOMER),
				new PropertyColumnFormat("Date",Reservation.Properties.DATE),
				new PropertyColumnFormat("Time",Reservation.Properties.TIME,DateTimeUtils.getSimpleTimeFormat()),
				new PropertyColumnFormat("Comments",Reservation.Properties.COMMENTS)
				});
		
		return new PersistentObjectTable<>(getObjectList(), colFormat);
	}

	@Override
	protected Class<Reservation> getDisplayingType() {
		return Reservation.class;
	}

    @Override
    public ObjectQuerySearcher<Reservation> getSearcher() {
        // This is a raw cast, so the searcher must be an ObjectQuerySearcher at runtime or this
        // line throws ClassCastException.
        return (ObjectQuerySearcher) searcher;
    }
	
    @Override
    protected NorvaVexObjectSearch<Reservation> createSearchPanelFactory() {

        EventList<Date> dates = new BasicEventList<Date>();
        dates.add(new Date());

        ObjectPropertySearch<Reservation> searchPanel = 
            new ObjectPropertySearch<>(Reservation.class, getSearcher(), new BasicEventList<Reservation>());

        // The day range starts at the current date and feeds the searcher's date filter.
        searchPanel.addSearchField(new DateRangeSearchField("Day", 
            searcher.getDateSearchFilter(), new Date(), refreshAction));
        
        // Bound to the searcher's time filter, which is separate from the day filter.
        searchPanel.addSearchField(new TimeRangeSearchField(searcher.getTimeFilter(), refreshAction));

        return searchPanel;
    }
    
}
