/*
 * Edits one stock transfer between two stock areas. On init it wires the user, stock item,
 * quantity and date field panels, and for new transfers it prefills them from the last transfer
 * saved through this panel, held in a shared static TransferData. Quantity edits and stock item
 * selection both refresh the From and To area panels, which show the movement with opposite signs.
 * Saving is blocked when the date precedes the last stocktake or both areas match. Frozen
 * transfers are view-only, with every field disabled and only a close button.
 */
package norvavex.screens.maintainstock.transfer;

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
import norvavex.screens.maintainstock.UsageStockAreaFieldPanel;

import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.usage.StockTransfer;
import ordermate.database.users.AllPermissions;

public class StockTransferEditorPanel extends DefaultObjectEditorPanel {

	/**
	 * These strings must match the template's field names, since every getFieldPanel lookup below
	 * uses them.
	 */
	private static final String[]	EDIT_FIELDS = 
	{"Quantity", "User", "Reason", "Stock Item", "Transfer From", "Transfer To", "Usage Date"}; 
	
	private StockTransfer							trans;
	private UsageStockAreaFieldPanel					transferToPanel;
	private UsageStockAreaFieldPanel					transferFromPanel;
	private DateTimeFieldPanel						datePanel;
	private ObjectRefFieldPanel						stockItemPanel;
	private ObjectSelectorPanel						stockItemSelector;
	private QuantityFieldPanel						qtyPanel;

	/**
	 * Static, so it is shared by all editor instances; every read and write synchronizes on it.
	 */
	private static final TransferData				lastAccessedState	=	new TransferData();
	
	public StockTransferEditorPanel(){
		super(EDIT_FIELDS);
	}
	
	public void init(ObjectManager objMgr, ObjectTemplate template, Object obj){
		super.init(objMgr, template, obj);
		Assert.isEqual(StockTransfer.class, template.getObjectJavaClass(), "Template must support StockTransfers");
		trans = (StockTransfer)obj;
		
		transferToPanel = (UsageStockAreaFieldPanel)	getFieldPanel("Transfer To");
		transferFromPanel = (UsageStockAreaFieldPanel)	getFieldPanel("Transfer From");
		
		ObjectRefFieldPanel userPanel = (ObjectRefFieldPanel)getFieldPanel("User");

		ObjectSelectorPanel userSelector = userPanel.getObjectSelector();
		
		if (isNewObject()){
			userSelector.setSelectedObject(GuiApp.getAppComplex().getApplicationSecurity().getUser());
		}
		
		// ENABLED shows an editable selector, HIDDEN hides it, and any other level shows it
		// disabled.
		String userAccess = GuiApp.getAppComplex().getApplicationSecurity().getUser().getPermissionAccessLevel(AllPermissions.CHANGE_ADJUSTMENT_USER);
		
		if(userAccess.equals("ENABLED")){
			userSelector.setEnabled(true);	
			userSelector.setVisible(true);
		}else if(userAccess.equals("HIDDEN")){
			userSelector.setEnabled(false);	
			userSelector.setVisible(false);
		}else{
			userSelector.setEnabled(false);	
			userSelector.setVisible(true);
		}

		stockItemPanel = (ObjectRefFieldPanel) getFieldPanel("Stock Item");
		stockItemSelector = stockItemPanel.getObjectSelector();		
		// Connected by method name string, so renaming gotStockItemSelected silently breaks stock
		// item selection.
		stockItemSelector.objectSelected.connect(this, "gotStockItemSelected"); //$NON-NLS-1$
		qtyPanel = (QuantityFieldPanel) getFieldPanel("Quantity");
		datePanel = (DateTimeFieldPanel) getFieldPanel("Usage Date");
		//now need to update the quantity labels on the usage panels as the user modifies the quantity
		QuantityEventListener listener = new QuantityEventListener();
		qtyPanel.addChangeListenerToComponent(listener);
		qtyPanel.addFocusListenerToComponent(listener);

		
		if(isNewObject()){
			StringFieldPanel reasonPanel = (StringFieldPanel) getFieldPanel("Reason");
			
			synchronized (lastAccessedState){
				if (lastAccessedState.isInitialized()){
					userPanel.setValue(lastAccessedState.getUser());
					// Only a persistent stock item is restored into the panel.
					if (lastAccessedState.getStockItem().isPersistent()) {
						stockItemPanel.setValue(lastAccessedState.getStockItem());
					}
					qtyPanel.setValue(lastAccessedState.getQty());
					transferToPanel.setValue(lastAccessedState.getTransferTo());
					transferFromPanel.setValue(lastAccessedState.getTransferFrom());
					datePanel.setValue(lastAccessedState.getDate());
					reasonPanel.setValue(lastAccessedState.getReason());
				}
			}
			
			// Runs after the prefill, so a restored quantity is multiplied by the item's purchase
			// quantity and put into its display units.
			applyStockItemDefaults();
		}
		else if(trans.isFrozen()){
			FieldPanel[] fieldPanels = getFieldPanels();
			for(int i  = 0; i < fieldPanels.length; i++){
				FieldPanel panel = fieldPanels[i];
				panel.setEnabled(false);
			}
		}
		// Runs for new, existing and frozen transfers alike; frozen ones are skipped inside the
		// three-argument overload.
		updateAreaPanels();
	}
	
