/*
 * Shows one table row for each StockInventoryUsageLink, with an editable Liquorfile ID column, and
 * offers export and import actions that call the PricebookManager singleton. Rows cannot be
 * created, deleted or opened in an object editor; the only in-table change is the ID cell. That
 * cell goes through LFIDEditor, which asks for confirmation when the ID is already used by links
 * with a different quantity. Export and import each run as an AbstractTask inside a modal
 * ProgressDialog, and the dialog's result picks the message shown afterwards. After an import, the
 * manager's last valid and invalid lists feed the summary and an optional log file.
 */
package norvavex.screens.setup.stock.liquorfile;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;
import ordermate.database.users.AllPermissions;
import ordermate.gui.dialogs.ProgressDialog;
import ordermate.integration.liquorfile.pricebook.PricebookManager;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.table.NumberEditorExt;

public class PricebookLinkingState extends AbstractEditableTableState {

	private static final String TYPE_NAME = "Liquorfile Assignments";
	private static final String STATE_NAME = "Linking";
	private Action exportAction;
	private Action importAction;
	public PricebookLinkingState() {
		super(STATE_NAME, AllPermissions.PRICEBOOK_LINKING, "Set the linking IDs for Liquorfile managed items");
	}

	@Override
	protected void init() {
		// init can be reached more than once; the guard keeps the two actions from being added
		// again.
		if (initCalled) return;
		super.init();
		
		exportAction = new BasicAction("Export Links", IconLoader.get("/ordermate/images/rightarrow.png"), "Exports the visible set to a CSV"){
			public void actionPerformed(ActionEvent e) {exportUsageLinks();
			}
		};
		importAction = new BasicAction("Import Liquorfile IDs", IconLoader.get("/ordermate/images/button_import.png"), "Import and sets liquorfile ids from a file."){
			public void actionPerformed(ActionEvent e) {importLiquorfileIds();
			}
		};
		
		addAction(exportAction);
		addAction(importAction);
		
		// These two calls are made only for their side effects; the lists they return are
		// discarded.
		InventoryItemUnit.getAllInventoryItemUnits();
		StockItemQueries.getStockItems();		
	}
	

	@Override
	protected ObjectEditor createObjectEditor() {
		// No object editor exists for this state; IDs are edited directly in the table.
		return null;
	}

	@Override
	public String getTypeName() {
		return TYPE_NAME;
	}
	
	@Override
	protected boolean canCreateOrDelete() {
		return false;
	}
	
	@Override
	protected TableStateCentralArea createCentralArea() {
		EditablePropertyColumnFormat liquorfileFormat = new EditablePropertyColumnFormat(StockInventoryUsageLink.Properties.LIQUORFILE_ID);
		// The "#" pattern shows the ID as a whole number with no grouping separators, e.g. 1234567
		// is shown as "1234567", not "1,234,567".
		liquorfileFormat.setFormatter(new DecimalFormat("#"));
		
		ShadeAlternateRowsTableCellRenderer notNullRenderer = new ShadeAlternateRowsTableCellRenderer();
		notNullRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		liquorfileFormat.setCustomRenderer(notNullRenderer);
		// Every commit of this column passes through LFIDEditor.stopCellEditing and its duplicate
		// check.
		liquorfileFormat.setCustomEditor(new LFIDEditor());
		
		// The Liquorfile ID column is fourth, at index 3, which LiquorfileMissingHighlighter
		// checks for.
		PersistentObjectTable centralArea = new PersistentObjectTable<StockInventoryUsageLink>(getObjectList(), 
				new ColumnTableFormat(										                    
						new ColumnFormat[]{
        				new PropertyColumnFormat(StockInventoryUsageLink.Properties.INVENTORY_ITEM_UNIT),
                		new PropertyColumnFormat(StockInventoryUsageLink.Properties.STOCK_ITEM_NAME),
                		new PropertyColumnFormat(StockInventoryUsageLink.Properties.QUANTITY),
                		liquorfileFormat,
                		}));
		
		centralArea.getTable().addHighlighter(new LiquorfileMissingHighlighter());
		return centralArea;
	}

	
	
