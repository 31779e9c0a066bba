/*
 * Panel linking accounting export types to GL accounts, from an event list of GLCodeLinkReport
 * rows supplied by the caller. A tree of export types on the left filters the table on the right:
 * choosing a node sets text on a TextMatcherEditor, which drives a FilterList over the supplied
 * rows. The GL Account column is edited through an autocomplete combo built on allGLCodes, which
 * refresh fills in place with a blank account followed by every GL account. Table edits are
 * re-emitted through the public tableEdited signal. Two handlers are reached only by name through
 * signal connections.
 */
package norvavex.screens.setup.configuration.accounting;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.TextFilterator;
import ca.odell.glazedlists.matchers.TextMatcherEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.OrderMate;
import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.integration.finance.AccountingExportType;
import ordermate.reports.accounting.GLCodeLinkReport;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXHeader;

/**
 * Base panel for GL Accounts that link to an AccountingExportType.
 */
public class GLAccountLinkPanel extends JPanel{

	/**
	 * Emits each object edited in the table, so owners can follow changes without reaching into
	 * the table.
	 */
	public final Signal tableEdited = Signals.createSignal(Object.class,"edited object");
	
	/**
	 * Horizontal split panel.
	 */
	private JSplitPane splitter;
	
	/**
	 * Table for the GL code links.
	 */
	private PersistentObjectTable<GLCodeLinkReport> table;

	/**
	 * Tree panel for the export types.
	 */
	private SimpleSelectionTreePanel typeTreePanel;
	
	/**
	 * All GL accounts offered by the GL Account editor.
	 */
	private EventList<GLAccount> allGLCodes = new BasicEventList<GLAccount>();
	
	/**
	 * Filtered list for all the codes.
	 */
	private FilterList<GLCodeLinkReport> filteredGLCodes;
	
	/**
	 * Matchers for the filter.
	 */
	private TextMatcherEditor<GLCodeLinkReport> textMatcher;
	
	/**
	 * Created lazily and then reused, so each refresh puts the same blank instance at the head of
	 * the list.
	 */
	private GLAccount emptyGlAccount;
	
	public GLAccountLinkPanel(EventList<GLCodeLinkReport> glAccounts){
		super();
		
		setLayout(new BorderLayout());
		setName("GL Code Links");
		
		JXHeader instructionsHeading = new JXHeader("","Use this screen to setup the links to the GL Accounts. " +
		                                            "GL Accounts in italic are using the default GL Account.");
    	Box box = new Box(BoxLayout.Y_AXIS);
    	box.add(instructionsHeading);
    	box.add(new JSeparator());        	
    	this.add(box,BorderLayout.NORTH);
		
		// The left side gets the export type tree here; the right side gets the table in
		// initTable.
		splitter = new JSplitPane();
		
		// build up the tree nodes.
		typeTreePanel = new SimpleSelectionTreePanel(buildTreeNodeStructure());
		// Connected by method name, so renaming setExportTypeFilter would break the tree filter
		// without a compile error.
		typeTreePanel.objectSelected.connect(GLAccountLinkPanel.this,"setExportTypeFilter");
		splitter.setLeftComponent(typeTreePanel);
		
		// Rows are matched on their export type description, which ExportTypeFilterator supplies.
		textMatcher = new TextMatcherEditor<GLCodeLinkReport>(new ExportTypeFilterator());
		// The filter wraps the caller's list directly, so rows the caller adds or removes show up
		// filtered in the table.
		filteredGLCodes = new FilterList<GLCodeLinkReport>(glAccounts,textMatcher);
	    
	    initTable();
		this.add(splitter,BorderLayout.CENTER);
	}

    private DefaultMutableTreeNode buildTreeNodeStructure(){
    	
    	DefaultMutableTreeNode allNode = new DefaultMutableTreeNode("All");
		
		// add child nodes.
		for(AccountingExportType exportType : AccountingExportType.values()){
			allNode.add(new DefaultMutableTreeNode(exportType.getDescription()));			
		}
		
		return allNode;
    }
    
