/*
 * Creates permission-bound toolbar actions for New, Edit and Delete. Each action is an anonymous
 * NorvavexPermissableAction that captures the given state and passes actionPerformed to that
 * state's matching do method. The state is held for as long as the action lives.
 */
package norvavex.adminkit.state;

import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import norvavex.components.actions.NorvavexPermissableAction;

import ordermate.database.users.Permission;

/**
 * Builds toolbar actions whose labels must match the keys used by BasicNorvaVexActionRenderer
 * ("New", "Edit", "Delete"), otherwise the rendered button gets no tinted icon or colour.
 */
public class ActionFactory {

	public static PermissibleAction createPermissibleNewAction(final BasicNorvaVexState state, Permission permission){
		// The icon path matches the "New" entry in the renderer's icon map, which tints the same
		// image.
		return new NorvavexPermissableAction("New", permission, IconLoader.get("/norvavex/images/" + "new" + ".png"), "Create New") {
			@Override
			public void actionPerformed(ActionEvent e) {
				state.doNewAction();
			}
		};
	}

	public static PermissibleAction createPermissibleEditAction(final BasicNorvaVexState state, Permission permission){
		return new NorvavexPermissableAction("Edit", permission, IconLoader.get("/norvavex/images/" + "edit_new" + ".png"), "Edit") {
			@Override
			public void actionPerformed(ActionEvent e) {
				state.doEditAction();
			}
		};
	}

	public static PermissibleAction createPermissibleDeleteAction(final BasicNorvaVexState state, Permission permission){
		return new NorvavexPermissableAction("Delete", permission, IconLoader.get("/norvavex/images/" + "delete_new" + ".png"), "Delete") {
			@Override
			public void actionPerformed(ActionEvent e) {
				state.doDeleteAction();
			}
		};
	}

}
