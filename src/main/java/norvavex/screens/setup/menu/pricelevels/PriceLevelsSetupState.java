/*
 * Runs the price level setup tab. It loads every price level into the panel, handles new, edit and
 * delete through dialogs, and swaps sequence with the nearest neighbouring level when a spin
 * button is pressed. An Update Prices action auto fills prices from a reference level. Panel
 * signals are wired to methods by name in the constructor, so those methods must keep their names.
 * Changes to levels mark the state as needing update and, apart from auto fill out, record a menu
 * update message; deletion and auto fill out run as tasks inside a progress dialog.
 */
package norvavex.screens.setup.menu.pricelevels;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.templates.Templates;

import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.PriceLevelRule;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.users.AllPermissions;
import ordermate.signals.Signal;

public class PriceLevelsSetupState extends BasicNorvaVexState {

    /**
     * The panel lives as long as the state; refresh reloads its contents rather than replacing it.
     */
    private PriceLevelsPanel panel = new PriceLevelsPanel();
    private Action updatePriceAction;

    public PriceLevelsSetupState() {
        super("Price Levels", AllPermissions.VIEW_PRICE_LEVELS,
                "View, create and modify price levels.");
        // A chosen row opens the editor, and any selection change re-evaluates which actions are
        // enabled.
        panel.objectChosen.connect(this, "editPriceLevel");
        panel.objectSelected.connect(this, "updateButtonState");
        panel.objectDeselected.connect(this, "updateButtonState");
        panel.spinUpPressed.connect(this, "increasePriceLevelSequence");
        panel.spinDownPressed.connect(this, "decreasePriceLevelSequence");

        setScreenPanel(panel);
        // The action is kept in a field so that updateButtonState can enable or disable it.
        addAction(updatePriceAction = new UpdatePriceAction());
    }

    @Override
    public void onStart() {

    	// Local caches are cleared only when system info reports that an update is needed, so the
    	// refresh below reads fresh data.
    	if(SystemCurrentInfo.getInstance().needsUpdate()){
    		PersistenceManager.getInstance().clearLocalCaches();
    	}

    	refresh();
        // The override permission is checked on every start against the current user.
        panel.setOverrideAllowed(checkOverrideAllowed());
    }

    @Override
    public void refresh() {

        // Replaces the panel's list with the full set from PriceLevel.getAllPriceLevels.
        panel.setObjects(PriceLevel.getAllPriceLevels());
        panel.revalidate();
        panel.repaint();
    }

    @Override
    public boolean supportsNew() {
        return true;
    }

    @Override
    public boolean supportsRefresh() {
        return true;
    }

    @Override
    public void doNewAction() {

        PriceLevel newPriceLevel = null;

        ObjectEditorPanel editorPanel =
                Templates.PRICE_LEVEL.getNewEditPanel(null);

        int result =
                ObjectEditorDialog.doDialog(
                        (GuiApp.getAppComplex().getApplicationFrame()
                                .getFrame()), editorPanel);

        // On OK the edited object is saved, given its sequence, and saved again. It is then
        // reacquired from persistence so that the panel holds the stored copy.
        if (result == ObjectEditorDialog.RESULT_OK) {
            editorPanel.saveObject();
            newPriceLevel = (PriceLevel) editorPanel.getEditedObject();
            newPriceLevel.setSequence();
            newPriceLevel.save();
            newPriceLevel = PersistenceManager.reacquire(newPriceLevel);
            panel.addObject(newPriceLevel);
            setUpdateRequired();
            SystemCurrentInfo.setMenuUpdate("PriceLevel " + newPriceLevel + " added");
        }
    }

    @Override
    public void doEditAction() {
        editPriceLevel(panel.getSelectedObject());
    }

    private void editPriceLevel(PriceLevel priceLevel) {

        // The status bar names the level being edited and is reset after the dialog closes,
        // whatever the result.
        GuiApp.getAppComplex().getApplicationFrame().setStatusBarText(
                "Editing Price Level:  " + priceLevel.getLabel());

        ObjectEditorPanel editorPanel =
                Templates.PRICE_LEVEL.getNewEditPanel(priceLevel);

        int result =
                ObjectEditorDialog
                        .doDialog((GuiApp.getAppComplex().getApplicationFrame()
                                .getFrame()), editorPanel);

        if (result == ObjectEditorDialog.RESULT_OK) {
            // The editor writes its fields to the level, which is then saved; refresh reloads all
            // levels before the edited one is selected again.
            editorPanel.saveObject();
            priceLevel.save();
            setUpdateRequired();
            refresh();

            panel.setSelection(priceLevel);
            SystemCurrentInfo.setMenuUpdate("PriceLevel " + priceLevel + " edited");
        }
        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
    }

