package norvavex.adminkit.types;

import java.awt.Dimension;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.ArraySearchFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.search.SearchPanel;

/**
 * used to store a field that stores an array which requires a search panel to retrieve infromation
 */

public class SearchArrayFieldType extends ArrayFieldType
{

    /**
     * stores the class of the search panel.
     */
    protected Class searchPanelClass = SearchPanel.class;

    /**
     * True is new elements can cretae elements, false if the search panel
     * can only return oobjects in the search panelList.
     */
    private boolean canCreateNewElements = true;

    /**
     * The search panel most recently created for a field panel.
     */
    private SearchPanel startingSearchPanel = null;

    /**
     * Create a arraySearch field.
     *
     *
     *  @param elementType the type of element
     *  @param searchPanelClass the class that is associated with the search panel.
     *  @param canCreateNewElements if true can create new elements.
     */
    public SearchArrayFieldType(FieldType elementType, Class searchPanelClass, boolean canCreateNewElements)
    {
	super(elementType);
	// The caller's value replaces the SearchPanel.class default, and a null here means no search
	// panel is created.
	this.searchPanelClass = searchPanelClass;
	setCanCreateNewElements(canCreateNewElements);
    }

    /**
     * @return a panel suitable for going in a parent openObject editor
     * @param objectManager the object manager of the editor this field panel gets palced in.
     */
    public FieldPanel getPanel(ObjectManager objectManager) {
        FieldPanel panel;


        // With a null class no new panel is made, so startingSearchPanel keeps whatever an earlier
        // call created, or stays null if there was none.
        if (searchPanelClass != null) {
	    try {
		// Every call builds a new search panel and overwrites the field, so only the most recent
		// field panel's search panel is kept here.
		startingSearchPanel =  ((SearchPanel)searchPanelClass.newInstance());
	    } catch (IllegalAccessException ex) {
		// Reflection failures become unchecked exceptions, so a misconfigured search panel class
		// stops panel creation instead of producing a panel without search.
		throw new IllegalStateException("search panel in searchArrayField must be an instance of a class that extends searchPanel");
	    } catch (InstantiationException ex) {
		throw new IllegalStateException("SearchPanelClass in searchArrayField must be a non abstract class");
	    }
	}
        panel = new ArraySearchFieldPanel(objectManager, startingSearchPanel);

        panel.setFieldType(this);

        // A fixed preferred size of 340 by 100 pixels gives the array list a usable height inside
        // the parent editor.
        panel.setPreferredSize(new Dimension(340, 100));
        return panel;
    }


    /**
     * sets whether new object can be created by this class or is must only be created
     * inside the search panel
     *
     */
    public void setCanCreateNewElements(boolean canCreateNewElements)
    {
        this.canCreateNewElements = canCreateNewElements;
    }

    /**
     * @return true if new elements can be created.
     */
    public boolean isCanCreateNewElements()
    {
        return canCreateNewElements;
    }


}
