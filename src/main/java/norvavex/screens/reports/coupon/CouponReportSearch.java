/*
 * Builds the search bar for the coupon usage report and keeps its coupon choices current. Two
 * checkbox-wrapped date ranges (created and activated), a tri-state local filter and a coupon
 * combo are each bound to a filter taken from the CouponReportSearcher, and all share one
 * RefreshAction. The coupon combo reads couponsList, which is empty until reaquireSearchOptions
 * fills it with prototype coupons. refresh reads both date fields before handing on to the
 * superclass.
 */
package norvavex.screens.reports.coupon;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.SearchGuiCheckboxDecorator;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.Date;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.SearchBarPanel;
import norvavex.components.search.searchfield.TriStateSearchField;

import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.reports.coupon.CouponReport;
import ordermate.database.reports.coupon.CouponReportSearcher;

public class CouponReportSearch extends ObjectPropertySearch<CouponReport>
{

    private EventList<InventoryCoupon> couponsList;
    private DateRangeSearchField activatedField;
    private DateRangeSearchField createdField;

    public CouponReportSearch(CouponReportSearcher searcher, EventList<CouponReport> view)
    {
        super(CouponReport.class, searcher, view);
        setupControls();
    }

    private void setupControls()
    {
        // The cast only holds while the property searcher is a CouponReportSearcher; any other
        // type would throw ClassCastException here.
        final CouponReportSearcher searcher = (CouponReportSearcher) getPropertySearcher();
        // One RefreshAction, built on this search, is handed to every field and decorator below.
        final RefreshAction refresh = new RefreshAction(this);
        // The current date is passed as the field's starting date.
        createdField = new DateRangeSearchField("Created", searcher.getCreatedFilter(), new Date(), refresh);
        // The decorator wraps the date field with a checkbox, and it is the decorator rather than
        // the bare field that is added to the search.
        SearchGuiCheckboxDecorator createdDecorator = new SearchGuiCheckboxDecorator("Created", refresh, createdField);
        createdField.useFixedDates();
        addSearchField(createdDecorator);
        activatedField = new DateRangeSearchField("Activated", searcher.getActivatedFilter(), new Date(), refresh);
        SearchGuiCheckboxDecorator activatedDecorator = new SearchGuiCheckboxDecorator("Activated", refresh, activatedField);
        activatedField.useFixedDates();
        addSearchField(activatedDecorator);
        ComboSearchField localField = TriStateSearchField.createField("Local?", searcher.getLocalFilter(), refresh, "Local", "Not Local", "Any");
        addSearchField(localField);
        // The combo below keeps a reference to this same list, so later clear and addAll calls on
        // it change the combo's choices; it stays empty until reaquireSearchOptions runs.
        couponsList = new BasicEventList<InventoryCoupon>();
        ComboSearchField couponField = new ComboSearchField("Coupon", searcher.getInventoryCouponFilter(), true, refresh, couponsList);
        searcher.getInventoryCouponFilter();
        addSearchField(couponField);
    }

    @Override
	public void refresh()
    {
    	// Both date fields are read before the superclass refresh runs; they are only non-null
    	// once setupControls has run from the constructor.
    	createdField.getSearchProperty();
    	activatedField.getSearchProperty();
    	super.refresh();
    }
    
    @Override
    protected void addToSearchGui(SearchBarPanel searchGui, SearchGuiField field)
    {
        // Each field is placed directly on the search bar panel, with no extra wrapping.
        searchGui.addSearchField(field);
    }

    @Override
    public void reaquireSearchOptions()
    {
        // The write lock covers both clear and addAll, so anything reading the list under its read
        // lock never sees it empty or half filled.
        couponsList.getReadWriteLock().writeLock().lock();
        try
        {
            couponsList.clear();
            // Selects InventoryCoupon rows whose PROTOTYPE property is true, ordered by CREATED
            // with the true ordering flag, and passes the query as a string to PersistenceManager.
            couponsList.addAll(PersistenceManager.<InventoryCoupon>getObjectList(InventoryCoupon.class, 
                Query.select(InventoryCoupon.class).equals(InventoryCoupon.Properties.PROTOTYPE, true).orderBy(InventoryCoupon.Properties.CREATED, true).toString()));
        }
        finally
        {
            // Released in finally, so a failing query cannot leave the list locked.
            couponsList.getReadWriteLock().writeLock().unlock();
        }
        // The superclass step runs after the lock is released, once the coupon list has been
        // rebuilt.
        super.reaquireSearchOptions();
    }
}
