/*
 * Builds the coupon search panel from three filters on the shared InventoryCouponSearcher: a label
 * text field, a tri-state template field and a state combo. Each filter reruns the search through
 * one RefreshAction. resetSearch puts the template and state selections back after the superclass
 * reset.
 */
package norvavex.screens.setup.menu.coupon;

import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TriStateSearchField;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.inventory.coupon.InventoryCouponSearcher;

public class CouponSearch  extends ObjectPropertySearch<InventoryCoupon> {

	ComboSearchField protoCombo;
	ComboSearchField activeCombo;
	public CouponSearch(EventList<InventoryCoupon> yourList) {
		super(InventoryCoupon.class, new InventoryCouponSearcher(), yourList);
		setupFields();
	}

	private void setupFields() {
		RefreshAction refresh = new RefreshAction(this);
		// The cast holds because the constructor hands an InventoryCouponSearcher to the
		// superclass.
		InventoryCouponSearcher mySearcher = (InventoryCouponSearcher) getPropertySearcher();
		addSearchField(new StringSearchField("Label", mySearcher.getLabelFilter(), refresh));
		// Kept in a field so resetSearch can set its selection again.
		protoCombo = TriStateSearchField.createField("Template", mySearcher.getPrototypeFilter(), refresh, "Prototypes", "Non-Prototypes", "All");
		addSearchField(protoCombo);
		// Only the active and deleted states are offered as choices in the State combo.
		EventList<SystemState> stateList = new BasicEventList<>();
		stateList.add(SystemState.ACTIVE_STATE);
		stateList.add(SystemState.DELETED_STATE);
		
		addSearchField(activeCombo = new ComboSearchField("State", mySearcher.getStateFilter(),true, refresh, stateList));
		
	}
	@Override
	public void resetSearch() {
		super.resetSearch();
		// Runs after super.resetSearch so these selections win over whatever the base reset
		// leaves. It needs setupFields to have run, and the constructor ensures that.
		protoCombo.setSelectedObject(true);
		activeCombo.setSelectedObject(SystemState.ACTIVE_STATE);
	}
	
}
