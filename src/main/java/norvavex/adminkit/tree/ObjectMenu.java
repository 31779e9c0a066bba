package norvavex.adminkit.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.filters.ObjectFilter;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * A menu showing an object's children (through the template's child property): a child with
 * children of its own becomes a sub-menu, the others menu items. Choosing an item, here or in a
 * sub-menu, emits objectSelected with its object.
 */
public class ObjectMenu extends JMenu {

    public final Signal<Object, ?, ?, ?, ?> objectSelected = Signals.createSignal(Object.class, "selectedObj");

    private final Object rootObject;
    private final ObjectTemplate template;
    private ObjectFilter filter;

    public ObjectMenu(Object rootObject, ObjectTemplate template) {
        super(String.valueOf(rootObject));
        this.rootObject = rootObject;
        this.template = template;
        buildItems();
    }

    public Object getRootObject() {
        return rootObject;
    }

    public void setObjectFilter(ObjectFilter filter) {
        this.filter = filter;
        refresh();
    }

    public void refresh() {
        removeAll();
        buildItems();
        revalidate();
    }

    private void buildItems() {
        for (Object child : template.getObjectChildren(rootObject, filter)) {
            if (template.objectHasChildren(child)) {
                ObjectMenu menu = createObjectMenu(child, filter);
                menu.objectSelected.connect(objectSelected);
                add(menu);
            } else {
                final ObjectMenuItem item = createObjectMenuItem(child);
                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        objectSelected.emit(item.getObject());
                    }
                });
                add(item);
            }
        }
    }

    protected ObjectMenuItem createObjectMenuItem(Object userObject) {
        return new ObjectMenuItem(userObject);
    }

    protected ObjectMenu createObjectMenu(Object userObject, ObjectFilter menuFilter) {
        ObjectMenu menu = new ObjectMenu(userObject, template);
        menu.filter = menuFilter;
        menu.refresh();
        return menu;
    }
}
