/*
 * Edits a single stock wastage record through a form of field panels, which init wires together:
 * stock item, quantity, date, user and stock area. Selecting a stock item or changing the quantity
 * re-applies unit defaults and refreshes the stock area panel's labels from the current and
 * originally recorded quantities. New records are prefilled from a static snapshot of the last new
 * wastage saved by any editor instance, and each new save refreshes that snapshot. Frozen records
 * are shown read-only with a close-only dialog. Saves of unfrozen records are refused when they
 * are dated before the last saved stocktake.
 */
package norvavex.screens.maintainstock.waste;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.util.Assert;
import au.com.ordermate.util.DateDMY_HM;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;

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
import ordermate.database.stock.usage.StockWastage;
import ordermate.database.users.AllPermissions;

public class StockWastageEditorPanel extends DefaultObjectEditorPanel
{	
	private static final String[] EDIT_FIELDS = new String[]
	                                                       {"Usage Date", 
			                                                     "Quantity", 
			                                                  "Stock Item",
			                                                  "Reason",
		                                                      "User",
			                                                  "Stock Area",
			                                                  "Reason"
			                                                  };
	
	/**
	 * The record being edited, set in init. The null checks below treat null as not frozen, with
	 * an original quantity of zero.
	 */
	private StockWastage waste;
	
	
	private ObjectRefFieldPanel stockItemPanel;
	private ObjectSelectorPanel stockItemSelector;
	private QuantityFieldPanel qtyPanel;
	private DateTimeFieldPanel datePanel;
	private UsageStockAreaFieldPanel areaPanel;
	
	/**
	 * Static, so every editor instance shares it; all access is synchronized on it, and it holds
	 * data only after a new wastage has been saved.
	 */
	private static final EditorData lastAccessedState = new EditorData();
	
	public StockWastageEditorPanel()
	{
		super(EDIT_FIELDS);
	}
	
	public void init(ObjectManager manager, ObjectTemplate objectTemplate, Object obj)
	{
		super.init(manager, objectTemplate, obj);
		waste = (StockWastage) obj;	
		
		Assert.isEqual(StockWastage.class, objectTemplate.getObjectJavaClass(), "Template must support StockWastages");
		
		ObjectRefFieldPanel userPanel = (ObjectRefFieldPanel) getFieldPanel("User");
		ObjectSelectorPanel userSelector = userPanel.getObjectSelector();
		// A new wastage defaults its user to the logged-in user.
		if (isNewObject())
		{
			userSelector.setSelectedObject(GuiApp.getAppComplex().getApplicationSecurity().getUser());
		}
		// The user's access level for changing the adjustment user drives the selector: ENABLED
		// makes it editable, HIDDEN hides it, and any other level leaves it visible but disabled.
		String userAccess = GuiApp.getAppComplex().getApplicationSecurity().getUser().getPermissionAccessLevel(AllPermissions.CHANGE_ADJUSTMENT_USER);
		userSelector.setEnabled(userAccess.equals("ENABLED"));
		userSelector.setVisible(!userAccess.equals("HIDDEN"));
		
		stockItemPanel = (ObjectRefFieldPanel) getFieldPanel("Stock Item");
		stockItemSelector = stockItemPanel.getObjectSelector();
		stockItemSelector.objectSelected.connect(this, "gotStockItemSelected");
		qtyPanel = (QuantityFieldPanel) getFieldPanel("Quantity");
		datePanel = (DateTimeFieldPanel) getFieldPanel("Usage Date");
		areaPanel = (UsageStockAreaFieldPanel) getFieldPanel("Stock Area");
		// One listener handles both value changes and focus loss, so the area labels refresh while
		// the quantity changes and again when the field is left.
		QuantityEventListener listener = new QuantityEventListener();
		qtyPanel.addChangeListenerToComponent(listener);
		qtyPanel.addFocusListenerToComponent(listener);
		
		if (isNewObject())
		{
			ObjectRefFieldPanel stockAreaPanel = (ObjectRefFieldPanel) 
				getFieldPanel("Stock Area");
			
			StringFieldPanel reasonPanel = (StringFieldPanel) getFieldPanel("Reason");
			
			synchronized (lastAccessedState)
			{
				// Prefill happens only after a new wastage has been saved, and the stock item is
				// copied only when it is persistent.
				if (lastAccessedState.isInitialized())
				{
					userPanel.setValue(lastAccessedState.getUser());
					if (lastAccessedState.getStockItem().isPersistent())
					{
						stockItemPanel.setValue(lastAccessedState.getStockItem());
					}
					qtyPanel.setValue(lastAccessedState.getQty());
					stockAreaPanel.setValue(lastAccessedState.getStockArea());
					datePanel.setValue(lastAccessedState.getDate());
					reasonPanel.setValue(lastAccessedState.getReason());
				}
			}
			
			// Runs after the prefill so that the quantity's units follow the prefilled stock item.
			applyStockItemDefaults();
		}
		else if (waste.isFrozen())
		{
			// A frozen wastage is read-only, so every field panel is disabled.
			FieldPanel[] fieldPanels = getFieldPanels();
			for (int i = 0; i < fieldPanels.length; i++)
			{
				FieldPanel panel = fieldPanels[i];
				panel.setEnabled(false);
			}
		}
		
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
		updateAreaPanels((StockItem) stockItemPanel.getValue(), qtyPanel.getValue());
	}
	
