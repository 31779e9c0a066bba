/*
 * Shows a custom report's columns in a table with a toolbar. From it the user can create a column
 * of a chosen type, edit a column in a type-specific editor dialog by double-clicking it, remove
 * columns, or open the multi-add dialog. The inherited table editor calls createNewObject,
 * addObjectToParent, removeObjectFromParent and getParentList, and each of these works on the
 * report returned by getObject. After a multi add the report is set again so the table reloads and
 * shows the new columns.
 */
package norvavex.screens.setup.configuration.report.custom;

import ca.odell.glazedlists.BasicEventList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JButton;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.EditorDialog;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.column.CustomColumnFactory;
import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.database.reports.config.custom.column.CustomReportColumnType;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * The report column table
 */
public class CustomReportColumnTable extends TableListObjectEditor<CustomReport, CustomReportColumn> implements ActionListener {
	private JButton multiAddButton;
	
	/**
	 * Create a new CustomReportColumnTable
	 */
	public CustomReportColumnTable() {
		super(new PersistentObjectTable<CustomReportColumn>(new BasicEventList<CustomReportColumn>(), 
				new ColumnTableFormat<CustomReportColumn>(new ColumnFormat[] {
				new PropertyColumnFormat<CustomReportColumn>(CustomReportColumn.Properties.LABEL),
				new PropertyColumnFormat<CustomReportColumn>(CustomReportColumn.Properties.DATA_STRING),
				new PropertyColumnFormat<CustomReportColumn>(CustomReportColumn.Properties.UNIQUE_KEY),
				new PropertyColumnFormat<CustomReportColumn>(CustomReportColumn.Properties.WIDTH),
				new PropertyColumnFormat<CustomReportColumn>(CustomReportColumn.Properties.IN_AVERAGE),
				new PropertyColumnFormat<CustomReportColumn>(CustomReportColumn.Properties.IN_TOTAL),
				new PropertyColumnFormat<CustomReportColumn>(CustomReportColumn.Properties.SEQUENCE),
				new PropertyColumnFormat<CustomReportColumn>(CustomReportColumn.Properties.VISIBLE)
		})));
		// The handler is looked up by the method name string, so renaming gotDoubleClick requires
		// changing this string as well.
		getObjectTable().objectDoubleClicked().connect(this, "gotDoubleClick");
		multiAddButton = new JButton("Multi Add");
		multiAddButton.addActionListener(this);
		getToolBar().add(multiAddButton);
		
	}

	/**
	 * @see norvavex.components.table.TableListObjectEditor#createNewObject()
	 */
	public CustomReportColumn createNewObject() {
		CustomColumnFactory factory = new CustomColumnFactory();
		// Cancelling the type choice gives a null type, and createNewObject then returns null
		// instead of a column.
		CustomReportColumnType type = (CustomReportColumnType)Dialogs.showOptionDialog("Column Type", "Please choose the type of column you would like to create.", Arrays.asList(CustomReportColumnType.values()));
		return type == null ? null : factory.makeColumn(type, getObject());
	}

	/**
	 * Got a double click event
	 * @param value the value double clicked
	 */
	public void gotDoubleClick(Object value) {
		CustomReportColumnType type = ((CustomReportColumn)value).getColumnType();
		CustomReportColumnEditor editor = null;
		// Each column type maps to its own editor subclass; any type not listed here reaches
		// default and throws.
		switch (type) {
			case Direct:
				editor = new DirectColumnEditor();
				break;
			case Derived:
				editor = new DerivedColumnEditor();
				break;
			default:
				throw new IllegalArgumentException("Unknown column type " + type);
		}
		if (editor != null) {
			editor.setObject((CustomReportColumn)value);
			EditorDialog dialog = new EditorDialog(editor);
			// Changes reach the column only when the dialog returns true, because the editor's
			// READ strategy holds edits in the fields until saveObject runs.
			if (dialog.doModal()) {
				editor.saveObject();
			}
		}
	}
	
	/**
	 * @see norvavex.components.table.TableListObjectEditor#addObjectToParent(java.lang.Object)
	 */
	public void addObjectToParent(CustomReportColumn toAdd) {
		getObject().addColumn(toAdd);
	}

	/**
	 * @see norvavex.components.table.TableListObjectEditor#removeObjectFromParent(java.lang.Object)
	 */
	public void removeObjectFromParent(CustomReportColumn toRemove) {
		getObject().removeColumn(toRemove);
	}

	/**
	 * @see norvavex.components.table.TableListObjectEditor#getParentList()
	 */
	public Collection<CustomReportColumn> getParentList() {
		// The table shows exactly what the report's getSequencedColumns returns.
		return getObject().getSequencedColumns();
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == multiAddButton) {
			// A fresh ColumnMultiAdd is made per click, so no picks or pool carry over between
			// uses.
			new ColumnMultiAdd().doMultiAdd(getObject());
			// Redo the edit to show the added columns
			setObject(getObject());
		}
	}
}
