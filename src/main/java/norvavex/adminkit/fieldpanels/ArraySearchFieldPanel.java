/*
 * Variant of the array panel that picks new elements through a SearchDialog driven by a
 * SearchPanel, instead of typing them into an element editor. The Edit button is removed and
 * editing does nothing, so elements are only added, removed or cleared. The search panel can be
 * set later with setSearchPanel, but it must be set before newElement runs.
 */
package norvavex.adminkit.fieldpanels;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.search.SearchPanel;

public class ArraySearchFieldPanel extends ArrayFieldPanel {
    private SearchPanel searchPanel;

    public ArraySearchFieldPanel(ObjectManager objManager) {
        this(objManager, null);
    }

    public ArraySearchFieldPanel(ObjectManager objManager, SearchPanel newSearchPanel) {
        super(objManager);
        searchPanel = null;
        // Edit is dropped from the toolbar because editSelectedElement is empty in this class.
        getToolBar().removeEditButton();
        searchPanel = newSearchPanel;
    }

    public void newElement() {
        if (searchPanel == null) {
            throw new IllegalStateException("Must initialize searchPanel before attempting to add a new element");
        }
        if (isFixedLength() || (!isArbitraryLength() && getNumElements() >= getArrayLength())) {
            return;
        }

        SearchDialog dialog = new SearchDialog(null, searchPanel, "Search Trigger");

        dialog.setVisible(true);

        Object value = dialog.getFoundObject();

        // Cancelling adds nothing; otherwise the found object is appended as a new element.
        if (!dialog.wasCancelled())
            addElement(value);
    }

    /**
     * Empty on purpose, so double-clicking, even on the placeholder row, neither edits nor starts
     * an add.
     */
    public void editSelectedElement() {
    }

    public void setSearchPanel(SearchPanel newSearchPanel) {
        searchPanel = newSearchPanel;
    }

    public SearchPanel getSearchPanel() {
        return searchPanel;
    }
}
