/*
 * Shows sales coupons in a paged, editable table where the user can revoke coupons, generate new
 * batches from an inventory coupon and export the listed rows to CSV. New coupons come only from
 * the remote coupon administrator, never from the table's new-object path.
 * createSearchPanelFactory stores the search control; GenerateCouponsAction later reads the chosen
 * inventory coupon from it, and init reads its pager. createCentralArea builds the column format
 * that getExportCouponAction reuses. The prefix combo box writes into the shared PrefixPrepender,
 * which formats the unique ID column.
 */
package norvavex.screens.setup.menu.coupon.admin;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.CSVExportAction;

import ordermate.OrderMate;
import ordermate.database.integration.BarcodePrefix;
import ordermate.database.integration.coupon.administration.CouponAdministrator;
import ordermate.database.integration.coupon.administration.CouponAdministratorRemote;
import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.sales.coupon.SalesCoupon;
import ordermate.database.users.User;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * The generic type ties the table, editor, search and export to SalesCoupon rows.
 */
public class CouponAdministrationState 
    extends AbstractEditableTableState<SalesCoupon>
{
	private SalesCouponSearchControl search;
	private PrefixPrepender prefixPrepender;
	private JComboBox prefixSelector;
	private ColumnTableFormat<?> tableFormat;

	/* (non-Javadoc)
     * @see norvavex.components.table.AbstractEditableTableState#init()
     */
    @Override
    public void init()
    {
        // When the inherited initCalled flag is set, a repeat call returns here, so the actions
        // and page control are not added a second time.
        if (initCalled)
        {
            return;
        }
        super.init();
        addAction(new GenerateCouponsAction());
        // The export action copies its columns from tableFormat, which createCentralArea assigns;
        // tableFormat must be set by now or this throws NullPointerException.
        addAction(getExportCouponAction());
        // The cast holds because createSearchPanelFactory returns a SalesCouponSearchControl.
        addPageControl(((SalesCouponSearchControl)getSearchFactory()).getPagerModel());
    }
    
    

    /* (non-Javadoc)
     * @see norvavex.components.table.AbstractEditableTableState#createObjectEditor()
     */
    @Override
    protected ObjectEditor<SalesCoupon> createObjectEditor()
    {
        return new SalesCouponEditor();
    }

    /* (non-Javadoc)
     * @see norvavex.components.table.AbstractEditableTableState#getTypeName()
     */
    @Override
    public String getTypeName()
    {
        return "Coupon";
    }

    /* (non-Javadoc)
     * @see norvavex.components.table.BasicObjectTableState#doDelete(java.util.List)
     */
    @Override
    public void doDelete(List<SalesCoupon> coupons)
    {
    	// Deleting a coupon means revoking it through the administrator on behalf of the logged-in
    	// user.
    	User user = GuiApp.getAppComplex().getApplicationSecurity().getUser();
    	int count = 0;
    	
    	// With no logged-in user the loop is skipped, so the dialog still appears and reports 0.
    	if (user != null)
    	{
    		for (SalesCoupon coupon : coupons)
    		{
    			try 
    			{
					// Only a true result is counted. If 3 coupons are selected, one returns false
					// and one throws, the dialog reads "1 coupons were revoked."
					if (getCouponAdministrator().revokeCoupon(coupon, user))
					{
						count++;
					}
				} 
    			catch (RemoteException ex) 
    			{
    				// A remote failure is logged and the loop moves on to the next coupon.
    				OrderMate.LOG.error("Cannot revoke coupon", ex);
				}
    		}
    	}
    	
    	Dialogs.showInfoDialog("Revoked Coupons", count + " coupons were revoked.");
    	// Refreshing reloads the list so revoked coupons show their new state.
    	getSearchFactory().refresh();
    }

    /* (non-Javadoc)
     * @see norvavex.components.table.BasicObjectTableState#supportsNew()
     */
    @Override
    public boolean supportsNew()
    {
        // Must generate coupons as they must have unique ids
        return false;
    }




	/* (non-Javadoc)
	 * @see norvavex.components.table.AbstractEditableTableState#createSearchPanelFactory()
	 */
	@Override
	protected NorvaVexObjectSearch<SalesCoupon> createSearchPanelFactory() 
	{
		// The control is kept in search so GenerateCouponsAction can read its selected inventory
		// coupon. The list starts empty and is filled by the search.
		return search = new SalesCouponSearchControl(new BasicEventList<SalesCoupon>());
	}



	/* (non-Javadoc)
	 * @see norvavex.components.table.AbstractObjectTableState#createCentralArea()
	 */
	@Override
	protected TableStateCentralArea<SalesCoupon> createCentralArea() 
	{
		// Must run before the columns are built, because the unique ID column's formatter is the
		// prefixPrepender that setupPrefix creates.
		setupPrefix();
    	// The same five columns drive both the table and the CSV export.
    	tableFormat = new ColumnTableFormat
    	(
    		new ColumnFormat[]
    		{
        		new PropertyColumnFormat(SalesCoupon.Properties.UNIQUE_ID).setFormatter(prefixPrepender),
        		new PropertyColumnFormat(SalesCoupon.Properties.CREATED).setFormatter(DateTimeUtils.getDateOfBirthFormat()),
        		new PropertyColumnFormat(SalesCoupon.Properties.NUM_USES),
        		new PropertyColumnFormat(SalesCoupon.Properties.ACTIVATED).setFormatter(DateTimeUtils.getConsistentReportFormat()),
        	    new PropertyColumnFormat(SalesCoupon.Properties.SYSTEM_STATE),
        	}
        );
        PersistentObjectTable<SalesCoupon> table = new PersistentObjectTable<SalesCoupon>(getObjectList(), tableFormat);
        return table;
	}
	
	private Action getExportCouponAction()
	{
		return new CSVExportAction<SalesCoupon>(getObjectList(), tableFormat.getColumns().toArray(new ColumnFormat[tableFormat.getColumnCount()]), "Coupons.csv");
	}
	
	
	
    /**
     * Adds a "Prefix" combo box to the search panel. Choosing an entry changes how unique IDs are
     * displayed, not the stored values.
     */
    private void setupPrefix()
    {
    	prefixPrepender = new PrefixPrepender();
    	// No prefix at start, which matches the null entry the combo box shows first.
    	prefixPrepender.prefix = null;
    	JPanel holder = new JPanel();
        holder.add(new JLabel("Prefix"));
        // Loads every barcode prefix whose INTERNAL property is not "1".
        List<BarcodePrefix> prefixes = PersistenceManager.getObjectList(BarcodePrefix.class, 
                Query.select(BarcodePrefix.class)
                .not()
                .equals(BarcodePrefix.Properties.INTERNAL, "1")
                .toString());
        // The null entry at index 0 stands for "no prefix" and is the combo's first, default
        // selection.
        prefixes.add(0, null);
        prefixSelector = new JComboBox(prefixes.toArray());
        prefixSelector.addActionListener(new ActionListener()
        {
		    public void actionPerformed(ActionEvent e)
		    {
		        BarcodePrefix prefix = (BarcodePrefix)prefixSelector.getSelectedItem();
		        // Picking the null entry clears the prefix. With prefix "98", ID 12345 is shown as
		        // "9812345".
		        prefixPrepender.prefix = prefix == null ? null : prefix.getPrefix();
		        // The table is redrawn so existing rows pick up the new prefix.
		        refresh();
		    }
        });
        holder.add(prefixSelector);
        getSearchFactory().addToSearchPanel(holder);
    }

	
	

    /* (non-Javadoc)
	 * @see norvavex.components.table.AbstractObjectTableState#getDisplayingType()
	 */
	@Override
	protected Class<SalesCoupon> getDisplayingType() 
	{
		return SalesCoupon.class;
	}
	
	
	/**
	 * Asks how many coupons to create for the inventory coupon chosen in the search panel, then
	 * hands off to makeNewBatch.
	 */
	class GenerateCouponsAction extends AbstractAction
	{
	    public GenerateCouponsAction()
	    {
	        super("Generate Coupons", IconLoader.get("/norvavex/images/generate_coupons.png"));
	    }
	    
	    public void actionPerformed(ActionEvent e) 
	    {
	    	InventoryCoupon coupon = search.getSelectedCoupon();
	    	// With no coupon chosen in the search combo, the action does nothing and shows no
	    	// message.
	    	if (coupon == null)
	    	{
	    		return;
	    	}
	    	
	    	JPanel panel = new JPanel();
	    	panel.add(new JLabel("Number to generate"));
	    	// Defaults to 1000 and accepts 1 to 100000 in steps of 100.
	    	JSpinner spinner = new JSpinner(new SpinnerNumberModel(1000, 1, 100000, 100));
	    	panel.add(spinner);
	    	
	    	// Coupons are generated only when the user presses OK.
	    	if (Dialogs.getOkCancelDialogBuilder(panel).doPack().doShow())
	    	{
	    		Number value = (Number)spinner.getValue();
	    		if (value != null)
	    		{
	    			makeNewBatch(coupon, value.intValue());
	    		}
	    	}
	    	
	    }
	}
	
	/**
	 * Asks the remote administrator to create count coupons from the inventory coupon, then
	 * reports the result and reloads the list.
	 */
	private void makeNewBatch(InventoryCoupon coupon, int count)
	{
		// A zero or negative count, or no coupon, returns silently.
		if ((count <= 0) || (coupon == null))
		{
			return;
		}
		
    	CouponAdministrator admin = getCouponAdministrator();
    	// A null administrator means the remote service could not be reached, so the user gets a
    	// warning and nothing is refreshed.
    	if (admin != null)
    	{
    		try
    		{
    			admin.generateBulkCoupons(coupon, count);
    			Dialogs.showMessageDialog("Coupons created", count + " coupons have been created.");
    		}
    		catch (RemoteException e)
    		{
    			OrderMate.LOG.error("Cannot generate bulk coupons");
    		}
    		// The list is refreshed whether or not generation succeeded.
    		getSearchFactory().refresh();
    	}
    	else
    	{
    		Dialogs.showWarningDialog("No Coupon Administrator", "The Coupon Administration could not be contacted remotely");
    	}
	}
	
	  /**
	   * Protected so a subclass can supply a different administrator.
	   */
	  protected CouponAdministrator getCouponAdministrator()
	    {
	        return CouponAdministratorRemote.getInstance();
	    }
	  
	  
	 /**
	  * Display formatter for the unique ID column that puts the selected barcode prefix in front
	  * of each value.
	  */
	 class PrefixPrepender extends Format
	 {
		private String prefix = null;
		@Override
	    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) 
	    {
	        // A null prefix leaves the value unchanged.
	        if (prefix != null)
	        {
	        	toAppendTo.append(prefix);
	        }
	        // StringBuffer.append(Object) writes "null" for a null value.
	        toAppendTo.append(obj);
	        return toAppendTo;
	    }
		@Override
	    public Object parseObject(String source, ParsePosition pos) 
	    {
			// Parsing returns the text as given and does not strip the prefix.
			return source;
		}
	 }
	
	

}
