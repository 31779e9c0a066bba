/*
 * Embeds the settings of an items-ordered trigger in a trigger form: a profile choice, a table of
 * menu item units, a table of menu sections and two check boxes. construct must run first, because
 * it creates the check boxes that setEditedObject and saveProperties read. setEditedObject fills
 * the two event lists and the check boxes from a trigger. saveObject hands the lists to a trigger,
 * and saveProperties writes both check box states through the template. The profile combo only
 * narrows the two search dialogs, and neither save method reads it.
 */
package norvavex.screens.setup.menu.triggers;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.jgoodies.forms.builder.DefaultFormBuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.NorvaVex;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.InventoryGroupSearchPanel;
import norvavex.adminkit.searchpanels.InventoryItemSearchPanel;
import norvavex.adminkit.templates.ItemsOrderedTriggerTemplate;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.triggers.ItemsOrderedTypeTrigger;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Serves ItemsOrderedTypeTrigger and is also the ActionListener for its own check boxes.
 */
class ItemsOrderedTriggerEditor implements TriggerEmbeddedEditor<ItemsOrderedTypeTrigger>, ActionListener
{
    private DefaultFormBuilder formBuilder;
    /**
     * These lists back the two tables directly. The add, remove and remove-all actions and
     * setEditedObject all change what the tables show and what saveObject passes on.
     */
    private EventList<InventoryItemUnit> itemUnitLinks = GlazedLists.eventList(new ArrayList());
    private EventList<InventoryGroup> groupLinks = GlazedLists.eventList(new ArrayList());
    private JComboBox profileCombo;
    private JLabel includeSavedItemsLabel = new JLabel("Include Saved Items and New Items");
    private JCheckBox includeSavedItemsCheck;

    /**
     * Kept as a field so that setOnlySavedNotPrintedVisibility can hide it together with its check
     * box.
     */
    private JLabel onlySavedNotPrintedLabel = new JLabel("Reprinted Receipts Don't Trigger");
    private JCheckBox onlySavedNotPrintedCheck;

    public void construct(DefaultFormBuilder builder)
    {
        formBuilder = builder;
        // Rows are appended in a fixed order, with nextRow after each: profile, items, sections,
        // then the two check boxes.
        buildProfileCombo();
        formBuilder.nextRow();
        buildItemsTablePanel();
        formBuilder.nextRow();
        buildGroupsTablePanel();
        formBuilder.nextRow();

        includeSavedItemsCheck = new JCheckBox();
        includeSavedItemsCheck.setToolTipText("Checking the trigger will consider both saved and new sale items on the account.");
        // Shows or hides the reprinted receipts option when toggled
        includeSavedItemsCheck.addActionListener(this);

        formBuilder.append(includeSavedItemsLabel, includeSavedItemsCheck);

        formBuilder.nextRow();

        // Its visibility isn't set here. It stays visible until setEditedObject runs or the
        // include-saved box is clicked.
        onlySavedNotPrintedCheck = new JCheckBox();
        onlySavedNotPrintedCheck.setToolTipText("Checking the trigger will disregard items that have already been printed on a receipt previously");
        // Clicks here also reach actionPerformed, which ignores this source.
        onlySavedNotPrintedCheck.addActionListener(this);
        formBuilder.append(onlySavedNotPrintedLabel, onlySavedNotPrintedCheck);

        formBuilder.nextRow();
    }

    private void buildProfileCombo()
    {
        // getAllProfiles fills the combo. The selected profile is passed to the search panels
        // whenever an item or a section is added.
        profileCombo = new JComboBox(InventoryProfile.getAllProfiles());
        formBuilder.append("Profile", profileCombo);
    }

    private void buildGroupsTablePanel()
    {

        // The sections table has a single Section column that shows each group's LABEL property.
        TablePanel<InventoryGroup> groupTablePanel = new TablePanel<InventoryGroup>(groupLinks,
                                                                                  new ColumnTableFormat(new PropertyColumnFormat[]{new PropertyColumnFormat("Section", InventoryGroup.Properties.LABEL)}),
                                                                                  new AddMenuGroupAction());

        formBuilder.append("Sections", groupTablePanel);
    }

