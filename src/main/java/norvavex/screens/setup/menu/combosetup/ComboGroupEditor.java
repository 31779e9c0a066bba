/*
 * Provides a Swing editor for one combo group: its name, min and max quantities, apportionable
 * flag, and two tables of linked menu sections and menu item units. setObject fills two event
 * lists from the group's stored links, adds the pending additions and drops the pending deletions
 * held by four session helpers, so unsaved edits show again when the group is reopened. Add and
 * remove actions change those lists and record each link in the matching helper, and save later
 * applies the confirmed deletions and additions to the combo groups. Any list or spinner change
 * fires a guiValid property change, and isGuiValid checks min against max and the summed default
 * quantities.
 */
package norvavex.screens.setup.menu.combosetup;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.units.SalesQuantity;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.NorvaVex;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.InventoryGroupSizesSearchPanel;
import norvavex.adminkit.searchpanels.InventoryItemSearchPanel;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.renderers.PriceCellEditor;
import norvavex.components.tableformat.renderers.SalesQuantityEditor;
import norvavex.components.tableformat.renderers.SequenceEditor;

import ordermate.database.config.ExperimentalFeature;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.database.inventory.combos.InventoryComboGroupItemUnitLink;
import ordermate.database.inventory.combos.InventoryComboGroupSectionLink;
import ordermate.database.misc.Course;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Also listens to both event lists so that every item or section change refreshes the Remove All
 * buttons and sends the panels' objectEdited signals.
 */
class ComboGroupEditor extends AbstractObjectEditor<InventoryComboGroup> implements ListEventListener {
    private FieldPanelBuilder builder = new FieldPanelBuilder();
    ComboGroupItemTablePanel itemTablePanel;
    ComboGroupSectionTablePanel sectionTablePanel;
    private JSpinner min;
    private JSpinner max;
    private JLabel problemLabel;
    private JCheckBox apportion;

    PersistentObjectTable<InventoryComboGroupItemUnitLink> itemTable;
    PersistentObjectTable<InventoryComboGroupSectionLink> sectionTable;
    /**
     * Backs the item table; rebuilt on each setObject and changed in place by the add and remove
     * actions, so the table and listChanged see every edit.
     */
    EventList<InventoryComboGroupItemUnitLink> groupItems = GlazedLists.eventList(new ArrayList<InventoryComboGroupItemUnitLink>());
    EventList<InventoryComboGroupSectionLink> groupSections = GlazedLists.eventList(new ArrayList<InventoryComboGroupSectionLink>());
    /**
     * Four helpers split by link kind (item or section) and by change kind (add or delete); every
     * lifecycle method below forwards the same call to all four so they stay in step.
     */
    private UserModificationSessionHelper<InventoryComboGroupItemUnitLink> itemDeleteSessionHelper;
    private UserModificationSessionHelper<InventoryComboGroupSectionLink> groupDeleteSessionHelper;
    private UserModificationSessionHelper<InventoryComboGroupItemUnitLink> itemAddSessionHelper;
    private UserModificationSessionHelper<InventoryComboGroupSectionLink> groupAddSessionHelper;
    private static final int TABLE_PREF_WIDTH = 450;
    private static final int TABLE_PREF_HEIGHT = 130;
    /**
     * Decides both the spinner models and how saveObject converts spinner values, so it must be
     * set before setupComponents runs.
     */
    private boolean allowDecimals = false;

    public ComboGroupEditor() {
        // The feature flag is read once per editor, and a missing feature counts as false.
        ExperimentalFeature feature = ExperimentalFeature.find("Combo Group Decimals");
        allowDecimals = feature != null && feature.getBooleanValue(false);
        // Components are built before the list listeners are attached because listChanged reads
        // itemTablePanel and sectionTablePanel, which exist only after setupComponents.
        setupComponents();
        groupItems.addListEventListener(this);
        groupSections.addListEventListener(this);
        itemDeleteSessionHelper = new UserModificationSessionHelper<InventoryComboGroupItemUnitLink>();
        itemAddSessionHelper = new UserModificationSessionHelper<InventoryComboGroupItemUnitLink>();
        groupDeleteSessionHelper = new UserModificationSessionHelper<InventoryComboGroupSectionLink>();
        groupAddSessionHelper = new UserModificationSessionHelper<InventoryComboGroupSectionLink>();
    }