    /**
     * Initiates the GL code link table and set properties and rendering. 
     */
    public void initTable()
    {
    	ColumnFormat[] colsFormat;
	  	// The setting is read when initTable runs, and the column set stays fixed until initTable
	  	// is called again. With grouping on, a Sales Location column is placed after Type, giving
	  	// four columns instead of three.
	  	if(AccountingIntegrationConfig.getInstance().isGroupBySalesLocation()){
		  	colsFormat = new ColumnFormat[]{
			             new PropertyColumnFormat("Type",GLCodeLinkReport.Properties.EXPORT_TYPE).setCustomRenderer(new ExportTypeCellRenderer()),
			             new PropertyColumnFormat("Sales Location",GLCodeLinkReport.Properties.SALES_LOCATION),
			             new PropertyColumnFormat("Name",GLCodeLinkReport.Properties.DISPLAYABLE_DESCRIPTION),
			             ((EditablePropertyColumnFormat) new EditablePropertyColumnFormat("GL Account",GLCodeLinkReport.Properties.GL_ACCOUNT).setCustomRenderer(new GLAccountCellRenderer()))
			             		.setCustomEditor(new GLLinkCompleteComboCellEditor(allGLCodes,false).setComboRenderer(new GLAccountListRenderer()))
			               };
	  	}else{
		  	colsFormat = new ColumnFormat[]{
			             new PropertyColumnFormat("Type",GLCodeLinkReport.Properties.EXPORT_TYPE).setCustomRenderer(new ExportTypeCellRenderer()),
			             new PropertyColumnFormat("Name",GLCodeLinkReport.Properties.DISPLAYABLE_DESCRIPTION),
			             ((EditablePropertyColumnFormat) new EditablePropertyColumnFormat("GL Account",GLCodeLinkReport.Properties.GL_ACCOUNT).setCustomRenderer(new GLAccountCellRenderer()))
			             		.setCustomEditor(new GLLinkCompleteComboCellEditor(allGLCodes,false).setComboRenderer(new GLAccountListRenderer()))
			               };  		
	  	}
  
	    // Built over the filtered list, so the tree selection decides which rows the table shows.
	    table = new PersistentObjectTable<GLCodeLinkReport>(filteredGLCodes,
				                            				new ColumnTableFormat(colsFormat));			
		
		this.splitter.setRightComponent(table);
		// Set after the right component is in place, leaving 160 pixels for the tree.
		this.splitter.setDividerLocation(160);
		
		// Connected by name to glCodeEdited, which passes the edit on through tableEdited.
		table.objectEdited().connect(GLAccountLinkPanel.this,"glCodeEdited");
    }
    
    /**
     * Get all the gl accounts and fill the GL Account combobox editor. 
     */
    private void getGLCodeComboBoxEditor(){
		List<GLAccount> allAccounts = new ArrayList<GLAccount>();
    	// The blank account comes first, so a user can choose an empty link from the top of the
    	// combo.
    	allAccounts.add(getEmptyGlAccount()); // add the empty gl account.
    	allAccounts.addAll(GLAccount.getGLAccounts());
    	// allGLCodes is updated in place from the new list, and the combo editors built on it see
    	// the new accounts.
    	NorvaVexAdminGuiUtils.getInstance().refreshList(allGLCodes,allAccounts);
    }

    /**
     * Refresh the gl account panel.
     */
    public void refresh(){
    	this.getGLCodeComboBoxEditor();
    }
    