	private void updateAreaPanels(StockItem item, Quantity currentQtyObj)
	{
		// The original quantity is the stored usage of the record being edited, or zero when there
		// is no record.
		Quantity originalQty = waste != null ? waste.getQuantityUsed() : new Quantity(0.0);
		updateAreaPanels(item, currentQtyObj, originalQty);
	}
	
	private void updateAreaPanels(StockItem item, Quantity currentQtyObj, Quantity originalQtyObj)
	{
		double currentQty = currentQtyObj.doubleValue();
		double originalQty = originalQtyObj.doubleValue();
		
		// Frozen wastages keep their labels unchanged. Otherwise the item is reloaded first, so
		// the labels are computed from its current stored state.
		if (waste == null || !waste.isFrozen())
		{
			if (item != null)
			{
				item.reload();
			}
			areaPanel.updateLabels(item, currentQty, originalQty);
		}
	}
	
	public void saveObject()
	{
		// Read before super.saveObject, since saving may change whether the object counts as new;
		// only new wastages update the shared prefill snapshot.
		boolean isNew = isNewObject();
		
		super.saveObject();
		
		if (isNew)
		{
			StockWastage obj = (StockWastage) getEditedObject();
			synchronized (lastAccessedState)
			{
				lastAccessedState.setUser(obj.getUser())
				.setStockItem(obj.getStockItem())
				.setQty(obj.getQuantityUsed())
				.setStockArea(obj.getStockArea())
				.setDate(obj.getUsageDate())
				.setReason(obj.getReason())
				.setInitialized();
			}
		}
	}
	
	

	protected FieldPanel createFieldPanel(String fieldName)
	{
		
		// Stock Area gets the usage-specific panel, whose updateLabels drives the area labels;
		// every other field uses the default panel.
		if (fieldName.equals("Stock Area"))
		{
			UsageStockAreaFieldPanel panel = 
				new UsageStockAreaFieldPanel(getTemplate().getManager());
			panel.setFieldType(getTemplate().getFieldType(fieldName));
			return panel;
		}
		
		
		return super.createFieldPanel(fieldName);
	}

	public boolean requestSaveAllowed()
	{
		Date date = (Date) datePanel.getValue();
		
		StockTake stockTake = StockTake.getLastSavedStockTake();
		
		// Frozen wastages skip both the stocktake check and the inherited check. For an unfrozen
		// wastage dated 09:30 when the last stocktake was at 10:00 the same day, the warning is
		// shown and the save is refused; with no saved stocktake, only the inherited check
		// applies.
		boolean frozen = waste != null && waste.isFrozen();
		if (!frozen)
		{
			if (stockTake != null && date.before(stockTake.getDate()))
			{	
				JOptionPane.showMessageDialog(StockWastageEditorPanel.this, "The wastage date must be more " +
						"recent than the last stocktake. ("+ new DateDMY_HM(stockTake.getDate()) + ") \n" +
						"Please choose a more recent date.", 
					    "Can't create stock wastage",
					    JOptionPane.WARNING_MESSAGE);
				return false;
			}
			else
			{
				return super.requestSaveAllowed();
			}
		}
		else
		{
			return true;
		}
	}

	/**
	 * Keeps the quantity's number but changes its units to the selected item's display units, or
	 * to the units measure when no item is chosen; for example, 2.5 stays 2.5 in the new units.
	 */
	private void applyStockItemDefaults()
	{
		StockItem defaultStockItem = (StockItem) stockItemPanel.getValue();
		
		MeasureUnitContainer defaultDispUnits ;
				
		if (defaultStockItem != null)
		{
			defaultDispUnits = defaultStockItem.getDisplayMeasureUnitContainer();
		}
		else
		{
			defaultDispUnits = new MeasureUnitContainer(MeasureUnitHelper.getMeasureUnitForName("units"));
		}
		
		Quantity qty = qtyPanel.getValue();
		qtyPanel.setValue(new Quantity(defaultDispUnits, qty.doubleValue(), false));
	}
	
	/**
	 * Connected by name in init, so renaming this method breaks the link.
	 */
	void gotStockItemSelected(final Object o)
	{
		applyStockItemDefaults();
		updateAreaPanels((StockItem) o, qtyPanel.getValue());
		repaint();
	}
	

	
	/**
	 * Frozen wastages get a close-only dialog; all others get OK and Cancel.
	 */
	public int getDialogMode()
	{
		if (waste != null && waste.isFrozen())
		{
			return MODE_CLOSE;
		}
		else
		{
			return MODE_OK_CANCEL;
		}
	}

	/**
	 * Closing is allowed only in close mode, which applies only when the wastage is frozen.
	 */
	public boolean requestCloseAllowed()
	{
		return getDialogMode() == MODE_CLOSE;
	}
}
