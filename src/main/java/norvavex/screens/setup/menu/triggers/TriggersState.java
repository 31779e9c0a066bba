/*
 * Runs the Triggers screen, made of a TriggersPanel list and New, Edit and Delete actions. Viewing
 * needs VIEW_TRIGGERS, and the three actions need EDIT_TRIGGERS. Selection signals from the panel
 * drive updateButtonStates, and choosing a row runs the edit action. Creating and editing both go
 * through an ObjectEditorDialog, then save the trigger, query the panel again and call
 * setUpdateRequired. Delete first checks that the trigger may be removed, then unlinks it from
 * each price level returned by getPriceLevels, and only then deletes it.
 */
package norvavex.screens.setup.menu.triggers;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.Iterator;
import java.util.List;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.templates.Templates;
import norvavex.screens.ObjectManagerI;

import ordermate.database.finance.priceadjustment.PriceAdjustmentManager;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.users.AllPermissions;

public class TriggersState extends BasicNorvaVexState
{
    private TriggersPanel panel;

    public TriggersState()
    {
        super("Triggers", AllPermissions.VIEW_TRIGGERS, "View, create and modify triggers.");
        panel = new TriggersPanel();
        // Choosing a row opens the same edit dialog as the Edit button.
        panel.objectChosen.connect(this, "doEditAction");
        panel.objectSelected.connect(this, "updateButtonStates");
        panel.objectDeselected.connect(this, "updateButtonStates");
        setScreenPanel(panel);

        // new, edit and delete actions
        addAction(norvavex.adminkit.state.ActionFactory.createPermissibleNewAction(this, AllPermissions.EDIT_TRIGGERS));
        addAction(norvavex.adminkit.state.ActionFactory.createPermissibleEditAction(this, AllPermissions.EDIT_TRIGGERS));
        addAction(norvavex.adminkit.state.ActionFactory.createPermissibleDeleteAction(this, AllPermissions.EDIT_TRIGGERS));
    }

    public void onStart()
    {
        // Local caches are cleared before refresh runs, so the reload follows the cache reset
        // whenever the system info reports that it needs updating.
        if(SystemCurrentInfo.getInstance().needsUpdate())
        {
            PersistenceManager.getInstance().clearLocalCaches();
        }
        refresh();
    }

    public boolean supportsRefresh()
    {
        return true;
    }

    public void refresh()
    {
        panel.refresh();
    }

    public void doNewAction()
    {
        // New triggers always start from the time trigger template. Passing null asks for a fresh
        // object, while doEditAction passes an existing trigger.
        ObjectEditorPanel editor = Templates.TIME_TRIGGER.getNewEditPanel(null);
        int result = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editor);
        if (result == ObjectEditorDialog.RESULT_OK)
        {
            // The editor's saveObject runs before the edited object is fetched and saved, so the
            // stored trigger includes what the dialog collected.
            editor.saveObject();
            AbstractTrigger newTrigger = (AbstractTrigger) editor.getEditedObject();
            newTrigger.save();
            panel.refresh();
            setUpdateRequired();
        }
    }

    public void doEditAction()
    {
        if (panel.hasSelectedObject())
        {
            AbstractTrigger trigger = panel.getSelectedObject();
            // A trigger whose isEditable is false is skipped silently, and no dialog opens.
            if(trigger.isEditable())
            {
                ObjectManagerI objectManager = (ObjectManagerI)GuiApp.getAppComplex().getApplicationContext();
                // The template is looked up by the trigger's runtime class, so each trigger
                // subtype gets its own edit panel.
                ObjectEditorPanel editor = objectManager.getObjectManager()
                                                        .getTemplate(trigger.getClass())
                                                        .getNewEditPanel(trigger);
                int result = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editor);
                if (result == ObjectEditorDialog.RESULT_OK)
                {
                    editor.saveObject();
                    trigger = (AbstractTrigger) editor.getEditedObject();
                    trigger.save();
                    panel.refresh();
                    setUpdateRequired();
                }
            }
        }
    }

    public void doDeleteAction()
    {
        if (panel.hasSelectedObject())
        {
            AbstractTrigger trigger = panel.getSelectedObject();

            // mayDeleteTrigger shows its own warning when it refuses, so this returns with no
            // further message.
            if(!mayDeleteTrigger(trigger)) return;

            List affectedLevels = trigger.getPriceLevels();

            if (Dialogs.showWarningDialog("Delete trigger?", buildDeleteString(trigger, affectedLevels)))
            {
                // Each linked price level drops the trigger and is saved before the trigger itself
                // is deleted, so no saved level still lists a removed trigger.
                Iterator it = affectedLevels.iterator();
                while (it.hasNext())
                {
                    PriceLevel level = (PriceLevel) it.next();
                    level.removeTrigger(trigger);
                    level.save();
                }
                trigger.delete();
                panel.refresh();
                setUpdateRequired();
            }
        }
        else
        {
            Dialogs.showMessageDialog("Select a trigger.", "Please select a trigger.  \n\nYou need to select a trigger for deletion first");
        }
    }

    public void updateButtonStates()
    {
        // This loads the selected trigger by ID on every selection change instead of only checking
        // for a selection.
        boolean isObjectSelected = (panel.getSelectedObject() != null);

        toggleDefaultAction(getEditAction(), isObjectSelected);
        toggleDefaultAction(getDeleteAction(), isObjectSelected);
    }

    /**
     * Example: for a trigger labelled Happy Hour that is linked to the levels Bar and Lounge, the
     * text is the question naming "Happy Hour", a blank line, then Price Levels activated by this
     * trigger: followed by the lines - Bar and - Lounge, another blank line, and finally This
     * operation cannot be undone. When there are no linked levels, the list and its blank line are
     * left out.
     */
    private String buildDeleteString(AbstractTrigger trigger, List affectedLevels)
    {
        StringBuffer message = new StringBuffer();

        message.append("Are you sure you wish to delete the trigger \"" + trigger.getLabel() + "\"? \n\n");

        if (affectedLevels.size() > 0) {
            message.append("Price Levels activated by this trigger:\n");
            Iterator it = affectedLevels.iterator();
            while (it.hasNext()) {
                PriceLevel level = (PriceLevel) it.next();
                message.append("- " + level.getLabel() + "\n");
            }
            message.append("\n");
        }

        message.append("This operation cannot be undone.");

        return message.toString();
    }

    private boolean mayDeleteTrigger(AbstractTrigger trigger)
    {
        // A null trigger returns false without a dialog.
        if (trigger == null) return false;

        // A trigger of the default discriminator type can never be deleted.
        if(AbstractTrigger.Types.DEFAULT_TYPE.equals(trigger.getDiscriminatorType()))
        {
            Dialogs.showWarningDialog("Cannot Delete Trigger", "<html>" +
                                                               trigger.getLabel()+" may not be deleted.</html>");
            return false;
        }
        PriceAdjustmentManager priceAdjust = PriceAdjustmentManager.getInstance();
        List<AbstractTrigger> triggerLink = priceAdjust.getDeliveryFee().getTriggers();

        // A trigger in the delivery fee's trigger list is protected as well. The dialog's return
        // value is ignored because the refusal stands either way.
        if(triggerLink.contains(trigger))
        {
            Dialogs.showWarningDialog("Cannot Delete Trigger",
                                      "<html>"+trigger.getLabel()+
                                      " may not be deleted. It is linked to the Delivery Surcharge Fee</html>");
            return false;
        }

        return true;
    }

}
