/*
 * Builds the search controls for stocktake entries and drives one shared StockTakeSearcher. The
 * stocktake and stock-area combos write into the searcher's filters. The filter combo sets the
 * recorded, not-recorded and variance flags. The aggregate combo sets the grouping and emits
 * aggregationUpdated. Each change calls refresh. reaquireSearchOptions reloads the combo lists
 * from the database and keeps the user's selections.
 */
package norvavex.screens.maintainstock.stocktake;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.searchers.stock.stocktake.StockTakeAggregateType;
import ordermate.database.searchers.stock.stocktake.StockTakeSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.StockTakeEntry;
import ordermate.gui.FieldPanelBuilder;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class StockTakeEntrySearch extends ObjectPropertySearch<StockTakeEntry> implements ActionListener {

    /**
     * Choices in the "Filter By" combo; toString gives the label the combo displays.
     */
    private enum StockTakeFilter {

        ShowAll("Show All"), Recorded("Recorded Only"), NotRecorded("Not Recorded Only"), Variance("Variance Only");

        private String label;

        StockTakeFilter(final String yourLabel) {
            label = yourLabel;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Passed to each combo search field so that a change of selection re-runs this search.
     */
    private final RefreshAction refresh = new RefreshAction(this);
    /**
     * Backing lists for the two combos; they are cleared and refilled in place, so the combos keep
     * their list objects.
     */
    private EventList<StockTake> stocktakes = new BasicEventList<StockTake>();
    private EventList<StockArea> allStockAreas = GlazedLists.eventList(StockArea.getStockAreas());
    private ComboSearchField stockAreaCombo;
    private ComboSearchField stockTakeCombo;
    private StockTakeSearcher searcher;
    private JComboBox filterCombo;
    private JComboBox aggregateCombo;
    private JPanel extraComponentHolder;

    public Signal aggregationUpdated = Signals.createSignal();

    public StockTakeEntrySearch() {
        super(StockTakeEntry.class);
        // The filter must be switched on before any filters are set up.
        useSearchRefreshStrategy();

        searcher = new StockTakeSearcher();

        setSystemStateFilterActive(true);

        // Active stocktakes, newest END_DATE first, so index 0 is the most recent one.
        stocktakes.addAll(PersistenceManager.getObjectList(StockTake.class, Query.select(StockTake.class)
                .active(StockTake.class)
                .orderByDesc(StockTake.Properties.END_DATE)
                .toString(), null));

        stockTakeCombo = new ComboSearchField("StockTake", searcher.getStockTakeSearch(), false, refresh, stocktakes);
        if (stocktakes.size() > 0) {
            // The newest stocktake is preselected when any exist.
            stockTakeCombo.setSelectedObject(stocktakes.get(0));
        }
        ComponentUtils.setupComboBox(stockTakeCombo.getComboBox());
        addSearchField(stockTakeCombo);

        // The extra true argument (false for the stocktake combo) goes with the "All" holder set
        // below.
        addSearchField(stockAreaCombo = new ComboSearchField("Stock Area", searcher.getStockAreaSearch(), true, refresh, allStockAreas));
        ComponentUtils.setupComboBox(stockAreaCombo.getComboBox());
        stockAreaCombo.setAnyHolder("All");

        // The filter combo lists all four StockTakeFilter values.
        DefaultComboBoxModel boxModel = new DefaultComboBoxModel(StockTakeFilter.values());
        filterCombo = new JComboBox(boxModel);
        ComponentUtils.setupComboBox(filterCombo);
        filterCombo.setEditable(false);
        filterCombo.addActionListener(this);
        filterCombo.setName("filterCombo");

        ComboBoxModel aggyModel = new DefaultComboBoxModel(StockTakeAggregateType.values());
        aggregateCombo = new JComboBox(aggyModel);
        ComponentUtils.setupComboBox(aggregateCombo);
        aggregateCombo.setName("agg-combo");
        aggregateCombo.addActionListener(this);

        // First area is selected and also written into the searcher directly, so the first search
        // is already filtered.
        if (allStockAreas.size() > 0) {
            stockAreaCombo.setSelectedObject(allStockAreas.get(0));
            stockAreaCombo.setDefaultValueIndex(1);
            searcher.getStockAreaSearch().setSearchValue(allStockAreas.get(0));
        }
        // Searcher is seeded with the newest stocktake to match the combo's preselection.
        if (stocktakes.size() > 0) {
            searcher.getStockTakeSearch().setSearchValue(stocktakes.get(0));
        }
    }

    @Override
    public JPanel createSearchPanel() {
        JPanel superPanel = super.createSearchPanel();

        // Filter and aggregate combos are placed in the east of the base panel;
        // getExtraComponentPanel returns null until this has run.
        extraComponentHolder = new JPanel(new BorderLayout());
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Filter By:", filterCombo);
        builder.addRow("Aggregate To:", aggregateCombo);
        extraComponentHolder.add(builder.getPanel());

        superPanel.add(extraComponentHolder, BorderLayout.EAST);

        return superPanel;
    }

    public JPanel getExtraComponentPanel() {
        return extraComponentHolder;
    }

    /**
     * Both accessors return the one searcher made in the constructor, so the base class and
     * callers share its filter state.
     */
    @Override
    protected ObjectQuerySearcher<StockTakeEntry> getPropertySearcher() {
        return (ObjectQuerySearcher) searcher;
    }

    @Override
    protected ObjectQuerySearcher<StockTakeEntry> constructPropertySearcher() {
        return (ObjectQuerySearcher) searcher;
    }

    /**
     * Reloads areas and stocktakes from the database while keeping the user's current selections.
     */
    @Override
    public void reaquireSearchOptions() {
        super.reaquireSearchOptions();

        StockArea area = null;

        try {
            // Each list is cleared and refilled under its write lock, so listeners never see it
            // half rebuilt.
            allStockAreas.getReadWriteLock().writeLock().lock();
            if (stockAreaCombo.getSelectedObject() instanceof StockArea) {
                area = (StockArea) stockAreaCombo.getSelectedObject();
            }
            allStockAreas.clear();
            allStockAreas.addAll(StockArea.getStockAreas());
        } finally {
            allStockAreas.getReadWriteLock().writeLock().unlock();
        }

        // The stocktake selection is read before the list is rebuilt, because refilling the list
        // may change the combo's selection.
        StockTake currentStocktake = (StockTake) stockTakeCombo.getSelectedObject();

        Collection<StockTake> allStocktakes = PersistenceManager.getObjectList(StockTake.class, Query.select(StockTake.class)
                .active(StockTake.class)
                .orderByDesc(StockTake.Properties.END_DATE)
                .toString(), null);

        try {
            stocktakes.getReadWriteLock().writeLock().lock();
            stocktakes.clear();
            stocktakes.addAll(allStocktakes);
        } finally {
            stocktakes.getReadWriteLock().writeLock().unlock();
        }

        // Selections are put back only if the reload moved them.
        if (area != null && !area.equals(stockAreaCombo.getSelectedObject())) {
            stockAreaCombo.setSelectedObject(area);
        }
        // A selection that is still in place but hasChanged() is first set to null, so selecting
        // it again counts as a real change and triggers a refresh.
        if (currentStocktake != null && (!currentStocktake.equals(stockTakeCombo.getSelectedObject()) || currentStocktake.hasChanged())) {
            if (currentStocktake.equals(stockTakeCombo.getSelectedObject())) {
                stockTakeCombo.setSelectedObject(null);
            }
            stockTakeCombo.setSelectedObject(currentStocktake);
        }

    }

    /**
     * False when nothing is selected.
     */
    public boolean isLiveSelected() {
        StockTake selected = (StockTake) stockTakeCombo.getSelectedObject();
        return selected != null && selected.isLive();
    }

    public StockTake getSelectedStockTake() {
        return (StockTake) stockTakeCombo.getSelectedObject();
    }

    public StockArea getSelectedStockArea() {
        return (StockArea) stockAreaCombo.getSelectedObject();
    }

    /**
     * Runs later on the Swing event thread; a null stocktake is ignored.
     */
    public void setSelectedStocktake(final StockTake stocktake) {
        if (stocktake != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    stockTakeCombo.setSelectedObject(stocktake);
                    refresh();
                }
            });
        }
    }

    public ISingleValueSearchFilter<Collection<StockGroup>> getStockGroupSearch() {
        return searcher.getStockGroupSearch();
    }

    /**
     * Requires at least one loaded stocktake, since get(0) is read without a check.
     */
    public void selectFirstStocktake() {
        setSelectedStocktake(stocktakes.get(0));
    }

    /**
     * Only the chosen flag is set to TRUE and the other two are cleared to null: Variance sets
     * only the variance filter, and ShowAll clears all three.
     */
    private void updateFilter() {
        StockTakeFilter filter = (StockTakeFilter) filterCombo.getSelectedItem();
        if (filter != null) {
            searcher.getRecordedSearch().setSearchValue(filter == StockTakeFilter.Recorded ? Boolean.TRUE : null);
            searcher.getNotRecordedSearch().setSearchValue(filter == StockTakeFilter.NotRecorded ? Boolean.TRUE : null);
            searcher.getVarianceSearch().setSearchValue(filter == StockTakeFilter.Variance ? Boolean.TRUE : null);
            refresh();
        }
    }

    /**
     * Aggregation changes emit aggregationUpdated before the refresh, so listeners can prepare for
     * aggregated rows first.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == filterCombo) {
            updateFilter();
        } else if (source == aggregateCombo) {
            searcher.aggregateBy((StockTakeAggregateType) aggregateCombo.getSelectedItem());
            aggregationUpdated.emit();
            refresh();
        }
    }

    /**
     * True for any aggregate type other than None.
     */
    public boolean isAggregated() {
        return !StockTakeAggregateType.None.equals(getAggregatedType());
    }

    public StockTakeAggregateType getAggregatedType() {
        return (StockTakeAggregateType) aggregateCombo.getSelectedItem();
    }
}
