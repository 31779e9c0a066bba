/*
 * Shows an EventList of objects in a JXTable whose columns come from a ColumnTableFormat, and can
 * switch to a grouped view with an optional totals row underneath. init wraps the source list in a
 * one-element list of lists, flattens it through a CollectionList that shares the source's
 * publisher and lock, and builds the table model, the ungrouped table, its renderers and editors,
 * and a clipboard adapter over it. showTable swaps which table is on screen and rebuilds the
 * totals table, and the selection methods read through whichever table it last installed. Cell
 * edits from the format and bulk edits from the Edit Multiple dialog are both re-emitted on
 * objectEdited.
 */
package norvavex.components.table;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.CollectionList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventJXTableModel;
import ca.odell.glazedlists.swing.EventTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.table.GroupedEventTableModel;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditableColumnFormat;
import norvavex.components.tableformat.ExcelAdapter;

import ordermate.OrderMate;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.ShuttleSorter;
import org.jdesktop.swingx.decorator.SortController;
import org.jdesktop.swingx.decorator.Sorter;
import org.jdesktop.swingx.table.ColumnFactory;
import org.jdesktop.swingx.table.TableColumnExt;

public class PersistentObjectTable<T> extends AbstractTableCentralArea<T> {
	private TotalsTableModelBuilder totalsBuilder;
	private TotalTableModel totalModel;
	/**
	 * The table currently on screen, either ungroupedTable or groupedTable; it is assigned only in
	 * showTable, and every selection lookup goes through it.
	 */
	private JXTable table;
	private JXTable ungroupedTable;
	/**
	 * Stays null until groupOn is first called with a non-null column.
	 */
	private GroupedTable groupedTable;
	private EventTableModel<T> model;
	private ExcelAdapter excelAdapter;

	/**
	 * Stays null until setPropertiesToBulkExclude is called, and is passed as is to the Edit
	 * Multiple editor.
	 */
	private Property[] propertiesToBulkExclude = null;
	private EditMultiple editMultiple;
	private EventList<T> originalList;
	private EventList list;

	
	/**
	 * Gives each created column the identifier of its ColumnFormat, so lookups with getColumnExt
	 * by identifier find it. The cast assumes an EventTableModel whose table format is a
	 * ColumnTableFormat; any other model throws ClassCastException.
	 */
	private final ColumnFactory columnFactory = new ColumnFactory() {
	
		@Override
		public void configureTableColumn(TableModel tableModel, TableColumnExt columnExt) {
			super.configureTableColumn(tableModel, columnExt);
			ColumnFormat colFormat = ((ColumnTableFormat)((EventTableModel)tableModel).getTableFormat()).getColumnFormat(columnExt.getModelIndex());
			columnExt.setIdentifier(colFormat.getIdentifier());
		}
	
	};


	public PersistentObjectTable(EventList<T> toShow, ColumnTableFormat format) {
		this(toShow, format, new Property[0]);
	}


	public PersistentObjectTable(EventList<T> toShow, Property[] propsToShow) {
		this(toShow, propsToShow, new Property[0]);
	}


	/**
	 * Builds one PropertyColumnFormat per shown property, in the given order, so column i shows
	 * propsToShow[i]; an empty array gives a table with no columns.
	 */
	public PersistentObjectTable(EventList<T> toShow, Property[] propsToShow, Property[] propsToHide) {
		final AbstractColumnFormat[] format = new AbstractColumnFormat[propsToShow.length];

		for (int i = 0; i < propsToShow.length; i++) {
			format[i] = new PropertyColumnFormat(propsToShow[i]);
		}

		init(toShow, new ColumnTableFormat(format), propsToHide);
	}


	public PersistentObjectTable(EventList<T> toShow, ColumnTableFormat newFormat, Property[] defaultHiddenProps) {
		init(toShow, newFormat, defaultHiddenProps);
	}


