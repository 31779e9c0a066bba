/*
 * Editor for the pluses on a contest, behind the setup table's pluses column. Pluses are
 * InventoryAdd objects grouped by add group. The pool is every active add not already on the
 * contest, and saving replaces the contest's pluses with the chosen list.
 */
package norvavex.screens.maintenance.advanced.contest;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;

import java.util.Collection;
import java.util.List;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemoveEditor;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.queries.inventory.InventoryAddQueries;

public class ContestPlusEntityEditor extends ParentChildAddRemoveEditor<Contest, InventoryAddGroup, InventoryAdd> {

	@Override
	protected ParentChildAddRemovePanel<Contest, InventoryAddGroup, InventoryAdd> createAddRemovePanel() {
		return new ContestPlusAddRemovePanel();
	}

	@Override
	protected PropertiedObject.Property<InventoryAddGroup> getParentProperty() {
		return InventoryAdd.Properties.ADD_GROUP;
	}

	@Override
	protected Collection<? extends InventoryAdd> extractOriginalList(Contest theObject) {
		return theObject.getPluses();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<? extends InventoryAdd> getPool(Contest theObject) {
		// The query result is narrowed in place, so it must be a modifiable list. Example: active
		// adds P, Q and R with P already a plus gives a pool of Q and R. A plus that is not active
		// is skipped by remove.
		List<InventoryAdd> availableAdds = PersistenceManager.getObjectList(InventoryAdd.class,
				InventoryAddQueries.getAllActiveAdds().toString(), null);
		List<InventoryAdd> originalList = theObject.getPluses();
		for (InventoryAdd item : originalList) {
			availableAdds.remove(item);
		}
		return availableAdds;
	}

	@Override
	protected void saveUpdatedList(List<InventoryAdd> currentItems, List<InventoryAdd> theOriginalList) {
		// The original list is ignored, and the contest's pluses are set to the current list as a
		// whole.
		getObject().setPluses(currentItems);
	}

}