    private void buildItemsTablePanel()
    {
        // There are two columns: the unit's own toString text, and the section reached through the
        // unit's ITEM and then that item's MENU_GROUP.
        TablePanel<InventoryItemUnit> itemTablePanel = new TablePanel<InventoryItemUnit>(
                itemUnitLinks,
                new ColumnTableFormat(new AbstractColumnFormat[]
                                { new AbstractColumnFormat("Menu Item", String.class) {
                                      public Object resolveColumnValue(Object baseObject)
                                      {
                                          return ((InventoryItemUnit) baseObject).toString();
                                      }
                                  },
                                 new PropertyAccessorColumnFormat(
                                    "Section",
                                    new PropertiedObject.Property[] { 
                                       InventoryItemUnit.Properties.ITEM, 
                                       InventoryItem.Properties.MENU_GROUP },
                                    null) }),
                                    new AddMenuItemAction());

        formBuilder.append("Items", itemTablePanel);
    }

    private void addMenuSection()
    {
        SearchDialog<InventoryGroup> searchDialog = new SearchDialog<InventoryGroup>(NorvaVex.getApplicationFrame(),
                                                                                     new InventoryGroupSearchPanel((InventoryProfile) profileCombo.getSelectedItem()),
                                                                                     "Find Menu Section...");
        searchDialog.setVisible(true);
        // A cancelled search changes nothing.
        if (!searchDialog.wasCancelled())
        {
            InventoryGroup groupSelected = searchDialog.getFoundObject();
            // contains compares with equals, so a section already in the list brings up an info
            // dialog instead of being added a second time.
            if (!groupLinks.contains(groupSelected))
            {
                GlazedListUtils.add(groupLinks, groupSelected);
            }
            else
            {
                Dialogs.showInfoDialog("Section Not Added", "Section already exists within the list.");
            }
        }
    }

    /**
     * Mirrors addMenuSection for menu item units: a cancelled search adds nothing, and a unit
     * already in the list is refused with an info dialog.
     */
    private void addMenuUnit()
    {
        SearchDialog<InventoryItemUnit> searchDialog = new SearchDialog<InventoryItemUnit>(NorvaVex.getApplicationFrame(),
                                                                                     new InventoryItemSearchPanel((InventoryProfile) profileCombo.getSelectedItem(), true),
                                                                                     "Find Menu Item...");
        searchDialog.setVisible(true);
        if (!searchDialog.wasCancelled())
        {
            InventoryItemUnit itemSelected = searchDialog.getFoundObject();
            if (!itemUnitLinks.contains(itemSelected))
            {
                GlazedListUtils.add(itemUnitLinks, itemSelected);
            }
            else
            {
                Dialogs.showInfoDialog("Menu Item Not Added", "Menu Item already exists within the list.");
            }
        }
    }

    /**
     * Only the two lists are written here. The check box states are stored separately by
     * saveProperties.
     */
    public void saveObject(ItemsOrderedTypeTrigger trigger)
    {
        trigger.setItemUnits(itemUnitLinks);
        trigger.setGroups(groupLinks);
    }
    

    /**
     * Each check box state is passed to the template, keyed by the user-visible label of the
     * matching trigger property.
     */
    public void saveProperties(final ItemsOrderedTriggerTemplate template, 
                               final ItemsOrderedTypeTrigger trigger)
    {
        template.setObjectProperty(trigger, 
                                   ItemsOrderedTypeTrigger.Properties.INCLUDE_SAVED_ITEMS
                                            .getUserVisibleLabel(), 
                                   includeSavedItemsCheck.isSelected());

        template.setObjectProperty(trigger, 
                                   ItemsOrderedTypeTrigger.Properties.ONLY_SAVED_NOT_PRINTED
                                            .getUserVisibleLabel(), 
                                   onlySavedNotPrintedCheck.isSelected());
    }

    public void setEditedObject(ItemsOrderedTypeTrigger trigger)
    {
        // The lists are emptied first so that nothing from a previously edited trigger remains
        // before this trigger's units and groups are loaded.
        GlazedListUtils.clearAll(itemUnitLinks);
        GlazedListUtils.clearAll(groupLinks);
        NorvaVexAdminGuiUtils.getInstance().refreshListWithCollection(itemUnitLinks, trigger.getItemUnits());
        NorvaVexAdminGuiUtils.getInstance().refreshListWithCollection(groupLinks, trigger.getGroups());

        includeSavedItemsCheck.setSelected(trigger.isIncludeSavedItems());
        onlySavedNotPrintedCheck.setSelected(trigger.isOnlySavedNotPrinted());
        // setSelected fires no ActionEvent, so the two lines above don't reach actionPerformed and
        // the visibility has to be updated directly here.
        setOnlySavedNotPrintedVisibility(includeSavedItemsCheck.isSelected());
    }

