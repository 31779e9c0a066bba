/*
 * Fills the report's row list from a HourlySalesCompiler and provides the trading day and sales
 * location filters that feed it. Both filters are bound to the searcher inside the compiler's
 * table data, so a refresh compiles rows from whatever the user has picked. The trading day list
 * is a single EventList kept for the control's whole life and refilled in place, so the combo goes
 * on showing it.
 */
package norvavex.screens.reports.hourlysales;

import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import norvavex.components.search.AbstractObjectSearch;
import norvavex.components.search.SearchBarPanel;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.hourlysales.HourlySalesCollation;
import ordermate.database.reports.hourlysales.HourlySalesCompiler;

import org.apache.commons.lang.NotImplementedException;

class HourlySalesReportSearchControl extends AbstractObjectSearch<HourlySalesCollation>
{
    private EventList<TradingDay> tradingDays;
    private ComboSearchField tradingDaySearch;
    private HourlySalesCompiler compiler;


    public HourlySalesReportSearchControl(HourlySalesCompiler yourCompiler, RefreshAction refresh)
    {
        super(new BasicEventList<HourlySalesCollation>());
        this.compiler = yourCompiler;
        tradingDays = new BasicEventList<TradingDay>();
        // The combo is built over the still-empty list and is given the days only after they have
        // been added and reversed from the order getAllTradingDays returns.
        tradingDaySearch = new ComboSearchField("Trading Day", compiler.getData().getSearcher().getTradingDayFilter(), false, refresh, tradingDays);
        tradingDays.addAll(TradingDay.getAllTradingDays());
        Collections.reverse(tradingDays);
        tradingDaySearch.setListData(tradingDays);
    }

    public void doRefresh()
    {
        // Clearing before compiling keeps rows from earlier filters out of the new results.
        clearObjectList();
        List<HourlySalesCollation> collated = compiler.compileReports();
        copyIntoObjectList(collated);
    }

    public void resetSearch()
    {
        tradingDaySearch.reset();
    }

    public void reaquireSearchOptions()
    {
        tradingDays.clear();
        // Reverses a copy instead of the collection returned by getAllTradingDays, then refills
        // the list the combo already holds.
        List<TradingDay> allDays = new ArrayList<TradingDay>(TradingDay.getAllTradingDays());
        Collections.reverse(allDays);
        tradingDays.addAll(allDays);
    }

    @Override
    public JPanel createSearchPanel()
    {
        RefreshAction refresh = new RefreshAction(this);
        SearchBarPanel panel = new SearchBarPanel();
        panel.addSearchField("Trading Day", tradingDaySearch.getGuiComponent());
        // The trading day field uses the refresh action given to the constructor, while this field
        // refreshes through a new action built on this control.
        panel.addSearchField(new MultiSelectComboSearchField<SalesLocation>("Sales Location", compiler.getData().getSearcher().getSalesLocationFilter(),
                refresh, GlazedLists.eventList(SalesLocation.getSalesLocations())));
        return panel;
    }

    public void addToSearchPanel(JComponent comp)
    {
        throw new NotImplementedException("This has not been implemented for this class");
    }
}
