/*
 * Builds the query behind the stock item search. A Mode picks the base query, either active stock
 * items or only items with ingredients, linked to their stock group and ordered by group label
 * then item label. Filters for stock group, supplier, creation time and unlinked items are
 * registered in the constructor. The stored base query is handed out only as copies, so
 * restrictions added for one search do not build up on it. CheckboxQueryFilter adds anti-joins
 * against three usage link tables, but only while its flag is on.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.BooleanQueryFilter;
import au.com.ordermate.oquery.search.filter.implementation.ComparisonSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectJoinSearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.ISingleValueSearchFilter;

import java.util.Collection;
import java.util.Date;

import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockItemSupplier;
import ordermate.database.stock.StockSupplier;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;
import ordermate.database.stock.usagelink.StockItemIngredientLink;
import ordermate.database.stock.usagelink.StockUsageModLink;

public class StockItemSearcher extends PropertySearcher<StockItem> {
	
	/**
	 * Each constant builds a new base query; setMode stores a copy of it.
	 */
	public static enum Mode {
		NORMAL {
			@Override
			protected ObjectQuery getBaseQuery() {
				return Query.select(StockItem.class)
						.active(StockItem.class)
						.linkUsing(StockItem.Properties.STOCK_GROUP)
						.lastFrom("stock_item")
						.orderBy(StockGroup.Properties.LABEL)
						.orderBy(StockItem.Properties.LABEL);
			}
		},
		ONLY_WITH_INGREDIENTS {
			@Override
			protected ObjectQuery getBaseQuery() {
				return StockItemQueries.getStockItemsWithIngredientsQuery()
						.linkUsing(StockItem.Properties.STOCK_GROUP, StockGroup.Properties.ID)
						.lastFrom("stock_item")
						.orderBy(StockGroup.Properties.LABEL)
						.orderBy(StockItem.Properties.LABEL);
			}
		}
		;
		protected abstract ObjectQuery getBaseQuery();
	}

	// The base query depends on the mode, so store a copy here
	private ObjectQuery baseQuery = Mode.NORMAL.getBaseQuery();
	
	/**
	 * Matches items whose stock group is among the selected groups.
	 */
	private final ISingleValueSearchFilter<Collection<StockGroup>> stockGroupSearch = new MultiOptionSearchFilter(
			StockItem.Properties.STOCK_GROUP);
	/**
	 * Keeps items created at or after the chosen date, compared as a timestamp.
	 */
	private final ComparisonSearchFilter<Date> createdSinceFilter = ComparisonSearchFilter.createGreaterThanEqualTo(
			StockItem.Properties.CREATION_TIME).usingDateType(SQLDateType.TIMESTAMP);
	/**
	 * Joins through the item's supplier links and matches the selected suppliers on the link's
	 * supplier.
	 */
	private final ObjectJoinSearchFilter supplierSearch = new ObjectJoinSearchFilter(new MultiOptionSearchFilter(
			StockItemSupplier.Properties.STOCK_SUPPLIER), StockItem.Properties.STOCK_ITEM_SUPPLIERS,
			StockItemSupplier.Properties.STOCK_SUPPLIER);
	
	/**
	 * Built with no property because the restriction comes from addQueryRestriction rather than a
	 * property comparison.
	 */
	private final CheckboxQueryFilter unlinkedItemsSearch = new CheckboxQueryFilter(null);
	
	public StockItemSearcher() {
		super(StockItem.class);
		setMode(Mode.NORMAL);
		addSearchFilter(stockGroupSearch);
		addSearchFilter(supplierSearch);
		addSearchFilter(getCreatedSinceFilter());
		addSearchFilter(getUnlinkedItemSearch());
	}

	public void setMode(final Mode mode) {
		// Stores a copy so later changes to the searcher's query cannot alter what the mode
		// produced.
		baseQuery = mode.getBaseQuery().copy();
	}
	
	protected ObjectQuery getBaseQuery() {
		// Always return a copy
		return baseQuery.copy();
	}

	public ISingleValueSearchFilter<Collection<StockGroup>> getStockGroupFilter() {
		return stockGroupSearch;
	}

	public ComparisonSearchFilter<Date> getCreatedSinceFilter() {
		return createdSinceFilter;
	}

	public ISingleValueSearchFilter<StockSupplier> getSupplierSearch() {
		// Raw cast exposes the join filter as a single-supplier filter for the search combo.
		return (ISingleValueSearchFilter) supplierSearch;
	}
	
	public CheckboxQueryFilter getUnlinkedItemSearch() {
		return unlinkedItemsSearch;
	}
	
	
	public class CheckboxQueryFilter extends BooleanQueryFilter {

		public CheckboxQueryFilter(PropertiedObject.Property prop) {
			super(prop);
		}
		
		/**
		 * False by default, so no restriction applies until the search panel turns it on.
		 */
		private boolean checkboxActive = false;
		
		public void setCheckBoxActive(final boolean value) {
			checkboxActive = value;
		}
		
		/**
		 * Adds its restriction to the query it is given and returns that same query.
		 */
		public ObjectQuery addQueryRestriction(ObjectQuery query) {
			if (!checkboxActive) {
				return query;
			}
			
			// Each left join with an isNull on the joined item keeps only items with no row in
			// that table, so the result is items with no mod usage link, no inventory usage link
			// and no ingredient link.
			query.joinLeft(StockUsageModLink.class, StockUsageModLink.Properties.STOCK_ITEM)
				.isNull(StockUsageModLink.Properties.STOCK_ITEM)
			.joinLeft(StockInventoryUsageLink.class, StockInventoryUsageLink.Properties.STOCK_ITEM)
				.isNull(StockInventoryUsageLink.Properties.STOCK_ITEM)
			.joinLeft(StockItemIngredientLink.class, StockItemIngredientLink.Properties.STOCK_ITEM)
				.isNull(StockItemIngredientLink.Properties.STOCK_ITEM);
			
			return query;
		}
	}
}