    public void updateButtonState() {
        boolean itemSelected = (panel.getSelectedObject() != null);
        boolean canDelete = panel.getObjects().size() > 1;

        // Editing needs a selection; deleting also needs more than one price
        // level to remain
        toggleDefaultAction(getEditAction(), itemSelected);
        toggleDefaultAction(getDeleteAction(), itemSelected && canDelete);

        // Update Prices is enabled only for a selected level that the panel judges valid for auto
        // fill out, and that check includes the override permission.
        boolean canApply = itemSelected && panel.isAutoFillOutValid();
        updatePriceAction.setEnabled(canApply);

    }

    @Override
    public void doDeleteAction() {
        removePriceLevel(panel.getSelectedObject());
    }

    private void removePriceLevel(PriceLevel priceLevel) {

        boolean ok =
                Dialogs
                        .showWarningDialog("Delete price level?",
                                "Are you sure you wish to delete the price level \""
                                        + priceLevel.getLabel()
                                        + "\"? \nThis operation cannot be undone.");
        if (ok) {
            // The row leaves the panel at once, and the delete itself runs as a task in the
            // progress dialog.
            panel.removeObject(priceLevel);
            Dialogs.showProgressDialog(new RemoveTask(priceLevel));

            setUpdateRequired();
            SystemCurrentInfo.setMenuUpdate("PriceLevel " + priceLevel + " removed");
        }
    }

    public void increasePriceLevelSequence() {
        changePriceLevelSequence(panel.getSelectedObject(), true);
        panel.repaint();
    }

    public void decreasePriceLevelSequence() {
        changePriceLevelSequence(panel.getSelectedObject(), false);
        panel.repaint();
    }

    private void changePriceLevelSequence(PriceLevel priceLevel,
            boolean increaseSequence) {

        // With nothing selected, an info dialog is shown and nothing changes.
        if (priceLevel == null) {

            Dialogs
                    .showInfoDialog(
                            "Please select a price level",
                            "No price level selected.  Please select a price level to continue");

        } else {

            List priceLevelList = panel.getObjects();

            PriceLevel nextLevel = null;

            Iterator it = priceLevelList.iterator();

            // The search starts from the far end, 0 when going down and Integer.MAX_VALUE when
            // going up, so any real neighbour replaces it. For example, with sequences 1, 3 and 7
            // and the selected level at 3, going up finds 7 and going down finds 1.
            int nextSequence = 0;
            if (increaseSequence == true) {
                nextSequence = Integer.MAX_VALUE;
            }

            while (it.hasNext()) {
                PriceLevel currentLevel = (PriceLevel) it.next();
                // A level qualifies when it lies past the selected one in the chosen direction and
                // closer than the best found so far, so the nearest neighbour wins.
                if ((increaseSequence == true
                                && currentLevel.getSequence() > priceLevel
                                        .getSequence() && currentLevel
                                .getSequence() < nextSequence)
                        || (increaseSequence == false
                                && currentLevel.getSequence() < priceLevel
                                        .getSequence() && currentLevel
                                .getSequence() > nextSequence)) {

                    nextSequence = currentLevel.getSequence();
                    nextLevel = currentLevel;
                }
            }

            if (nextLevel != null) {
                int currentSequence = priceLevel.getSequence();

                // The neighbour's sequence is deleted before the selected level is set to that
                // number, and the neighbour then takes the selected level's old number; with 3 and
                // 7, they end up as 7 and 3.
                nextLevel.deleteSequence();
                priceLevel.setSequenceIfAvailable(nextSequence);
                priceLevel.save();
                nextLevel.setSequenceIfAvailable(currentSequence);
                nextLevel.save();

                // The two list entries are swapped to match the new sequences, and the list is set
                // back so that the table shows the new order.
                Collections.swap(priceLevelList,
                        priceLevelList.indexOf(priceLevel), priceLevelList
                                .indexOf(nextLevel));

                panel.setObjects(priceLevelList);

                panel.setSelection(priceLevel);
                setUpdateRequired();
                SystemCurrentInfo.setMenuUpdate("Changed sequence of PriceLevel " + priceLevel);
            } else if (increaseSequence == true) {

                // No level has a higher sequence, so the selected one is already the highest.
                Dialogs
                        .showInfoDialog(
                                "Cannot increase sequence",
                                "This is the highest price level.  You cannot increase the sequence of this price level any higher.");
            } else {

                // Going down with no lower neighbour, the level's own sequence is still lowered by
                // one while it is above 1; at 1, an info dialog refuses.
                if (priceLevel.getSequence() > 1) {
                    priceLevel.setSequenceIfAvailable(priceLevel
                            .getSequence() - 1);
                    setUpdateRequired();
                    SystemCurrentInfo.setMenuUpdate("Changed sequence of PriceLevel " + priceLevel);
                } else {

                    Dialogs
                            .showInfoDialog(
                                    "Cannot reduce sequence",
                                    "You can not reduce the sequence of a price level below one.");
                }

            }

        }

    }

