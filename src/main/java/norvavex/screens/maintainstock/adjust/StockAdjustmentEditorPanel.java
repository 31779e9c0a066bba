/*
 * Edits one stock adjustment in a dialog. init wires the field panels, prefills a new adjustment
 * from the last one saved, and locks every field when the adjustment is frozen. The last saved
 * values live in a static holder shared by all instances. Changes to the quantity or stock item
 * feed updateAreaPanels, which refreshes the stock area panel's before and after stock on hand.
 * Saving is refused when the date precedes the last saved stocktake, and each new save records its
 * values for the next prefill.
 */
package norvavex.screens.maintainstock.adjust;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.util.Assert;
import au.com.ordermate.util.DateDMY_HM;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.adminkit.DefaultObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.fieldpanels.DateTimeFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.ObjectRefFieldPanel;
import norvavex.adminkit.fieldpanels.QuantityFieldPanel;
import norvavex.adminkit.fieldpanels.StringFieldPanel;
import norvavex.screens.maintainstock.EditorData;
import norvavex.screens.maintainstock.UsageStockAreaFieldPanel;

import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.usage.StockAdjustment;
import ordermate.database.users.AllPermissions;

public class StockAdjustmentEditorPanel extends DefaultObjectEditorPanel
{
	/**
	 * Panels are looked up later by these exact strings, so renaming one here requires changing
	 * the getFieldPanel and createFieldPanel lookups too.
	 */
	private static final String[] EDIT_FIELDS = new String[]{
		"Adjust Date",
		"Adjust Quantity",
		"Stock Item",
		"Reason",
		"User",
		"Stock Area",
		"Reason"
	};
	private StockAdjustment adj;

	private ObjectRefFieldPanel stockItemPanel;
	private ObjectSelectorPanel stockItemSelector;
	private QuantityFieldPanel qtyPanel;
	private DateTimeFieldPanel datePanel;
	private UsageStockAreaFieldPanel areaPanel;
	
	/**
	 * Used to store the data about the last saved new object, to prefill the next new one.
	 */
	private static final EditorData lastAccessedState = new EditorData();

	public StockAdjustmentEditorPanel()
	{
		super(EDIT_FIELDS);
	}

	public void init(ObjectManager manager, ObjectTemplate objectTemplate, Object obj)
	{
		super.init(manager, objectTemplate, obj);
		// adj stays null when obj is null; the later methods check for that before using it.
		adj = (StockAdjustment)obj;


		Assert.isEqual(StockAdjustment.class, objectTemplate.getObjectJavaClass(),
				"ObjectTemplate must be for StockAdjustments; was " +
				objectTemplate.getObjectJavaClass().getName());

		ObjectRefFieldPanel userPanel = (ObjectRefFieldPanel)getFieldPanel("User");
		ObjectSelectorPanel userSelector = userPanel.getObjectSelector();
		// Only a new adjustment defaults its user to the logged-in user; an existing one keeps its
		// saved user.
		if(isNewObject())
		{
			userSelector.setSelectedObject(GuiApp.getAppComplex().getApplicationSecurity().getUser());
		}
		String userAccess = GuiApp.getAppComplex().getApplicationSecurity().getUser().getPermissionAccessLevel(AllPermissions.CHANGE_ADJUSTMENT_USER);
		// The access level string decides the selector's state: "ENABLED" makes it editable,
		// "HIDDEN" hides it, and any other value leaves it visible but disabled.
		userSelector.setEnabled(userAccess.equals("ENABLED"));
		userSelector.setVisible(!userAccess.equals("HIDDEN"));
		stockItemPanel = (ObjectRefFieldPanel)getFieldPanel("Stock Item");
		stockItemPanel.setName("Stock Item Panel");
		stockItemSelector = stockItemPanel.getObjectSelector();

		// The handler is bound by its method name, so renaming gotStockItemSelected must be
		// matched here.
		stockItemSelector.objectSelected.connect(this, "gotStockItemSelected");

		qtyPanel = (QuantityFieldPanel)getFieldPanel("Adjust Quantity");
		qtyPanel.setName("QuantityAdj");
		datePanel = (DateTimeFieldPanel)getFieldPanel("Adjust Date");
		areaPanel = (UsageStockAreaFieldPanel)getFieldPanel("Stock Area");

		// One listener handles both kinds of event, so the stock labels update on each change and
		// again when the field loses focus.
		QuantityEventListener listener = new QuantityEventListener();
		qtyPanel.addChangeListenerToComponent(listener);
		qtyPanel.addFocusListenerToComponent(listener);

		if(isNewObject())
		{	        
			StringFieldPanel reasonPanel = (StringFieldPanel)getFieldPanel("Reason");
	        
			// Synchronized because the holder is static and saveObject in any panel writes to it.
			synchronized(lastAccessedState){
	        	if(lastAccessedState.isInitialized()){
	    			userPanel.setValue(lastAccessedState.getUser());
	    			// The last item is reused only if it is persistent; the quantity always starts
	    			// at zero instead of copying the last one.
	    			if(lastAccessedState.getStockItem().isPersistent())
	    			{
	    				stockItemPanel.setValue(lastAccessedState.getStockItem());		            
	    			}
	    			qtyPanel.setValue(Quantity.ZERO());
	    			areaPanel.setValue(lastAccessedState.getStockArea());
	    			datePanel.setValue(lastAccessedState.getDate());
	    			reasonPanel.setValue(lastAccessedState.getReason());
	        	}
			}
	    }
		else if(adj.isFrozen())
		{
			//disable everything in the dialog:
			FieldPanel[] fieldPanels = getFieldPanels();
			// Frozen adjustments become read-only; together with getDialogMode returning
			// MODE_CLOSE, the dialog only displays values.
			for(int i=0; i<fieldPanels.length; i++){
				FieldPanel panel = fieldPanels[i];
				panel.setEnabled(false);
			}
		}
		
		// Runs after the panel fields above are assigned, because both calls read them.
		applyStockItemDefaults();
		updateAreaPanels();
	}

