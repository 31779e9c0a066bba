/*
 * Builds the search panel for GuiConfigSet records with one extra field: a combo of every
 * TerminalTypes value that drives a terminal-type filter. constructPropertySearcher supplies the
 * inner ScreenLayoutSearcher that holds that filter, and the constructor fetches the searcher back
 * to wire the combo to it. ScreenLayoutState also reads the combo's selection to give new sets a
 * terminal type.
 */
package norvavex.screens.setup.configuration.waitermateproperty.screenlayouts;

import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.List;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.gui.GuiConfigSet;
import ordermate.database.gui.TerminalTypes;

public class ScreenLayoutSearch extends ObjectPropertySearch<GuiConfigSet> {
    
    private ScreenLayoutSearcher searcher;
    ComboSearchField terminalTypeSearchField;
    
    public ScreenLayoutSearch(Class<GuiConfigSet> persistentObjClass) {
        super(persistentObjClass);

        RefreshAction refresh = new RefreshAction(this);

        // The cast holds only while getPropertySearcher returns the ScreenLayoutSearcher built by
        // constructPropertySearcher.
        searcher = ((ScreenLayoutSearcher)super.getPropertySearcher());

        List<TerminalTypes> termTypes = new ArrayList<TerminalTypes>();
        // Copies the enum values in declaration order, because the combo takes them as an event
        // list.
        for(TerminalTypes type : TerminalTypes.values()) {
            termTypes.add(type);
        }
        terminalTypeSearchField = new ComboSearchField("Terminal Type:", searcher.getTerminalTypeFilter(), false, refresh, GlazedLists.eventList(termTypes));

        addSearchField(terminalTypeSearchField);
    }

    @Override
    protected ObjectQuerySearcher<GuiConfigSet> constructPropertySearcher() {
        return new ScreenLayoutSearcher();
    }

    public ComboSearchField getTerminalTypeSearchField() {
        return terminalTypeSearchField;
    }

    private class ScreenLayoutSearcher extends DefaultPropertySearcher<GuiConfigSet> {
        /**
         * Filters on the TERMINAL_TYPE property; the constructor registers it, so searches apply
         * it.
         */
        ObjectSearchFilter<TerminalTypes> terminalTypeFilter = new ObjectSearchFilter<TerminalTypes>(GuiConfigSet.Properties.TERMINAL_TYPE);
        
        public ScreenLayoutSearcher() {
            super(GuiConfigSet.class);
            addSearchFilter(terminalTypeFilter);
        }
        
        public ObjectSearchFilter getTerminalTypeFilter() {
            return terminalTypeFilter;
        }
    }
}