	/**
	 * The order matters: the model must exist before createTable, and the columns must exist
	 * before renderers and editors are looked up by identifier.
	 */
	private void init(EventList<T> toShow, ColumnTableFormat format, Property[] defaultHiddenProps) {
		setLayout(new BorderLayout());
		this.originalList = toShow;
		// Sharing the source list's publisher and read/write lock makes the read locks taken in
		// this class cover the source list as well.
		final BasicEventList<EventList<T>> compositeList = new BasicEventList<EventList<T>>(originalList.getPublisher(), originalList.getReadWriteLock());
		compositeList.add(originalList);
		// Flattens the single inner list, so list holds the same elements as originalList in the
		// same order.
		this.list = new CollectionList(compositeList, GlazedLists.listCollectionListModel());
		this.model = new EventJXTableModel<T>(list, format);
		// The string names the public method gotObjectEdited below and must change if that method
		// is renamed.
		format.objectEdited.connect(this, "gotObjectEdited");
		
		ungroupedTable = createTable(model, defaultHiddenProps);
		registerRenderersAndEditors(ungroupedTable, format);
        excelAdapter = new ExcelAdapter(ungroupedTable, format, model);

		showTable(ungroupedTable);
	}


	protected JXTable createTable(final EventTableModel<T> newTableModel, Property[] defaultHiddenProps) {
		final JXTable newTable = createJXTable();
		newTable.setSurrendersFocusOnKeystroke(true);

		newTable.setFilters(new FilterPipeline() {
				protected SortController createDefaultSortController() {
				return new SorterBasedSortController() {
					protected Sorter createDefaultSorter() {
						return new ShuttleSorter() {
								protected int compare(int row1, int row2) {
								mapTowardModel(row1);
								mapTowardModel(row2);

								return super.compare(row1, row2);
							}
						};
					}
				};
			}
			});

		// The column factory is set before setModel so that the columns created for the model
		// already get their identifiers.
		newTable.setColumnFactory(columnFactory);
		newTable.setModel(newTableModel);

		// Each hidden property must match a column identifier, or an IllegalStateException stops
		// construction. The column is only made invisible, not removed.
		for (Property defaultHiddenProp : defaultHiddenProps) {
			final TableColumnExt columnExt = newTable.getColumnExt(defaultHiddenProp);

			if (columnExt == null) {
				throw new IllegalStateException("Default hidden property does not exist in table :" + defaultHiddenProp);
			}

			columnExt.setVisible(false);
		}

		configureTable(newTable);

		return newTable;
	}


	protected JXTable createJXTable() {
		// When a text editor is editable, all of its text is selected before editing starts, so
		// typed input replaces the old value, and the component is marked with the
		// DO_NOT_SELECT_TEXT client property.
		return new JXTable() {
			public Component prepareEditor(TableCellEditor editor, int row, int column) {
				final Component comp = super.prepareEditor(editor, row, column);

				if (comp instanceof JTextComponent) {
					final JTextComponent text = (JTextComponent) comp;

					if (text.isEditable()) {
						text.selectAll();
						text.putClientProperty("DO_NOT_SELECT_TEXT", Boolean.TRUE);
					}
				}

				return comp;
			}
		};
	}



	/**
	 * Relies on columnFactory having given each column its format's identifier. A renderer is set
	 * only when the format has one, but every editable column gets its editor as returned.
	 */
	private void registerRenderersAndEditors(JXTable setupTable, final ColumnTableFormat format) {
		for (int i = 0; i < format.getColumnCount(); i++) {
			ColumnFormat col = format.getColumnFormat(i);
			TableColumnExt colModel = setupTable.getColumnExt(col.getIdentifier());

			if (col.getCustomRenderer() != null) {
				colModel.setCellRenderer(col.getCustomRenderer());
			}

			if (col instanceof EditableColumnFormat) {
				EditableColumnFormat editableCol = (EditableColumnFormat) col;
				colModel.setCellEditor(editableCol.getCustomEditor());
			}
		}
	}
	
	/**
	 * Returns the list passed to the constructor, not the flattened list the model reads (see
	 * getList).
	 */
	public EventList<T> getEventList() {
		return originalList;
	}
	
	
	
