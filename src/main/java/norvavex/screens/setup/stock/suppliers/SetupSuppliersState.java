/*
 * Shows the active stock suppliers in a table sorted by name, and lets the user create, edit,
 * delete and search for them. onStart builds the table only on the first run, selecting the first
 * row if there is one, and later runs just reload it. Changing the selection turns the edit and
 * delete actions on or off, and a double-click or Enter opens the editor. Add, edit and delete
 * each run a dialog, then save or delete through the application's object manager and refresh.
 * setupTable must run before refresh or any action, because table and tableModel are null until
 * then.
 */
package norvavex.screens.setup.stock.suppliers;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.Assert;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.StockSupplierSearchPanel;
import norvavex.adminkit.state.ActionFactory;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.QueryTable;
import norvavex.adminkit.table.QueryTableModel;
import norvavex.adminkit.templates.Templates;
import norvavex.screens.ObjectManagerI;

import ordermate.database.misc.StockControlEventLog;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.stock.StockSupplier;
import ordermate.database.users.AllPermissions;

public class SetupSuppliersState extends BasicNorvaVexState {
	
	/**
	 * Selected by the query and passed to the table model as the column that identifies each row;
	 * getCurrentStockSupplier reads it back to load the supplier.
	 */
	private static final String DB_STOCK_SUPPLIER_ID = "stock_supplier.ID"; 

	private static final String DB_STOCK_SUPPLIER_NAME = "stock_supplier.Name"; 

	/**
	 * JPanel for the table and other controls
	 */
	private JPanel innerPanel = new JPanel( new GridLayout( 1, 1) );

	/**
	 * Panel holding the table
	 */
	private JPanel tablePanel;

	/**
	 * The base query for the table
	 */
	private SelectQuery baseQuery;

	/**
	 * The list of StockSuppliers
	 */
	private QueryTable table;

	/**
	 * The data model for the table 
	 */
	private QueryTableModel tableModel;

	public SetupSuppliersState() {
		// Screen title, the permission needed to open it, and its description for the base state.
		super( "Suppliers", AllPermissions.ACCESS_SUPPLIERS_SCREEN, "View, create and modify suppliers" );
		setScreenPanel( innerPanel );
		// Each action is bound to its own permission, so a user may be able to edit but not
		// delete.
		addAction( ActionFactory.createPermissibleNewAction( this, AllPermissions.ADD_SUPPLIERS ) );
		addAction( ActionFactory.createPermissibleEditAction( this, AllPermissions.EDIT_SUPPLIERS ) );
		addAction( ActionFactory.createPermissibleDeleteAction( this, AllPermissions.DELETE_SUPPLIERS ) );
	}

	protected void onStart() {
		ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame(); 
		frame.setStatusBarText( "Loading supplier setup screen..." );
		// Building the table again would add a second table panel to innerPanel, so later starts
		// only reload the rows.
		if (isFirstRun() ) {
			setupTable();
			refresh();
			if (table.getModel().getRowCount() > 0) { 
				// Selecting a row fires the selection listener, which enables edit and delete
				// straight away.
				table.getSelectionModel().setSelectionInterval( 0, 0 );
			}
		} else {
			refresh();
		}
		frame.resetStatusBarText();
	}

	protected void onEnd() {
	}

	/**
	 * This is ultimately the method called when the 'refresh' action is invoked.
	 */
	public void doRefreshAction() {
		refresh();
	}

	public void refresh() {
		// The table updates its model, then revalidate and repaint make the changed rows and row
		// count show.
		table.updateModel();
		table.revalidate();
		table.repaint();
	}
	
	public boolean supportsRefresh() {
		return true;
	}
	public boolean supportsSearch() {
		return true;
	}

	/**
	 * This method is invoked whenever a 'New' action is invoked and called from
	 * the default 'new' action.
	 */
	public void doNewAction() {
		addObject();
	}