    /**
     * A remove action shared by both tables. It takes the rows selected in the given table out of
     * its backing list.
     */
    private class RemoveItemAction<T extends PersistentObject> extends BasicAction
    {
        private EventList<T> eventList;
        private PersistentObjectTable<T> table;

        public RemoveItemAction(EventList<T> srcList, PersistentObjectTable<T> srcTable)
        {
            super("", IconLoader.get("/ordermate/images/delete_icon22.png"), "Remove");
            eventList = srcList;
            table = srcTable;
        }

        public void actionPerformed(ActionEvent e)
        {
            // getAllSelectedObjects lets several rows be removed in one click.
            GlazedListUtils.removeInList(eventList, table.getAllSelectedObjects());
        }
    }

    /**
     * Empties the whole backing list. The TablePanel listener then disables the Remove All button
     * because the list is now empty.
     */
    private class RemoveAllItemAction<T extends PersistentObject> extends BasicAction
    {
        private EventList<T> eventList;

        public RemoveAllItemAction(EventList<T> objList)
        {
            super("", IconLoader.get("/ordermate/images/deleteall_icon22.png"), "Remove All");
            eventList = objList;
        }

        public void actionPerformed(ActionEvent e)
        {
            GlazedListUtils.clearAll(eventList);
        }
    }

    /**
     * The Add button of the items table; the work is done in addMenuUnit.
     */
    private class AddMenuItemAction extends BasicAction
    {
        public AddMenuItemAction()
        {
            super("", IconLoader.get("/ordermate/images/new_icon22.png"), "Add an item...");
        }

        public void actionPerformed(ActionEvent e)
        {
            addMenuUnit();
        }

    }

    /**
     * The Add button of the sections table; the work is done in addMenuSection.
     */
    private class AddMenuGroupAction extends BasicAction
    {
        public AddMenuGroupAction()
        {
            super("", IconLoader.get("/ordermate/images/new_icon22.png"), "Add a Section...");
        }

        public void actionPerformed(ActionEvent e)
        {
            addMenuSection();
        }
    }

    /**
     * Wraps one PersistentObjectTable with a column of Add, Remove and Remove All buttons on its
     * right. It listens to the backing list so that Remove All is enabled only while the list has
     * entries.
     */
    private class TablePanel<T extends PersistentObject> extends JPanel implements ListEventListener<T>
    {
        public JButton removeAllButton;

        public TablePanel(EventList<T> eventList, ColumnTableFormat tableCols, BasicAction addAction)
        {
            super(new BorderLayout());
            PersistentObjectTable<T> table = new PersistentObjectTable<T>(eventList, tableCols);
            setPreferredSize(new Dimension(300, 120));
            JButton addButton = new JButton(addAction);
            JButton removeButton = new JButton(new RemoveItemAction(eventList, table));
            removeAllButton = new JButton(new RemoveAllItemAction(eventList));
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
            buttonPanel.add(addButton);
            buttonPanel.add(removeButton);
            buttonPanel.add(removeAllButton);
            add(buttonPanel, BorderLayout.EAST);
            add(table, BorderLayout.CENTER);
            // Set once here for the starting contents, because listChanged fires only on later
            // changes.
            removeAllButton.setEnabled(!eventList.isEmpty());
            table.addSelectionDependentAction(removeButton.getAction());
            eventList.addListEventListener(this);
        }

        public void listChanged(ListEvent event)
        {
            // Any change re-checks the button, whether it comes from add, remove, clear or
            // setEditedObject. For example, removing the last of two rows leaves the list empty
            // and disables it.
            removeAllButton.setEnabled(!event.getSourceList().isEmpty());
        }
    }
    
    
    // The reprinted receipts option only applies when saved items are included
    private void setOnlySavedNotPrintedVisibility(final boolean isIncludeSavedItemsSelected)
    {
        if (isIncludeSavedItemsSelected) 
        {
            onlySavedNotPrintedCheck.setVisible(true);
            onlySavedNotPrintedLabel.setVisible(true);
        } 
        else
        {                    
            onlySavedNotPrintedCheck.setVisible(false);                    
            onlySavedNotPrintedLabel.setVisible(false);                   
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        final Object source = e.getSource();
        // Only the include-saved box is handled. A click on the other registered box has no
        // effect.
        if (source == includeSavedItemsCheck)
        {
            setOnlySavedNotPrintedVisibility(includeSavedItemsCheck.isSelected());
        }
        
    }
}