	/* Return the selected object or return null if none are selected */
	@Override
	public T getSelectedObject() {
		// The anchor row is used while it is selected, which may differ from the first selected row;
		// otherwise the first selected row is used, and -1 when nothing is selected gives null.
		int selectedIndex = table.getSelectionModel().getAnchorSelectionIndex();
		if (!table.getSelectionModel().isSelectedIndex(selectedIndex)) {
			selectedIndex = table.getSelectedRow();
		}
		List<T> selectedObjects = resolveObjectsFromRowIndex(selectedIndex);

		if (selectedObjects != null && selectedObjects.size() > 0)
			return selectedObjects.get(0);
		
		return null;
	}

	/* Return a list of selected objects. If no objects are selected then return an empty list */
	@Override
	public List<T> getAllSelectedObjects() {
		// View row indices of the shown table; with nothing selected the array is empty and so is
		// the result.
		int[] selectionIndices = table.getSelectedRows();
		return resolveObjectsFromRowIndex(selectionIndices);
	}


	@Override
	protected List<T> resolveObjectsFromRowIndex(int... selectionIndices) {
		final List<T> selectedObjects = new ArrayList<T>();
		
		try {
			list.getReadWriteLock().readLock().lock();
			for (int selectedIndex : selectionIndices) {
				if (table == groupedTable) {
					// In the grouped view a row is first mapped through the grouped model to its
					// original row.
					selectedIndex = ((GroupedTableModel) groupedTable.getModel()).getOriginalRow(selectedIndex);
				}
				if (selectedIndex < 0) {
					// Since getOriginalRow has returned an unmapped row we should exit immediately, as there are no more to check.
					return selectedObjects;
				}
				if (selectedIndex >= 0 && selectedIndex < table.getRowCount()) {
					try {
						// The view row is converted to a model row so that sorting does not return
						// the wrong object.
						selectedObjects.add(model.getElementAt(table.convertRowIndexToModel(selectedIndex)));
					} catch (IndexOutOfBoundsException ex) {
						// This will occur if we are performing updates on the backend at the same time as allowing a selection 
						OrderMate.LOG.error("Selected index no longer exists in table", ex);
					}
				}
			}
	
			return selectedObjects;
		} finally {
			list.getReadWriteLock().readLock().unlock();
		}
	}


	/**
	 * @return the model
	 */
	@Override
	protected EventTableModel<T> getModel() {
		return model;
	}


	/**
	 * Maps the view index to its model row under the read lock before reading the element.
	 */
	public Object getObjectAt(int tableIndex) {
		try {
			list.getReadWriteLock().readLock().lock();
			return model.getElementAt(table.convertRowIndexToModel(tableIndex));
		} finally {
			list.getReadWriteLock().readLock().unlock();
		}
	}


	public int getObjectCount() {
		try {
			list.getReadWriteLock().readLock().lock();
			// Counts the rows of the model, not the rows visible in the view.
			return model.getRowCount();
		} finally {
			list.getReadWriteLock().readLock().unlock();
		}
	}


	public Property getColumnProperty(final int columnIndex) {
        final ColumnTableFormat tableFormat = (ColumnTableFormat)model.getTableFormat();
		// Converts the view column to a model column, so reordered columns still map to the right
		// format; columns that are not property columns give null.
		ColumnFormat colFormat = tableFormat.getColumnFormat(table.convertColumnIndexToModel(columnIndex));

		if (colFormat instanceof PropertyColumnFormat)
			return ((PropertyColumnFormat) colFormat).getProperty();

		return null;
	}


