/*
 * Shows a QueryTableModel in a single-selection table and reports selection by row ID rather than
 * by row object. On each settled selection change, valueChanged looks up the selected row's ID,
 * emits objectDeselected for the previous ID, then emits objectSelected for the new one.
 * Double-clicking with the first button or pressing Enter emits objectChosen with the same ID. The
 * table builds its own scroll pane, which callers place through getScroller.
 */
package norvavex.adminkit.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class QueryTable extends JTable {
    public final Signal<Long, ?, ?, ?, ?> objectSelected = Signals.createSignal(Long.class, "objectID");
	public final Signal<Long, ?, ?, ?, ?> objectDeselected = Signals.createSignal(Long.class, "objectID");
	public final Signal<Long, ?, ?, ?, ?> objectChosen = Signals.createSignal(Long.class, "objectID");

	private final JScrollPane scroller;

	private Long currentSelected;
	private QueryTableModel queryModel;
	/**
	 * Stays false until the constructor finishes, so selection events raised while the model is
	 * installed emit no signals.
	 */
	private boolean initialised = false;
	private final TableColumnUtility columnUtil;
	/**
	 * When false, updateModel refreshes the data without resizing any columns.
	 */
	private boolean packColumns = true;

	public QueryTable(QueryTableModel model) {
		queryModel = model;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setDefaultRenderer(Object.class, new ShadeAlternateRowsTableCellRenderer());
		scroller = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.setName("scroller");
		model.setTableHeader(getTableHeader());
		setModel(model);
		addKeyListener(new InnerListener());
		addMouseListener(new InnerListener());
		columnUtil = new TableColumnUtility(this);
		initialised = true;
	}

	/**
	 * Any TableModel is accepted, but only a QueryTableModel replaces queryModel. After another
	 * model is set, ID lookups and totals keep using the previous query model.
	 */
	public void setModel(TableModel model) {
		if (model instanceof QueryTableModel) {
			queryModel = (QueryTableModel) model;
		}
		super.setModel(model);
	}

	public JScrollPane getScroller() {
		return scroller;
	}

	public void updateModel() {
		getQueryTableModel().update();
		packColumns();
	}

	public QueryTableModel getQueryTableModel() {
		return queryModel;
	}

	public Number[] getTotals() {
		return getQueryTableModel().getTotals();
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
			objectChosen.emit(new Long(getSelectedObjectID()));
		}
	}

	/**
	 * IDs are compared with equals because each event boxes a new Long. On the first selection,
	 * currentSelected is null, so only objectSelected fires.
	 */
	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);

		// If there is a selected object send out a signal
		if (initialised && (!e.getValueIsAdjusting())) {
			Long newSelected = new Long(getSelectedObjectID());

			// Fire the deselected event
			if ((currentSelected != null) && (!newSelected.equals(currentSelected))) {
				objectDeselected.emit(currentSelected);
			}

			// Fire the selected event
			objectSelected.emit(newSelected);
			currentSelected = newSelected;
		}
	}

	public long getSelectedObjectID() {
		return getQueryTableModel().getID(getSelectedRow());
	}
	
	/**
	 * Holds the ID of each selected row, narrowed to int with intValue. Under the single selection
	 * mode set in the constructor, the list has at most one entry.
	 */
	public List<Integer> getSelectedObjectIDs() {
	    List<Integer> ids = new ArrayList<Integer>();
	    for (int row : getSelectedRows()) {
	        ids.add(getQueryTableModel().getID(row).intValue());
	    }
	    
	    return ids;
	}

	public long getObjectID(int row) {
		return getQueryTableModel().getID(row);
	}

	/**
	 * A row of -1 from the model means the ID was not found, and the current selection is left as
	 * it is.
	 */
	public void setSelectedObjectID(Long id) {
    	int row = getQueryTableModel().getRow(id);
    	if (row != -1) {
    		setRowSelectionInterval(row, row); // Then set this row               
    	}
	}

	/**
	 * Falls back to a new default renderer when none is found, so callers never receive null.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer renderer = super.getCellRenderer(row, column);
        if (renderer == null) { return new DefaultTableCellRenderer(); }
        return renderer;
    }
	
	/**
	 * Replaces the renderer of each class already registered as a default, including the
	 * alternate-row shading renderer set in the constructor.
	 */
	public void setCellRendererForAll(TableCellRenderer renderer) {
	       Set entries = defaultRenderersByColumnClass.entrySet();
           Iterator i = entries.iterator();
           while (i.hasNext()) {
        	   Map.Entry entry = (Map.Entry) i.next();
        	   entry.setValue(renderer);
           }
	}
	
	public void packColumns() {
		if (packColumns) {
			columnUtil.packAll();
		}
	}

	public boolean isPackColumns() {
		return packColumns;
	}

	public void setPackColumns(boolean pack) {
		packColumns = pack;
	}
}