	/**
	 * This sets up the table that will display a list of all active suppliers
	 * 
	 */
	private void setupTable() {
		// Selects ID and Name from stock_supplier; addWheresToQuery limits it to active suppliers.
		baseQuery = SQL.createQuery( new String[] { "stock_supplier" } );
		baseQuery.addSelectValue( DB_STOCK_SUPPLIER_ID );
		baseQuery.addSelectValue( DB_STOCK_SUPPLIER_NAME );
		addWheresToQuery();
		// column names database
		String[] dbColumns = { DB_STOCK_SUPPLIER_NAME };
		// column names for UI
		String[] displayColumns = { "Name" };
		// Only the Name column is shown, while the ID column identifies each row.
		tableModel = new QueryTableModel( baseQuery, GuiApp.getAppComplex().getApplicationContext().getDatabaseConnection(), DB_STOCK_SUPPLIER_ID, dbColumns, displayColumns );
		// now we have made the model, add the ordering to the base query
		baseQuery.addOrderBy( DB_STOCK_SUPPLIER_NAME, true );
		// create the actual table
		table = new QueryTable( tableModel );
		NorvaVexAdminGuiUtils.getInstance().standardTableSetup( table );
		table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
			public void valueChanged( ListSelectionEvent e ) {
				// Skips the events sent while a selection is still being dragged, so the actions
				// are toggled once per finished change.
				if (!e.getValueIsAdjusting()) {
					gotTableObjectSelected();
				}
			}
		} );
		table.addMouseListener( new InnerInputListener() );
		table.addKeyListener( new InnerInputListener() );
		tablePanel = new JPanel( new BorderLayout() );
		JPanel addRemoveWrapper = new JPanel( new BorderLayout() );
		tablePanel.add( table.getScroller(), BorderLayout.CENTER );
		JPanel centrePanel = new JPanel( new BorderLayout() );
		centrePanel.add( addRemoveWrapper, BorderLayout.EAST );
		centrePanel.add( tablePanel, BorderLayout.CENTER );
		innerPanel.add( centrePanel );
	}

	private void addWheresToQuery() {
		// Clears the conditions first so a second call doesn't add the active filter twice.
		baseQuery.clearWhere();
		baseQuery.addWhere( SQL.isActive( "stock_supplier" ) );
	}

	/**
	 * This is called when the selection in the table changes.
	 */
	public void gotTableObjectSelected() {
		// getSelectedRow returns -1 when nothing is selected, which disables both actions.
		boolean isObjectSelected = table.getSelectedRow() != -1;
		toggleDefaultAction( getEditAction(), isObjectSelected );
		toggleDefaultAction( getDeleteAction(), isObjectSelected );
	}
	
	class InnerInputListener implements MouseListener, KeyListener {

		public void mouseClicked( MouseEvent e ) {
			// Only a left-button double-click opens the editor; single clicks just select.
			if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
				doEditAction();
			}
		}
		public void keyPressed( KeyEvent e ) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				doEditAction();
			}
		}
		public void mouseEntered( MouseEvent e ) {}
		public void mouseExited( MouseEvent e ) {}
		public void mousePressed( MouseEvent e ) {}
		public void mouseReleased( MouseEvent e ) {}
		public void keyReleased( KeyEvent e ) {}
		public void keyTyped( KeyEvent e ) {}
	}
	
	/**
	 * Helper methods to add an object with the helper dialog
	 */
	private void addObject() {
		// Stays null unless the dialog returns OK and the editor panel produces the new supplier.
		Object createdObj = null;
		ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame(); 
		frame.setStatusBarText( "Creating " + Templates.STOCK_SUPPLIER + "...");
		// A null object asks the template for an editor panel for a new supplier.
		ObjectEditorPanel editorView = Templates.STOCK_SUPPLIER.getNewEditPanel( null );
		if (ObjectEditorDialog.doDialog( GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView ) == ObjectEditorDialog.RESULT_OK) {
			editorView.saveObject();
			createdObj = editorView.getEditedObject();
			// Stops here if saving the panel produced no object, before anything is persisted or
			// logged.
			Assert.isTrue( createdObj != null, "Failed to create a StockSupplier" );
			((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext()).getObjectManager().saveObject( createdObj, Templates.STOCK_SUPPLIER);
			SystemCurrentInfo.setUpdate( "Changes saved [" + createdObj + "]" );
			StockControlEventLog.logCreateStockSupplier( getUser(), (StockSupplier)createdObj );
			// Reloads the rows so the new supplier appears in its sorted place.
			refresh();
		} else {
			editorView.cancelObject();
		}
		frame.resetStatusBarText();
	}
	
	/**
	 * Want to modify the supplier selected in the table...
	 */
	public void doEditAction() {
		ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
		// Null when the selected row has no positive ID.
		Object editedObj = getCurrentStockSupplier();
		frame.setStatusBarText( "Editing " + Templates.STOCK_SUPPLIER + ":  " + Templates.STOCK_SUPPLIER.getObjectText( editedObj ) );
		ObjectEditorPanel editorView = Templates.STOCK_SUPPLIER.getNewEditPanel( editedObj );
		if (ObjectEditorDialog.doDialog( GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView ) == ObjectEditorDialog.RESULT_OK) {
			editorView.saveObject();
			((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext()).getObjectManager().saveObject( editedObj, Templates.STOCK_SUPPLIER );
		} else {
			// cancelled the dialog.
			editorView.cancelObject();
		}
		// Runs after both OK and cancel, so the table matches the database after either.
		refresh();
		frame.resetStatusBarText();
	}
	
	/**
	 * Try and delete the selected supplier if the user selects 'yes' on the
	 * confirmation dialog.
	 */
	public void doDeleteAction() {
		ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame(); 
		final String message = "Are you sure you wish to delete the selected supplier? \nThis operation cannot be undone.";
		final String title = "Delete supplier?";
		int result = JOptionPane.showConfirmDialog( GuiApp.getAppComplex().getApplicationFrame().getFrame(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
		if (result == JOptionPane.YES_OPTION) {
			// The supplier and row index are read before the row is removed.
			StockSupplier supplier = getCurrentStockSupplier();
			int selRow = table.getSelectedRow();
			frame.setStatusBarText( "Removing " + Templates.STOCK_SUPPLIER + ":  " + Templates.STOCK_SUPPLIER.getObjectText( supplier ) );
			int rowCount = table.getModel().getRowCount();
			table.requestFocus();
			// Keeps the same row index selected when it is still in range; otherwise selects the
			// last row. With 5 rows, a selected index of 4 stays at 4.
			if (selRow < rowCount) {
				table.setRowSelectionInterval( selRow, selRow );
			} else if (rowCount > 0) {
				table.setRowSelectionInterval( rowCount - 1, rowCount - 1 );
			}
			// The deletion is logged while the supplier object is still loaded.
			StockControlEventLog.logDeleteStockSupplier( getUser(), supplier );
			((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext()).getObjectManager().deleteObject( supplier, Templates.STOCK_SUPPLIER );
			frame.resetStatusBarText();
			refresh();
		}
	}

	/**
	 * Open a Search dialog to locate a supplier
	 */
	public void doSearchAction() {
		StockSupplierSearchPanel searchPanel = new StockSupplierSearchPanel();
		Long id = SearchDialog.search( GuiApp.getAppComplex().getApplicationFrame().getFrame(), searchPanel, "Find Supplier..." );
		// A null ID means the search found nothing to select, and nothing changes.
		if (id != null) {
			table.setSelectedObjectID( id );
			int rowHeight = table.getRowHeight();
			// Visible height of the rows: the scroller's height minus the header's height.
			int panelHeight = ( table.getScroller().getHeight() - table.getTableHeader().getHeight() );
			int maxHeight = table.getRowCount() * rowHeight;
			// Scrolls only if the rows don't all fit. Example: rows 20 px high, a 200 px view and
			// 50 rows give 1000 px; with row 45 selected, yPos 900 is capped at 800 so the last
			// row sits at the bottom.
			if (maxHeight > panelHeight) {
				int yPos = table.getSelectedRow() * rowHeight;
				int maxScrollableHeight = maxHeight - panelHeight;
				if (yPos > maxScrollableHeight) {
					yPos = maxScrollableHeight;
				}
				table.getScroller().getViewport().setViewPosition( new Point( 0, yPos ) );
			}
			table.repaint();
			// Opens the editor for the supplier just found, which is now the selected row.
			doEditAction();
		}
	}

	public StockSupplier getCurrentStockSupplier() {
		Long id = tableModel.getID( table.getSelectedRow() );
		// Missing or non-positive IDs give null instead of a database lookup.
		if (id != null && id.longValue() > 0) {
			return PersistenceManager.getByID( id, StockSupplier.class );
		} else {
			return null;
		}
	}
}
