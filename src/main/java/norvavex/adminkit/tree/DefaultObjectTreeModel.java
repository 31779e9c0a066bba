package norvavex.adminkit.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.filters.ObjectFilter;

/**
 * A tree model built from root objects: each object's children come from the template's child
 * property, and a filter (if any) drops objects it does not accept. The root node holds the
 * template name.
 */
public class DefaultObjectTreeModel extends DefaultTreeModel {

    private final List rootObjects;
    private final ObjectTemplate template;
    private final ObjectFilter filter;

    public DefaultObjectTreeModel(List rootObjects, ObjectTemplate template) {
        this(rootObjects, template, null);
    }

    public DefaultObjectTreeModel(List rootObjects, ObjectTemplate template, ObjectFilter filter) {
        super(new ObjectNode(template == null ? "" : template.getName(), template));
        this.rootObjects = rootObjects == null ? Collections.emptyList() : new ArrayList(rootObjects);
        this.template = template;
        this.filter = filter;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
        for (Object obj : this.rootObjects) {
            if (filter == null || filter.accept(obj)) {
                root.add(createNode(obj));
            }
        }
    }

    private DefaultMutableTreeNode createNode(Object obj) {
        ObjectNode node = new ObjectNode(obj, template);
        if (template != null && template.isTree()) {
            for (Object child : template.getObjectChildren(obj, filter)) {
                node.add(createNode(child));
            }
        }
        return node;
    }

    public List getRootObjects() {
        return Collections.unmodifiableList(rootObjects);
    }

    public ObjectTemplate getTemplate() {
        return template;
    }

    public ObjectFilter getObjectFilter() {
        return filter;
    }

    /**
     * A node that shows its object through the template's text property.
     */
    static class ObjectNode extends DefaultMutableTreeNode {
        private final transient ObjectTemplate template;

        ObjectNode(Object obj, ObjectTemplate template) {
            super(obj);
            this.template = template;
        }

        @Override
        public String toString() {
            Object obj = getUserObject();
            if (obj == null) {
                return "";
            }
            if (template == null || isRoot()) {
                return obj.toString();
            }
            String text = template.getObjectText(obj);
            return text == null ? obj.toString() : text;
        }
    }
}
