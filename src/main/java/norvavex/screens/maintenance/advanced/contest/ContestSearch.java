/*
 * Search panel over contests with a name text field and a state combo. Both fields are bound to
 * filters owned by a ContestSearcher, and both share one RefreshAction tied to this panel.
 */
package norvavex.screens.maintenance.advanced.contest;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.contest.Contest;
import ordermate.database.dbconstants.SystemState;

public class ContestSearch extends ObjectPropertySearch<Contest> {

    private ContestSearcher searcher;
    private ComboSearchField stateCombo;

    /**
     * Creates a new SearchPanel
     */
    public ContestSearch() {
        super(Contest.class);
        RefreshAction action = new RefreshAction(this);
        // The cast needs the searcher held by the base class to be the ContestSearcher built by
        // constructPropertySearcher below.
        searcher = (ContestSearcher) super.getPropertySearcher();
        StringSearchField textField = new StringSearchField("Name", searcher.getContestNameFilter(), action);
        addSearchField(textField);
        EventList<SystemState> stateList =
                GlazedLists.eventListOf(new SystemState[] {SystemState.ACTIVE_STATE, SystemState.INACTIVE_STATE});
        stateCombo = new ComboSearchField("State", searcher.getStateFilter(), true, action, stateList);
        addSearchField(stateCombo);
    }

    @Override
    protected ObjectQuerySearcher<Contest> constructPropertySearcher() {
        return new ContestSearcher();
    }

}
