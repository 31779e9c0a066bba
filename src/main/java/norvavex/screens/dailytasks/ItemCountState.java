/*
 * Builds a stock-control screen that lists inventory item units and lets the count quantity of
 * each be edited in the table. A nested search panel and its searcher filter the units by
 * inventory category and by item label, both reached by joining through each unit's item, on top
 * of a base query of active units. Editing the quantity cell either sets or cancels the unit's
 * stock count. A separate action clears every count after a warning dialog and then reloads the
 * list.
 */
package norvavex.screens.dailytasks;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectJoinSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.SingleValueQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.ChainPropertyAccessor;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;
import au.com.ordermate.units.SalesQuantity;
import au.com.ordermate.util.StringUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.OrderMate;
import ordermate.database.ConcurrentDatabaseModificationException;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.stock.StockControlProperty;
import ordermate.database.stock.StockCount;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.PropertyColumnFormat;

public class ItemCountState extends AbstractTableState<InventoryItemUnit>
{

	public ItemCountState()
	{
		super("Item Count", AllPermissions.USE_STOCK_CONTROL, "View currenty set item counts");
		addAction(new BasicAction("Reset All Countdowns")
		{

			public void actionPerformed(ActionEvent e)
			{
				// The counts are cleared only when the warning dialog returns true; otherwise
				// nothing changes.
				if (Dialogs
						.showWarningDialog("Reset All Counts?", "This will remove all Item Countdowns currently in the system."))
				{
					StockControlProperty.getInstance().clearStockCount();
					// refresh runs after the clear so the reloaded list shows the cleared counts.
					refresh();
				}
			}
		});

	}


	/**
	 * Each call returns a new search panel wired to a new searcher.
	 */
	public NorvaVexObjectSearch<InventoryItemUnit> createSearchPanelFactory()
	{
		return new InventoryItemUnitSearch();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected TableStateCentralArea<InventoryItemUnit> createCentralArea()
	{
		ColumnTableFormat cols = new ColumnTableFormat();
		// The category cell is read through the chain unit, then item, then category, then label,
		// so the column shows the category's label text.
		cols.addColumn(new PropertyAccessorColumnFormat("Category", new PropertiedObject.Property[] {InventoryItemUnit.Properties.ITEM,
				InventoryItem.Properties.CATEGORY, InventoryCategory.Properties.LABEL}, null));
		cols.addColumn(new PropertyColumnFormat(InventoryItemUnit.Properties.ITEM));
		cols.addColumn(new PropertyColumnFormat(InventoryItemUnit.Properties.SIZE));
		cols.addColumn(new PropertyColumnFormat(InventoryItemUnit.Properties.PORTION));
		// The quantity is read by chaining the unit's STOCK_COUNT to that count's QUANTITY. Edits
		// are routed through the setValue override below.
		cols.addColumn(new EditablePropertyColumnFormat("Quantity",
				new ChainPropertyAccessor(new PropertyAccessor[] {InventoryItemUnit.Properties.STOCK_COUNT, StockCount.Properties.QUANTITY}), null)
		{
			public Object setValue(Object baseObject, Object editedValue)
			{
				SalesQuantity qty = null;
				try
				{
					// A null or blank entry cancels the unit's stock count instead of setting a
					// zero quantity. For example, "  " trims to "", which calls cancelStockCount.
					if (editedValue == null || StringUtils.isEmpty(editedValue.toString().trim()))
					{
						((InventoryItemUnit) baseObject).cancelStockCount();
					}
					else
					{
						// Non-blank text is parsed by the SalesQuantity constructor, for example
						// "12", and then saved as the unit's count along with the application's
						// event context.
						qty = new SalesQuantity(String.valueOf(editedValue));
						((InventoryItemUnit) baseObject).setStockCountQty(qty, NorvaVex.getInstance().getEventContext());
					}
				}
				catch (ConcurrentDatabaseModificationException ex)
				{
					OrderMate.LOG.error("Cannot modify count", ex);
				}
				catch (NumberFormatException ex)
				{
					OrderMate.LOG.error("Cannot moidfy count - bad format", ex);
				}

				// The same base object is returned whether the edit succeeded, was cancelled or
				// failed.
				return baseObject;
			}
		});

		// The table is backed by the object list held by the base state, so refresh and search
		// results appear here.
		PersistentObjectTable<InventoryItemUnit> countTable = new PersistentObjectTable<InventoryItemUnit>(getObjectList(), cols);
		return countTable;
	}


	@Override
	protected Class<InventoryItemUnit> getDisplayingType()
	{
		return InventoryItemUnit.class;
	}

	/**
	 * Adds a category combo and a label text field to the search panel, and each field is tied to
	 * one filter of the searcher.
	 */
	class InventoryItemUnitSearch extends ObjectPropertySearch<InventoryItemUnit>
	{

		private ComboSearchField categoryField;
		private StringSearchField labelField;

		public InventoryItemUnitSearch()
		{
			super(InventoryItemUnit.class, new InventoryItemUnitSearcher(), new BasicEventList<InventoryItemUnit>());
			// The cast is valid because the constructor passed an InventoryItemUnitSearcher to
			// super on the line above, and it gives access to that searcher's filter fields.
			InventoryItemUnitSearcher searcher = (InventoryItemUnitSearcher) getPropertySearcher();

			// The combo lists every category returned by getAllCategories and runs the panel's
			// refresh action.
			categoryField = new ComboSearchField("Category", searcher.categoryFilter, true, getRefreshAction(), GlazedLists
					.eventList(InventoryCategory.getAllCategories()));
			addSearchField(categoryField);

			// The label field drives labelFilter, cast to the single-value filter interface that
			// StringSearchField takes.
			labelField = new StringSearchField("Label", (ISingleValueSearchFilter) searcher.labelFilter, getRefreshAction());
			addSearchField(labelField);
		}

	}

	/**
	 * Assembles the filters for item units. Category and label are properties of the item, not the
	 * unit, so each filter is wrapped in a join through the unit's ITEM property.
	 */
	class InventoryItemUnitSearcher extends PropertySearcher
	{
		/**
		 * Filters on InventoryItem's CATEGORY property, which is why it is added only inside the
		 * join in the constructor.
		 */
		private SingleValueQuerySearchFilter<InventoryCategory> categoryFilter = new ObjectSearchFilter(
				InventoryItem.Properties.CATEGORY);
		private TextSearchFilter labelFilter;

		public InventoryItemUnitSearcher()
		{
			super(InventoryItemUnit.class);

			// Applies the category filter to the item reached from each unit.
			ObjectJoinSearchFilter joiner = new ObjectJoinSearchFilter(new PropertiedObject.Property[] {InventoryItemUnit.Properties.ITEM},
					categoryFilter);
			addSearchFilter(joiner);

			// Matches item labels with the Like text strategy, then joins through ITEM the same
			// way as the category filter.
			labelFilter = new TextSearchFilter(InventoryItem.Properties.LABEL, TextSearchFilter.TextSearchStrategy.Like);
			joiner = new ObjectJoinSearchFilter(new PropertiedObject.Property[] {InventoryItemUnit.Properties.ITEM},
					(SingleValueQuerySearchFilter<InventoryItem>) labelFilter);
			addSearchFilter(joiner);

		}

		protected ObjectQuery getBaseQuery()
		{
			// The base query selects InventoryItemUnit restricted with active(...), and the joined
			// filters narrow it further.
			return Query.select(InventoryItemUnit.class).active(InventoryItemUnit.class);
		}
	}
}