	private class QuantityEventListener implements ChangeListener, FocusListener
	{

		public void stateChanged(ChangeEvent e)
		{
			updateAreaPanels();
		}

		public void focusGained(FocusEvent e)
		{
		}

		public void focusLost(FocusEvent e)
		{
			updateAreaPanels();
		}
	}

	private void updateAreaPanels()
	{
		updateAreaPanels((StockItem)stockItemPanel.getValue(), qtyPanel.getValue());
	}

	private void updateAreaPanels(StockItem item, Quantity currentQtyObj)
	{
		// A null adjustment counts as an original quantity of zero.
		Quantity originalQty = adj != null ? adj.getQuantityUsed() : new Quantity(0.0);
		updateAreaPanels(item, currentQtyObj, originalQty);
	}

	private void updateAreaPanels(StockItem item, Quantity currentQtyObj, Quantity originalQtyObj)
	{
		//no recalculation to do, as it's frozen.
		if(adj != null && adj.isFrozen())
		{
			return;
		}

		//no stock item chosen yet, so there are no stock levels to show.
		if(item == null)
		{
			return;
		}

		double currentQty  = currentQtyObj.doubleValue();
		double originalQty = originalQtyObj.doubleValue();

		//we need to create a new quantity from the old quantity and the new measure unit.
		//as we want to preserve quantity, not worth.
		Quantity newQty = new Quantity(item.getDisplayMeasureUnitContainer(), originalQty, false);
		originalQty = newQty.doubleValue();

		// The item is reloaded so stock on hand is current; without an item the labels are left
		// as they are.
		item.reload();
		// The quantity is passed negated, so the area panel's "to" value is stock on hand plus
		// original plus entered quantity; e.g. stock 10, original 2 and entered 3 give from 12 and
		// to 15.
		areaPanel.updateLabels(item, -currentQty, originalQty);
	}