	@Override
	protected Class getDisplayingType() {
		return StockInventoryUsageLink.class;
	}
	
	@Override
	protected NorvaVexObjectSearch createSearchPanelFactory() {
		return new StockInventoryUsageLinkPropertySearch();
	}

	private void exportUsageLinks(){
		File startFile = null;
		
		// The chooser starts in the first filesystem root when one is reported.
		File[] roots = File.listRoots();
		if (roots != null && roots.length > 0) startFile = roots[0];
		
		
		JFileChooser chooser;
		if (startFile != null) chooser = new JFileChooser(startFile);
		else chooser = new JFileChooser();
		
		chooser.setFileFilter(new FileNameExtensionFilter("CSV or TXT files", "csv", "txt"));
		
		
		File selectedFile;
		// The loop asks again until the user confirms an overwrite or picks a new file; cancelling
		// leaves selectedFile null and ends the loop.
		do{
			selectedFile = null;
			if (chooser.showSaveDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame()) == JFileChooser.APPROVE_OPTION)
				selectedFile = chooser.getSelectedFile();
		}while (selectedFile != null && !confirmOverwrite(selectedFile));
		
		if (selectedFile == null) return;
		final File file = selectedFile;
		
		
		// Yes includes existing IDs, No leaves them out, and Cancel aborts. Closing the dialog
		// returns CLOSED_OPTION, which is neither Cancel nor No, so it exports with the IDs.
		int result = JOptionPane.showConfirmDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
				"Do you wish to include any existing Liquorfile IDs?","Include Liquorfile IDs?",JOptionPane.YES_NO_CANCEL_OPTION);
		
		if (result == JOptionPane.CANCEL_OPTION) return;
		final boolean ignoreLFID = result == JOptionPane.NO_OPTION;
				
		// Copying the list gives the background task a fixed set of rows to export.
		final List toExport = new ArrayList(getObjectList()); 
			
		ProgressDialog progressD = new ProgressDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), true, 
				new AbstractTask() {
					
					public String getName() {
						return "Exporting Links...";
					}
					
					protected int getTotalSubTasks() {
						return -1;
					}

					protected void performTask() throws Exception{
						boolean allGood = PricebookManager.getInstance().exportLiquorfileIds(file.toString(), ignoreLFID, toExport);
						// A false result is turned into an exception so the task fails instead of
						// finishing normally, and the failure message is shown.
						if(!allGood)throw new IOException("Export could not be written, IO error.");
						emitProgress();
					}
				});
		
		if(progressD.start()){
			JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),"The file was successfully exported.", "Export Successful", JOptionPane.INFORMATION_MESSAGE);		
		}else JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),"The file was not exported.\nPlease check that the target file is not in use and try again.",
				"Export Unsuccessful", JOptionPane.WARNING_MESSAGE);
					
	}

	private void importLiquorfileIds() {
		File startFile = null;
		
		File[] roots = File.listRoots();
		if (roots != null && roots.length > 0) startFile = roots[0];
		
		JFileChooser chooser = new JFileChooser(startFile);
		chooser.setFileFilter(new FileNameExtensionFilter("CSV or TXT files", "csv", "txt"));
		if (chooser.showOpenDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame()) != JFileChooser.APPROVE_OPTION) return;
		
		File file = chooser.getSelectedFile();
		// A missing selection or a path that is not a regular file ends the import silently.
		if(file == null || !file.isFile())return;
		
		UpdateTask updateTask = new UpdateTask(file);
		ProgressDialog progressDialog = new ProgressDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),true,updateTask);

		// The summary reads the manager's last valid and invalid imports, so it must run after the
		// task has finished.
		if(progressDialog.start()){
			int icon; 
			
			// The warning icon is used as soon as at least one row failed to import.
			if(PricebookManager.getInstance().getLastInvalidImports().size() > 0){
				icon = JOptionPane.WARNING_MESSAGE;
			}else icon = JOptionPane.INFORMATION_MESSAGE;

			if(JOptionPane.showConfirmDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
					createUpdateMessage(),"Importing Complete", 
					JOptionPane.YES_NO_OPTION, icon) == JOptionPane.YES_OPTION){
				writeUpdateToLog();
			}
			
		}else JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame()
				,"There was an error while reading the import file.\nCheck that the correct Pricebook Linking file is used.",
				"File Invalid", JOptionPane.ERROR_MESSAGE);
		
		// The table is refreshed after both success and failure, so any IDs the import wrote are
		// shown.
		refresh();
	}

	private String createUpdateMessage() {
		List valids = PricebookManager.getInstance().getLastValidImports();
		List invalids = PricebookManager.getInstance().getLastInvalidImports();
		StringBuilder SB = new StringBuilder("<html><h3>Import Results:</h3>");
		
		// Singular and plural are chosen by count, e.g. 1 valid row gives "1 Usage Link was
		// updated successfully." and 4 give "4 Usage Links were updated successfully."
		if(valids.size() == 1)SB.append("1 Usage Link was");
		else {
			SB.append(valids.size());
			SB.append(" Usage Links were");
		}
		SB.append(" updated successfully.");
		
		// The failure line is added only when at least one row failed.
		if(invalids.size() > 0) {
			SB.append("<br><br>");
			if(invalids.size() == 1)SB.append("1 Usage Link was");
			else {
				SB.append(invalids.size());
				SB.append(" Usage Links were");
			}
			SB.append(" not updated successfully.");
		}
		SB.append("<br><br><b>Would you like to record this to a log file?</b></html>");
		
		return SB.toString();
	}

	private void writeUpdateToLog() {
		JFileChooser chooser = new JFileChooser();
		File file;
		chooser.setFileFilter(new FileNameExtensionFilter("Text files", "txt", "log"));
		// This uses the same overwrite loop as export. A cancelled chooser leaves file null, and
		// that null is still passed to the log writer.
		do{
			file = null;
			if (chooser.showSaveDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame()) == JFileChooser.APPROVE_OPTION)
				file = chooser.getSelectedFile();
		}while (file != null && !confirmOverwrite(file));
		
		PricebookManager.getInstance().writeUpdateToLogFile(file);
	}
	
	private InventoryProfile getCurrentProfile(){
		// The cast depends on the search factory being the StockInventoryUsageLinkPropertySearch
		// made in createSearchPanelFactory.
		return ((StockInventoryUsageLinkPropertySearch) getSearchFactory()).getSelectedProfile();
	}
	
