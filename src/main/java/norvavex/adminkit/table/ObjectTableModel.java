package norvavex.adminkit.table;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import norvavex.adminkit.filters.ObjectFilter;

/**
 * Keeps two lists: allObjects holds every object added, and objects holds only those the filter
 * accepts. Row indexes refer to objects.
 */
public abstract class ObjectTableModel extends AbstractTableModel {
	/** List of objects that this table is monitoring */
	private List allObjects = new Vector();

	private ArrayList columnEditability = new ArrayList();
	private List objects = new Vector();
	private ObjectFilter filter = null;

	protected ObjectTableModel() {
	}

	public boolean hasObject(Object o) {
		return allObjects.contains(o);
	}

	public boolean hasVisibleObject(Object o) {
		return objects.contains(o);
	}

	protected ObjectTableModel(ObjectFilter objFilter) {
		filter = objFilter;
	}

	public abstract TableColumnModel getColumnModel();

	public abstract String getFieldForColumn(int col);

	public abstract Object getValueForField(Object obj, String prop);

	public Object getValueForColumn(Object obj, int col) {
		return getValueForField(obj, getFieldForColumn(col));
	}

	public Object getObjectForRow(int row) {
		return objects.get(row);
	}

	/**
	 * The object is always stored, and it gets a view row only if the filter accepts it. Returns
	 * whether it became visible.
	 */
	public boolean addObject(Object obj) {
		allObjects.add(obj);

		// Should the object show up in the view?
		if ((filter != null) && (!filter.accept(obj))) { return false; }

		objects.add(obj);
		int index = objects.size() - 1;

		fireTableRowsInserted(index, index);
		return true;
	}

	void notifyObjectWasEdited() {
		updateViews();
		fireTableDataChanged();
	}

	/**
	 * The index is taken before removal so the deleted-row event names the row the object had in
	 * the view.
	 */
	public void removeObject(Object obj) {
		int index = objects.indexOf(obj);
		allObjects.remove(obj);
		// A filtered-out object has no visible row
		if (index != -1) {
			objects.remove(index);

			fireTableRowsDeleted(index, index);
		}
	}

	public List getObjects() {
		return allObjects;
	}

	public List getFilteredObjects() {
		List retval = new ArrayList(allObjects.size());
		for (int i = 0; i < allObjects.size(); i++) {
			Object obj = allObjects.get(i);
			if (filter == null || filter.accept(obj)) {
				retval.add(obj);
			}
		}
		return retval;
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not affect the model. The
	 * fired ranges are inclusive and cover exactly the old and new rows; for example 3 old
	 * rows give a deletion of 0..2.
	 */
	public void setObjects(List objList) {
		int oldSize = objects.size();
		// Need to clone the list of persistent objects so when they are in the
		// view
		// we don't have to explicitly set them and can just use the getObject
		// method
		allObjects = new Vector(objList);
		if (filter == null) {
			objects = new Vector(objList);
		} else {
			objects = new Vector(objList.size());
			for (int i = 0; i < objList.size(); i++) {
				Object o = objList.get(i);
				// Only put this object in the view if the filter
				// accepts it
				if (filter.accept(o)) {
					objects.add(o);
				}
			}
		}

		// Notify listeners that the data changed
		if (oldSize > 0) {
			fireTableRowsDeleted(0, oldSize - 1);
		}
		if (objects.size() > 0) {
			fireTableRowsInserted(0, objects.size() - 1);
		}
	}

	public abstract int getColumnCount();

	public int getRowCount() {
		return objects.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object obj = objects.get(rowIndex);
		if (obj != null) { return getValueForColumn(obj, columnIndex); }
		return null;
	}

	public ObjectFilter getObjectFilter() {
		return filter;
	}

	/**
	 * Setting the filter rebuilds the view straight away from all objects.
	 */
	public void setObjectFilter(ObjectFilter obj) {
		filter = obj;
		updateViews();
	}

	public void updateViews() {
		setObjects(allObjects);
	}

	/**
	 * Grows the list as needed, filling new slots with false. For example, setting column 4 on an
	 * empty list adds five entries and then sets index 4.
	 */
	public void setColumnEditable(int columnIndex, boolean editable) {
		if (columnIndex < columnEditability.size()) {
			columnEditability.set(columnIndex, editable);
		} else {
			columnEditability.ensureCapacity(columnIndex + 1);
			for (int i = columnEditability.size(); i <= columnIndex; i++) {
				columnEditability.add(Boolean.FALSE);
			}
			columnEditability.set(columnIndex, editable);
		}
	}

	/**
	 * Columns never configured, or set to null, are read-only.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnEditability.size() <= columnIndex) {
			return false;
		} else {
			Boolean isColumnEditable = (Boolean) columnEditability.get(columnIndex);
			if (isColumnEditable != null) {
				return isColumnEditable.booleanValue();
			} else {
				return false;
			}
		}
	}

	public int findColumn(PropertiedObject.Property property) {
		return super.findColumn(property.getUserVisibleLabel());
	}
}
