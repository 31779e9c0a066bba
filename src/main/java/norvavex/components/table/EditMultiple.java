package norvavex.components.table;

import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.persistence.PropertiedObject;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * A panel that provides the ability to edit multiple values of a
 * {@link PersistentObjectTable}.
 *
 */
public class EditMultiple extends JPanel {

	/**
	 * The main holder panel
	 */
	private JPanel holder;

	/**
	 * A label for instructions etc
	 */
	private JLabel instructions = new JLabel();

    /**
     * The table being edited
     */
    private PersistentObjectTable table;

	/**
	 * Holds all the fields in a list
	 */
	private List<EditorWrapper> wrappers;

	/**
	 * Create the panel.
	 */
	public EditMultiple() {
		super(new BorderLayout());

		holder = new JPanel();

		add(instructions, BorderLayout.NORTH);
		add(new JScrollPane(holder), BorderLayout.CENTER);
	}

	/**
	 * Initialise the panel. This method constructs all the editors for use.
	 * <p>
	 * The relevant {@link TableCellEditor}s will be fetched from the table
	 * itself.
	 *
	 * @param objectTable
	 *            the table that's being edited
     * @param propertiesToExclude properties to remove from the list of included columns
	 */
	public void initialise(PersistentObjectTable objectTable, PropertiedObject.Property[] propertiesToExclude) {

		// remove any components that exist.
		holder.removeAll();

		if (objectTable == null)
			throw new NullPointerException("The table parameter is null.");

		table = objectTable;

		wrappers = new ArrayList<EditorWrapper>();

        List<TableColumn> columns = getIncludedColumnsAsList(propertiesToExclude);

		for (TableColumn column : columns) {

			EditorWrapper wrapper = createEditorComponent(column);
			if (wrapper != null) {
				wrappers.add(wrapper);
			}
		}

		// Each editor uses a 3-unit band plus a 1-unit gap, starting at row 1. For example, 3
		// editors give 2 + 12 = 14 grid rows, and their bands start at rows 1, 5 and 9.
		GraphPaperLayout layout = new GraphPaperLayout(22, 2 + 4 * wrappers.size());
		holder.setLayout(layout);

		int count = 1; // the row being added to...
		for (EditorWrapper wrapper : wrappers) {
			holder.add(new JLabel(wrapper.label), new Rectangle(1, count, 6, 3));
			holder.add(wrapper.enableCheck, new Rectangle(7, count, 2, 3));
			// Columns 1–6 hold the label, 7–8 the checkbox and 10–19 the editor, on a 22-column
			// grid.
			holder.add(wrapper.editorComponent, new Rectangle(10, count, 10, 3));

			count += 4;

		}

		instructions.setText(createInstructions());
	}

    /**
     * Get a list of all of the columns except for any that are explicitly specified
     * @param propertiesToExclude properties to exclude from the resulting list
     * @return list of filtered columns
     * @throws IllegalStateException if a property to exclude is not present in the table
     */
    private List<TableColumn> getIncludedColumnsAsList(PropertiedObject.Property[] propertiesToExclude) throws IllegalStateException {
        List<TableColumn> excludedColumns = new ArrayList<TableColumn>();
        for (PropertiedObject.Property aPropertiesToExclude : propertiesToExclude) {
            TableColumn column = table.getTable().getColumnExt(aPropertiesToExclude);
            if (column == null)
                throw new IllegalStateException("Property to exclude does not exist in table: " + aPropertiesToExclude);
            excludedColumns.add(column);
        }

        List<TableColumn> includedColumns = new ArrayList<TableColumn>();

        for (TableColumn column : table.getTable().getColumns()) {
            if (!excludedColumns.contains(column))
                includedColumns.add(column);
        }

        return includedColumns;
    }

    /**
	 * Save the editor values back into the table's content.
	 */
	public void save() {

		for (EditorWrapper wrapper : wrappers) {
			if (wrapper.enableCheck.isSelected()) {
				saveWrapper(wrapper);
			}
		}

		// restore the components to their original settings
		finish();
	}

    /**
     * Rows are converted to model indices first and back to view indices for each write. An
     * earlier write can then re-sort the table without sending later writes to the wrong rows.
     */
    protected void saveWrapper(EditorWrapper wrapper) {
        // Stopping the edit commits whatever is being typed, so getCellEditorValue returns that
        // value.
        if (wrapper.editor != null)
            wrapper.editor.stopCellEditing();

        if (wrapper.enableCheck.isSelected()) {
            Object value = wrapper.editor.getCellEditorValue();
            int[] selectedRows = table.getTable().getSelectedRows();
            // convert view to model
            for (int i = 0; i < selectedRows.length; i++) {
                selectedRows[i] = table.getTable().convertRowIndexToModel(selectedRows[i]);
            }
            for (int selectedRow : selectedRows) {
                table.getTable().setValueAt(value, table.getTable().convertRowIndexToView(selectedRow), wrapper.column);
            }
        }
    }

