/*
 * Shows GL accounts in an editable table, filtered by accounting class type through a tree beside
 * it. The tree's root "All" has one child per type description; picking a node sets the text
 * filter, and the table shows only the accounts whose type description matches. The Type column
 * displays and edits the enum by its description, converting in both directions. Each edit the
 * table reports is re-emitted through tableEdited, so the owning screen can track changes without
 * touching the table.
 */
package norvavex.screens.setup.configuration.accounting;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.TextFilterator;
import ca.odell.glazedlists.matchers.TextMatcherEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.OrderMate;
import ordermate.database.integration.accounting.settings.AccountingClassType;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.reports.table.ColumnFormat;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXHeader;

/**
 * Panel for the GLAccount setup screen.
 */
public class GLAccountSetupPanel extends JPanel {

    /**
     * Carries the edited GLAccount out of this panel each time the table reports an edit.
     */
    public final Signal tableEdited = Signals.createSignal(Object.class, "edited object");

    private JSplitPane splitter;
    private PersistentObjectTable<GLAccount> table;
    private SimpleSelectionTreePanel accClassTypeTreePanel;
    private FilterList<GLAccount> filteredGLAccountList;
    private TextMatcherEditor<GLAccount> textMatcher;

    public GLAccountSetupPanel(EventList<GLAccount> glAccountList) {
	super();
	setLayout(new BorderLayout());
	setName("GL Account Setup");

	// Setup the instruction header
	JXHeader instructionsHeading = new JXHeader("", "Use this screen to setup the GL Accounts. GL Accounts can be set to be not "
		+ "exported or to be grouped i.e. all GL Account Links with this GL Account will be grouped into the one entry.");
	Box box = new Box(BoxLayout.Y_AXIS);
	box.add(instructionsHeading);
	box.add(new JSeparator());
	add(box, BorderLayout.NORTH);

	// Created before initTable runs, because initTable places the table as the splitter's right
	// component.
	splitter = new JSplitPane();
	// The tree panel made up of the accounting class types
	accClassTypeTreePanel = new SimpleSelectionTreePanel(buildTreeNodeStructure());
	// Connect the signal from the tree (object selected)
	accClassTypeTreePanel.objectSelected.connect(this, "setAccountingClassTypeFilter");
	// Set the left component to be the tree
	splitter.setLeftComponent(accClassTypeTreePanel);

	// Create the text filter and the filtered list of GLAccounts
	textMatcher = new TextMatcherEditor<GLAccount>(new AccountingClassTypeFilterator());
	// The FilterList is a live view over the caller's list, so adds, removes and refreshes on
	// glAccountList show up in the table without reconnecting anything.
	filteredGLAccountList = new FilterList<GLAccount>(glAccountList, textMatcher);

	// init the table
	initTable();

	// Add the splitter
	add(splitter, BorderLayout.CENTER);
    }

    /**
     * Builds a two-level tree: root "All", then one leaf per AccountingClassType in enum
     * declaration order, each holding the type's description string. The root's "All" label is the
     * exact value setAccountingClassTypeFilter treats as clearing the filter.
     */
    private DefaultMutableTreeNode buildTreeNodeStructure() {
	DefaultMutableTreeNode allNode = new DefaultMutableTreeNode("All");
	for (AccountingClassType accClassType : AccountingClassType.values()) {
	    allNode.add(new DefaultMutableTreeNode(accClassType.getDescription()));
	}
	return allNode;
    }