	/**
	 * Set the export filter.
	 * 
	 * @param selected
	 */
    @SuppressWarnings("unused")
	protected void setExportTypeFilter(Object selected){

    	// Stopping the edit before the filter changes commits the value being typed to its row
    	// while that row is still shown.
    	if(table.getTable().isEditing()){
    		// then stop the cell editing.
    		table.getTable().getCellEditor().stopCellEditing();
    	}    	
    	
    	try{
			// The root node's text "All" clears the filter. Any other selection is cast to String
			// and used as the match text, for example an export type description picked from the
			// tree.
			if (!"All".equals(selected)){
				textMatcher
						.setFilterText(new String[] { (String) selected });
			}else{
				// An empty filter text array removes the text constraint, so every row is shown
				// again.
				textMatcher.setFilterText(new String[] { });
			}
    	}catch(Exception ex){
    		// Failures are logged instead of thrown, so a bad selection leaves the previous filter
    		// in place.
    		OrderMate.LOG.error("Error settings the GL Account Link filter.",ex);
    	}
    }
    
    @SuppressWarnings("unused")
	protected void glCodeEdited(Object edited){
    	// Handler reached only by name from the table's objectEdited signal.
    	this.tableEdited.emit(edited);
    }
	
	private GLAccount getEmptyGlAccount() {
		if(emptyGlAccount == null){
			emptyGlAccount = new GLAccount();
			emptyGlAccount.setName("");
		}
		return emptyGlAccount;
	}	
	
	private class GLAccountCellRenderer extends DefaultTableCellRenderer{
		
		@Override
		public Component getTableCellRendererComponent(JTable jtable, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			// The row object is fetched from the table, and the cell value passed in is not used.
			GLCodeLinkReport test = (GLCodeLinkReport) table.getObjectAt(row);
			
			super.getTableCellRendererComponent(jtable, test.getDisplayableGLAccount(), isSelected, hasFocus, row,
					column);
			
			Font existingFont = this.getFont();
			// A null link is shown in italics, matching the header's note that italic accounts are
			// the default GL Account. A new font is built in both branches because the renderer
			// component is reused across rows.
			if(test.getGlAccount() == null){ // then italicise the font.
				Font italicFont = new Font(existingFont.getName(),Font.ITALIC,existingFont.getSize());
				this.setFont(italicFont);
			}else{
				Font plainFont = new Font(existingFont.getName(),Font.PLAIN,existingFont.getSize());
				this.setFont(plainFont);
			}
			
			return this;
		}
	}

	private final static class ExportTypeCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			
			// A null export type renders as empty text instead of failing on the cast.
			if(value == null){
				setText("");
			}else{
				setText(((AccountingExportType)value).getDescription());			
			}
			return this;
		}
	}
	
	private final static class GLAccountListRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// Null, the Empty.NULL marker, or an account without a GL code all give a single
			// space, so the list row keeps a normal height. The blank account added by
			// getGLCodeComboBoxEditor falls here only if a new GLAccount has no GL code.
			if(value == null || value == EditablePropertyColumnFormat.Empty.NULL || ((GLAccount)value).getGlCode() == null){
				setText(" "); // so that the list is sized appropriately
			}else{
				// Accounts are shown as code and name joined by " - ".
				setText(((GLAccount)value).getGlCode() + " - " + ((GLAccount)value).getName());
			}
			return this;
		}
	}	
	
	private  final static class ExportTypeFilterator implements TextFilterator{
		/**
		 * Only the export type's description is offered for matching, so the tree labels line up
		 * with the filter text.
		 */
		public void getFilterStrings(List baseList, Object element){
			baseList.add(((GLCodeLinkReport)element).getExportType().getDescription());
		}
	}
	
	/**
	 * Autocompletion combo used for editing the linked GL accounts.
	 *
	 */
	private final static class GLLinkCompleteComboCellEditor extends AutoCompleteComboCellEditor{

		public GLLinkCompleteComboCellEditor(EventList data, boolean useEmptyVal)
		{
			super(data, useEmptyVal);
		}
		
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {

			// The editor is given the account's GL code rather than the GLAccount object; a null
			// value is passed on unchanged.
			return super.getTableCellEditorComponent(table, 
					value  != null ? ((GLAccount)value).getGlCode():value,
					isSelected, row, column);
		}
	}
	
}
