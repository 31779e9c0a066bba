package norvavex.adminkit.tree;

import java.util.List;

import javax.swing.tree.TreeModel;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.filters.ObjectFilter;

/**
 * An object tree whose nodes come from root objects and an object template (see
 * DefaultObjectTreeModel). Changing the roots or the filter rebuilds the model and keeps the
 * selected object selected where it is still in the tree.
 */
public class DefaultObjectTree extends ObjectTree {

    private ObjectTemplate template;
    private ObjectFilter filter;

    public DefaultObjectTree(List rootObjects, ObjectTemplate template) {
        this(rootObjects, template, null);
    }

    public DefaultObjectTree(List rootObjects, ObjectTemplate template, ObjectFilter filter) {
        super(new DefaultObjectTreeModel(rootObjects, template, filter));
        this.template = template;
        this.filter = filter;
        // The root node only holds the root objects together: an empty tree has no row
        // (MenuGroupTreePanel selects row 0 before it has groups); StockGroupTreePanel may show it.
        setRootVisible(false);
        setShowsRootHandles(true);
    }

    @Override
    public void setModel(TreeModel model) {
        super.setModel(model);
        if (model instanceof DefaultObjectTreeModel) {
            DefaultObjectTreeModel objectModel = (DefaultObjectTreeModel) model;
            template = objectModel.getTemplate();
            filter = objectModel.getObjectFilter();
        }
    }

    public DefaultObjectTreeModel getObjectTreeModel() {
        return (DefaultObjectTreeModel) getModel();
    }

    public void setRootObjects(List rootObjects) {
        rebuild(rootObjects, filter);
    }

    public ObjectFilter getObjectFilter() {
        return filter;
    }

    public void setObjectFilter(ObjectFilter newFilter) {
        rebuild(getObjectTreeModel().getRootObjects(), newFilter);
    }

    private void rebuild(List rootObjects, ObjectFilter newFilter) {
        Object selected = getSelectedObject();
        setModel(new DefaultObjectTreeModel(rootObjects, template, newFilter));
        filter = newFilter;
        if (selected != null) {
            setSelectedObject(selected);
        }
    }
}
