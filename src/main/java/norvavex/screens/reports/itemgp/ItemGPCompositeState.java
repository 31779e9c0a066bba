/*
 * Builds the tabbed Item GP screen: a grid tab for browsing per-item gross profit, then a Jasper
 * report tab whose provider is given the grid tab's own searcher instance, so both tabs work from
 * one set of search filters.
 */
package norvavex.screens.reports.itemgp;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.itemgp.ItemGPProvider;
import ordermate.database.users.Permission;

public class ItemGPCompositeState extends CompositeGuiState {
    public ItemGPCompositeState(Permission securityPermission) {
        super("Item GP", securityPermission, "");

        ItemGPReportState searchState = new ItemGPReportState();
        this.addTabbedSubState(searchState);

        this.addTabbedSubState(new JasperReportState(new ItemGPProvider(searchState.getSearcher()), "Report", securityPermission, this.getDescription()));
    }
}