	public String[] getInvalidFields()
	{
		String[] invalidFields = super.getInvalidFields();

		Date date = (Date)datePanel.getValue();
		StockTake stockTake = StockTake.getLastSavedStockTake();
		// Only a date strictly before the last saved stocktake's date is flagged; with no
		// stocktake the base result is returned unchanged.
		if(stockTake != null && date.before(stockTake.getDate()))
		{
			// Copies the base results and appends "Adjust Date", so the base checks are kept.
			List<String> invalidList = new ArrayList<String>(invalidFields.length + 1);
			for(int i=0; i<invalidFields.length; i++)
			{
				invalidList.add(invalidFields[i]);
			}
			invalidList.add("Adjust Date");
			return invalidList.toArray(new String[0]);
		}

		return invalidFields;
	}


	public boolean requestSaveAllowed()
	{
		Date date = (Date)datePanel.getValue();
		StockTake stockTake = StockTake.getLastSavedStockTake();
		// A frozen adjustment skips both the date check and the base check, and the request is
		// always allowed.
		boolean frozen = adj != null && adj.isFrozen();

		//if adjustment is frozen, nothing can change.
		if(!frozen)
		{
			if(stockTake != null && date.before(stockTake.getDate()))
			{
				JOptionPane.showMessageDialog(
						this, "The adjustment date must be more recent than the last stocktake. (" + new  DateDMY_HM(stockTake.getDate()) + ") \n" +
						"Please choose a more recent date.", "Can't create stock adjustment", JOptionPane.WARNING_MESSAGE);
				return false;
			}

			return super.requestSaveAllowed();
		}
		return true;
	}

	public void saveObject()
	{
		// Read before saving, so the value reflects the object's state before super.saveObject
		// runs.
		final boolean isNew = isNewObject();
		
		super.saveObject();
		
		if(isNew){
			StockAdjustment obj = (StockAdjustment)getEditedObject();
			synchronized(lastAccessedState){
	    		// The chained setters store every field, then setInitialized throws if any of them
	    		// is null, which leaves the holder's earlier flag unchanged.
	    		lastAccessedState
	    			.setUser(obj.getUser())
	    			.setStockItem(obj.getStockItem())
	    			.setQty(obj.getAdjustQty())
	    			.setStockArea(obj.getStockArea())
	    			.setDate(obj.getUsageDate())
	    			.setReason(obj.getReason())
	    			.setInitialized();
			}
		}
	}

	protected FieldPanel createFieldPanel(String fieldName)
	{
		// Only the "Stock Area" field gets the custom panel; its field type is set at once because
		// that call creates the labels that updateLabels writes to.
		if(fieldName.equals("Stock Area"))
		{
			UsageStockAreaFieldPanel panel = new UsageStockAreaFieldPanel(getTemplate().getManager());
			panel.setFieldType(getTemplate().getFieldType(fieldName));
			return panel;
		}

		return super.createFieldPanel(fieldName);
	}

	private void applyStockItemDefaults()
	{
		StockItem defaultStockItem = (StockItem)stockItemPanel.getValue();
		MeasureUnitContainer defaultDispUnits;

		// With no item chosen, the quantity falls back to a container built from the measure unit
		// named "units".
		if(defaultStockItem != null)
		{
			defaultDispUnits = defaultStockItem.getDisplayMeasureUnitContainer();
		}
		else
		{
			defaultDispUnits = new MeasureUnitContainer(MeasureUnitHelper.getMeasureUnitForName("units"));
		}

		// The panel's raw value is kept and only the unit container is replaced, so the number
		// entered survives a change of item.
		Quantity qty = new Quantity(defaultDispUnits, qtyPanel.getValue().getRawValue(), true);
		qtyPanel.setValue(new Quantity(defaultDispUnits, qty.getRawValue(), true));
	}

	void gotStockItemSelected(Object o)
	{
		applyStockItemDefaults();

		// The selected object is used directly rather than read back from the panel.
		updateAreaPanels((StockItem)o, qtyPanel.getValue());

		repaint();
	}

	public int getDialogMode()
	{
		//frozen adjustments are view only
		if(adj != null && adj.isFrozen())
		{
			return MODE_CLOSE;
		}
		else
		{
			return MODE_OK_CANCEL;
		}
	}

	public boolean requestCloseAllowed()
	{
		// Closing is allowed only in MODE_CLOSE, which getDialogMode returns just for frozen
		// adjustments.
		return getDialogMode() == MODE_CLOSE;
	}

}