    public void setObject(InventoryComboGroup toEdit) {
        // Each call opens a new sub-session in all four helpers before the lists are rebuilt.
        itemDeleteSessionHelper.startNewSubSession();
        itemAddSessionHelper.startNewSubSession();
        groupDeleteSessionHelper.startNewSubSession();
        groupAddSessionHelper.startNewSubSession();

        min.setValue(toEdit.getMinQuantity().getValue());
        max.setValue(toEdit.getMaxQuantity().getValue());
        // Stored links come first; pending additions are then added, and pending deletions are
        // removed last, so a link that is both added and deleted ends up absent from the table.
        groupItems.clear();
        groupItems.addAll(toEdit.getGroupUnitLink());
        groupSections.clear();
        groupSections.addAll(toEdit.getGroupSectionLink());
        // add the user's pending session additions for this group
        Set<InventoryComboGroupItemUnitLink> userItemAdditions = new HashSet<InventoryComboGroupItemUnitLink>();
        // Additions made while editing other groups are kept out by comparing each link's combo
        // group with toEdit; the HashSet drops duplicate links before they reach the list.
        for (InventoryComboGroupItemUnitLink item : itemAddSessionHelper.getAllConfirmedAndAwaiting()) {
            if (item.getComboGroup().equals(toEdit)) {
                userItemAdditions.add(item);
            }
        }
        groupItems.addAll(userItemAdditions);

        Set<InventoryComboGroupSectionLink> userGroupAdditions = new HashSet<InventoryComboGroupSectionLink>();
        for (InventoryComboGroupSectionLink item : groupAddSessionHelper.getAllConfirmedAndAwaiting()) {
            if (item.getComboGroup().equals(toEdit)) {
                userGroupAdditions.add(item);
            }
        }
        groupSections.addAll(userGroupAdditions);
        super.setObject(toEdit);
        groupItems.removeAll(itemDeleteSessionHelper.getAllConfirmedAndAwaiting());
        groupSections.removeAll(groupDeleteSessionHelper.getAllConfirmedAndAwaiting());
        // When the owning combo is not apportionable the box is forced on and locked; otherwise it
        // is only re-enabled, and its checked state comes from the binding set up by
        // setupCheckBox.
        if (toEdit.getCombo() != null && !toEdit.getCombo().isApportionable()) {
            apportion.setSelected(true);
            apportion.setEnabled(false);
        } else {
            apportion.setEnabled(true);
        }
    }

    public void saveObject() {
        // With decimals the spinner holds Doubles and the value goes through its decimal string,
        // e.g. 1.5 becomes "1.5"; without decimals it holds Integers and is passed as a long, e.g.
        // 3 becomes 3.
        Number minVal = (Number) min.getValue();
        Number maxVal = (Number) max.getValue();
        if (allowDecimals) {
            getObject().setMinQuantity(SalesQuantity.valueOf(String.valueOf(minVal)));
            getObject().setMaxQuantity(SalesQuantity.valueOf(String.valueOf(maxVal)));
        } else {
            getObject().setMinQuantity(SalesQuantity.valueOf(minVal.longValue()));
            getObject().setMaxQuantity(SalesQuantity.valueOf(maxVal.longValue()));
        }
        // Quantities are written onto the object before the superclass save so they are included
        // in it.
        super.saveObject();
    }