/****************************************************************************
 * 
 *  Task that imports Liquorfile IDs from the selected file.
 *
 */
static class UpdateTask extends AbstractTask {

	private File file;
	public UpdateTask(File fileToImport) {
		this.file = fileToImport;
	}
	
	public String getName() {
		return "Importing Usage Links...";
	}
	
	protected int getTotalSubTasks() {
		return -1;
	}

	protected void performTask() throws Exception{
		boolean fine = PricebookManager.getInstance().importLiquorfileIds(file);
		// Progress is emitted before a false result is turned into an exception, so the failure
		// still reaches the progress dialog as an error.
		emitProgress();
		if(!fine)throw new IOException("Error reading PricebookLinking file.");
	}
}
	
	
	private boolean confirmOverwrite(File file) {
		// A file that does not exist yet is accepted without asking.
		if(!file.exists()) return true;
		return JOptionPane.showConfirmDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
				file.toString() + " \nwill be overwritten.\n\nDo you wish to proceed?", "Confirm Overwrite", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION; 
	}
	
/****************************************************************
	 * 
	 *  Highlighter for those Usage Links with a missing
	 *  Liquorfile ID assigned.
	 *
	 */
	private static class LiquorfileMissingHighlighter extends AbstractHighlighter{
			
			private Color LFID_MISSING = new Color(220,80,80);
			
			public LiquorfileMissingHighlighter(){

			}
			
			protected Component doHighlight(Component component, ComponentAdapter adapter) {
				
				// Column 3 is the Liquorfile ID column; a null value there, meaning no ID yet,
				// gets the red background.
				if(adapter.column == 3 && adapter.getFilteredValueAt(adapter.row, adapter.column) == null){
					component.setBackground(LFID_MISSING);
				}
				
				return component;
			}
	}


/****************************************************************
	 * 
	 *  Editor for the Liquorfile ID column that warns when the entered
	 *  ID is already assigned to other usages.

 */
