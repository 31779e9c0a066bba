package norvavex.components.tree;

import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.search.ISingleValueSearchFilter;

import java.util.Collection;
import java.util.List;

import norvavex.components.TreeFilterPanel;

import ordermate.database.stock.StockGroup;

/**
 * Filters a search by stock group: the tree lists the top-level stock groups with their
 * subgroups, and choosing groups puts them (with their subgroups) in the filter.
 */
public class StockGroupTreeFilterPanel extends TreeFilterPanel<StockGroup> {

    public StockGroupTreeFilterPanel(Refreshable search, ISingleValueSearchFilter<Collection<StockGroup>> filter) {
        super(search, filter);
    }

    @Override
    protected List<StockGroup> getRootNodes() {
        return StockGroup.getTopLevelStockGroups();
    }
}
