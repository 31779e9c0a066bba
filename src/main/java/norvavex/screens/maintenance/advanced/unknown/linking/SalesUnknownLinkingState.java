/*
 * Admin screen that lists unlinked SalesUnknown records and offers one action that links the
 * selected rows to a POS menu entity. The action requires a non-empty selection that is all of one
 * type. It opens a search dialog that matches that type's POS class, asking for an inventory
 * profile first for items, combos and removes. It then writes the found object's ID into every
 * selected record, saves each one and refreshes the screen. Cancelling the profile prompt or the
 * search leaves all records unchanged.
 */
package norvavex.screens.maintenance.advanced.unknown.linking;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;
import au.com.ordermate.util.image.ImageHelper;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ImageIcon;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.InventoryAddSearchPanel;
import norvavex.adminkit.searchpanels.InventoryComboSearchPanel;
import norvavex.adminkit.searchpanels.InventoryItemSearchPanel;
import norvavex.adminkit.searchpanels.InventoryOptionSearchPanel;
import norvavex.adminkit.searchpanels.InventoryRemoveSearchPanel;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.maintenance.advanced.unknown.AbstractSalesUnknownState;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.InventoryRemove;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.sales.unknown.SalesUnknown;
import ordermate.database.sales.unknown.SalesUnknownType;

/**
 * An admin state showing all unknown entities received from third party services, and allowing them to be linked
 * back to real menu entities.
 */
public class SalesUnknownLinkingState extends AbstractSalesUnknownState {

    public SalesUnknownLinkingState() {
        super("Online Menu Mapping", "Shows all unknown entities received from third parties and allows linking back to real menu entities.");

        addAction(new SalesUnknownLinkAction());
    }

    @Override
    protected ColumnTableFormat getTableFormat() {
        return new SalesUnknownLinkingTableFormat();
    }

    @Override
    protected boolean showLinked() {
        // false makes the search show only unlinked records and leaves out the sync filter field.
        return false;
    }

    /**
     * An inner, non-static class, because it uses the enclosing state's central area and refresh.
     */
    class SalesUnknownLinkAction extends BasicAction {

        private static final String NO_SELECTION_ERROR_TITLE = "No selection!";
        private static final String NO_SELECTION_ERROR_MESSAGE = "Please select at least one menu mapping to link.";
        private static final String INVALID_SELECTION_ERROR_TITLE = "Invalid selection!";
        private static final String INVALID_SELECTION_ERROR_MESSAGE = "You cannot add links for multiple mappings of different types at once." +
                " Please select only mappings of the same type before trying to add a link.";
        private static final String PROMPT_FOR_PROFILE_TITLE = "Which profile?";
        private static final String PROMPT_FOR_PROFILE_MESSAGE = "Please select an inventory profile...";

        public SalesUnknownLinkAction() {
            this.setText("Link Selected");
            this.setToolTipText("Links the selected online menu entities to a POS menu entity.");
            ImageIcon icon = IconLoader.get("/norvavex/images/link-white-22.png");
            // Tints the loaded icon toward black with factor 0.5 before it is set.
            icon.setImage(new ImageHelper().tintImage((icon.getImage()), Color.BLACK, 0.5f));
            this.setIcon(icon);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<SalesUnknown> selected = getCentralArea().getAllSelectedObjects();

            if (selected.isEmpty()) {
                Dialogs.showErrorDialog(NO_SELECTION_ERROR_TITLE, NO_SELECTION_ERROR_MESSAGE);
                return;
            }

            // Mixed types are rejected because one search dialog and one found object must fit the
            // POS class of every selected row.
            if (!isSelectionValid(selected)) {
                Dialogs.showErrorDialog(INVALID_SELECTION_ERROR_TITLE, INVALID_SELECTION_ERROR_MESSAGE);
                return;
            }

            // Because all rows share one type, the first row's POS class chooses the dialog for
            // all of them.
            SearchDialog<?> searchDialog = getSearchDialogForType(selected.get(0).getType().getPosClass());

            // Null here means the POS class is not one of the five handled classes, or the profile
            // prompt gave no profile. Nothing is linked and no message is shown.
            if (searchDialog != null) {
                searchDialog.setVisible(true);

                if (!searchDialog.wasCancelled()) {
                    for (SalesUnknown selection : selected) {
                        // Every selected row gets the same POS ID and is saved on its own.
                        selection.setPosId(searchDialog.getFoundObject().getID());
                        selection.save();
                    }
                    // Refreshes once, after all the saves, rather than once per row.
                    SalesUnknownLinkingState.this.refresh();
                }
            }
        }

        /**
         * Compares each row's type with the first row's type using equals, so the first row always
         * matches itself. The list must not be empty, which actionPerformed checks beforehand. For
         * example, two rows of one type and a third of another type return false at the third row.
         */
        private boolean isSelectionValid(List<SalesUnknown> selected) {
            SalesUnknownType type = selected.get(0).getType();

            for (SalesUnknown unknown : selected) {
                if (!type.equals(unknown.getType())) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Matches on exact class equality, so a subclass of these classes gets no dialog. Items,
         * combos and removes need a profile; adds and options do not.
         */
        private <T> SearchDialog<?> getSearchDialogForType(Class<T> type) {
            if (InventoryItemUnit.class.equals(type)) {
                InventoryProfile profile = promptForProfile();
                if (profile != null) {
                    return new SearchDialog<>(NorvaVex.getApplicationFrame(), new InventoryItemSearchPanel(profile, true), "Find Item...");
                }
            } else if (InventoryCombo.class.equals(type)) {
                InventoryProfile profile = promptForProfile();
                if (profile != null) {
                    return new SearchDialog<>(NorvaVex.getApplicationFrame(), new InventoryComboSearchPanel(profile), "Find Combo...");
                }
            } else if (InventoryAdd.class.equals(type)) {
                return new SearchDialog<>(NorvaVex.getApplicationFrame(), new InventoryAddSearchPanel(), "Find Add...");
            } else if (InventoryRemove.class.equals(type)) {
                InventoryProfile profile = promptForProfile();
                if (profile != null) {
                    return new SearchDialog<>(NorvaVex.getApplicationFrame(), new InventoryRemoveSearchPanel(profile), "Find Remove...");
                }
            } else if (InventoryOption.class.equals(type)) {
                return new SearchDialog<>(NorvaVex.getApplicationFrame(), new InventoryOptionSearchPanel(true), "Find Option...");
            }

            return null;
        }

        private InventoryProfile promptForProfile() {
            // Offers every inventory profile. Callers treat a null result as "no profile" and then
            // return no dialog.
            return (InventoryProfile) Dialogs.showOptionDialog(PROMPT_FOR_PROFILE_TITLE, PROMPT_FOR_PROFILE_MESSAGE, InventoryProfile.getAllProfiles());
        }
    }
}