private class LFIDEditor extends NumberEditorExt{

	/**
	 * This is the view row index saved when editing starts; isNotLogicalDuplicate converts it to a
	 * model index.
	 */
	private int editingRow;
		
	/**
	 * Updates the current row the editor is editing
	 */
	public Component getTableCellEditorComponent(JTable table,
					Object value, boolean isSelected, int row, int column) {
		editingRow = row;
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
		
	/**
	 * This overrides the default editor to perform a check if the newly entered value is not
	 * already assigned to another usage.
	 * 
	 * @return false if the user declines a conflicting assignment, otherwise the result of
	 *         super.stopCellEditing().
	 */
	public boolean stopCellEditing() {
		
		// The cast to Integer depends on NumberEditorExt returning an Integer for this column; an
		// emptied cell gives null.
		Integer newValue = (Integer) getCellEditorValue();
		boolean goAhead = true;
		
		// The warning appears only for a real conflict; a new value that matches existing links in
		// quantity is accepted without a prompt.
		if(isNotLogicalDuplicate(newValue)){
			// The list shown comes from the profile selected in the search panel, while the check
			// used the edited link's own profile.
			List otherLinks = PricebookManager.getInstance().getAssignedLinks(newValue, getCurrentProfile());
			StringBuilder SB = new StringBuilder("<html><b>The Liquorfile ID: ");
			SB.append(newValue);
			SB.append(" has already been assigned to </b>"); 
			SB.append("<ul>");
			Iterator it = otherLinks.iterator();
			int count = 0;
			while(it.hasNext()){
				SB.append("<li>");
				SB.append(((StockInventoryUsageLink)it.next()).getInventoryItemUnit().getLabel());
				SB.append("</li>");
				//Only list the first few usages to keep the panel sized suitably.
				if(++count > 5){
					SB.append("<li>...</li>");
					break;
				}
			}
			SB.append("</ul><br>While it is permitted to assign a Liquorfile ID to ");
			SB.append("multiple Usages,<br>");
			SB.append("there is a chance that the two items are unrelated.<br><br>");
			SB.append("Do you wish to continue?</html>");

			goAhead = JOptionPane.showConfirmDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
					SB.toString(), "Duplicate IDs", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
			
			
		}
		// Declining cancels the edit, so the cell's earlier value stays and false is returned.
		if(!goAhead) cancelCellEditing();
		// The && skips super.stopCellEditing when the user declined, so nothing is committed.
		return goAhead && super.stopCellEditing();
	}
	
	/**
	 * Checks whether the new Liquorfile ID is already assigned, within the edited link's
	 * profile, to a Usage Link whose quantity differs from the edited link's quantity.
	 * 
	 * @param newValue the entered Liquorfile ID
	 * @return true if such a conflicting assignment exists
	 */
	private boolean isNotLogicalDuplicate(Integer newValue) {
		boolean notLogicalDuplicate = false;
		
		JXTable table = getCentralArea().getTable();
		
		// An empty cell never counts as a conflict.
		if(newValue == null)return notLogicalDuplicate;
		
		// The edited row index is converted to a model index because sorting or filtering can make
		// view rows differ from list positions.
		StockInventoryUsageLink link = 
			(StockInventoryUsageLink) getObjectList().get(table.convertRowIndexToModel(editingRow));
		// When the manager's isDuplicateID reports true for this link and value, no warning is
		// raised.
		if(PricebookManager.getInstance().isDuplicateID(link, newValue))return notLogicalDuplicate;
		
		Iterator it = PricebookManager.getInstance().getAssignedLinks(newValue,
				link.getInventoryItemUnit().getItem().getMenuGroup().getProfile()).iterator();
		while(it.hasNext()){
			// A conflict is any link with the same ID whose quantity is not equal to the edited
			// link's, compared with equals. For example, edited quantity 1 against another link
			// with 1 is no conflict, but 1 against 0.5 is.
			if(!link.getQuantity().equals(((StockInventoryUsageLink)it.next()).getQuantity())){
				notLogicalDuplicate = true;
				break;
			}
		}
		
		return notLogicalDuplicate;
	}
	
}
}