    public void finish() {
		for (EditorWrapper wrapper : wrappers)
			wrapper.editorComponent.setEnabled(true);

	}

	protected PersistentObjectTable getTable() {
		return table;
	}

	/**
	 * Creates the editor component wrapper for a property.
	 * <p>
	 * The created component will have the value from the anchor row of the
	 * current selection.
	 */
	protected EditorWrapper createEditorComponent(TableColumn column) {

		// The editor and value are looked up by view index. The wrapper also keeps the view index,
		// which saveWrapper passes to setValueAt.
		int actualCol = table.getTable().convertColumnIndexToView(column.getModelIndex());
		int rowIndex = table.getTable().getSelectionModel().getAnchorSelectionIndex();

		TableCellEditor cellEditor = table.getTable().getCellEditor(rowIndex, actualCol);

		// an editor already used by another column cannot be shown or hold a value twice, so this
		// column gets its own editor of the same kind
		if (cellEditor != null && wrappers != null) {
			for (EditorWrapper existing : wrappers) {
				if (existing.editor == cellEditor) {
					cellEditor = copyCellEditor(cellEditor);
					break;
				}
			}
		}

		if (cellEditor == null)
			cellEditor = createCellEditor(column);

		if (cellEditor == null)
			return null;

		Object defaultVal = table.getTable().getValueAt(rowIndex, actualCol);

		JComponent editorComponent = (JComponent) cellEditor.getTableCellEditorComponent(table.getTable(), defaultVal, false, rowIndex, actualCol);

		// initialise the wrapper object
		EditorWrapper wrapper = new EditorWrapper(cellEditor, editorComponent, actualCol, String.valueOf(column.getHeaderValue()));

		return wrapper;

	}

	/**
	 * A new editor of the shared editor's class, or null when that class has no public no-argument
	 * constructor.
	 */
	private static TableCellEditor copyCellEditor(TableCellEditor shared) {
		try {
			return shared.getClass().getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/**
	 * Creates a cell editor for the column. This method is called by the
	 * {@link #createEditorComponent(TableColumn)} if and only if the table doesn't
	 * contain an existing tablecellEditor, or its editor is already used by another column and
	 * cannot be copied.
	 * <p>
	 * Default implementation always returns <code>null</code>
	 */
	protected TableCellEditor createCellEditor(TableColumn column) {
		return null;
	}

	public class EditorWrapper implements ActionListener {

		private final JCheckBox enableCheck = new JCheckBox();
		private final TableCellEditor editor;
		private final JComponent editorComponent;
		private final int column;
		private final String label;

		public EditorWrapper(TableCellEditor editor, JComponent editorComponent, int column, String label) {
			super();
			enableCheck.addActionListener(this);

			// Each editor starts disabled and is enabled only while its checkbox is ticked.
			editorComponent.setEnabled(false);
			this.editorComponent = editorComponent;
			this.editor = editor;
			this.column = column;
			this.label = label;

			// Component names come from the column header, so two columns with the same header get
			// the same names.
			enableCheck.setName("check_" + label);
			editorComponent.setName("component_" + label);
		}

		public void actionPerformed(ActionEvent e) {
			editorComponent.setEnabled(enableCheck.isSelected());
		}

		/**
		 * @return the enableCheck
		 */
		public JCheckBox getEnableCheck() {
			return enableCheck;
		}

		/**
		 * @return the editor
		 */
		public TableCellEditor getEditor() {
			return editor;
		}

		/**
		 * @return the editorComponent
		 */
		public JComponent getEditorComponent() {
			return editorComponent;
		}

		/**
		 * @return the column
		 */
		public int getColumn() {
			return column;
		}

		public String getLabel() {
			return label;
		}

	}

	/**
	 * Creates the instructions for the editor.
	 * <p>
	 * Content is displayed in the top {@link JLabel}.
	 */
	public String createInstructions() {

		StringBuilder SB = new StringBuilder("<html><h2>Editing Multiple Items</h2>");

		SB.append("Select the checkbox next to a property to set that property across multiple items.<br>");
		// The count shown is the number of rows selected when the instructions are built.
		SB.append("You are editing <b>").append(table.getTable().getSelectedRows().length).append("</b> rows in the table.");

		SB.append("</html>");

		return SB.toString();
	}

}
