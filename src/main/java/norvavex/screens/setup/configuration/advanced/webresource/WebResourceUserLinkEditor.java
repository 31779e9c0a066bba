/*
 * Shows and edits the resource links of one web resource user as a table with Add and Remove
 * buttons. The links live in the user's own link collection: add and remove change that collection
 * directly, then refresh copies it into the table's event list, so saveObject has nothing to write
 * and the links go out with the user. The panel is built lazily on the first getComponent call,
 * which has to come before setObject because refresh reads the table. Add offers only secure
 * resources the user is not yet linked to.
 */
package norvavex.screens.setup.configuration.advanced.webresource;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.config.webresource.WebResource;
import ordermate.database.config.webresource.WebResourceUser;
import ordermate.database.config.webresource.WebResourceUserLink;
import ordermate.database.dbconstants.SystemState;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

class WebResourceUserLinkEditor implements ObjectEditor<WebResourceUser>, ActionListener {

    private PersistentObjectTable<WebResourceUserLink> linkTable;
    /**
     * Handed to the table at construction; refresh replaces its whole contents each time rather
     * than editing it piecemeal.
     */
    private EventList<WebResourceUserLink> userLinks;
    private WebResourceUser user;
    private JPanel linkPanel;
    private JButton addButton;
    private JButton removeButton;

    private void setupComponents() {
        userLinks = new BasicEventList();

        // The resource column is read-only; the state column is edited in the cell through an
        // autocomplete combo of the editable system states, which changes the link object itself.
        ColumnFormat[] cols = new ColumnFormat[]{new PropertyColumnFormat(WebResourceUserLink.Properties.RESOURCE), new EditablePropertyColumnFormat(WebResourceUserLink.Properties.SYSTEM_STATE).
                    setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(SystemState.defaultEditableSystemStates.values())))
        };
        ColumnTableFormat format = new ColumnTableFormat(cols);
        linkPanel = new JPanel(new BorderLayout());
        linkTable = new PersistentObjectTable(userLinks, format);
        linkTable.setPreferredSize(new Dimension(300, 200));
        linkPanel.add(linkTable, BorderLayout.CENTER);
        JPanel buttonHolder = new JPanel();
        linkPanel.add(buttonHolder, BorderLayout.SOUTH);
        addButton = createButton("Add...", "/ordermate/images/new_icon16.png");
        removeButton = createButton("Remove", "/ordermate/images/delete_icon16.png");
        buttonHolder.add(addButton);
        buttonHolder.add(removeButton);
    }

    private JButton createButton(String name, String icon) {
        JButton button = new JButton(name, IconLoader.get(icon));
        // Both buttons share this listener; actionPerformed tells them apart by event source.
        button.addActionListener(this);
        return button;
    }

    @Override
    public boolean isGuiValid() {
        // No field checks here, so this part never blocks the surrounding editor's validation.
        return true;
    }

    @Override
    public void saveObject(){ /*Nothing to save yet, its all added when the object is saved*/}

    @Override
    public void setObject(WebResourceUser toEdit) {
        user = toEdit;
        refresh();
    }

    private void refresh() {
        EventList<WebResourceUserLink> list = linkTable.getEventList();
        // The write lock is held across clear and addAll, as Glazed Lists expects for changes, so
        // listeners see one consistent replacement.
        list.getReadWriteLock().writeLock().lock();
        try {
            list.clear();
            // With a null user the table stays empty.
            if (user != null) {
                list.addAll(user.getLinks());
            }
        } finally {
            list.getReadWriteLock().writeLock().unlock();
        }
    }

    @Override
    public WebResourceUser getObject() {
        return user;
    }

    @Override
    public JComponent getComponent() {
        // Lazy construction: the first call builds the table and buttons, later calls return the
        // same panel.
        if (linkPanel == null) {
            setupComponents();
        }
        return linkPanel;
    }

    @Override
    public void revertObject() { /*Nothing to do*/
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (addButton.equals(e.getSource())) {
            doAdd();
        } else if (removeButton.equals(e.getSource())) {
            doRemove();
        }
    }

    private void doAdd() {
        //Get all the secure resources
        List<WebResource> resources = PersistenceManager.getObjectList(WebResource.class, Query.select(WebResource.class).equals(WebResource.Properties.SECURE, "1").toString());
        for (WebResourceUserLink link : user.getLinks()) {
            resources.remove(link.getResource());
        }
        // Example: three secure resources with two already linked leaves one to offer; with all
        // three linked the info dialog is shown instead.
        if (resources.isEmpty()) {
            Dialogs.showInfoDialog("All added", "There are no more Secure Web Resources to add");
        } else {
            Object value = Dialogs.showOptionDialog("Web Resource", "Choose the resource policy to add to this user", resources);
            // A null value means the dialog was cancelled, so nothing changes.
            if (value != null) {
                WebResource chosenResource = (WebResource) value;
                //Create it here
                getObject().getLinks().add(new WebResourceUserLink(chosenResource, user));
                refresh();
            }
        }
    }

    private void doRemove() {
        // With no row selected the button does nothing.
        WebResourceUserLink link = linkTable.getSelectedObject();
        if (link != null) {
            getObject().getLinks().remove(link);
            refresh();
        }
    }
}
