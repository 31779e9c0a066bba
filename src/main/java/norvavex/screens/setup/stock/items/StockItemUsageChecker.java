/*
 * Decides whether a stock item has been used by running up to three queries, each limited to one
 * row. An item that is not yet persistent is never counted as used. Otherwise it counts as used if
 * it has a stock take entry with a nonzero or missing quantity, any stock usage record, or
 * positive stock on hand.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.List;

import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockOnHand;
import ordermate.database.stock.StockTakeEntry;
import ordermate.database.stock.usage.PersistentStockUsage;

class StockItemUsageChecker {

	public static boolean isStockItemUsed(StockItem stockItem) {
		// Not persistent yet, so cannot have been used
		if (!stockItem.isPersistent()) {
			return false;
		}

		// The checks run in this order and stop at the first that finds a row.
		return (stockItemInStockTake(stockItem) || stockItemHasStockUsage(stockItem) || stockItemAssignedStockOnHand(stockItem));
	}

	private static boolean stockItemInStockTake(StockItem stockItem) {
		// Matches the item's stock take entries where the expected quantity is not zero, the
		// actual quantity is not zero, or the actual quantity is null; entries with both
		// quantities at zero do not count.
		ObjectQuery stockTakeQuery = Query.select(StockTakeEntry.class)
				.equals(StockTakeEntry.Properties.STOCK_ITEM, stockItem).group().not()
				.equals(StockTakeEntry.Properties.RAW_EXPECTED_QTY, 0.0).or().not()
				.equals(StockTakeEntry.Properties.RAW_ACTUAL_QTY, 0.0).or()
				.isNull(StockTakeEntry.Properties.RAW_ACTUAL_QTY).endGroup().limit(1);
		List<StockTakeEntry> results = PersistenceManager.getObjectList(StockTakeEntry.class,
				stockTakeQuery.toString());
		return !results.isEmpty();
	}

	private static boolean stockItemHasStockUsage(StockItem stockItem) {

		ObjectQuery stockUsageQuery = Query.select(PersistentStockUsage.class)
				.equals(PersistentStockUsage.Properties.STOCK_ITEM, stockItem).limit(1);
		List<PersistentStockUsage> results = PersistenceManager.getObjectList(PersistentStockUsage.class,
				stockUsageQuery.toString());

		return !results.isEmpty();
	}
	
	private static boolean stockItemAssignedStockOnHand(StockItem stockItem) {
		ObjectQuery stockUsageQuery = Query.select(StockOnHand.class)
				.equals(StockOnHand.Properties.STOCK_ITEM, stockItem)
				.greaterThan(StockOnHand.Properties.QUANTITY, 0.0)
				.limit(1);
		List<StockOnHand> results = PersistenceManager.getObjectList(StockOnHand.class,
				stockUsageQuery.toString());

		return !results.isEmpty();
	}
}
