package norvavex.adminkit.tree;

import javax.swing.JMenuItem;

/**
 * A menu item standing for one object; choosing it is reported by the owning ObjectMenu.
 */
public class ObjectMenuItem extends JMenuItem {

    private final Object object;

    public ObjectMenuItem(Object object) {
        super(String.valueOf(object));
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
