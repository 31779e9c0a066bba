/*
 * List editor for the triggers linked to a menu section: add offers the user-linkable triggers in
 * a selection dialog, and remove asks for confirmation before unlinking.
 */
package norvavex.screens.setup.menu.menusection;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.ListEditor;

import ordermate.database.inventory.triggers.AbstractTrigger;

public class TriggerPropertyEditor extends ListEditor<AbstractTrigger> implements ActionListener {

	@Override
	protected void gotAdd() {
		final List<AbstractTrigger> allTriggers = getAvailableTriggers();
		// The dialog preselects the first trigger, or nothing when the list is empty, and returns
		// null if the user cancels.
		final AbstractTrigger triggerToAdd = (AbstractTrigger)
				
		JOptionPane.showInputDialog(NorvaVex.getApplicationFrame(), "Please select a Trigger to link...",
				"Select Trigger", JOptionPane.QUESTION_MESSAGE, null, allTriggers.toArray(new AbstractTrigger[allTriggers.size()]), allTriggers.isEmpty() ? null : allTriggers.get(0));
		

		if (triggerToAdd != null) {
			addObject(triggerToAdd);
		}		
	}

	/**
	 * The set of triggers offered by gotAdd comes from this method, so a subclass can narrow it by
	 * overriding it.
	 */
	protected List<AbstractTrigger> getAvailableTriggers() {
		return AbstractTrigger.getUserLinkableTriggers();
	}

	@Override
	protected void gotRemove() {
		final AbstractTrigger selection = getSelectedObject();
		// With no selection, remove does nothing and shows no dialog.
		if (selection != null) {
			if (Dialogs.showWarningDialog("Confirm Remove Trigger Link", "Are you sure you wish to remove this trigger link?")) {
				removeObject(selection);
			}
		}
	}

}