	private class QuantityEventListener implements ChangeListener, FocusListener {
		
		public void stateChanged(ChangeEvent e) {
			updateAreaPanels();
		}		
		
		public void focusGained(FocusEvent e) {
			//no need to re-calculate the panels
		}

		public void focusLost(FocusEvent e) {
			updateAreaPanels();
		}
	}
	
	private void updateAreaPanels() {
		updateAreaPanels((StockItem) stockItemPanel.getValue(), qtyPanel.getValue());
	}
	
	private void updateAreaPanels(StockItem item, Quantity currentQtyObj){
		// The saved quantity is passed alongside the edited one so the area panels can show the
		// change relative to what was stored.
		Quantity originalQty = trans != null ?  trans.getQuantityUsed() : new Quantity(0);
		updateAreaPanels(item, currentQtyObj, originalQty);
	}
	
	private void updateAreaPanels(StockItem item, Quantity currentQtyObj, Quantity originalQtyObj){
		double currentQty = currentQtyObj.doubleValue();
		double originalQty = originalQtyObj.doubleValue();
		if (trans == null || !trans.isFrozen()) {
			if (item != null) {
				// Reloaded so the area labels use current stock values.
				item.reload();
			}
			transferFromPanel.updateLabels(item, currentQty, originalQty);
			// The To panel gets negated quantities because stock leaving one area enters the
			// other.
			transferToPanel.updateLabels(item, -currentQty, -originalQty);
		}
	}
	
	public String[] getInvalidFields(){
		String[] invalidFields = super.getInvalidFields();
		int numInvalid = invalidFields.length;
		
		StockArea areaTo = (StockArea)transferToPanel.getValue();
		StockArea areaFrom = (StockArea)transferFromPanel.getValue();
		
		// Both area field names are appended when the areas match; one invalid field from the
		// parent becomes three entries.
		if(areaTo.equals(areaFrom)){
			String[] newInvalidFields = new String[numInvalid + 2];
			int newNumInvalid = newInvalidFields.length;
			System.arraycopy(invalidFields, 0, newInvalidFields, 0, numInvalid);
			newInvalidFields[newNumInvalid - 2] = "Transfer To";
			newInvalidFields[newNumInvalid - 1] = "Transfer From";
			invalidFields = newInvalidFields;
		}
		
		return invalidFields;
	}
	
	
	protected FieldPanel createFieldPanel(String fieldName){
		// Both area fields use the usage-aware panel, which provides the updateLabels call used
		// above.
		if(fieldName.equals("Transfer To") || fieldName.equals("Transfer From")){
			UsageStockAreaFieldPanel panel = new UsageStockAreaFieldPanel(getObjectManager());
			panel.setFieldType(getTemplate().getFieldType(fieldName));
			return panel;
		}
		
		return super.createFieldPanel(fieldName);
	}

