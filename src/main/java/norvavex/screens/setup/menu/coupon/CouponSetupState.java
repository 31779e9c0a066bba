/*
 * Provides the table screen for setting up inventory coupons: CouponSearch finds them, a column
 * format lists them and InventoryCouponEditor edits them. New combo or price-adjustment coupons
 * are built from dialogs. Deleting and editing both depend on whether a coupon's locality matches
 * isLocal(), which returns true here. Opening a non-prototype coupon that already has SalesCoupon
 * records first asks the user to confirm. init also adds an action that navigates to the Customers
 * screen.
 */
package norvavex.screens.setup.menu.coupon;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.priceadjustment.PriceAdjustmentUnit;
import ordermate.database.integration.coupon.administration.CouponAdministrator;
import ordermate.database.integration.coupon.administration.CouponAdministratorRemote;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.coupon.ComboCoupon;
import ordermate.database.inventory.coupon.CouponType;
import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.inventory.coupon.PriceAdjustmentCoupon;
import ordermate.database.reports.general.NumberReport;
import ordermate.database.sales.coupon.SalesCoupon;
import ordermate.gui.FieldPanelBuilder;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class CouponSetupState extends AbstractEditableTableState<InventoryCoupon> {

	@Override
	protected void init() {
		// Returns early when initCalled is set, so a repeat call does not add the Customers action
		// a second time.
		if(initCalled)return;
		super.init();
		addAction(new AbstractAction("Customers", IconLoader.get("/norvavex/images/customers.png")){

			@Override
			public void actionPerformed(ActionEvent e) {
				GuiApp.getAppComplex().getApplicationNavigator().navigateTo("Customers");
			}
			
		});
	}

	@Override
	protected ObjectEditor<InventoryCoupon> createObjectEditor() {
		return  new InventoryCouponEditor();
	}

	@Override
	public String getTypeName() {
		return "Coupon";
	}

	@Override
	protected NorvaVexObjectSearch<InventoryCoupon> createSearchPanelFactory() {
		return new CouponSearch(new BasicEventList<InventoryCoupon>());
	}

	@Override
	protected TableStateCentralArea<InventoryCoupon> createCentralArea() {
		ColumnTableFormat format = createColumnFormat();
		// The table shows the state's object list using the property columns from
		// createColumnFormat.
		PersistentObjectTable<InventoryCoupon> table = new PersistentObjectTable<InventoryCoupon>(getObjectList(), format);
		return table;
	}

	protected ColumnTableFormat createColumnFormat() {
		return new ColumnTableFormat(new ColumnFormat[]{
				 new PropertyColumnFormat(InventoryCoupon.Properties.LABEL),
				 new PropertyColumnFormat(InventoryCoupon.Properties.PROTOTYPE),
				 new PropertyColumnFormat(InventoryCoupon.Properties.CREATED),
				 new PropertyColumnFormat(InventoryCoupon.Properties.COMMENCES),
				 new PropertyColumnFormat(InventoryCoupon.Properties.EXPIRES),
				 new PropertyColumnFormat(InventoryCoupon.Properties.LOCAL),
				 new PropertyColumnFormat(InventoryCoupon.Properties.SYSTEM_STATE),
				 new PropertyColumnFormat(InventoryCoupon.Properties.MAX_USES)
		});
	}

	@Override
	protected void doDelete(List<InventoryCoupon> toDelete) {
		// Every coupon is checked before any deletion. One locality mismatch shows a warning and
		// aborts the whole batch, so none are deleted.
		for(InventoryCoupon nextCoupon : toDelete) {
			if(isLocal()!= nextCoupon.isLocal()) {
				Dialogs.showWarningDialog("Cannot Delete Coupon", "The coupon "+nextCoupon+" is not local, and cannot be deleted");
				return;
			}
		}
		super.doDelete(toDelete);
	}

	@Override
	protected boolean doDialog(InventoryCoupon coupon) {
		// A coupon whose locality differs from isLocal() opens read-only, because the editor
		// disables its bound fields.
		boolean canEdit = coupon.isLocal() == isLocal();
		((InventoryCouponEditor)getObjectEditor()).setEditable(canEdit);
		// Prototype coupons and read-only coupons skip the usage count check.
		if(canEdit && !coupon.isPrototype()) {
			// A count query over SalesCoupon filtered by INVENTORY_COUPON gives the number of
			// sales coupons issued from this coupon.
			NumberReport report = PersistenceManager.getObject(NumberReport.class, Query.count(SalesCoupon.class, "value")
					.equals(SalesCoupon.Properties.INVENTORY_COUPON, coupon).toString());
			// For example, a count of 3 shows the warning, and declining it returns false without
			// opening the editor. A count of 0 goes straight to the editor.
			if(report.getValue().intValue()>0) {
				if(!Dialogs.showWarningDialog("Edit Live Coupon?", "The coupon instance "+coupon.getLabel()+" has "+report.getValue()+" SalesCoupons against it.\r\n"
						+ "Editing this coupon will affect those coupons.\r\n"
						+ "Do you wish to continue?")) {
					return false;
				}
				
			}
		}
		return super.doDialog(coupon);
	}

	@Override
	protected Class<InventoryCoupon> getDisplayingType() {
		return InventoryCoupon.class;
	}

	/**
	 * Returns null when the type, combo or amount dialog is cancelled, or when a percentage
	 * discount exceeds 100. A type other than Combo or PriceAdjustment also leaves o null.
	 */
	@Override
	protected InventoryCoupon createNewObject() {
		InventoryCoupon o = null;
		CouponType type = determineType();
		if(type==null) {
			return null;
		}
		if(CouponType.Combo.equals(type)) {
			InventoryCombo combo = (InventoryCombo) Dialogs.showOptionDialog("Combo", "Please Select the Combo", getAvailableCombos());
			if(combo==null) {
				return null;
			}
			// The label comes from the combo's label with " Coupon" appended.
			o = new ComboCoupon(combo.getLabel()+" Coupon", combo, isLocal()) ;
		} else if(CouponType.PriceAdjustment.equals(type)) {
			UnitAndAmount unitAndAmount = new UnitAndAmount();
			OkCancelDialogBuilder builder = Dialogs.getOkCancelDialogBuilder(unitAndAmount.getPanel());
			if(builder.doPack().doShow()) {
				// The spinner holds a positive amount from 0 to 1000. It is negated so the coupon
				// stores a discount, for example 10 becomes -10.
				double amount = -(((Number) unitAndAmount.amountSpinner.getValue()).doubleValue());
				PriceAdjustmentUnit unit = (PriceAdjustmentUnit) unitAndAmount.unitCombo.getSelectedItem();
				// With the percentage unit, a spinner value of 150 gives -150, which is rejected,
				// while 100 gives -100 and is allowed. Dollar amounts up to 1000 are not capped
				// here.
				if(PriceAdjustmentUnit.PERCENTAGE_UNIT.equals(unit) && amount < -100) {
					Dialogs.showWarningDialog("Discount too great", "A Discount may not be more than 100%");
				} else {
					// The label is the unit's formatting of the negated amount followed by "
					// Coupon".
					o = new PriceAdjustmentCoupon(unit.getFormattedValue(amount)+" Coupon", isLocal(), amount, unit);
				}
			}
		}
		return o;
	}
	
	/**
	 * The locality checks in doDelete and doDialog read this flag, and new coupons receive it too,
	 * so overriding it changes all three.
	 */
	protected boolean isLocal() {
		return true;
	}

	/**
	 * A null result is treated by createNewObject as a cancel.
	 */
	protected CouponType determineType() {
		CouponType choice = (CouponType) Dialogs.showOptionDialog("Coupon Type", "Please Choose A Type", Arrays.asList(CouponType.values()));
		return choice;
	}

	protected CouponAdministrator getCouponAdministrator() {
		return CouponAdministratorRemote.getInstance();
	}

	protected List<InventoryCombo> getAvailableCombos() {
		return InventoryCombo.getAllCombos();
	}

	/**
	 * Holds the unit combo and amount spinner for the price-adjustment dialog. createNewObject
	 * reads both fields directly after the dialog, so getPanel must have been called first to
	 * create them.
	 */
	class UnitAndAmount {
		private JPanel panel;
		private JSpinner amountSpinner;
		private JComboBox unitCombo;
		
		JPanel getPanel() {
			// The panel and its controls are built once and reused on later calls.
			if(panel==null) {
				FieldPanelBuilder builder = new FieldPanelBuilder(5);
				unitCombo = new JComboBox(new PriceAdjustmentUnit[] {PriceAdjustmentUnit.PERCENTAGE_UNIT, PriceAdjustmentUnit.DOLLAR_UNIT});
				unitCombo.setSelectedIndex(0);
				// The spinner starts at 10 and steps by 1 within 0 to 1000.
				amountSpinner = new JSpinner(new SpinnerNumberModel(10, 0, 1000, 1));
				builder.addRow("Unit", unitCombo);
				builder.addRow("Amount", amountSpinner);
				panel = builder.getPanel();
			}
			return panel;
		}
	}
}
