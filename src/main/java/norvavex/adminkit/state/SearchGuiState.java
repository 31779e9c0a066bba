package norvavex.adminkit.state;

import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistentObjectI;

/**
 * Specifies a GUIStateI for user object search
 *
 * @param <T> the search type
 */
public interface SearchGuiState<T extends PersistentObjectI> extends GUIStateI {

    /**
     * Retrieves the searcher used with this state.
     *
     * @return the searcher
     */
    ObjectQuerySearcher<T> getSearcher();
}
