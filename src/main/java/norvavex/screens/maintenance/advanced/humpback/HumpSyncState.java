/*
 * Defines the sync screen, which HumpSyncSearch fills with persistent objects. It shows them in a
 * table with columns for runtime class name, toString label, ID and masterId. The screen has one
 * sync action, built with a RefreshAction bound to this state. Access requires the
 * ACCESS_MENU_PROFILES permission passed to the superclass.
 */
package norvavex.screens.maintenance.advanced.humpback;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.search.control.RefreshAction;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.maintenance.advanced.unknown.SyncHumpBackAction;

import ordermate.database.users.AllPermissions;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Lists menu objects with their ids and master ids for synchronisation.
 *
 */
public class HumpSyncState extends AbstractTableState<PersistentObject> {
	/**
	 * The field initializer runs before the constructor body, so the action exists when addAction
	 * registers it.
	 */
	private final SyncHumpBackAction syncTheHump = new SyncHumpBackAction(new RefreshAction(this));

	public HumpSyncState() {
		super("HumpBack Sync", AllPermissions.ACCESS_MENU_PROFILES, "View and synchronise menu elements:");
		addAction(syncTheHump);
	}

	@Override
	protected NorvaVexObjectSearch<PersistentObject> createSearchPanelFactory() {
		return new HumpSyncSearch();
	}

	@Override
	protected TableStateCentralArea<PersistentObject> createCentralArea() {
		ColumnTableFormat format = new ColumnTableFormat();
		// Columns sit at index 0 Class, 1 Label, 2 ID, 3 Master ID; the width settings below
		// target index 1.
		format.addColumn(new ClassColumnFormat("Class"));
		format.addColumn(new ToStringColumnFormat("Label"));
		format.addColumn(new PropertyColumnFormat(PersistentObject.Properties.ID));
		format.addColumn(new MasterIdColumnFormat("Master ID"));
		PersistentObjectTable<PersistentObject> table = new PersistentObjectTable<PersistentObject>(getObjectList(), format);
		// Widens the Label column, whose toString text is usually longer than the other columns.
		table.getTable().getColumn(1).setMinWidth(300);
		table.getTable().getColumn(1).setPreferredWidth(400);
		return table;
	}

	@Override
	protected Class<PersistentObject> getDisplayingType() {
		return PersistentObject.class;
	}

	class ClassColumnFormat extends AbstractColumnFormat {
		public ClassColumnFormat(String newName) {
			super(newName, String.class);
		}

		public Object resolveColumnValue(Object baseObject) {
			// Uses each row's runtime class, so a subclass object shows its own simple name rather
			// than the class chosen in the search.
			return baseObject.getClass().getSimpleName();
		}
	}

	class ToStringColumnFormat extends AbstractColumnFormat {
		public ToStringColumnFormat(String newName) {
			super(newName, String.class);
		}

		public Object resolveColumnValue(Object baseObject) {
			// Shows the same toString text that the label filter in HumpSyncSearcher matches
			// against.
			return String.valueOf(baseObject);
		}
	}

	class MasterIdColumnFormat extends AbstractColumnFormat {
		public MasterIdColumnFormat(String newName) {
			super(newName, String.class);
		}

		public Object resolveColumnValue(Object baseObject) {
			// Relies on a property named masterId in each row's class, the same column the search
			// tests in its queries.
			return ((PersistentObject)baseObject).getProperties().getProperty("masterId").resolveValue(baseObject);
		}
	}
}
