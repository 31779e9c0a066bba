/*
 * Shows a check-box column whose ticks are kept in the format's own set of row objects instead of
 * in the table's row selection. resolveColumnValue reports whether a row object is in the set, and
 * a checkbox edit adds or removes it through setValue. Membership follows the row objects' equals
 * and hashCode.
 */
package norvavex.components.table;

import java.awt.Component;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import norvavex.components.tableformat.AbstractEditableColumnFormat;

/** Column format that keeps a set of selected objects rather than simply
 *  working with table selections.
 */
public class SelectionColumnFormat<T> extends AbstractEditableColumnFormat {

	/**
	 * Being a HashSet, adding the same object twice has no effect, and changing an object's
	 * hashCode while it is held hides it from contains.
	 */
	private Set<T> selections = new HashSet<T>();
	private SelectionRenderer renderer;


	public SelectionColumnFormat(String name) {
		super(name, Boolean.TYPE);
		setCustomRenderer(renderer = new SelectionRenderer());
		setCustomEditor(new DefaultCellEditor(new JCheckBox()));
	}


	public void clearSelections() {
		selections.clear();
		renderer.invalidate();
	}


	public void addSelections(Collection<T> newSelections) {
		selections.addAll(newSelections);
		renderer.invalidate();
	}


	/**
	 * A read-only view that still reflects later changes to the set.
	 */
	public Set<? extends T> getSelections() {
		return Collections.unmodifiableSet(selections);
	}


	public boolean isSelected(Object value) {
		return selections.contains(value);
	}


	/**
	 * Null and non-Boolean values are ignored. For row object o, an edit of TRUE adds o and FALSE
	 * removes it, and o itself is always returned.
	 */
	public Object setValue(Object baseObject, Object editedValue) {
		if ((baseObject != null) && (editedValue != null) && (editedValue instanceof Boolean)) {
			if ((Boolean) editedValue) {
				selections.add((T) baseObject);
			} else {
				selections.remove(baseObject);
			}
		}

		return baseObject;
	}


	public Object resolveColumnValue(Object baseObject) {
		return selections.contains(baseObject);
	}

	/**
	 * One instance renders every cell of the column; a null value shows an empty label instead of
	 * a checkbox.
	 */
	class SelectionRenderer extends JCheckBox implements TableCellRenderer {
		private JLabel label;

		SelectionRenderer() {
			super();
			label = new JLabel();
		}


		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			if (value != null) {
				// Any non-null value other than Boolean.TRUE shows an unticked box.
				setSelected(Boolean.TRUE.equals(value));
				return this;
			} else {
				return label;
			}
		}
	}

}
