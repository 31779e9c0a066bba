/*
 * Lets a user with the kiosk-edit permission list, add and remove the paths of one kiosk at a
 * time, in a table of label, path type and menu. The search panel fills a combo with every Kiosk
 * returned by an unfiltered query, and choosing one refills the object list with that kiosk's
 * paths. New rows are takeaway paths for the selected kiosk. The search object must be created,
 * and its panel built, before a path is created or the list is refreshed, since both read the
 * combo model.
 */
package norvavex.screens.setup.devices.kiosk.pages;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.AbstractObjectSearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.kiosk.Kiosk;
import ordermate.database.kiosk.KioskPath;
import ordermate.database.kiosk.KioskPathType;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

@Deprecated
public class KioskPathState extends AbstractEditableTableState<KioskPath>
{
	public KioskPathState()
	{
		super("Kiosk Paths", AllPermissions.EDIT_KIOSK, "Add and remove paths from a Kiosk");
	}

	@Override
	protected ObjectEditor<KioskPath> createObjectEditor()
	{
		return new KioskPathEditor();
	}

	/**
	 * Set only by createSearchPanelFactory, so createNewObject finds null here until that factory
	 * has run.
	 */
	private KioskPathSearch search;
	

	@Override
	protected NorvaVexObjectSearch<KioskPath> createSearchPanelFactory()
	{

		return search = new KioskPathSearch(new BasicEventList<KioskPath>());
	}

	@Override
	protected KioskPath createNewObject()
	{

		// The selection is null when the combo is empty, as before any kiosk exists. In that case
		// the user is warned and null is returned instead of a path.
		Kiosk currentKiosk = search.getSelectedKiosk();
		if (currentKiosk != null)
		{
			// Every new path starts as a takeaway path for the selected kiosk.
			KioskPath path = new KioskPath(search.getSelectedKiosk(), KioskPathType.KioskTakeaway);
			return path;
		}
		else
		{
			Dialogs.showWarningDialog("No Kiosk Selected", "You must first create a kiosk before adding paths.");
			return null;
		}
	}

	@Override
	public String getTypeName()
	{

		return "Kiosk Paths";
	}

	@Override
	protected TableStateCentralArea<KioskPath> createCentralArea()
	{

		// The columns are label, path type and menu, in that order.
		ColumnTableFormat format =
				new ColumnTableFormat(new ColumnFormat[] { new PropertyColumnFormat(KioskPath.Properties.LABEL),
						new PropertyColumnFormat(KioskPath.Properties.PATH_TYPE),
						new PropertyColumnFormat(KioskPath.Properties.MENU) });

		PersistentObjectTable<KioskPath> table = new PersistentObjectTable<KioskPath>(getObjectList(), format);
		return table;

	}

	@Override
	protected Class<KioskPath> getDisplayingType()
	{

		return KioskPath.class;
	}

	private class KioskPathSearch extends AbstractObjectSearch<KioskPath> implements ActionListener
	{
		/**
		 * Null until createSearchPanel runs, so addToSearchPanel depends on that call coming
		 * first.
		 */
		private JPanel searchPanel;

		/**
		 * Created in the constructor, unlike the panel and model, so reaquireSearchOptions can
		 * fill it even before createSearchPanel runs.
		 */
		private EventList<Kiosk> kiosks;
		private JComboBox kioskCombo;
		private EventComboBoxModel<Kiosk> kiosksModel;

		public KioskPathSearch(EventList<KioskPath> eventObjectList)
		{
			super(eventObjectList);
			kiosks = new BasicEventList<Kiosk>();
		}

		@Override
		public void addToSearchPanel(JComponent comp)
		{

			searchPanel.add(comp);
		}

		@Override
		public void resetSearch()
		{

		}

		@Override
		public void reaquireSearchOptions()
		{

			// The event list is rebuilt under its write lock so the combo model never sees a
			// half-filled list. The lock is released in a finally so an exception from the query
			// does not leave it held.
			kiosks.getReadWriteLock().writeLock().lock();
			try
			{
				// Clearing first makes a re-query replace the list rather than append duplicate
				// kiosks.
				kiosks.clear();
				kiosks.addAll(PersistenceManager.getObjectList(Kiosk.class,
					Query.select(Kiosk.class).toString()));
			}
			finally
			{
				kiosks.getReadWriteLock().writeLock().unlock();
			}
		}

		@Override
		public JPanel createSearchPanel()
		{

			searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			searchPanel.add(new JLabel("Kiosk"));
			// The model wraps the shared kiosks list, so kiosks loaded later by
			// reaquireSearchOptions appear in the combo without rebuilding it.
			kiosksModel = new EventComboBoxModel<Kiosk>(kiosks);
			searchPanel.add(kioskCombo = new JComboBox(kiosksModel));
			// Each selection change reaches actionPerformed, which refreshes the table for the
			// newly chosen kiosk.
			kioskCombo.addActionListener(this);
			return searchPanel;
		}

		@Override
		protected void doRefresh()
		{

			Kiosk kiosk = (Kiosk) kiosksModel.getSelectedItem();
			// Same pattern as above: clear and refill under the write lock, released in a finally.
			getObjectList().getReadWriteLock().writeLock().lock();
			try
			{
				getObjectList().clear();
				// With no kiosk selected the list stays empty after the clear, so paths from the
				// previous kiosk do not linger.
				if (kiosk != null)
				{
					getObjectList().addAll(kiosk.getPaths());

				}
			}
			finally
			{
				getObjectList().getReadWriteLock().writeLock().unlock();
			}
		}

		public Kiosk getSelectedKiosk()
		{

			// Reads the combo model, so createSearchPanel must have run; returns null when nothing
			// is selected.
			return (Kiosk) kiosksModel.getSelectedItem();
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{

			if (e.getSource() == kioskCombo)
			{
				doRefresh();
			}
		}

	}

}
