/*
 * Base for period report states whose provider is an ItemSoldReportProvider. The searcher is taken
 * from that provider, so the report and its filters share one searcher.
 */
package norvavex.screens.reports.itemssold;

import norvavex.screens.reports.jasper.AbstractPeriodJasperReportState;

import ordermate.database.reports.sales.general.itemsold.ItemSoldReport;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReportProvider;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportSearcher;
import ordermate.database.users.Permission;

public abstract class AbstractItemSoldReportState extends AbstractPeriodJasperReportState<ItemSoldReport, ItemSoldReportSearcher> {

    /**
     * A provider built from a bare compiler gets a null period adapter, so subclasses that need a
     * period must use the other constructor.
     */
    public AbstractItemSoldReportState(ItemSoldReportCompiler compiler, String stateName, Permission permission, String description) {
        this(new ItemSoldReportProvider(compiler, null), stateName, permission, description);
    }

    public AbstractItemSoldReportState(ItemSoldReportProvider builder, String stateName, Permission permission, String description) {
        super(builder, stateName, permission, description);
    }

    /**
     * Final, so no subclass can give the screen a searcher different from the one the provider
     * uses.
     */
    @Override
    protected final ItemSoldReportSearcher getSearcher() {
        return getItemSoldReportBuilder().getSearcher();
    }

    /**
     * The cast holds for the provider set at construction, because both constructors pass an
     * ItemSoldReportProvider to the parent.
     */
    protected final ItemSoldReportProvider getItemSoldReportBuilder() {
        return (ItemSoldReportProvider) getProvider();
    }
}
