/*
 * A read-only screen that lists VersionDiff records, filtered by a chosen VersionControl record.
 * The version control options are loaded, ordered by ID, when the screen is built and again on
 * each refresh. The diff list starts empty and is filled by the search panel. The table and the
 * search write to the same list because getObjectList returns it.
 */
package norvavex.screens.setup.configuration.advanced.diff;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.diff.VersionControl;
import ordermate.database.diff.VersionDiff;
import ordermate.database.searchers.diff.VersionDiffSearcher;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

@SuppressWarnings("serial")
public class VersionDiffState extends AbstractTableState<VersionDiff> {

	/**
	 * Options for the version control combo. The combo holds this same instance, so refresh
	 * updates it in place with clear and addAll instead of replacing it.
	 */
	private EventList<VersionControl> allVersionControls = new BasicEventList<VersionControl>();
	/**
	 * Result list shared by the search panel, which fills it, and the table, which shows it.
	 */
	private EventList<VersionDiff> versionsList;

	public VersionDiffState() {
		super("Property Versions", null, "Displays current version control information");
		allVersionControls.addAll(PersistenceManager.getObjectList(VersionControl.class,
				Query.select(VersionControl.class).orderBy(VersionControl.Properties.ID).toString()));
		versionsList = new BasicEventList<VersionDiff>();
	}

	@Override
	protected TableStateCentralArea<VersionDiff> createCentralArea() {
		// The class and property columns show simple names (for example "Order" instead of the
		// full class name) instead of the raw Class or Property objects.
		ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
				new AbstractColumnFormat("Class Type", Class.class) {

					@Override
					public Object resolveColumnValue(Object baseObject) {
						VersionDiff version = (VersionDiff) baseObject;
						return version.getClassType().getSimpleName();
					}
				}, new PropertyColumnFormat(VersionDiff.Properties.OBJECT_ID),
				new AbstractColumnFormat("Changed Property", PropertiedObject.Property.class) {

					@Override
					public Object resolveColumnValue(Object baseObject) {
						VersionDiff version = (VersionDiff) baseObject;
						return version.getChangedProperty().getName();
					}
				}, new PropertyColumnFormat(VersionDiff.Properties.CHANGE_TYPE),
					new PropertyColumnFormat(VersionDiff.Properties.VERSION_NUMBER) });
		
		return new PersistentObjectTable<VersionDiff>(getObjectList(), format);
	}

	@Override
	public EventList<VersionDiff> getObjectList() {
		return versionsList;
	}

	@Override
	protected NorvaVexObjectSearch<VersionDiff> createSearchPanelFactory() {
		VersionDiffSearcher searcher = new VersionDiffSearcher();
		// The searcher is also handed to the panel as the query searcher. Results land in
		// versionsList.
		ObjectPropertySearch<VersionDiff> search = new ObjectPropertySearch<VersionDiff>(VersionDiff.class,
				(ObjectQuerySearcher) searcher, versionsList);

		// The combo drives the searcher's version control filter. Its RefreshAction reruns this
		// screen's refresh.
		ComboSearchField versionControlField = new ComboSearchField("Version Control: ",
				searcher.getVersionControlFilter(), false, new RefreshAction(this), allVersionControls);
		search.addSearchField(versionControlField);
		return search;
	}

	@Override
	protected Class<VersionDiff> getDisplayingType() {
		return VersionDiff.class;
	}

	@Override
	public void refresh() {
		// The superclass refresh runs first, then the combo options are reloaded so newly created
		// version controls appear.
		super.refresh();
		allVersionControls.clear();
		allVersionControls.addAll(PersistenceManager.getObjectList(VersionControl.class,
				Query.select(VersionControl.class).orderBy(VersionControl.Properties.ID).toString()));
	}
}