	public boolean requestSaveAllowed(){
		Date date = (Date)datePanel.getValue();
		StockTake stockTake = StockTake.getLastSavedStockTake();
		StockArea areaTo = (StockArea)transferToPanel.getValue();
		StockArea areaFrom = (StockArea)transferFromPanel.getValue();
		
		// Frozen transfers skip every check and are always allowed.
		boolean frozen = trans != null && trans.isFrozen();
		
		if (!frozen) {
			// Only a date strictly before the last stocktake fails; the same instant passes.
			if (stockTake != null && date.before(stockTake.getDate())) {
				JOptionPane.showMessageDialog(this, "The transfer date must be more recent than the last stocktake. ("
						+ new DateDMY_HM(stockTake.getDate())
						+ ") \nPlease choose a more recent date.", "Can't create stock transfer",
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (areaTo.equals(areaFrom)) {
				JOptionPane.showMessageDialog(this,
						"Transfer not allowed between the same stock area. \nPlease select different areas.",
						"Can't create stock transfer", JOptionPane.WARNING_MESSAGE);
				return false;
			}
			return super.requestSaveAllowed();
		}
		return true;
	}
	
	public void saveObject(){
		// Read before the save so the branch below still reflects whether the object was new when
		// editing began.
		boolean isNew = isNewObject();
		super.saveObject();
		
		if(isNew){
			StockTransfer obj = (StockTransfer)getEditedObject();
			synchronized (lastAccessedState){
				// Records the values from the saved object so the next new transfer opens
				// prefilled with them.
				lastAccessedState.setTransferTo(obj.getStockAreaTransferTo()).setTransferFrom(obj.getStockArea()).setUser(obj.getUser())
				.setStockItem(obj.getStockItem()).setQty(obj.getQuantityUsed()).setDate(obj.getUsageDate()).setReason(obj.getReason())
				.setInitialized();
			}
		}
	}
	
	private void applyStockItemDefaults() {
			StockItem defaultStockItem = (StockItem)stockItemPanel.getValue();
			Quantity qty = qtyPanel.getValue();
			MeasureUnitContainer defaultDispUnits;
			double value = 1d;
			
			if(defaultStockItem != null){
				defaultDispUnits = defaultStockItem.getDisplayMeasureUnitContainer();
				// Quantity 2 with a purchase quantity of 6 becomes 12 in display units; with no
				// item selected the value stays 1 in "units".
				value = qty.doubleValue()*defaultStockItem.getPurchaseQty().doubleValue();
			}else{
				defaultDispUnits = new MeasureUnitContainer(MeasureUnitHelper.getMeasureUnitForName("units"));
			}
		
			qtyPanel.setValue(new Quantity(defaultDispUnits, value, false));
	}
	
	/**
	 * Called when the stock item changes.
	 * 
	 * @param o - The new stock item.
	 */
	void gotStockItemSelected(Object o) {
		// Defaults are reapplied first so the area labels are computed from the new item's
		// adjusted quantity.
		applyStockItemDefaults();
		updateAreaPanels((StockItem)o, qtyPanel.getValue());
		repaint();
	}
	
	public int getDialogMode(){
		// 1: view only, 0: editable
		if (trans != null && trans.isFrozen()){
			return MODE_CLOSE;
		}
		else{
			return MODE_OK_CANCEL;
		}
	}
	
	public boolean requestCloseAllowed() {
		// Returns true only for frozen transfers; editable ones return false.
		return getDialogMode() == MODE_CLOSE;
	}
}