    public void applyAutoFillOut() {
        PriceLevel priceLevel = panel.getSelectedObject();

        if (priceLevel == null) {
            return;
        }

        double value;
        String unit;

        // The dollar amount is shown when the percentage's magnitude is below 0.001, matching the
        // editor rule that only one of the two is set; otherwise the percentage is shown.
        if (Math.abs(priceLevel.getPercentageToApply()) < 0.001) {
            value = priceLevel.getDollarToApply().doubleValue();
            unit = " dollars";
        } else {
            value = priceLevel.getPercentageToApply();
            unit = "%";
        }

        String theMessage =
                "Will apply " + value + " " + unit + " from the item prices\n" +
                        "of the price level " + priceLevel.getReferencePriceLevel().getLabel()
                        + "\nto the price level " + priceLevel.getLabel() + "\n" +
                        "using the rule " + priceLevel.getRuleToApply().getLabel() + ":\n\n"
                        + priceLevel.getRuleToApply().getDescription();

        // The override and replicate rules are confirmed with a warning
        // dialog, the other rules with a plain choice dialog.
        boolean accept = false;
        if (priceLevel.getRuleToApply().equals(PriceLevelRule.OVERRIDE_RULE)
                || priceLevel.getRuleToApply().equals(
                        PriceLevelRule.REPLICATE_RULE)) {
            accept = Dialogs.showWarningDialog("Auto fill out price", theMessage);
        } else {
            accept = Dialogs.showChoiceDialog("Auto fill out price", theMessage);
        }

        if (accept) {
            // The update flag is set as soon as the user accepts, before the task starts.
            setUpdateRequired();
            Dialogs.showProgressDialog(new AutoFilloutTask(priceLevel));
        }
    }

    private class AutoFilloutTask extends AbstractTask {

        PriceLevel priceLevel;

        public AutoFilloutTask(PriceLevel priceLevelToFill) {
            this.priceLevel = priceLevelToFill;
        }

        @Override
        public String getName() {
            return "Auto fill out price level...";
        }

        public void performTask() throws Exception {
            // The task runs under the state's current user, read through the outer instance.
            priceLevel.autoFillOut(PriceLevelsSetupState.this.getUser());
        }

        public int getTotalSubTasks() {
            return 1;
        }
    };

    private boolean checkOverrideAllowed() {

        // Access defaults to disabled, so when there is no user or no such permission, override is
        // not allowed.
        String accessLevel = "DISABLED";

        if (getUser() != null
                && AllPermissions.AUTO_FILL_OUT_OVERRIDE_PRICE_LEVEL != null) {
            accessLevel =
                    getUser()
                            .getPermissionAccessLevel(
                                    AllPermissions.AUTO_FILL_OUT_OVERRIDE_PRICE_LEVEL);
        }

        // Only the exact string ENABLED grants the override.
        return accessLevel.equals("ENABLED");
    }

    /**
     * The class is static because it needs nothing but the level it deletes.
     */
    private static class RemoveTask extends AbstractTask {
        PriceLevel priceLevel;

        public RemoveTask(PriceLevel priceLevelToDelete) {
            this.priceLevel = priceLevelToDelete;
        }

        @Override
        public String getName() {
            return "Deleting price level...";
        }

        public void performTask() throws Exception {
            priceLevel.delete();
        }

        public int getTotalSubTasks() {
            return 1;
        }
    };

    private class UpdatePriceAction extends PermissibleAction {
        public UpdatePriceAction() {
            // The action is gated by the price edit permission for the application's user and is
            // tied to the login signal.
            super("Update Prices", AllPermissions.EDIT_PRICES,
                    (Signal) LoginState.getInstance().login, IconLoader
                            .get("/ordermate/images/right_arrow.png"),
                    "Apply the fill out price level parameters",
                    GuiApp.getAppComplex().getApplicationSecurity().getUser());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The action only delegates; the selection check and the confirmation happen in
            // applyAutoFillOut.
            PriceLevelsSetupState.this.applyAutoFillOut();
        }
    }

}
