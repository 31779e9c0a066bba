package norvavex.components;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.CompositeList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventListModel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The list shows every possible element, followed by the values already in the object that are not
 * among them. This way no stored value is hidden or silently dropped.
 */
public abstract class ChooseListElementsObjectEditor<P, L> extends ListPropertyObjectEditor<P, L> {

    private EventList possibleElements;

    private EventList missingElements;

    private JCheckBoxCellRenderer renderer;

    private final JList list;

    /**
     * This component offers a simple GUI for an ObjectEditor that wants to provide a list of
     * check boxes which the user can clear and set.
     * 
     * @param thePossibleElements the elements offered as check boxes
     */
    public ChooseListElementsObjectEditor(EventList<L> thePossibleElements) {
        possibleElements = thePossibleElements;

        // Both lists share the publisher and lock of the possible elements, which CompositeList
        // requires of its member lists.
        missingElements = new BasicEventList(possibleElements.getPublisher(), possibleElements
                        .getReadWriteLock());

        CompositeList modelList = new CompositeList(possibleElements.getPublisher(),
                        possibleElements.getReadWriteLock());

        modelList.addMemberList(possibleElements);
        modelList.addMemberList(missingElements);

        list = new JList(new EventListModel(modelList));
        renderer = JCheckBoxCellRenderer.install(list);

        this.setLayout(new BorderLayout());
        this.add(new JScrollPane(list), BorderLayout.CENTER);

    }

    // /////////////////////////////////////
    // ListPropertyObjectEditor
    // /////////////////////////////////////

    @Override
    public void setObject(P toEdit) {
        super.setObject(toEdit);

        // The extra list is rebuilt for each object, so entries left over from an earlier object
        // never show.
        missingElements.clear();
        for (Iterator it = getParentList().iterator(); it.hasNext();) {
            Object nextObj = it.next();
            if (!possibleElements.contains(nextObj)) {
                missingElements.add(nextObj);
            }
        }

        setGuiList(getParentList());
    }

    // //////////////////////////////////////////
    // Support
    // //////////////////////////////////////////

    /**
     * With this you can use an arbitrary complex from JCheckBoxCellRenderer, if the standard one is
     * not appropriate.
     */
    public void setRenderer(JCheckBoxCellRenderer newRenderer) {
        // The old renderer is detached before the swap, so the list never has two renderers
        // tracking the selection.
        list.removeListSelectionListener(renderer);

        this.renderer = newRenderer;

        list.setCellRenderer(renderer);
        list.addListSelectionListener(renderer);
    }

    @Override
    public Collection<L> getGuiList() {
        // A copy is returned, so callers cannot change the renderer's selection through it.
        return new ArrayList<L>(renderer.getSelectedElements());
    }

    @Override
    public void setGuiList(Collection toDisplay) {
        renderer.setSelectedElements(toDisplay);
    }

    // //////////////////////////////////////////
    // Property Accessors
    // //////////////////////////////////////////

    public void setPossibleElements(EventList<L> thePossibleElements) {
        // The extra list and the list model are rebuilt around the new EventList, sharing its
        // publisher and lock as CompositeList requires.
        possibleElements = thePossibleElements;
        missingElements = new BasicEventList(possibleElements.getPublisher(), possibleElements
                        .getReadWriteLock());
        CompositeList modelList = new CompositeList(possibleElements.getPublisher(),
                        possibleElements.getReadWriteLock());
        modelList.addMemberList(possibleElements);
        modelList.addMemberList(missingElements);
        list.setModel(new EventListModel(modelList));
    }

}
