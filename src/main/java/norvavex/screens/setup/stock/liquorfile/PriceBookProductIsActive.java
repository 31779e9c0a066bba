/*
 * Resolves a product's Active column: a product counts as imported when its ID equals the
 * liquorfile id of any StockInventoryUsageLink. The ids are cached, first when the object is built
 * and again on each refreshColumnData call, so the column goes stale until it is refreshed.
 */
package norvavex.screens.setup.stock.liquorfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norvavex.components.table.ColumnValueResolver;

import ordermate.database.queries.stock.StockInventoryUsageLinkQueries;
import ordermate.database.stock.liquorfile.PriceBookProduct;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

public class PriceBookProductIsActive implements ColumnValueResolver<PriceBookProduct,Boolean> {

	protected static final String IDENTIFIER = "Active";
	
	private final Collection stockInventoryUsageLinkLiqFileIDs = new ArrayList(); //Collection<Integer> 

	public PriceBookProductIsActive() {
		refreshColumnData();
	}
			
	public Boolean resolveValue(PriceBookProduct value) {
		// intValue() is boxed back to an Integer, so a match needs an equal Integer among the
		// cached ids. A null ID throws.
		return stockInventoryUsageLinkLiqFileIDs.contains(value.getID().intValue());
	}

	public void refreshColumnData(){
		// Clears first so links removed since the last load no longer count.
		stockInventoryUsageLinkLiqFileIDs.clear();
		final List<StockInventoryUsageLink> DataWithIDs = new ArrayList<StockInventoryUsageLink>(); 
		DataWithIDs.addAll(StockInventoryUsageLinkQueries.getLinksWithLiquorFileIDs());
		for (StockInventoryUsageLink stockInvUL : DataWithIDs) {
			stockInventoryUsageLinkLiqFileIDs.add(stockInvUL.getLiquorfileId());
		}
	}
}
