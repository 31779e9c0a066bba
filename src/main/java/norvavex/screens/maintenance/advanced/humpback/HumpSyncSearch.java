/*
 * Builds the search panel for the sync screen: a non-editable class chooser filled from the sync
 * task's inventory class list, a three-way master-id choice, and free-text id, master id and label
 * fields. Each field writes into a filter owned by the HumpSyncSearcher given to the superclass,
 * so the panel holds no filter state of its own. All fields share one RefreshAction bound to this
 * panel. The result list starts empty.
 */
package norvavex.screens.maintenance.advanced.humpback;

import au.com.ordermate.gui.renderer.StringifierListCellRenderer;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;
import au.com.ordermate.util.Stringifier;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TriStateSearchField;

import ordermate.integration.humpy.HumpBackMenuSyncTask;

class HumpSyncSearch extends ObjectPropertySearch<PersistentObject> {
	private ComboSearchField classField;
	private StringSearchField idField;
	private StringSearchField masterIdField;
	private StringSearchField labelField;
	private ComboSearchField hasMasterIdField;
	
	HumpSyncSearch() {
		super(PersistentObject.class, new HumpSyncSearcher(), new BasicEventList<PersistentObject>());
		RefreshAction refresh = new RefreshAction(this);
		EventList classes = GlazedLists.eventList(HumpBackMenuSyncTask.inventoryClasses);
		useSearchRefreshStrategy();
		// The cast is needed because getPropertySearcher returns the superclass type; the object
		// is the HumpSyncSearcher passed to super above.
		HumpSyncSearcher searcher = (HumpSyncSearcher) getPropertySearcher();
		classField = new ComboSearchField("Class", ((HumpSyncSearcher) getPropertySearcher()).getClassFilter(), false, refresh, classes);
		// Blocking typed input keeps the value to one of the listed classes, which
		// HumpSyncSearcher.getObjectQuery selects from directly.
		classField.getComboBox().setEditable(false);
		
		// Shows each Class by simple name, e.g. a class a.b.Item is listed as "Item".
		Stringifier stringy = new Stringifier<Class>() {
			@Override
			public String stringify(Class object) {
				return object.getSimpleName();
			}
		};
		classField.setRenderer(new StringifierListCellRenderer(stringy));
	
		// The underlying filter starts at FALSE, so until this is changed the search lists only
		// objects whose masterId is null.
		hasMasterIdField = TriStateSearchField.createField("Has Master ID?", searcher.getHasMasterIdFilter(), refresh, "With MasterID", "No MasterID", "Either");

		idField = new StringSearchField("Id", searcher.getIdFilter(), refresh);
		masterIdField = new StringSearchField("Master Id", searcher.getMasterIdFilter(), refresh);
		labelField = new StringSearchField("Label", searcher.getLabelFilter(), refresh);

		addSearchField(classField);
		addSearchField(hasMasterIdField);
		addSearchField(idField);
		addSearchField(masterIdField);
		addSearchField(labelField);
	}
}
