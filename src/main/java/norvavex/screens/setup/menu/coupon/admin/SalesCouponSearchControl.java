/*
 * Searches sales coupons by inventory coupon (combo box) and by unique ID (text field), loading
 * results a page at a time through listPager. The combo's options live in invCoupons, which
 * reaquireSearchOptions reloads. CouponAdministrationState reads the pager for its page control
 * and reads getSelectedCoupon when generating coupons.
 */
package norvavex.screens.setup.menu.coupon.admin;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.pager.PagerModel;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.sales.coupon.SalesCoupon;
import ordermate.database.sales.coupon.SalesCouponSearcher;

public class SalesCouponSearchControl extends ObjectPropertySearch<SalesCoupon>
{
    private ComboSearchField invCouponField;
    private EventList<InventoryCoupon> invCoupons;
    /**
     * The same pager goes to the refresh strategy and out through getPagerModel, so the screen's
     * page control drives this search.
     */
    private final PagerModel listPager = new PagerModel(1000);
    
    public SalesCouponSearchControl(EventList<SalesCoupon> eventObjectList)
    {
        super(SalesCoupon.class, new SalesCouponSearcher(), eventObjectList);
        setupSearchFields();
        usePagedObjectQueryRefreshStrategy(listPager);
    }
    
    PagerModel getPagerModel()
    {
        return listPager;
    }
    
    private void setupSearchFields()
    {
        // The cast holds because the constructor passes a SalesCouponSearcher to super.
        SalesCouponSearcher mySearcher = (SalesCouponSearcher)getPropertySearcher();
        
        // Both fields share this action, so changing either one reruns the search.
        RefreshAction refresh = new RefreshAction(this);
        
        // Inventory Coupon
        invCoupons = new BasicEventList<InventoryCoupon>();
        // The combo's options are the invCoupons list, which starts empty until
        // reaquireSearchOptions fills it.
        invCouponField = new ComboSearchField("Coupon", mySearcher.getInventoryCouponFilter(), false, refresh, invCoupons);
        addSearchField(invCouponField);
        
        StringSearchField idField = new StringSearchField("Unique ID", mySearcher.getIdFilter(), refresh);
        addSearchField(idField);
    }
    
    @Override
    public void reaquireSearchOptions()
    {
        super.reaquireSearchOptions();
        // Clearing and refilling under one write lock keeps readers of the list, such as the
        // combo, from seeing it empty partway through a reload.
        invCoupons.getReadWriteLock().writeLock().lock();
        try
        {
        invCoupons.clear();
        // Only inventory coupons that are both LOCAL and PROTOTYPE are offered, sorted by system
        // state and then by label.
        invCoupons.addAll(PersistenceManager.getObjectList(InventoryCoupon.class, 
        	Query.select(InventoryCoupon.class)
        		.equals(InventoryCoupon.Properties.LOCAL, Boolean.TRUE)
        		.equals(InventoryCoupon.Properties.PROTOTYPE, Boolean.TRUE)
        		.orderBy(InventoryCoupon.Properties.SYSTEM_STATE, true)
        		.orderBy(InventoryCoupon.Properties.LABEL)
        		.toString()));
        }
        finally
        {
        // The lock is released even if the query throws.
        invCoupons.getReadWriteLock().writeLock().unlock();
        }
    }
    
    public InventoryCoupon getSelectedCoupon()
    {
    	// Returns null when nothing is chosen, which GenerateCouponsAction checks for. The cast
    	// holds because every option comes from the InventoryCoupon query.
    	return (InventoryCoupon)invCouponField.getSelectedObject();
    }
    
}