    /**
     * The Type column pairs a renderer that shows descriptions with an editor whose choices are
     * the description list; the other four columns edit plain name, code and flag properties.
     */
    public void initTable() {
	// The table for the GLAccount list
	table = new PersistentObjectTable<GLAccount>(filteredGLAccountList, new ColumnTableFormat(new ColumnFormat[] {
		((EditablePropertyColumnFormat<GLAccount, AccountingClassType>) new EditablePropertyColumnFormat<GLAccount, AccountingClassType>(
			"Type", GLAccount.Properties.TYPE).setCustomRenderer(new AccountingClassTypeCellRenderer())).setCustomEditor(new TypeAutoCompleteComboCellEditor(
			getAllAccountingClassTypes())),
		new EditablePropertyColumnFormat<GLAccount, String>("Name", GLAccount.Properties.NAME),
		new EditablePropertyColumnFormat<GLAccount, String>("GL Code", GLAccount.Properties.GL_CODE),
		new EditablePropertyColumnFormat<GLAccount, Boolean>("Exported", GLAccount.Properties.EXPORTED),
		new EditablePropertyColumnFormat<GLAccount, Boolean>("Grouped", GLAccount.Properties.GROUPED) }));

	splitter.setRightComponent(table);
	// Gives the type tree a 160 pixel wide left pane.
	splitter.setDividerLocation(160);

	// The connection is made by method name, so glAccountEdited must keep that name.
	table.objectEdited().connect(this, "glAccountEdited");
    }

    /**
     * Called when an object is selected in the tree.
     */
    protected void setAccountingClassTypeFilter(Object selected) {
	// First stop any editing in the table
	if (table.getTable().isEditing()) {
	    // Ends any cell edit first, so a row being edited is not filtered out from under its
	    // editor.
	    table.getTable().getCellEditor().stopCellEditing();
	}

	try {
	    // For example, choosing a type leaf sets the filter to that one description, leaving only
	    // accounts whose type description matches it; an empty array drops the filter so every
	    // account shows.
	    if (!"All".equals(selected)) {
		textMatcher.setFilterText(new String[] { (String) selected });
	    } else {
		textMatcher.setFilterText(new String[0]);
	    }
	} catch (Exception ex) {
	    // A selection that is not a String fails the cast above and lands here, leaving the
	    // previous filter in place.
	    OrderMate.LOG.error("Error settings the GL Account filter.", ex);
	}

    }

    /**
     * Shows the type's description instead of the enum value; a row with no type shows an empty
     * cell.
     */
    public class AccountingClassTypeCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	    if (value == null) {
		setText("");
	    } else {
		setText(((AccountingClassType) value).getDescription());
	    }
	    return this;
	}
    }

    /**
     * Supplies each account's type description as its only filter string, which is what the tree's
     * filter text is matched against.
     */
    public class AccountingClassTypeFilterator implements TextFilterator {

	@SuppressWarnings("unchecked")
	public void getFilterStrings(List baseList, Object element) {
	    baseList.add(((GLAccount) element).getType().getDescription());
	}
    }

    protected void glAccountEdited(Object edited) {
	tableEdited.emit(edited);
    }

    /**
     * Descriptions of every AccountingClassType in declaration order, offered as the choices in
     * the Type cell editor.
     */
    private BasicEventList<String> getAllAccountingClassTypes() {
	BasicEventList<String> allAccountingClassType = new BasicEventList<String>();
	for (AccountingClassType type : AccountingClassType.values()) {
	    allAccountingClassType.add(type.getDescription());
	}
	return allAccountingClassType;
    }

    public GLAccount getSelected() {
	return table.getSelectedObject();
    }

    protected PersistentObjectTable<GLAccount> getTable() {
	return table;
    }

    /**
     * Lets a description-based combo edit an enum-valued column by converting on the way in and on
     * the way out.
     */
    private static final class TypeAutoCompleteComboCellEditor extends AutoCompleteComboCellEditor {

	public TypeAutoCompleteComboCellEditor(EventList data) {
	    super(data);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	    // The combo works on description strings, so a non-null enum is turned into its
	    // description before being handed over.
	    return super.getTableCellEditorComponent(table, value != null ? ((AccountingClassType) value).getDescription() : value, isSelected, row,
		    column);
	}

	@Override
	public Object getCellEditorValue() {
	    Object obj = super.getCellEditorValue();
	    // A typed or chosen description is mapped back to its enum; if the lookup throws, the raw
	    // string is returned unchanged.
	    if (obj instanceof String) {
		try {
		    return AccountingClassType.getEnumForDescription((String) super.getCellEditorValue());
		} catch (Exception e) {
		    return obj;
		}
	    }
	    return obj;
	}
    }

}
