/*
 * Shows the item-sold report for one trading day picked from a combo, with a Show COGS check box.
 * The constructor gives the parent no provider, then installs its own ItemSoldReportProvider with
 * the daily adapter. init loads the trading days, and the toolbar factory ties the day combo to
 * the compiler's trading-day filter. Each refresh reads that filter to title the report, sets the
 * COGS flag, runs the inherited refresh and then reloads the day list.
 */
package norvavex.screens.reports.itemssold.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.screens.reports.itemssold.SalesReportState;
import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.OrderMate;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReportProvider;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class DailyItemSoldState extends JasperReportState {

    /**
     * This list is shared with the day combo and is refilled in place by refresh, so the combo
     * sees newly added trading days.
     */
    private EventList<TradingDay> tradingDays;
/**
 * The compiler is kept so its searcher's trading-day filter can be reached. The combo writes that
 * filter and refresh reads it.
 */
private final ItemSoldReportCompiler compiler;
    private final ItemSoldReportProvider reportProvider;

    public DailyItemSoldState(ItemSoldReportCompiler itemSoldReportCompiler ) {
        this(itemSoldReportCompiler, SalesReportState.getItemSoldPermission());
    }

    public DailyItemSoldState(ItemSoldReportCompiler itemSoldReportCompiler, Permission permission) {
        // The parent gets a null provider here, and it is replaced two lines down once the daily
        // provider exists.
        super ( null, "Report", permission, "");
            compiler = itemSoldReportCompiler;
            reportProvider = new ItemSoldReportProvider(itemSoldReportCompiler, PeriodReportAdapter.DAILY);
            setReportProvider( reportProvider);
    }

    @Override
    protected void init() {
        // The day combo is handed this list, so the list has to be filled before the toolbar panel
        // is built.
        tradingDays = GlazedLists.eventList(TradingDay.getAllTradingDays());;
        super.init();
    }

    @Override
    protected void onStart() {
        // The box is reset to the stock-control setting on each start, so it must already exist by
        // then.
        showCOGSCheckBox.setSelected(SystemProperty.getInstance().isStockControlEnabled());
    }

    /**
     * The check box asking if we should show the cost and profit columns.
     */
    private JCheckBox showCOGSCheckBox;

    @Override
    public JasperToolbarFactory createJasperToolbarFactory() {
        return new JasperToolbarFactory() {
            /**
             * Builds the day selection combo and the "Show COGS" check box.
             *
             * @return the panel holding the report controls.
             */
            @Override
            protected JPanel getCustomReportControlPanel() {
                JPanel panel = new JPanel();
                // The combo writes the chosen day into the searcher's trading-day filter and fires
                // the refresh action, so each pick reruns the report.
                ComboSearchField field = new ComboSearchField(
                        "Day", compiler.getSearcher().getTradingDayFilter(), false, DailyItemSoldState.this.getRefreshAction(), tradingDays);
                  panel.add( field.getJLabelForComponent());
                  panel.add( field.getGuiComponent());
                  // The combo starts on the current trading day, so the first report covers today.
                  field.setSelectedObject(TradingDay.getCurrentTradingDay());
                // The box also fires the refresh action, so toggling it rebuilds the report with
                // or without the cost columns.
                showCOGSCheckBox = new JCheckBox(DailyItemSoldState.this.getRefreshAction());
                showCOGSCheckBox.setText("Show COGS");
                panel.add(showCOGSCheckBox);
                return panel;
            }
        };
    }

    @Override
    public void refresh() {
          // With no day chosen the title becomes "Item sold report for : No date set"; otherwise
          // the day's toString follows the colon.
          TradingDay day = compiler.getSearcher().getTradingDayFilter().getSearchValue();
        String title = "Item sold report for : " + ( day != null ? day.toString() : "No date set");
        try {
            reportProvider.getBuilder().setTitle( title);
        } catch ( BuilderException ex) {
            OrderMate.LOG.error( "Error setting report title", ex);
            // When the title cannot be set, the error is logged and refresh stops, so the COGS
            // flag, report and day list all keep their old values.
            return;
        }
        reportProvider.setShowCOGS(showCOGSCheckBox.isSelected());
        super.refresh();
        // The day list is reloaded after the report so the combo picks up trading days added since
        // it was filled.
        NorvaVexAdminGuiUtils.getInstance().refreshList (tradingDays, TradingDay.getAllTradingDays());
    }

    /**
     * Whether the cost of goods sold columns should be shown.
     *
     * @return true if the "Show COGS" check box is selected.
     */
    public boolean getShowCOGS() {
        return showCOGSCheckBox.isSelected();
    }

}
