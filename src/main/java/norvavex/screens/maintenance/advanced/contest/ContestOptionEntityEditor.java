/*
 * Editor for the options attached to a contest, behind the setup table's Options column. It reads
 * the contest's current options and offers, as the pool, every active option not yet chosen. On
 * save, the contest's options are replaced with the chosen list.
 */
package norvavex.screens.maintenance.advanced.contest;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;

import java.util.Collection;
import java.util.List;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemoveEditor;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.queries.inventory.InventoryOptionQueries;

public class ContestOptionEntityEditor extends ParentChildAddRemoveEditor<Contest, InventoryOptionGroup, InventoryOption> {

	@Override
	protected ParentChildAddRemovePanel<Contest, InventoryOptionGroup, InventoryOption> createAddRemovePanel() {
		return new ContestOptionAddRemovePanel();
	}

	@Override
	protected PropertiedObject.Property<InventoryOptionGroup> getParentProperty() {
		return InventoryOption.Properties.OPTION_GROUP;
	}

	@Override
	protected Collection<? extends InventoryOption> extractOriginalList(Contest theObject) {
		return theObject.getOptions();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<? extends InventoryOption> getPool(Contest theObject) {
		// The active-options query is turned into text and run through PersistenceManager, and the
		// unchecked suppression covers its untyped result. Example: active options X, Y and Z with
		// the contest holding Z leaves X and Y in the pool.
		List<InventoryOption> availableOptions = PersistenceManager.getObjectList(InventoryOption.class,
				InventoryOptionQueries.getAllActiveOptions().toString(), null);
		List<InventoryOption> originalList = theObject.getOptions();
		for (InventoryOption option : originalList) {
			availableOptions.remove(option);
		}
		return availableOptions;
	}

	@Override
	protected void saveUpdatedList(List<InventoryOption> currentOptions, List<InventoryOption> theOriginalList) {
		// theOriginalList is not consulted, and the whole option list is replaced.
		getObject().setOptions(currentOptions);
	}

}
