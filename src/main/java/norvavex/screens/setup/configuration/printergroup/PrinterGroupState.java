/*
 * Shows printer groups in an editable table whose only column is the group label, with each edit
 * handled by an auditable instant-save strategy. Deleting goes through a check first: if any
 * selected group is still used by an active inventory item, a warning names up to four such items
 * and nothing is deleted.
 */
package norvavex.screens.setup.configuration.printergroup;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.strategy.AuditableInstantSaveStrategy;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

public class PrinterGroupState extends AbstractEditableTableState<PrinterGroup>
{
	public PrinterGroupState()
	{
		super("Printer Groups",AllPermissions.EDIT_PRINTER_GROUPS,"Add, Edit and Remove PrinterGroups.");

		AuditableInstantSaveStrategy<PrinterGroup> strategy = new AuditableInstantSaveStrategy<PrinterGroup>();
		setSaveStrategy(strategy);
	}

	@Override
	protected ObjectEditor<PrinterGroup> createObjectEditor()
	{
		return null;
	}

	@Override
	public String getTypeName()
	{
		return "Printer Group";
	}

	@Override
	protected TableStateCentralArea<PrinterGroup> createCentralArea()
	{
		// The table has one column, bound to the label property, and it lists the objects in the
		// state's own object list.
		ColumnTableFormat format = new ColumnTableFormat(
				new ColumnFormat[] {
						new EditablePropertyColumnFormat(PrinterGroup.Properties.LABEL)
		});
		PersistentObjectTable<PrinterGroup> table = new PersistentObjectTable<PrinterGroup>(getObjectList(),format);
		return table;
	}

	/**
	 * The deletion is all or nothing. The first linked group found stops the whole batch, so
	 * groups in the same selection that have no links are not deleted either.
	 */
	@Override
	public void doDelete(List<PrinterGroup> toDelete)
	{
		//Check if linked items.
		for (PrinterGroup nextGroup : toDelete) {
			List<InventoryItem> linkedItems = getLinkedItems(nextGroup);
			if (!linkedItems.isEmpty()) {
				// The warning is an HTML string, so the dialog shows the item labels as a bulleted
				// list.
				StringBuilder SB = new StringBuilder();
				SB.append("<html>The printer group ").append(nextGroup.getLabel()).append(" is still linked to one or more items.<ul>");
				for (int i = 0; i < linkedItems.size(); i++) {
					SB.append("<li>").append(linkedItems.get(i).getLabel()).append("</li>");
					// The query returns at most four items, indexed 0 to 3. At i = 3 the fourth
					// label is added, then an ellipsis, and the loop ends.
					if(i > 2) {
						SB.append("<li>...</li>");
						break;
					}
				}
				SB.append("</ul>Please change the Printer Group for these items before deleting.</html>");
				Dialogs.showWarningDialog("Linked Printer Group",SB.toString());
				return;
			}
		}

		super.doDelete(toDelete);  //Do delete
	}

	/**
	 * The query counts only active items and stops at four rows, which is all the warning can
	 * show.
	 */
	private List<InventoryItem> getLinkedItems(PrinterGroup group)
	{
		ObjectQuery query = Query.select(InventoryItem.class)
				.equals(InventoryItem.Properties.PRINTER_GROUP,group)
				.active(InventoryItem.class)
				.limit(4);
		return PersistenceManager.getObjectList(InventoryItem.class,query.toString());
	}

	@Override
	protected Class<PrinterGroup> getDisplayingType()
	{
		return PrinterGroup.class;
	}
}