    private void setupComponents() {
        JTextField groupName = setupTextField(InventoryComboGroup.Properties.NAME, 20, new NotEmptyValidator());
        groupName.setName("groupName");
        builder.addRow("Name", groupName, "The name of the combo group");

        JPanel qtyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // One listener serves both spinners, so any quantity change sends the guiValid notice and
        // leads to re-validation.
        ChangeListener listener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                gotSubObjectEdited();
            }
        };
        if (allowDecimals) {
            // Decimal mode lets min step by 0.5 while max steps by 1; both are limited to 0
            // through 100, as in integer mode.
            min = new JSpinner(new SpinnerNumberModel(0d, 0d,100d,0.5d));
        } else {
            min = new JSpinner(new SpinnerNumberModel(0, 0,100,1));
        }
        ((JSpinner.NumberEditor)min.getEditor()).getTextField().setColumns(3);
        min.addChangeListener(listener);
        qtyPanel.add(new JLabel("Min:"));
        qtyPanel.add(min);
        qtyPanel.add(new JLabel("Max:"));
        if (allowDecimals) {
            max = new JSpinner(new SpinnerNumberModel(0d, 0d,100d,1d));
        } else {
            max = new JSpinner(new SpinnerNumberModel(0, 0,100,1));
        }
        ((JSpinner.NumberEditor)max.getEditor()).getTextField().setColumns(3);
        max.addChangeListener(listener);
        qtyPanel.add(max);
        // Starts empty and hidden; isGuiValid sets its text and shows it when a quantity rule
        // fails.
        problemLabel = new JLabel("");
        problemLabel.setForeground(Color.RED);
        qtyPanel.add(problemLabel);
        builder.addRow("Quantity", qtyPanel);
        apportion = setupCheckBox(InventoryComboGroup.Properties.APPORTIONABLE);
        builder.addRow("Apportionable", apportion, "Whether this groups is used for distributing combo price adjustments");

        // Sections are added to the form before items, which sets their order on screen.
        builder.addSeparator("Group sections");
        createAndAddGroupSectionPanel();
        builder.addSeparator("Group items");
        createAndAddGroupItemPanel();

        add(builder.getPanel(), BorderLayout.CENTER);
    }

    private void createAndAddGroupItemPanel() {
        RemoveItemAction removeItemAction = new RemoveItemAction();
        // Only the menu item column is read-only; sequence, price add, course and default quantity
        // are edited in the table through custom cell editors.
        itemTable = new PersistentObjectTable<InventoryComboGroupItemUnitLink>(
                groupItems,
                new ColumnTableFormat(new PropertyColumnFormat[]{
                        new PropertyColumnFormat("Menu Item", InventoryComboGroupItemUnitLink.Properties.ITEM_UNIT),
                        new EditablePropertyColumnFormat(InventoryComboGroupItemUnitLink.Properties.SEQUENCE).setCustomEditor(new SequenceEditor()),
                        new EditablePropertyColumnFormat(InventoryComboGroupItemUnitLink.Properties.PRICE_ADD).setCustomEditor(new PriceCellEditor(true)),
                        new EditablePropertyColumnFormat(InventoryComboGroupItemUnitLink.Properties.COURSE).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(Course.getCourses()), true)),
                        new EditablePropertyColumnFormat(InventoryComboGroupItemUnitLink.Properties.DEFAULT_QTY).setCustomEditor(new SalesQuantityEditor(true))}));
        itemTable.addSelectionDependentAction(removeItemAction);
        // The double-click handler is given as a method name string, so it must match addMenuUnit
        // if that method is renamed.
        itemTable.objectDoubleClicked().connect(this, "addMenuUnit");
        setupItemsPanel(removeItemAction);
        builder.addRow("Items", itemTablePanel);
    }

    private void setupItemsPanel(RemoveItemAction removeItemAction) {
        itemTablePanel = new ComboGroupItemTablePanel(itemTable);
        itemTablePanel.addGroupButtonAction(new AddMenuGroup());
        itemTablePanel.addButtonAction(new AddMenuItemAction());
        itemTablePanel.removeButtonAction(removeItemAction);
        itemTablePanel.removeAllButtonAction(new RemoveAllItemAction());
        itemTablePanel.setObject(getObject());
        // Sets the starting state of Remove All; listChanged keeps it up to date after later list
        // changes.
        itemTablePanel.removeAllButton.setEnabled(!groupItems.isEmpty());
        itemTablePanel.setPreferredSize(new Dimension(TABLE_PREF_WIDTH, TABLE_PREF_HEIGHT));
        // Edits inside the item panel are passed up as this editor's guiValid change.
        itemTablePanel.objectEdited.connect(this, "gotSubObjectEdited");
    }

    public void gotSubObjectEdited() {
        // the value doesn't matter as it is the sub value that has changed
        firePropertyChange("guiValid", true, false);
    }

    private void createAndAddGroupSectionPanel() {
        RemoveSectionAction removeSectionAction = new RemoveSectionAction();
        sectionTable = new PersistentObjectTable<InventoryComboGroupSectionLink>(
                groupSections,
                new ColumnTableFormat(new PropertyColumnFormat[]{
                        new PropertyColumnFormat("Menu Section", InventoryComboGroupSectionLink.Properties.INVENTORY_GROUP),
                        new EditablePropertyColumnFormat(InventoryComboGroupSectionLink.Properties.SEQUENCE).setCustomEditor(new SequenceEditor()),
                        new EditablePropertyColumnFormat(InventoryComboGroupSectionLink.Properties.COURSE).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(Course.getCourses()), true))}));
        sectionTable.addSelectionDependentAction(removeSectionAction);
        // Double-clicking a section row opens the same add-section search as the Add button.
        sectionTable.objectDoubleClicked().connect(this, "addMenuGroupSection");
        setupSectionsPanel(removeSectionAction);
        builder.addRow("Sections", sectionTablePanel);
    }

    private void setupSectionsPanel(RemoveSectionAction removeSectionAction) {
        sectionTablePanel = new ComboGroupSectionTablePanel(sectionTable);
        sectionTablePanel.addButtonAction(new AddMenuGroupSection());
        sectionTablePanel.removeButtonAction(removeSectionAction);
        sectionTablePanel.removeAllButtonAction(new RemoveAllSectionAction());
        sectionTablePanel.setObject(getObject());
        sectionTablePanel.objectEdited.connect(this, "gotSubObjectEdited");
        sectionTablePanel.removeAllButton.setEnabled(!groupSections.isEmpty());
        sectionTablePanel.setPreferredSize(new Dimension(TABLE_PREF_WIDTH, TABLE_PREF_HEIGHT));
    }

    private void addMenuGroup() {
        // The result is read after setVisible returns; nothing is added when the search is
        // cancelled, finds no group, or has no sizes ticked.
        InventoryGroupSizesSearchPanel searchPanel = new InventoryGroupSizesSearchPanel(ComboState.getCurrentProfile());
        SearchDialog searchDialog = new SearchDialog(NorvaVex.getApplicationFrame(), searchPanel, "Find Menu Section...");
        searchDialog.setVisible(true);
        InventoryGroup groupFound = (InventoryGroup) searchDialog.getFoundObject();
        List sizesToAdd = searchPanel.getSelectedSizes();
        if (groupFound != null && !searchDialog.wasCancelled() && !sizesToAdd.isEmpty()) {
            // Walks every item under the group, including nested ones, and links each unit whose
            // size was ticked; e.g. items A (Small, Large) and B (Large) with only Large ticked
            // give two links.
            for (Iterator it = groupFound.getRecursiveItems().iterator(); it.hasNext();) {
                InventoryItem item = (InventoryItem)it.next();
                for (Iterator unitIt = item.getUnits().iterator(); unitIt.hasNext();) {
                    InventoryItemUnit unit = (InventoryItemUnit)unitIt.next();
                    if (sizesToAdd.contains(unit.getSize())) {
                        InventoryComboGroupItemUnitLink link = new InventoryComboGroupItemUnitLink(getObject(), unit);
                        // Recording the link in the add helper lets it reappear on the next
                        // setObject and be applied by save; adding it to the list shows it in the
                        // table.
                        itemAddSessionHelper.addSubSession(link);
                        GlazedListUtils.add(groupItems, link);
                    }
                }
            }
        }
    }

    private void addMenuUnit() {
        SearchDialog<InventoryItemUnit> searchDialog = new SearchDialog<InventoryItemUnit>(NorvaVex.getApplicationFrame(), new InventoryItemSearchPanel(ComboState.getCurrentProfile(), true), "Find Menu Item...");
        searchDialog.setVisible(true);

        // Here only cancellation is checked before the found unit is linked to the group being
        // edited.
        if (!searchDialog.wasCancelled()) {
            InventoryItemUnit unitFound = searchDialog.getFoundObject();
            InventoryComboGroupItemUnitLink link = new InventoryComboGroupItemUnitLink(getObject(), unitFound);
            itemAddSessionHelper.addSubSession(link);
            GlazedListUtils.add(groupItems, link);
        }
    }

    private void addMenuGroupSection() {
        InventoryGroupSizesSearchPanel searchPanel = new InventoryGroupSizesSearchPanel(ComboState.getCurrentProfile());
        SearchDialog searchDialog = new SearchDialog(NorvaVex.getApplicationFrame(), searchPanel, "Find Menu Section...");
        searchDialog.setVisible(true);

        // The selected sizes on this search panel are not read here; the whole found group is
        // linked as one section.
        if (!searchDialog.wasCancelled()) {
            InventoryGroup unitFound = (InventoryGroup) searchDialog.getFoundObject();
            InventoryComboGroupSectionLink link = new InventoryComboGroupSectionLink(getObject(), unitFound);
            groupAddSessionHelper.addSubSession(link);
            GlazedListUtils.add(groupSections, link);
        }
    }

    public boolean isGuiValid() {
        // Needs a valid base form and at least one non-empty table, where the section table also
        // needs a section whose group has items.
        boolean valid = super.isGuiValid()
                && (itemTablePanel.isGuiValid() || sectionTablePanel.isGuiValid());
        // Hidden at the start so a message from an earlier check does not stay after the problem
        // is fixed.
        problemLabel.setVisible(false);
        if (getObject() != null) {
            Number minValue = (Number) min.getValue();
            Number maxValue = (Number) max.getValue();

            if (minValue != null && maxValue != null) {
                // Compared as doubles because the spinners may hold Integers or Doubles depending
                // on allowDecimals.
                if (maxValue.doubleValue() < minValue.doubleValue()) {
                    problemLabel.setText("Max is less than min");
                    problemLabel.setVisible(true);
                    valid = false;
                } else {
                    // Sums default quantities over the group's stored unit links, skipping nulls;
                    // e.g. max 2 with defaults 1, 1 and 1 gives 3, which fails with the message
                    // below.
                    SalesQuantity qty = SalesQuantity.ZERO;
                    for (InventoryComboGroupItemUnitLink link : getObject().getGroupUnitLink()) {
                        if (link.getDefaultQty() != null) {
                            qty = qty.add(link.getDefaultQty());
                        }
                    }
                    // Max is turned into a BigDecimal through its string form so it can be
                    // compared with the SalesQuantity value.
                    if (qty.getValue().compareTo(new BigDecimal(maxValue.toString())) > 0) {
                        problemLabel.setText("Default ordered quantity " + qty + " is greater than max");
                        problemLabel.setVisible(true);
                        valid = false;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Runs on any change to either list, whichever one changed, so both buttons and both panels
     * are refreshed.
     */
    public void listChanged(ListEvent listChanges) {
        itemTablePanel.removeAllButton.setEnabled(!groupItems.isEmpty());
        sectionTablePanel.removeAllButton.setEnabled(!groupSections.isEmpty());
        // Both signals are connected to gotSubObjectEdited, so each list change fires the guiValid
        // notice.
        itemTablePanel.objectEdited.emit();
        sectionTablePanel.objectEdited.emit();
    }

    public void save() {
        // drop confirmed additions that were later deleted
        itemAddSessionHelper.getConfirmed().removeAll(itemDeleteSessionHelper.getConfirmed());
        // Deletions are applied before additions, in the same order for items and for sections.
        for (InventoryComboGroupItemUnitLink item : itemDeleteSessionHelper.getConfirmed()) {
            item.deleteChild();
        }
        for (InventoryComboGroupItemUnitLink item : itemAddSessionHelper.getConfirmed()) {
            // Each added link is attached through its own combo group, which may differ from the
            // group shown now because additions from earlier sub-sessions are kept.
            item.getComboGroup().addItemUnitLink(item);
        }

        groupAddSessionHelper.getConfirmed().removeAll(groupDeleteSessionHelper.getConfirmed());
        for (InventoryComboGroupSectionLink group : groupDeleteSessionHelper.getConfirmed()) {
            group.deleteChild();
        }
        for (InventoryComboGroupSectionLink group : groupAddSessionHelper.getConfirmed()) {
            group.getComboGroup().addSectionLink(group);
        }
    }

    public void cancel() {
        // Forwards the whole-editor cancel to all four helpers.
        itemDeleteSessionHelper.cancelled();
        itemAddSessionHelper.cancelled();
        groupDeleteSessionHelper.cancelled();
        groupAddSessionHelper.cancelled();
    }

    public void subEditorCancel() {
        // Closes the sub-session opened in setObject in all four helpers; subEditorOk below does
        // the same for confirmation.
        itemDeleteSessionHelper.subSessionCancelled();
        itemAddSessionHelper.subSessionCancelled();
        groupDeleteSessionHelper.subSessionCancelled();
        groupAddSessionHelper.subSessionCancelled();
    }

    public void subEditorOk() {
        itemDeleteSessionHelper.subSessionConfirmed();
        itemAddSessionHelper.subSessionConfirmed();
        groupDeleteSessionHelper.subSessionConfirmed();
        groupAddSessionHelper.subSessionConfirmed();
    }

    public void mainEditorOk() {
        // Forwards main-editor confirmation to all four helpers; mainEditorCancel below does the
        // same for cancellation.
        itemDeleteSessionHelper.sessionConfirmed();
        itemAddSessionHelper.sessionConfirmed();
        groupDeleteSessionHelper.sessionConfirmed();
        groupAddSessionHelper.sessionConfirmed();
    }

    public void mainEditorCancel() {
        itemDeleteSessionHelper.sessionCancelled();
        itemAddSessionHelper.sessionCancelled();
        groupDeleteSessionHelper.sessionCancelled();
        groupAddSessionHelper.sessionCancelled();
    }

    /**
     * Button action for adding one menu item unit through the search dialog.
     */
    private class AddMenuItemAction extends BasicAction {

        public AddMenuItemAction() {
            super("", IconLoader.get("/ordermate/images/new_icon22.png"), "Add an item...");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            addMenuUnit();
        }


    }

    /**
     * Button action for adding the units of a whole menu section, filtered by the sizes picked in
     * the search.
     */
    private class AddMenuGroup extends BasicAction {

        public AddMenuGroup() {
            super("", IconLoader.get("/ordermate/images/group22.png"), "Add a group of items...");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            addMenuGroup();
        }
    }

    /**
     * Button action for linking a menu section to the group.
     */
    private class AddMenuGroupSection extends BasicAction {

        public AddMenuGroupSection() {
            super("", IconLoader.get("/ordermate/images/new_icon22.png"), "Add a menu group...");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            addMenuGroupSection();
        }
    }

    private class RemoveSectionAction extends BasicAction {

        public RemoveSectionAction() {
            super("", IconLoader.get("/ordermate/images/delete_icon22.png"), "Remove");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The selection is recorded for deletion before removal, while the table still reports
            // those rows as selected.
            groupDeleteSessionHelper.addAllSubSession(sectionTable.getAllSelectedObjects());
            GlazedListUtils.removeInList(groupSections, sectionTable.getAllSelectedObjects());
        }
    }

    private class RemoveAllSectionAction extends BasicAction {

        public RemoveAllSectionAction() {
            super("", IconLoader.get("/ordermate/images/deleteall_icon22.png"), "Remove All");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The list is recorded before it is cleared; the other order would record nothing.
            groupDeleteSessionHelper.addAllSubSession(groupSections);
            GlazedListUtils.clearAll(groupSections);
        }
    }

    private class RemoveItemAction extends BasicAction {

        public RemoveItemAction() {
            super("", IconLoader.get("/ordermate/images/delete_icon22.png"), "Remove");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Same order as the section removal: record the selected links, then remove them from
            // the list.
            itemDeleteSessionHelper.addAllSubSession(itemTable.getAllSelectedObjects());
            GlazedListUtils.removeInList(groupItems, itemTable.getAllSelectedObjects());
        }
    }

    private class RemoveAllItemAction extends BasicAction {

        public RemoveAllItemAction() {
            super("", IconLoader.get("/ordermate/images/deleteall_icon22.png"), "Remove All");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Records every current item link for deletion, then empties the list.
            itemDeleteSessionHelper.addAllSubSession(groupItems);
            GlazedListUtils.clearAll(groupItems);
        }
    }

    /**
     * Panel holding the item table with a vertical column of four buttons on its right; the outer
     * editor reaches its public buttons and objectEdited signal directly.
     */
    private class ComboGroupItemTablePanel extends AbstractObjectEditor<InventoryComboGroup> {
        public JButton addGroupButton;
        public JButton addButton;
        public JButton removeButton;
        public JButton removeAllButton;

        private Action addGroupButtonAction;
        private Action addButtonAction;
        private Action removeButtonAction;
        private Action removeAllButtonAction;

        public ComboGroupItemTablePanel(PersistentObjectTable<InventoryComboGroupItemUnitLink> table) {
            setLayout(new BorderLayout());

            // Component names are built from this prefix, e.g. "ComboGroupItemTable" and
            // "ComboGroupItemAdd".
            String objectNamePrefix = "ComboGroupItem";

            setPreferredSize(new Dimension(300, 140));

            // table with name
            table.getTable().setName(objectNamePrefix + "Table");
            table.setName(objectNamePrefix + "Table");

            // Buttons start blank; their text, icon and tooltip come from the Actions set through
            // the methods below.
            addGroupButton = new JButton();
            addButton = new JButton();
            removeButton = new JButton();
            removeAllButton = new JButton();

            addGroupButton.setName(objectNamePrefix + "AddGroup");
            addButton.setName(objectNamePrefix + "Add");
            removeButton.setName(objectNamePrefix + "Remove");
            removeAllButton.setName(objectNamePrefix + "RemoveAll");

            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
            buttonPanel.add(addGroupButton);
            buttonPanel.add(addButton);
            buttonPanel.add(removeButton);
            buttonPanel.add(removeAllButton);

            add(buttonPanel, BorderLayout.EAST);
            add(table, BorderLayout.CENTER);
        }

        public void addGroupButtonAction(Action a) {
            addGroupButtonAction = a;
            // JButton.setAction copies the action's properties onto the button and runs the action
            // on click.
            addGroupButton.setAction(addGroupButtonAction);
        }

        public void addButtonAction(Action a) {
            addButtonAction = a;
            addButton.setAction(addButtonAction);
        }

        public void removeButtonAction(Action a) {
            removeButtonAction = a;
            removeButton.setAction(removeButtonAction);
        }

        public void removeAllButtonAction(Action a) {
            removeAllButtonAction = a;
            removeAllButton.setAction(removeAllButtonAction);
        }

        public void setObject(InventoryComboGroup toEdit) {
            super.setObject(toEdit);
        }

        public boolean isGuiValid() {
            // Reads the outer editor's item list, so it is valid whenever at least one item link
            // is shown.
            return !groupItems.isEmpty();
        }
    }

    /**
     * Same layout as the item panel but with three buttons and no add-group button.
     */
    private class ComboGroupSectionTablePanel extends AbstractObjectEditor<InventoryComboGroup> {
        public JButton addButton;
        public JButton removeButton;
        public JButton removeAllButton;

        private Action addButtonAction;
        private Action removeButtonAction;
        private Action removeAllButtonAction;

        public ComboGroupSectionTablePanel(PersistentObjectTable<InventoryComboGroupSectionLink> table) {
            setLayout(new BorderLayout());

            String objectNamePrefix = "ComboGroupSection";

            setPreferredSize(new Dimension(300, 140));

            // table with name
            table.getTable().setName(objectNamePrefix + "Table");
            table.setName(objectNamePrefix + "Table");

            addButton = new JButton();
            removeButton = new JButton();
            removeAllButton = new JButton();


            addButton.setName(objectNamePrefix + "Add");
            removeButton.setName(objectNamePrefix + "Remove");
            removeAllButton.setName(objectNamePrefix + "RemoveAll");

            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
            buttonPanel.add(addButton);
            buttonPanel.add(removeButton);
            buttonPanel.add(removeAllButton);

            add(buttonPanel, BorderLayout.EAST);
            add(table, BorderLayout.CENTER);
        }

        public void addButtonAction(Action a) {
            addButtonAction = a;
            addButton.setAction(addButtonAction);
        }

        public void removeButtonAction(Action a) {
            removeButtonAction = a;
            removeButton.setAction(removeButtonAction);
        }

        public void removeAllButtonAction(Action a) {
            removeAllButtonAction = a;
            removeAllButton.setAction(removeAllButtonAction);
        }

        public void setObject(InventoryComboGroup toEdit) {
            super.setObject(toEdit);
        }

        @Override
        public boolean isGuiValid() {
            // Needs at least one section link, and at least one linked group that reports
            // hasItems; e.g. two sections whose groups are both empty still fail.
            return !groupSections.isEmpty() && containsItems();
        }

        public boolean containsItems(){
            // Stops at the first section whose group has items.
            for (InventoryComboGroupSectionLink sectionLink : groupSections){
                if (sectionLink.getInventoryGroup().hasItems()){
                    return true;
                }
            }
            return false;
        }


    }

}
