/*
 * Base for the period item-sold screens. It builds an ItemSoldReportProvider from a compiler and
 * period adapter, adds a Show COGS check box to the control panel, and copies the box's value into
 * the provider before each inherited refresh. It also creates the matching summary sub-state and
 * reports the box's value so a composite screen can pass it on. The box is created in
 * createCustomReportControlPanel, so onStart, refresh and getShowCOGS need that method to have run
 * first.
 */
package norvavex.screens.reports.itemssold;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import norvavex.screens.reports.itemssold.substates.summary.SummaryReportViewSubState;
import norvavex.screens.reports.jasper.AbstractPeriodJasperReportState;

import ordermate.database.misc.SystemProperty;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReport;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReportProvider;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public abstract class AbstractItemSoldState extends AbstractPeriodJasperReportState<ItemSoldReport, ItemSoldReportSearcher> {

    /**
     * Only the two compiler constructors set this. With the provider constructor it stays null,
     * and newSummaryStateInstance then passes null to the summary.
     */
    private PeriodReportAdapter period;

    public AbstractItemSoldState(ItemSoldReportCompiler compiler, PeriodReportAdapter period) {
        // The defaults are the state name "Report", the sales-report access permission and an
        // empty description.
        this(new ItemSoldReportProvider(compiler, period), "Report", SalesReportState.getItemSoldPermission(), "");
        // The period is stored after the this(...) chain because Java allows no assignment before
        // it. The same value also goes into the provider.
        this.period = period;
    }

    public AbstractItemSoldState(ItemSoldReportCompiler compiler, PeriodReportAdapter period, Permission permission) {
        this(new ItemSoldReportProvider(compiler, period), "Report", permission, "");
        this.period = period;
    }

    public AbstractItemSoldState(ItemSoldReportProvider builder, String stateName, Permission permission, String description) {
        super(builder, stateName, permission, description);
    }

    @Override
    public void onStart() {
        // With no logged-in user, no "user" parameter is added and the report is built without
        // one.
        if (getUser() != null) {
            getItemSoldReportBuilder().addParam("user", getUser().getName());
        }
        // Each start resets the box to the stock-control setting, which discards the choice made
        // on an earlier visit.
        showCOGSCheckBox.setSelected(SystemProperty.getInstance().isStockControlEnabled());
        super.onStart();
    }

    private JCheckBox showCOGSCheckBox;

    /**
     * Adds the "Show COGS" check box to the control panel, so that the refresh
     * method can pass the user's choice to the report provider.
     *
     * @param panel the panel passed on to the parent implementation.
     * @return the control panel including the check box.
     */
    @Override
    protected JPanel createCustomReportControlPanel(JPanel panel) {
        panel = super.createCustomReportControlPanel(panel);
        // The box is built on the refresh action, so ticking or clearing it reruns the report with
        // the new value.
        showCOGSCheckBox = new JCheckBox(getRefreshAction());
        // The text is set after construction, so it replaces whatever label the action would give
        // the box.
        showCOGSCheckBox.setText("Show COGS");
        showCOGSCheckBox.setSelected(SystemProperty.getInstance().isStockControlEnabled());
        panel.add(showCOGSCheckBox);
        return panel;
    }

    @Override
    public void refresh() {
        // The flag has to reach the provider before the inherited refresh, or the report would be
        // built with the previous choice.
        getItemSoldReportBuilder().setShowCOGS(showCOGSCheckBox.isSelected());

        super.refresh();
    }

    protected final ItemSoldReportCompiler getCompiler() {
        return getItemSoldReportBuilder().getCompiler();
    }

    @Override
    protected ItemSoldReportSearcher getSearcher() {
        // Here the searcher is reached through the compiler held by the provider, rather than
        // asking the provider for it directly.
        return getCompiler().getSearcher();
    }

    protected final ItemSoldReportProvider getItemSoldReportBuilder() {
        return (ItemSoldReportProvider) getProvider();
    }

    public SummaryReportViewSubState newSummaryStateInstance() {
        // A new summary is made on each call, built on the same compiler and permission as this
        // report and on the stored period.
        return new SummaryReportViewSubState(getCompiler(), getAccessPermission(), period);
    }

    public boolean getShowCOGS() {
        // Reads the box directly, so it fails until the control panel has been built.
        return showCOGSCheckBox.isSelected();
    }

}
