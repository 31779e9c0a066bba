/*
 * Edits one inventory combo: the shared fields (type, name, short name, menu group, auto-create,
 * upgradeable), its list of combo groups, and a type-specific price editor that is swapped in
 * below them. setObject loads a combo into every part, and saveObject writes the fields back,
 * routing price data according to the combo type. Picking a different type for a combo that has
 * not been persisted builds a new combo of the matching class and copies the shared fields across.
 * The new combo is then loaded, and both old and new combos are announced on replaceComboSignal so
 * the owner can swap them. Group edits are delegated to ComboEditorGroupPanel, and the save,
 * cancel and main-editor OK/cancel calls are passed straight on to it.
 */
package norvavex.screens.setup.menu.combosetup;

import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import norvavex.NorvaVex;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.InventoryGroupSearchPanel;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.combos.ComboType;
import ordermate.database.inventory.combos.InventoryAdjustmentCombo;
import ordermate.database.inventory.combos.InventoryBuyXGetYFreeCombo;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.database.inventory.combos.InventoryFlatPriceCombo;
import ordermate.database.inventory.combos.InventoryFreeItemCombo;
import ordermate.database.inventory.combos.InventorySimpleCombo;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

class ComboEditor extends AbstractObjectEditor<InventoryCombo> {

    /**
     * Builds the shared "Combo Settings" and "Combo Groups" rows; each type-specific panel is
     * added to mainPanel separately, below this builder's panel.
     */
    private FieldPanelBuilder builder = new FieldPanelBuilder();
    private JComboBox comboType;
    private JCheckBox showInMenuCheck;
    private JTextField comboName;
    private JTextField comboShortName;
    private JCheckBox autoCreate;
    private MenuGroupEditor menuGroupEditor;
    /**
     * Holds the panel wrapping optionalPropsEditor so setObject can remove it from mainPanel
     * before adding the panel for the next combo's type.
     */
    private JPanel optionalPropsEditorPanel;
    //given each concrate InventoryCombo type has 
    //it's own set of properties, we implement a editor 
    //for each different type. An ComboOptionalPropertyEditor is
    //then added to the main panel of ComboEditor
    private ComboOptionalPropertyEditor optionalPropsEditor;
    private ComboEditorGroupPanel comboGroupPanel;
    /**
     * One live list shared by this editor, the group panel and, for free-item combos, the
     * FreeItemComboEditor. setObject refills it from the combo, and changeObjectTo hands it to the
     * replacement combo.
     */
    private EventList<InventoryComboGroup> comboGroupEvent = GlazedLists.eventList(new ArrayList<>());
    private JPanel mainPanel;
    /**
     * Emitted as (old combo, new combo) once changeObjectTo has swapped in an object of another
     * class.
     */
    public Signal<InventoryCombo, InventoryCombo, ?, ?, ?> replaceComboSignal =
            Signals.createSignal(InventoryCombo.class, "toBeReplace", InventoryCombo.class, "toReplace");
    /**
     * Stays false until the first setObject, and is set false again during each setObject, because
     * the setupInventory* helpers call comboType.setSelectedItem. That fires the combo box action,
     * which would otherwise re-enter changeObjectTo while the editor is half rebuilt.
     */
    private boolean comboTypeActionEnabled = false;

    public ComboEditor(BasicNorvaVexState state) {
        setupComponents(state);
    }

