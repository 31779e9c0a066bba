/*
 * Lists unknown entities from third parties that already carry a POS link, and lets the user clear
 * that link. The constructor registers an unlink action, and a sync action that is handed a
 * RefreshAction bound to this state. The table columns come from SalesUnknownUnlinkingTableFormat,
 * and showLinked returns true. Unlinking clears the POS id on each selected row, saves each row
 * and then refreshes the screen.
 */
package norvavex.screens.maintenance.advanced.unknown.unlinking;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.image.IconLoader;
import au.com.ordermate.util.image.ImageHelper;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.maintenance.advanced.unknown.AbstractSalesUnknownState;
import norvavex.screens.maintenance.advanced.unknown.SyncHumpBackAction;

import ordermate.database.sales.unknown.SalesUnknown;

public class SalesUnknownUnlinkingState extends AbstractSalesUnknownState
{

	public SalesUnknownUnlinkingState()
	{
		super("Already Linked", "Shows all unknown entities received from third parties that are already linked to real menu entities and provides a place for unlinking.");
		addAction(new SalesUnknownUnlinkAction());
		addAction(new SyncHumpBackAction(new RefreshAction(this)));
	}
	
	@Override
	protected ColumnTableFormat getTableFormat()
	{
		return new SalesUnknownUnlinkingTableFormat();
	}
	
	class SalesUnknownUnlinkAction extends BasicAction
	{
		private static final String NO_SELECTION_ERROR_TITLE = "No selection!";
		private static final String NO_SELECTION_ERROR_MESSAGE = "Please select at least one menu mapping to link.";
		private static final String CONFIRMATION_TITLE = "Confirm?";
		private static final String CONFIRMATION_MESSAGE = "Are you sure you wish to remove this link? This cannot be undone.";

		SalesUnknownUnlinkAction()
		{
			setText("Unlink Selected");
			setToolTipText("Unlinks the selected online menu entities from the POS menu entity.");
			ImageIcon icon = IconLoader.get("/norvavex/images/link-broken-white-22.png");
			// Tints the white icon artwork with black at strength 0.5 before it is set on the
			// action.
			icon.setImage(new ImageHelper().tintImage(icon.getImage(), Color.BLACK, 0.5f));
			setIcon(icon);
		}
		
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// With nothing selected, an error dialog is shown and no row changes. Nothing is saved
			// until the warning dialog returns true.
			if(getCentralArea().getAllSelectedObjects().isEmpty())
			{
				Dialogs.showErrorDialog(NO_SELECTION_ERROR_TITLE, NO_SELECTION_ERROR_MESSAGE);
			}
			else
			{
				if(Dialogs.showWarningDialog(CONFIRMATION_TITLE, CONFIRMATION_MESSAGE))
				{
					// Rows are saved one at a time, so if a save throws, the rows before it stay
					// unlinked.
					for(SalesUnknown selected : getCentralArea().getAllSelectedObjects())
					{
						selected.setPosId(null);
						selected.save();
					}
					// A single refresh after all saves reloads the table from the saved state.
					refresh();
				}
			}
		}
	}
	
	@Override
	protected boolean showLinked()
	{
		return true;
	}
}
