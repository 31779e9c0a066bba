package norvavex.adminkit.table;

import au.com.ordermate.util.Assert;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * A table that shows the objects of an ObjectTableModel
 */
public class ObjectTable extends JTable {
	/**
	 * Fired when an object is selected
	 */
	public Signal objectSelected = Signals.createSignal(Object.class, "obj");

	/**
	 * Fired when an object is deselected. If this signal fires then
	 * objectSelected will also fire - this is the order in which they will be
	 * fired.
	 */
	public Signal objectDeselected = Signals.createSignal(Object.class, "obj");

	/**
	 * Fired when an object is chosen by double clicking or pressing <enter>.
	 * This event is fired in addition to the objectSelected event.
	 */
	public Signal objectChosen = Signals.createSignal(Object.class, "obj");

	/**
	 * The scroller
	 */
	private JScrollPane scroller;

	/**
	 * The current selected object
	 */
	private Object currentSelected;

	/**
	 * Used to support sorting for the underlying table model. This class is
	 * simply a wrapper around the value returned by getModel()
	 */
	private TableSorter modelWrapper;

	/**
	 * Set only by init(); valueChanged sends no signals until it is true, so selection changes
	 * made during construction stay silent.
	 */
	private boolean initialised = false;

	public ObjectTable(ObjectTableModel model, TableColumnModel colModel) {
		super(model, colModel);
		init(model, colModel);
	}

	/**
	 * Note: You must make up for this incomplete initialisation of the table -
	 * i.e. sub-classes should call init() with the appropriate model and
	 * column model.
	 */
	protected ObjectTable() {
		// Uses an empty model so JTable's constructor has something to install; init() must be
		// called afterwards or scroller and sorting stay unset.
		super(new EmptyObjectTableModel());
	}

