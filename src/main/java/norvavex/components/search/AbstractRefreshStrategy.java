/*
 * Base for refresh strategies that work on behalf of an ObjectPropertySearch, handing subclasses
 * its searcher, search fields, database executor, query resolution and list copying by plain
 * delegation. doRefresh runs the subclass's performRefreshStrategy either straight away on the
 * calling thread or wrapped in a one-step task shown through a progress dialog, depending on a
 * flag that starts false.
 */
package norvavex.components.search;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistentObjectI;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.search.refreshstrategy.RefreshStrategy;

public abstract class AbstractRefreshStrategy<T extends PersistentObjectI>
        implements RefreshStrategy {

    /**
     * Every protected helper below reads through this reference, so it must be set before
     * doRefresh runs.
     */
    protected ObjectPropertySearch<T> objPropSearch;
    private boolean showProgressDialog = false;

    protected AbstractRefreshStrategy(ObjectPropertySearch<T> search) {
        objPropSearch = search;
    }

    public void setShowProgressDialog(boolean toSet) {
        showProgressDialog = toSet;
    }

    protected ObjectPropertySearch<T> getSearcher() {
        return objPropSearch;
    }

    protected ObjectQuerySearcher<T> getPropertySearcher() {
        return getSearcher().getPropertySearcher();
    }

    protected List<SearchGuiField> getSearchFields() {
        return getSearcher().getSearchFields();
    }

    protected ExecutorService getDatabaseAccessService() {
        return getSearcher().getDatabaseAccessService();
    }

    /**
     * Raw Collection, passed straight to the search's batched, write-locked copy into its object
     * list.
     */
    protected void copyIntoObjectList(Collection toInsert) {
        getSearcher().copyIntoObjectList(toInsert);
    }

    protected List<T> resolveObjectQuery(ObjectQuery query, Class<T> toReturn) {
        return getSearcher().resolveObjectQuery(query, toReturn);
    }

    public void doRefresh() {
        if (showProgressDialog) {
            // The task reports one subtask and emits progress once, after performRefreshStrategy
            // returns, so progress goes from none to complete in a single step.
            Dialogs.showProgressDialog(new AbstractTask() {

                public String getName() {
                    return "Searching...";
                }

                protected void performTask() throws Exception {
                   performRefreshStrategy();
                    emitProgress();
                }

                protected int getTotalSubTasks() {
                    return 1;
                }
            });
        } else {
            performRefreshStrategy();
        }
    }

    @Override
    public abstract void performRefreshStrategy();
}