    private void setupComponents(BasicNorvaVexState state) {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        builder.addSeparator("Combo Settings");

        comboType = new JComboBox(ComboType.values());
        comboType.setName("ComboType");
        builder.addRow("Type", comboType);

        comboName = setupTextField(InventoryCombo.Properties.LABEL, 20, new NotEmptyValidator());
        comboName.setName("comboName");
        builder.addRow("Name", comboName, "The name of the combo");

        comboShortName = setupTextField(InventoryCombo.Properties.SHORT_NAME, 20);
        comboShortName.setName("comboShortName");
        builder.addRow("Short Name", comboShortName, "Abbreviated name");

        showInMenuCheck = new JCheckBox();
        JPanel menuGroupPanel = new JPanel(new BorderLayout());
        menuGroupPanel.add(showInMenuCheck, BorderLayout.WEST);
        menuGroupEditor = new MenuGroupEditor();
        menuGroupPanel.add(menuGroupEditor, BorderLayout.CENTER);
        // Toggling the checkbox shows or hides the group picker and, when unchecked, clears the
        // chosen group.
        showInMenuCheck.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                updateMenuGroupPanel();
            }
        });
        builder.addRow("Show in menu", menuGroupPanel, "The menu group this combo belongs to");

        autoCreate = setupCheckBox(InventoryCombo.Properties.AUTO_CREATE);
        builder.addRow("Auto Create", autoCreate, "Should this combo be automatically created when its items are ordered");

        JCheckBox upgradable = setupCheckBox(InventoryCombo.Properties.UPGRADEABLE);
        builder.addRow("Upgradeable", upgradable, "Is the use prompted to upgrade an item in this combo?");

        builder.addSeparator("Combo Groups");

        comboGroupPanel = new ComboEditorGroupPanel(state, comboGroupEvent);
        builder.addRow("Combo Groups", comboGroupPanel);

        builder.addSeparator("Combo Price Settings");
        mainPanel.add(builder.getPanel());
        add(mainPanel);
        // Maps the chosen ComboType to its concrete class. For example, choosing FREE_ITEM while
        // editing a new simple combo calls changeObjectTo(InventoryFreeItemCombo.class); picking
        // the type the combo already has does nothing, because of the class check in
        // changeObjectTo.
        comboType.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (comboTypeActionEnabled) {
                    if (comboType.getSelectedItem().equals(ComboType.FLAT_PRICE)) {
                        changeObjectTo(InventoryFlatPriceCombo.class);
                    } else if (comboType.getSelectedItem().equals(ComboType.ADJUST_PRICE)) {
                        changeObjectTo(InventoryAdjustmentCombo.class);
                    } else if (comboType.getSelectedItem().equals(ComboType.FREE_ITEM)) {
                        changeObjectTo(InventoryFreeItemCombo.class);
                    } else if (comboType.getSelectedItem().equals(ComboType.X_GET_Y_FREE)) {
                        changeObjectTo(InventoryBuyXGetYFreeCombo.class);
                    } else if (comboType.getSelectedItem().equals(ComboType.SIMPLE)) {
                        changeObjectTo(InventorySimpleCombo.class);
                    }
                }
            }
        });
    }

    /**
     * Replaces the edited combo with a new instance of toChangeTo built by its no-argument
     * constructor. Nothing happens when there is no object, when the class already matches, or
     * when the combo is persistent; setObject also disables the type box for persistent combos.
     * Any exception is logged, and the editor keeps the old combo.
     */
    private void changeObjectTo(Class toChangeTo) {
        if (getObject() == null || getObject().getClass().equals(toChangeTo) || getObject().isPersistent()) {
            return;
        }

        try {
            InventoryCombo newCombo = (InventoryCombo) toChangeTo.newInstance();
            InventoryCombo currentCombo = getObject();

            // An empty name, or the text "No Label Set", counts as unset. "Unknown" is typed in so
            // the save can go through, and the label is then not copied onto the new combo.
            boolean labelNotSet = comboName.getText().isEmpty() || comboName.getText().equals("No Label Set");
            try {
                if (labelNotSet) {
                    comboName.setText("Unknown");
                }
                // Pushes the current field values into the old combo so they can be copied from
                // it. If this save fails, it is only logged, and copying carries on with whatever
                // the old combo held.
                saveObject();
            } catch (Exception e) {
                //--we just want to update all the editor fields (type not included)
                NorvaVex.LOG.warn("Error saving combo type before change", e);
            }
            
            if(!labelNotSet)
                newCombo.setLabel(currentCombo.getLabel());
            
            newCombo.setShortName(currentCombo.getShortName());
            newCombo.setMenuGroup(currentCombo.getMenuGroup());
            newCombo.setAutoCreate(currentCombo.getAutoCreate());
            newCombo.setProfile(currentCombo.getProfile());
            newCombo.setMenuGroup(currentCombo.getMenuGroup());
            newCombo.setGroups(currentCombo.getGroups());
            newCombo.setUpgradeable(currentCombo.isUpgradeable());

            // The editor's live group list wins over the old combo's groups, so groups added in
            // the panel carry over to the new type.
            newCombo.setGroups(comboGroupEvent);

            // Reloading rebuilds the type-specific editor for the new class before listeners hear
            // about the swap.
            setObject(newCombo);
            replaceComboSignal.emit(currentCombo, newCombo);
            revalidate();
            repaint();
            // Marks the GUI as changed so validity is re-checked after the swap.
            gotSubObjectEdited();
        } catch (Exception e) {
            NorvaVex.LOG.warn("Error changing combo type", e);
        }

    }

    /**
     * A simple combo has no price settings: its panel is empty and never added to mainPanel, but
     * it is still stored so the next setObject can remove it.
     */
    private void setupInventorySimpleCombo() {
        optionalPropsEditor = new PlainComboEditor();
        comboType.setSelectedItem(ComboType.SIMPLE);
        optionalPropsEditorPanel = new JPanel();
    } 
        
    private void setupInventoryBuyXGetYFreeCombo() {
        optionalPropsEditor = new BuyXGetYFreeComboEditor();
        FieldPanelBuilder buyXGetYFreeBuilder = new FieldPanelBuilder();
        buyXGetYFreeBuilder.addRow("Combo Strategy", optionalPropsEditor);
        optionalPropsEditorPanel = buyXGetYFreeBuilder.getPanel();
        mainPanel.add(optionalPropsEditorPanel);
        comboType.setSelectedItem(ComboType.X_GET_Y_FREE);
    }

    private void setupInventoryFlatPriceCombo() {
        optionalPropsEditor = new FlatPriceComboEditor();
        FieldPanelBuilder flatPriceBuilder = new FieldPanelBuilder();
        flatPriceBuilder.addRow("Flat Price", optionalPropsEditor);
        optionalPropsEditorPanel = flatPriceBuilder.getPanel();
        mainPanel.add(optionalPropsEditorPanel);
        comboType.setSelectedItem(ComboType.FLAT_PRICE);
    }

    private void setupInventoryAdjustmentCombo() {
        optionalPropsEditor = new PriceAdjustmentComboEditor();
        FieldPanelBuilder adjComboBuilder = new FieldPanelBuilder();
        adjComboBuilder.addRow("Price Adjustment", optionalPropsEditor);
        optionalPropsEditorPanel = adjComboBuilder.getPanel();
        mainPanel.add(optionalPropsEditorPanel);
        comboType.setSelectedItem(ComboType.ADJUST_PRICE);
    }

    private void setupInventoryFreeItemCombo() {
        optionalPropsEditor = new FreeItemComboEditor(comboGroupEvent);
        FieldPanelBuilder freeItemBuilder = new FieldPanelBuilder();
        freeItemBuilder.addRow("Free Item Group", optionalPropsEditor);
        optionalPropsEditorPanel = freeItemBuilder.getPanel();
        mainPanel.add(optionalPropsEditorPanel);
        comboType.setSelectedItem(ComboType.FREE_ITEM);
    }

    /**
     * Clearing the picker when the box is unchecked makes saveObject write a null menu group onto
     * the combo.
     */
    private void updateMenuGroupPanel() {
        if (showInMenuCheck.isSelected()) {
            menuGroupEditor.setVisible(true);
        } else {
            menuGroupEditor.setVisible(false);
            menuGroupEditor.setObject(null);
        }

        revalidate();
        repaint();
    }

    /**
     * Refreshes every part from toEdit, in order. First the menu group; then the previous type
     * editor is detached and its panel removed; then the group list is refilled; then the editor
     * for toEdit's type is built. The base editor is set last, after the type editor is rewired.
     * toEdit must not be null, since its fields are read straight away.
     */
    public void setObject(InventoryCombo toEdit) {
        showInMenuCheck.setSelected(toEdit.getMenuGroup() != null);
        updateMenuGroupPanel();
        menuGroupEditor.setObject(toEdit.getMenuGroup());

        if (optionalPropsEditor != null) {
            // Disconnects from the old type editor so edits to a discarded editor no longer reach
            // gotSubObjectEdited.
            optionalPropsEditor.objectEdited.disconnect(this);
            optionalPropsEditor = null;
        }
        if (optionalPropsEditorPanel != null) {
            mainPanel.remove(optionalPropsEditorPanel);
        }

        NorvaVexAdminGuiUtils.getInstance().refreshList(comboGroupEvent, toEdit.getGroups());

        comboTypeActionEnabled = false;
        try {
            switch (toEdit.getType()) {
                case FLAT_PRICE:
                    setupInventoryFlatPriceCombo();
                    optionalPropsEditor.setObject(toEdit);
                    break;
                case FREE_ITEM:
                    setupInventoryFreeItemCombo();
                    optionalPropsEditor.setObject(toEdit);
                    break;
                case ADJUST_PRICE:
                    setupInventoryAdjustmentCombo();
                    // An adjustment combo's type editor works on the combo's
                    // InventoryPriceAdjustment, not on the combo itself; saveObject writes that
                    // object back.
                    optionalPropsEditor.setObject(((InventoryAdjustmentCombo) toEdit).getPriceAdjustment());
                    break;
                case X_GET_Y_FREE:
                    setupInventoryBuyXGetYFreeCombo();
                    optionalPropsEditor.setObject(toEdit);
                    break;
                case SIMPLE:
                    setupInventorySimpleCombo();
                    break;
            }
        } finally {
            comboTypeActionEnabled = true;
        }

        // The signal is connected by method name, so renaming gotSubObjectEdited would break this
        // link.
        optionalPropsEditor.objectEdited.connect(this, "gotSubObjectEdited");
        // Persistent combos keep their type, which matches the persistent guard in changeObjectTo.
        comboType.setEnabled(!toEdit.isPersistent());
        comboGroupPanel.setObject(toEdit);
        super.setObject(toEdit);
    }

    public void gotSubObjectEdited() {
        // Fires a guiValid change from true to false so listeners re-check validity after a
        // sub-editor edit.
        firePropertyChange("guiValid", true, false);
    }

    public void saveObject() {
        getObject().setMenuGroup(menuGroupEditor.getObject());

        if (optionalPropsEditor != null) {
            // Flat-price, free-item and buy-X-get-Y editors save into the combo they were given.
            // The adjustment editor's object is copied back onto the combo instead, and simple
            // combos have no type editor state to save.
            switch (getObject().getType()) {
                case FLAT_PRICE:
                case FREE_ITEM:
                case X_GET_Y_FREE:
                    optionalPropsEditor.saveObject();
                    break;
                case ADJUST_PRICE:
                    ((InventoryAdjustmentCombo) getObject()).setPriceAdjustment((InventoryPriceAdjustment) optionalPropsEditor.getObject());
                    break;
                case SIMPLE:
                //if it's simple then there's nothting to save
            }
        }

        super.saveObject();
    }

    public void save() {
        comboGroupPanel.save();
    }

    public void cancel() {
        comboGroupPanel.cancel();
    }

    public void mainEditorCancel() {
        comboGroupPanel.mainEditorCancel();
    }

    public void mainEditorOk() {
        comboGroupPanel.mainEditorOk();
    }

    public boolean isGuiValid() {
        // The non-short-circuit & evaluates both checks; a missing type editor counts as valid.
        return super.isGuiValid() & (optionalPropsEditor == null || optionalPropsEditor.isSubGuiValid());
    }

    /**
     * Shows the chosen menu group's name in a read-only field, next to a search button for picking
     * another group.
     */
    private class MenuGroupEditor extends AbstractObjectEditor<InventoryGroup> implements ActionListener {

        private JButton searchBtn;
        private JTextField groupName;

        protected void init() {
            groupName = setupTextField(InventoryGroup.Properties.LABEL, 20);
            groupName.setEditable(false);
            groupName.setToolTipText("The menu group this combo belongs to");
            add(groupName);
            searchBtn = new JButton(IconLoader.get("/ordermate/images/search22.png"));
            searchBtn.addActionListener(this);
            add(searchBtn);
        }

        /**
         * Opens a modal search over inventory groups for the current combo profile. The editor's
         * group is replaced only when the dialog ends without being cancelled.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == searchBtn) {
                InventoryGroupSearchPanel searchPanel = new InventoryGroupSearchPanel(
                        ComboState.getCurrentProfile());
                SearchDialog searchDialog = new SearchDialog(NorvaVex.getApplicationFrame(), searchPanel, "Find Menu Section...");
                searchDialog.setVisible(true);
                if (!searchDialog.wasCancelled()) {
                    InventoryGroup groupFound = (InventoryGroup) searchDialog.getFoundObject();
                    setObject(groupFound);
                }
            }
        }
        
        @Override
        public void setObject(InventoryGroup toEdit) {
            // A null group blanks the name field before the base editor takes the null.
            if(toEdit == null)
                groupName.setText("");
            
            super.setObject(toEdit);
        }
    }
    
}