	/**
	 * Replaces the renderer for every column class already registered; classes registered later
	 * keep their own renderer.
	 */
	public void setCellRendererForAll(TableCellRenderer renderer) {
		Set entries = defaultRenderersByColumnClass.entrySet();
		Iterator i = entries.iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			entry.setValue(renderer);
		}
	}

	/**
	 * Placeholder model with no rows or columns, only used until a subclass calls init().
	 */
	private static class EmptyObjectTableModel extends ObjectTableModel {
		public int getColumnCount() {
			return 0;
		}

		public int getRowCount() {
			return 0;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		public Class getColumnClass(int columnIndex) {
			return null;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			return null;
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		}

		public String getColumnName(int columnIndex) {
			return null;
		}

		public void addTableModelListener(TableModelListener l) {
		}

		public void removeTableModelListener(TableModelListener l) {
		}

		public TableColumnModel getColumnModel() {
			return null;
		}

		public String getFieldForColumn(int col) {
			return null;
		}

		public Object getValueForField(Object obj, String prop) {
			return null;
		}
	}

	/**
	 * May run once per table; a second call fails the assertion. The given model is wrapped in a
	 * TableSorter, so getModel() returns the sorter, not the ObjectTableModel.
	 */
	protected final void init(ObjectTableModel model, TableColumnModel colModel) {
		Assert.isTrue(!initialised, "Can only call init() if the table has not already been initialised");

		scroller = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		if (modelWrapper == null) {
			modelWrapper = new TableSorter();
		}

		modelWrapper.setTableModel(model);
		modelWrapper.setTableHeader(getTableHeader());
		// The sorter is installed as the model before the column model, so the columns are laid
		// over the sorted view.
		super.setModel(modelWrapper);
		super.setColumnModel(colModel);
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addMouseListener(new InnerListener());
		addKeyListener(new InnerListener());
		initialised = true;
	}

	public void setSortingStatus(int column, int direction) {
		modelWrapper.setSortingStatus(column, direction);
	}

	public void setSortingStatus(String column, int direction) {
		// The column is looked up by name in the unsorted model; a name that is not found gives
		// -1, which is passed on unchanged.
		int index = getObjectModel().findColumn(column);
		modelWrapper.setSortingStatus(index, direction);
	}

	public ObjectTableModel getObjectModel() {
		// Throws ClassCastException if the installed model is not a TableSorter.
		return (ObjectTableModel) ((TableSorter) getModel()).getTableModel();
	}

	/**
	 * Accepts only an ObjectTableModel and always wraps it in the shared sorter, reusing one
	 * sorter across model changes.
	 */
	public void setModel(TableModel model) {
		Assert.isInstanceOf(model, ObjectTableModel.class, "TableModel must be an ObjectTableModel.");

		if (modelWrapper == null) {
			modelWrapper = new TableSorter();
			modelWrapper.setTableHeader(getTableHeader());
		}
		modelWrapper.setTableModel(model);
		super.setModel(modelWrapper);
	}

	public boolean hasObject(Object o) {
		return getObjectModel().hasObject(o);
	}

	public boolean hasVisibleObject(Object o) {
		return getObjectModel().hasVisibleObject(o);
	}

	public JScrollPane getScroller() {
		return scroller;
	}

	/**
	 * Never returns null; a column class with no registered renderer gets a fresh default
	 * renderer.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer renderer = super.getCellRenderer(row, column);
		if (renderer == null) { return new DefaultTableCellRenderer(); }
		return renderer;
	}

	private class InnerListener implements MouseListener, KeyListener {
		public void mouseClicked(MouseEvent e) {
			// Double-clicking on an object chooses that object
			if (((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2))) {
				onObjectChosen();
			}
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void keyPressed(KeyEvent e) {
			// Pressing return chooses that object
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				onObjectChosen();
			}
		}

		public void keyReleased(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
		}

		private void onObjectChosen() {
			objectChosen.emit(getSelectedObject());
		}
	}

	/**
	 * Converts a row in the sorted view to the underlying model row before the lookup; -1 (no
	 * selection) gives null.
	 */
	public Object getObjectForVisibleRow(int visibleRow) {
		int row = visibleRow;
		if (row != -1) {
			row = modelWrapper.modelIndex(row);
			ObjectTableModel objTableModel = (ObjectTableModel) modelWrapper.getTableModel();
			return objTableModel.getObjectForRow(row);
		}
		return null;
	}

	public Object getSelectedObject() {
		// With no rows there is no object to return, so null comes back even if a stale row index
		// is selected.
		if (getModel().getRowCount() > 0) {
			int row = getSelectedRow();
			return getObjectForVisibleRow(row);
		}
		return null;
	}

	/**
	 * Searches the visible rows in view order and selects the row holding the object. Does nothing
	 * when the object is absent or hidden by the filter; a null object in a row throws.
	 */
	public void setSelectedObject(Object o) {
		// Find the row that this object is in
		int row = -1;
		for (int i = 0; i < getRowCount(); i++) {
			Object obj = getObjectForVisibleRow(i);
			if (obj.equals(o)) {
				row = i;
				break;
			}
		}

		// Now set the selection
		if (row != -1) {
			setRowSelectionInterval(row, row);
		}
	}

	/**
	 * Signals fire only after the selection settles. For a changed selection the order is: stop
	 * editing, objectDeselected with the old object, then objectSelected with the new one, which
	 * may be null.
	 */
	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);

		// If there is a selected object send out a signal
		if (initialised && (!e.getValueIsAdjusting())) {
			Object newSelected = getSelectedObject();

			// Fire the deselected event
			if ((currentSelected != null) && (newSelected != currentSelected)) {
				// Stop any editors!!!
				if (getCellEditor() != null) {
					getCellEditor().stopCellEditing();
				}

				// Then fire the deselected event
				objectDeselected.emit(currentSelected);
			}

			// Fire the selected event
			objectSelected.emit(newSelected);
			currentSelected = newSelected;
		}
	}
}