	/**
	 * Each call returns a new action, and the copy always goes through the adapter built for the
	 * ungrouped table.
	 */
	public Action getCopyAction() {
		return new BasicAction("Copy to Clipboard", IconLoader.get("/norvavex/images/copy.png"), "Copy the selected row to clipboard") {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					excelAdapter.copy();
				}
			};
	}


	/**
	 * OK saves the editor and then emits objectEdited once for each object selected at that
	 * moment; Cancel calls finish and emits nothing.
	 */
	public Action getEditMultipleAction() {
		return new BasicAction("Edit Multiple", IconLoader.get("/ordermate/images/group22.png"), "Fills out table columns") {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					EditMultiple multiSelectEditor = getEditMultiple(propertiesToBulkExclude);
					boolean ok = Dialogs.getOkCancelDialogBuilder(multiSelectEditor).setTitle("Edit Multiple").doPack().doShow();

					if (ok) {
						multiSelectEditor.save();

						for (T nextT : getAllSelectedObjects()) {
							objectEdited().emit(nextT);
						}
					} else {
						multiSelectEditor.finish();
					}
				}
			};
	}


	/**
	 * One editor instance is reused, but it is initialised again with the current exclusions on
	 * every call.
	 */
	private EditMultiple getEditMultiple(final Property[] propertiesToExclude) {
		if (editMultiple == null) {
			editMultiple = createEditMultiple();
		}

		editMultiple.initialise(this, propertiesToExclude);
		return editMultiple;
	}


	/**
	 * Subclasses can override this to supply their own EditMultiple.
	 */
	protected EditMultiple createEditMultiple() {
		return new EditMultiple();
	}


	/**
	 * Called through the signal connected in init, so a cell edit reaches this table's listeners
	 * the same way a bulk edit does.
	 */
	public void gotObjectEdited(Object editedObject) {
		objectEdited().emit(editedObject);
	}


	public Property[] getPropertiesToBulkExclude() {
		return Arrays.copyOf(propertiesToBulkExclude, propertiesToBulkExclude.length); //NOPMD - Need to copy the array to remove reference to this
	}


	public void setPropertiesToBulkExclude(Property[] propertiesToExclude) {
		this.propertiesToBulkExclude = Arrays.copyOf(propertiesToExclude, propertiesToExclude.length); //NOPMD - Need to copy the array to remove reference to this
	}


	/**
	 * The flattened CollectionList that the table model and the grouped model read.
	 */
	public EventList getList() {
		return this.list;
	}


	/**
	 * Shows the ungrouped table again so the totals row is rebuilt; calling this while grouped
	 * also leaves the grouped view.
	 */
	public void setTotalsBuilder(TotalsTableModelBuilder builder) {
		totalsBuilder = builder;
		showTable(ungroupedTable);
	}


	private void showTable(JXTable tableToShow) {
		// Releases the previous totals model before a new one is built for the table about to be
		// shown.
		if (totalModel != null) {
			totalModel.releaseTable();
		}

		table = tableToShow;
		// Clears the old scroller and totals table; the ungrouped table gets a new scroll pane
		// each time, while the grouped table brings its own.
		removeAll();

		final JScrollPane scroll;

		if (table == ungroupedTable) {
			scroll = new JScrollPane(tableToShow);
			scroll.setBorder(BorderFactory.createEmptyBorder());
		} else {
			scroll = groupedTable.getScroller();
		}

		add(scroll, BorderLayout.CENTER);

		// A new totals table is built and placed below the main table on each switch, with its
		// model tied to the table now shown.
		if (totalsBuilder != null) {
			JXTable totalTable = new JXTable();
			totalTable.setName("Totals");
			totalModel = totalsBuilder.createTotalTableModel(table, totalTable);
			add(totalTable, BorderLayout.SOUTH);
		}
	}


	/**
	 * A null column returns to the ungrouped view.
	 */
	public void groupOn(String column, String... totalsColumn) {
		if (column == null) {
			showTable(ungroupedTable);
		} else {
			// Built once, from the current table's model and all of its columns including hidden
			// ones; totalsColumn is used only here, so later calls ignore it.
			if (groupedTable == null) {
				groupedTable = new GroupedTable(new GroupedEventTableModel(getList(), (EventTableModel) table.getModel(), column, totalsColumn), table.getColumns(true));
				groupedTable.setColumnFactory(columnFactory);
				groupedTable.setColumnControlVisible(ungroupedTable.isColumnControlVisible());
				configureTable(groupedTable, false);
				groupedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}

			// If we come from an another grouping column switch columns here
			if (!groupedTable.getGroupedTableModel().getGroupedColumn().equals(column)) {
				groupedTable.getGroupedTableModel().setGroupedColumn(column);
			}

			showTable(groupedTable);
		}

		// Needed after showTable replaces the child components.
		validate();
		repaint();
	}


	@Override
	public JXTable getTable() {
		return table;
	}

}
