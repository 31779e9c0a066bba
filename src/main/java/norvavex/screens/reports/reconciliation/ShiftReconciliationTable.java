/*
 * Shows one row per cash drawer reconciliation of a shift, with columns for entered amounts,
 * system amounts and variances, and lets the user edit an entry by clicking its cell. A click
 * reads the selected cell, maps its column to a reconciliation property, asks
 * EntryEditorPanelVendor for an editor for that property, and shows that editor in a modal
 * EditorDialog. Accepted edits are saved. The owning ReconciliationState is refreshed whether the
 * dialog is accepted or cancelled. The Users column starts hidden and the table's column control
 * is switched off.
 */
package norvavex.screens.reports.reconciliation;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.HtmlBuilder;

import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import norvavex.components.EditorDialog;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;
import norvavex.components.tableformat.textformat.DisplayableListFormat;
import norvavex.screens.reports.reconciliation.entryeditor.EntryEditor;
import norvavex.screens.reports.reconciliation.entryeditor.EntryEditorPanelVendor;

import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.reconciliation.ShiftReconciliation;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class ShiftReconciliationTable extends PersistentObjectTable {

	/**
	 * Owning screen state, refreshed each time an edit dialog closes so the rows and totals show
	 * the latest values.
	 */
	private final ReconciliationState parent;

	/**
	 * Columns for these properties start hidden; the array is handed to the superclass together
	 * with the column format.
	 */
	private static final PropertiedObject.Property[] defaultHiddenProps = {
		CashdrawerReconciliation.Properties.USERS
	};

	public ShiftReconciliationTable(ReconciliationState theParent, EventList list) {
		// The order of the column format's array fixes the column indices that getColumnProperty
		// later maps back to properties.
		super(list, new CashdrawerReconciliationColumnFormat(), defaultHiddenProps);
		parent = theParent;
		setupMouseListener();
		getTable().setColumnControlVisible(false);
	}

	public void setSearchBar(JComponent searchBar) {
		add(searchBar, BorderLayout.NORTH);
	}


	private void editCell(int row, int col) {
		PropertiedObject.Property prop = getColumnProperty(col);
		// Columns without a property are not editable, so a click on them does nothing.
		if (prop != null) {
			CashdrawerReconciliation reconciliation = (CashdrawerReconciliation) getObjectAt(row);
			doEditProperty(reconciliation, prop);
		}
	}

	private void doEditProperty(CashdrawerReconciliation recon, PropertiedObject.Property prop) {
		// Only properties declared by CashdrawerReconciliation itself are edited; properties owned
		// by any other type are skipped.
		if (prop.getOwner() != CashdrawerReconciliation.class) {
			return;
		}
		// The vendor chooses the editor by property; a null result means that column has no
		// editor, and no dialog is shown.
		EntryEditor editor = EntryEditorPanelVendor.getInstance().getEditor(prop);
		if (editor != null) {

			// The editor is bound to the clicked row before the dialog opens, so its fields show
			// that drawer's values.
			editor.setCashdrawerReconciliation(recon);
			doEditDlg(editor);
		} else {
			if (Config.getBooleanValue("debug")) {
			}
		}
	}

	private void doEditDlg(EntryEditor editor) {
		EditorDialog editorDialog = createEditorDialog(editor, "");

		if (editor.getDefaultButton() != null) {
			editorDialog.setDefaultButton(editor.getDefaultButton());
		}
		// doModal returning true means the user accepted, and only then is the editor saved; the
		// parent is refreshed after a cancel as well.
		if (editorDialog.doModal()) {
			editor.save();
		}
		parent.refresh();
	}

	/**
	 * typeName is passed straight to EditorDialog; this class passes an empty string, and every
	 * editor gets the same header text.
	 */
	public EditorDialog createEditorDialog(ObjectEditor editor, String typeName) {
		EditorDialog dialog = new EditorDialog(typeName, editor);
		dialog.setHeaderText("Edit a reconciliation entry");
		return dialog;
	}

	private void setupMouseListener() {
		// Single selection keeps the selected row and column equal to the clicked cell, which the
		// listener below reads instead of the click position.
		getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTable().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				// Only clicks on the table itself open an editor; getSelectedRow and
				// getSelectedColumn return -1 when nothing is selected, and the check below skips
				// that case.
				if (e.getComponent().equals(getTable())) {
					JTable table = getTable();
					int selectedRow = table.getSelectedRow();
					int selectedCol = table.getSelectedColumn();
					if (selectedCol >= 0 && selectedRow >= 0) {
						editCell(selectedRow, selectedCol);
					}
				}
			}
		});
	}

	/**
	 * The shift is read from the parent of the first row only; the result is null when the table
	 * is empty or the first row is null.
	 */
	protected ShiftReconciliation getShiftReconciliation() {
		if (getObjectCount() > 0) {
			CashdrawerReconciliation cashRecon = (CashdrawerReconciliation) getObjectAt(0);
			if (cashRecon != null) {
				return cashRecon.getParent();
			}
		}
		return null;
	}

	/**
	 * Column definitions in display order. The Terminal column follows the CASHDRAWER property on
	 * to the drawer's HOST; every other column reads one CashdrawerReconciliation property
	 * directly, and Users is rendered through DisplayableListFormat. Headers wrapped in HTML with
	 * a BR break onto two lines.
	 */
	protected static class CashdrawerReconciliationColumnFormat extends ColumnTableFormat {

		public static final String USERS_COLNAME = "Users";
		public static final String CASH_DRAWER_COLNAME = "<HTML>Cash<BR>Drawer</HTML>";
		public static final String TERMINAL_COLNAME = "Terminal";

		public CashdrawerReconciliationColumnFormat() {
			super(new ColumnFormat[]{
				new PropertyAccessorColumnFormat(TERMINAL_COLNAME, CashdrawerReconciliation.Properties.CASHDRAWER, CashDrawer.Properties.HOST),
				new PropertyColumnFormat(CASH_DRAWER_COLNAME, CashdrawerReconciliation.Properties.CASHDRAWER),
				new PropertyColumnFormat(USERS_COLNAME, CashdrawerReconciliation.Properties.USERS, new DisplayableListFormat()),
				new PropertyColumnFormat("Float", CashdrawerReconciliation.Properties.FLOAT_ENTRY),
				new PropertyColumnFormat("<HTML>Over<BR>Ring</HTML>", CashdrawerReconciliation.Properties.OVERRING_ENTRY),
				new PropertyColumnFormat("<HTML>Skims</HTML>", CashdrawerReconciliation.Properties.TOTAL_SKIMS),
				new PropertyColumnFormat("<HTML>Actual<BR>Cash</HTML>", CashdrawerReconciliation.Properties.ACTUAL_CASH_TOTAL),
				new PropertyColumnFormat("<HTML>Petty<BR>Cash</HTML>", CashdrawerReconciliation.Properties.PETTY_CASH_TOTAL),
				new PropertyColumnFormat("<HTML>System<BR>Cash</HTML>", CashdrawerReconciliation.Properties.SYSTEM_CASH),
				new PropertyColumnFormat("<HTML>Cash<BR>Variance</HTML>", CashdrawerReconciliation.Properties.CASH_VARIANCE),
				new PropertyColumnFormat("Credit", CashdrawerReconciliation.Properties.CREDIT_TOTAL),
				new PropertyColumnFormat("<HTML>System<BR>Credit</HTML>", CashdrawerReconciliation.Properties.SYSTEM_CREDIT),
				new PropertyColumnFormat("<HTML>Credit<BR>Variance</HTML>", CashdrawerReconciliation.Properties.CREDIT_VARIANCE),
				new PropertyColumnFormat("<HTML>Cash<BR>Out</HTML>", CashdrawerReconciliation.Properties.CASH_OUT_ENTRY),
				new PropertyColumnFormat("<HTML>System<BR>Cashout</HTML>", CashdrawerReconciliation.Properties.SYSTEM_CASH_OUT),
				new PropertyColumnFormat("Web", CashdrawerReconciliation.Properties.WEB_TOTAL),
				new PropertyColumnFormat("<HTML>System<BR>Web</HTML>", CashdrawerReconciliation.Properties.SYSTEM_WEB),
				new PropertyColumnFormat("<HTML>Web<BR>Variance</HTML>", CashdrawerReconciliation.Properties.WEB_VARIANCE),
				new PropertyColumnFormat("Tips", CashdrawerReconciliation.Properties.TIPS_TOTAL),
				new PropertyColumnFormat("<HTML>System<BR>Tips</HTML>", CashdrawerReconciliation.Properties.SYSTEM_TIPS),
				new PropertyColumnFormat("<HTML>Total</HTML>", CashdrawerReconciliation.Properties.ALL_COMPONENTS_TOTAL),
				new PropertyColumnFormat("<HTML>System<BR>Total</HTML>", CashdrawerReconciliation.Properties.SYSTEM_TOTAL),
				new PropertyColumnFormat("<HTML>Total<BR>Variance</HTML>", CashdrawerReconciliation.Properties.TOTAL_VARIANCE),
				new PropertyColumnFormat(new HtmlBuilder().append("System").appendLineBreak().append("Voucher Redeems").toString(), CashdrawerReconciliation.Properties.SYSTEM_VOUCHER)
			});


		}
	}
}
