/*
 * Wraps a price level table with a side button panel that offers only up and down spin buttons.
 * Table events and button presses are re-emitted as this panel's own signals for an owning state
 * to handle. Selection changes keep the spin buttons enabled only while a row is selected, and
 * leaving a row saves that price level if it changed. The panel also judges whether auto fill out
 * is valid for the selection, using an override flag that the owner sets.
 */
package norvavex.screens.setup.menu.pricelevels;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;

import norvavex.adminkit.AddRemoveButtonPanel;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.table.DefaultObjectTable;
import norvavex.adminkit.table.ObjectTableModel;
import norvavex.adminkit.templates.Templates;

import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.PriceLevelRule;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class PriceLevelsPanel extends JPanel {

    /**
     * These labels must match the labels the table model uses, because setupTable finds its
     * columns by them to lock editing.
     */
    private String[] displayColumns = new String[] {
            "Name",
            PriceLevel.Properties.SEQUENCE.getUserVisibleLabel(),
            PriceLevel.Properties.TRIGGER_ACTIVATION_STRATEGY
                    .getUserVisibleLabel(),
            PriceLevel.Properties.SHOW_ON_RECEIPT.getUserVisibleLabel(),
            PriceLevel.Properties.DEFAULT_LEVEL.getUserVisibleLabel() };

    /**
     * The spin signals carry no argument; whoever handles them reads the selection from this
     * panel.
     */
    public final Signal spinUpPressed = Signals.createSignal();
    public final Signal spinDownPressed = Signals.createSignal();

    public final Signal objectChosen = Signals.createSignal(PriceLevel.class,
            "priceLevel");
    public final Signal objectSelected = Signals.createSignal(PriceLevel.class,
            "priceLevel");
    public final Signal objectDeselected = Signals.createSignal(
            PriceLevel.class, "priceLevel");

    private AddRemoveButtonPanel buttonPanel;
    private DefaultObjectTable table;
    /**
     * The owner sets this flag; while it is false, a level using the override rule is never valid
     * for auto fill out.
     */
    private boolean overrideAllowed = false;

    public PriceLevelsPanel() {
        super(new BorderLayout());

        Permission editPermission = AllPermissions.EDIT_PRICE_LEVELS;

        // Both the button panel and the table must exist before updateEnabledStates runs below,
        // because it reads both.
        setupButtonPanel(editPermission);

        setupTable();

        JPanel sidePanel = new JPanel(new BorderLayout());
        sidePanel.add(buttonPanel, BorderLayout.NORTH);
        this.add(sidePanel, BorderLayout.EAST);
        this.add(table.getScroller(), BorderLayout.CENTER);

        updateEnabledStates();
    }

    private void setupButtonPanel(Permission editPermission) {
        // button panel

        buttonPanel =
                new AddRemoveButtonPanel.AddRemovePanelBuilder()
                        .setAllowAdd(false).setAllowEdit(false)
                        .setAllowRemove(false).setAllowSpinning(true)
                        .setCrudPermissions(editPermission).build();

        // Forwarding the button signals lets listeners connect to this panel without reaching into
        // the button panel.
        buttonPanel.spinDownPressed.connect(spinDownPressed);
        buttonPanel.spinUpPressed.connect(spinUpPressed);
    }

    protected final void updateEnabledStates() {
        boolean itemSelected = (table.getSelectedObject() != null);
        buttonPanel.enableSpinButtons(itemSelected);
    }

    public boolean isAutoFillOutValid() {
        boolean isValid = false;
        PriceLevel level = (PriceLevel) table.getSelectedObject();
        if (level != null) {
            // The result is true only when a level is selected, it can be auto filled, and either
            // its rule is not override or override is allowed.
            if (level.canAutoFillOut()) {
                if (!level.getRuleToApply().equals(
                        PriceLevelRule.OVERRIDE_RULE)
                        || overrideAllowed) {
                    isValid = true;
                }
            }
        }

        return isValid;
    }

    public void addObject(PriceLevel priceLevel) {
        table.addObject(priceLevel);
        table.setObjects(table.getObjects());
        table.setSelectedObject(priceLevel);
        updateEnabledStates();
        repaint();
    }

    public void removeObject(Object object) {
        // The row index is saved before the removal so that the row now at that index can be
        // selected afterwards, if one exists.
        int selRow = table.getSelectedRow();
        table.removeObject(object);
        NorvaVexAdminGuiUtils.getInstance().selectIfPossible(table, selRow);
        updateEnabledStates();
        repaint();
    }

    public PriceLevel getSelectedObject() {
        return (PriceLevel) table.getSelectedObject();
    }

    public void setObjects(List list) {
        table.setObjects(list);
    }

    public void setSelection(PriceLevel priceLevelToSelect) {
        table.setSelectedObject(priceLevelToSelect);
        updateEnabledStates();
    }

    public List getObjects() {
        return table.getObjects();
    }

    /**
     * The owning state calls this with the result of its override permission check.
     */
    public void setOverrideAllowed(boolean checkOverrideAllowed) {
        overrideAllowed = checkOverrideAllowed;

    }

    private void setupTable() {
        table = new DefaultObjectTable(Templates.PRICE_LEVEL, displayColumns,
                null);

        table.objectChosen.connect(this, "gotObjectChosen");
        table.objectSelected.connect(this, "gotObjectSelected");
        table.objectDeselected.connect(this, "gotObjectDeselected");

        ObjectTableModel model = table.getObjectModel();
        // Editing is locked on the name, activation strategy and receipt columns, each found by
        // its visible label.
        model.setColumnEditable(model.findColumn("Name"), false);

        model.setColumnEditable(model
                .findColumn(PriceLevel.Properties.TRIGGER_ACTIVATION_STRATEGY
                        .getUserVisibleLabel()), false);

        model.setColumnEditable(model
                .findColumn(PriceLevel.Properties.SHOW_ON_RECEIPT
                        .getUserVisibleLabel()), false);

    }

    void gotObjectChosen(Object obj) {
        objectChosen.emit(obj);
    }

    void gotObjectSelected(Object obj) {
        objectSelected.emit(obj);
        updateEnabledStates();
    }

    void gotObjectDeselected(Object obj) {
        PriceLevel level = (PriceLevel) obj;
        // Deselection is when changes made to a level are saved, and the save happens before
        // listeners hear of the deselection.
        if (level.hasChanged()) {
            level.save();
        }
        objectDeselected.emit(obj);
        updateEnabledStates();
    }

}
