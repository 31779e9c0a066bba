package norvavex.adminkit.tree;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import norvavex.adminkit.ObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;

import ordermate.signals.Signal;

/**
 * Selects an object of a template from a tree of the template's objects. Only objects of the
 * template count as a selection; the root or a foreign node selects null.
 */
public class ObjectTreeSelectorPanel extends ObjectSelectorPanel {

    protected DefaultObjectTree tree;
    private ObjectTemplate template;
    private boolean allowsNull;

    public ObjectTreeSelectorPanel() {
        super();
        setLayout(new BorderLayout());
    }

    @Override
    public void init(ObjectTemplate objTemplate, boolean nullAllowed) {
        template = objTemplate;
        allowsNull = nullAllowed;
        tree = new DefaultObjectTree(getRootObjects(objTemplate), objTemplate);
        tree.objectSelected.connect(this, "gotObjectSelected");
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    /**
     * The objects at the top of the tree: by default every object of the template's class.
     */
    protected List getRootObjects(ObjectTemplate objTemplate) {
        return objTemplate.getManager().getObjectList(objTemplate.getObjectJavaClass());
    }

    void gotObjectSelected(Object obj) {
        ((Signal) objectSelected).emit(belongs(obj) ? obj : null, this);
    }

    private boolean belongs(Object obj) {
        return obj != null && template.objectBelongs(obj);
    }

    @Override
    public Object getSelectedObject() {
        Object selected = tree.getSelectedObject();
        return belongs(selected) ? selected : null;
    }

    @Override
    public Class getExpectedJavaClass() {
        return template.getObjectJavaClass();
    }

    @Override
    public boolean setSelectedObject(Object obj) {
        if (obj == null) {
            tree.clearSelection();
            return allowsNull;
        }
        return tree.setSelectedObject(obj);
    }

    @Override
    public void updateView() {
        tree.setRootObjects(getRootObjects(template));
    }

    @Override
    public JComponent getPrimaryComponent() {
        return tree;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (tree != null) {
            tree.setEnabled(enabled);
        }
    }
}
