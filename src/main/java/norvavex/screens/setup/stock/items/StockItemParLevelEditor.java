/*
 * Edits the par-level rows of one stock item in a table with a CRUD toolbar, where each row ties
 * the item, a stock area and a par level to suggested min and max quantities. Creating a row asks
 * for a par level through StockParLevelEditor, then fills in one row per stock area for that
 * level. Deleting or renaming a level acts on every row that shares it, so rows stay grouped by
 * level. Before adding or editing, the par levels not yet used in the table are worked out and
 * loaded into that editor's combo. The min and max columns show and accept quantities in the
 * item's display unit while the stored values are raw, divided or multiplied by the unit
 * multiplier.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.OrderMateLog;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.components.controls.toolbar.CrudToolBar;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockItemParLevel;
import ordermate.database.stock.StockParLevel;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.JXTable;

public class StockItemParLevelEditor extends TableListObjectEditor<StockItem, StockItemParLevel> {

	private StockParLevelEditor editor;
	/**
	 * Par level of the row opened by editSelectedElement, kept so gotObjectEdited can find every
	 * row that still carries the old level.
	 */
	private StockParLevel lastEditedLevel;

	public StockItemParLevelEditor() {
		super(new PersistentObjectTable<StockItemParLevel>(new BasicEventList<StockItemParLevel>(),
				new ColumnTableFormat<StockItemParLevel>(new ColumnFormat<?>[] {
						new PropertyColumnFormat<StockItemParLevel>(StockItemParLevel.Properties.STOCK_AREA),
						new PropertyColumnFormat<StockItemParLevel>(StockItemParLevel.Properties.STOCK_PAR_LEVEL),
						new EditablePropertyColumnFormat<StockItemParLevel, Double>(StockItemParLevel.Properties.SUGGESTED_MIN),
						new EditablePropertyColumnFormat<StockItemParLevel, Double>(StockItemParLevel.Properties.SUGGESTED_MAX) })),
				new CrudToolBar());

		// Attaches the unit-aware renderers and editors to the suggested min and max columns.
		setUpCellRenderers();

		editor = new StockParLevelEditor();
		setElementEditor(editor);

		getPersistentObjectTable().getTable().setAutoCreateRowSorter(true);
		// Toggling an unsorted column sorts it ascending, so rows open ordered by the first
		// column, the stock area.
		getPersistentObjectTable().getTable().getRowSorter().toggleSortOrder(0);
	}

	@Override
	public StockItemParLevel createNewObject() {
		try {
			StockItemParLevel newStockItemParLevel = new StockItemParLevel();
			// editElement returns false when the dialog is cancelled; null is then returned and no
			// rows are created.
			if (!editElement(newStockItemParLevel)) {
				return null;
			}
			addNewLevelsForSelectedLevel(newStockItemParLevel);
			return newStockItemParLevel;
		} catch (Exception ex) {
			// Wraps checked exceptions so the overridden signature needs no throws clause.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * For each stock area, the first area reuses the object the caller returns and the rest get
	 * new rows added straight to the table list. With areas A, B, C the new object gets A and two
	 * more rows are added for B and C, all with the chosen level and min and max of 0. With no
	 * areas the new object is returned with no area set.
	 */
	private void addNewLevelsForSelectedLevel(StockItemParLevel newStockItemParLevel) {
		boolean first = true;
		for (StockArea area : StockArea.getStockAreas()) {
			StockItemParLevel additionalStockLevelLink = first ? newStockItemParLevel : new StockItemParLevel();
			additionalStockLevelLink.setStockItem(getObject());
			additionalStockLevelLink.setStockArea(area);
			additionalStockLevelLink.setStockParLevel(newStockItemParLevel.getStockParLevel());
			additionalStockLevelLink.setSuggestedMax(0.0);
			additionalStockLevelLink.setSuggestedMin(0.0);

			if (!first) {
				getPersistentObjectTable().getEventList().add(additionalStockLevelLink);
			} else {
				first = false;
			}
		}
	}

	@Override
	public Collection<StockItemParLevel> getParentList() {
		return getObject().getStockItemParLevels();
	}

	@Override
	public void removeSelectedElement() {
		// Deletes the selected row together with every other row that has the same par level,
		// since a level is stored as one row per area.
		StockItemParLevel toDelete = getPersistentObjectTable().getSelectedObject();
		Set<StockItemParLevel> allToDelete = new HashSet<StockItemParLevel>();
		allToDelete.add(toDelete);
		for (StockItemParLevel parLevel : getPersistentObjectTable().getEventList()) {
			if (parLevel.getStockParLevel().equals(toDelete.getStockParLevel())) {
				allToDelete.add(parLevel);
			}
		}

		getPersistentObjectTable().getEventList().removeAll(allToDelete);
		// A null argument makes gotObjectEdited skip the renaming loop and only emit the edited
		// signal.
		gotObjectEdited(null);
	}

	@Override
	public void addObjectToParent(StockItemParLevel toAdd) {
		getObject().addStockItemParLevel(toAdd);
	}

	@Override
	public void removeObjectFromParent(StockItemParLevel toRemove) {
		getObject().removeStockItemParLevel(toRemove);
	}

	@Override
	public void newElement() {
		// Proceeds only when some par level is still unused; the check also fills the editor's
		// combo with those unused levels.
		if (checkNotAllParLevelsAssigned()) {
			super.newElement();
		}
	}

	@Override
	public void editSelectedElement() {
		if (checkNotAllParLevelsAssigned()) {
			// The combo then offers only unused levels, so this row's current level is not among
			// the choices and must be replaced by a free one.
			lastEditedLevel = getPersistentObjectTable().getSelectedObject().getStockParLevel();
			super.editSelectedElement();
		}
	}

	@Override
	public void gotObjectEdited(final StockItemParLevel editedObject) {
		// editedObject is null on the delete path, and lastEditedLevel is null until an edit has
		// started; either case skips the rename.
		if (editedObject != null && lastEditedLevel != null) {
			for (StockItemParLevel parLevel : getPersistentObjectTable().getEventList()) {
				if (parLevel.getStockParLevel().equals(lastEditedLevel)) {
					// Moves every row of the old level to the new one, e.g. all three area rows of
					// L1 become L2.
					parLevel.setStockParLevel(editedObject.getStockParLevel());
				}
			}
			// The rows are changed in place rather than through the list, so the table is
			// repainted to show the new level.
			getPersistentObjectTable().invalidate();
			getPersistentObjectTable().repaint();
		}

		objectEdited.emit();
	}

	private boolean checkNotAllParLevelsAssigned() {
		// Starts with every par level and drops each one some row already uses; with levels L1,
		// L2, L3 and rows using L1, L2 and L3 remain.
		Set<StockParLevel> avaliableLevels = new HashSet<StockParLevel>(StockParLevel.getAllParLevels());
		for (StockItemParLevel parLevel : getPersistentObjectTable().getEventList()) {
			if (avaliableLevels.contains(parLevel.getStockParLevel())) {
				avaliableLevels.remove(parLevel.getStockParLevel());
			}
		}
		if (avaliableLevels.isEmpty()) {
			Dialogs.showInfoDialog("Cannot Add/Edit Par Level", "All par levels are currently allocated.");
		}
		// The combo is updated even when the set is empty, in which case the caller does not open
		// the editor.
		editor.setAvaliableParLevels(avaliableLevels);
		return !avaliableLevels.isEmpty();
	}

	private void setUpCellRenderers() {
		// The table's default Object renderer is wrapped so the quantity cells copy its
		// background, including selection colour.
		TableCellRenderer defaultRenderer = getPersistentObjectTable().getTable().getDefaultRenderer(Object.class);

		TableColumn minQuantity = getPersistentObjectTable().getTable()
				.getColumnExt(StockItemParLevel.Properties.SUGGESTED_MIN);
		minQuantity.setCellRenderer(new UnitQuantityRenderer(defaultRenderer));
		minQuantity.setCellEditor(new UnitQuantityEditor());

		TableColumn maxQuantity = getPersistentObjectTable().getTable()
				.getColumnExt(StockItemParLevel.Properties.SUGGESTED_MAX);
		maxQuantity.setCellRenderer(new UnitQuantityRenderer(defaultRenderer));
		maxQuantity.setCellEditor(new UnitQuantityEditor());
	}

	/**
	 * Renders a number as text in the item's unit; the one label is reused for every cell this
	 * renderer paints.
	 */
	private abstract class AbstractQuantityRenderer extends JLabel implements TableCellRenderer {
		/**
		 * Up to three decimals with no trailing zeros, e.g. 2.5 shows as "2.5" and 1.23456 as
		 * "1.235".
		 */
		private DecimalFormat dc = new DecimalFormat("0.###");

		private TableCellRenderer wrappedRenderer;

		public AbstractQuantityRenderer(TableCellRenderer renderer) {
			this.wrappedRenderer = renderer;
			this.setHorizontalAlignment(JLabel.RIGHT);
			this.setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component comp = wrappedRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);
			setBackground(comp.getBackground());

			// convert row to model index
			int index = row;
			// Maps the view row to the model row so that after sorting or grouping the right row's
			// item is used.
			if (table instanceof GroupedTable) {
				index = ((GroupedTableModel) table.getModel()).getOriginalRow(row);
			} else {
				index = ((JXTable) table).convertRowIndexToModel(index);
			}

			EventList<StockItemParLevel> list = getObjectTable().getEventList();
			// The read lock is held while the list is indexed.
			list.getReadWriteLock().readLock().lock();
			// Rows outside the list render blank.
			if (index < 0 || index >= list.size()) {
				this.setText("");
			} else {
				StockItem item = getObjectTable().getEventList().get(index).getStockItem();
				if (canRender(item)) {
					StringBuilder SB = new StringBuilder();
					if (value == null) {
						// A null quantity shows as a placeholder.
						SB.append("____");
					} else {
						// The raw value is converted to the display unit, e.g. 2000 with a
						// multiplier of 1000 and suffix "kg" gives "2 kg".
						SB.append(dc.format(convertValue((Number) value, item)));
					}
					// The space and suffix are appended only when the trimmed suffix is not empty.
					String suffix = getSuffix(item).trim();
					if (!suffix.isEmpty()) {
						SB.append(" ");
						SB.append(getSuffix(item).trim());
					}
					this.setText(SB.toString());
				} else {
					this.setText("");
				}
			}
			list.getReadWriteLock().readLock().unlock();

			return this;
		}

		abstract protected double convertValue(Number value, StockItem item);

		abstract protected String getSuffix(StockItem item);

		abstract protected boolean canRender(StockItem item);

	}

	/**
	 * Text-field cell editor that shows the quantity in the item's display unit and turns typed
	 * text back into a raw value.
	 */
	private abstract class AbstractQuantityEditor extends AbstractCellEditor implements TableCellEditor {

		protected DecimalFormat dc = new DecimalFormat("0.###");

		private JTextField textField;

		/**
		 * Item of the row being edited, set when the editor opens and used by getCellEditorValue
		 * to convert back to raw.
		 */
		private StockItem currentItem;

		public AbstractQuantityEditor() {
			textField = new JTextField();
		}

		@Override
		public Object getCellEditorValue() {
			String value = textField.getText();
			if (value == null) {
				return null;
			}

			String toParse = value.trim();
			// Blank text clears the cell by returning null.
			if (toParse.length() == 0) {
				return null;
			}
			try {
				// Typed text is in display units and is converted back to raw for storage.
				return convertToRaw(Double.parseDouble(toParse), currentItem);
			} catch (NumberFormatException ex) {
				OrderMateLog.LOG.warn("Invalid numerical quantity:", ex);
				// Text that is not a number is logged, editing is cancelled and null is returned.
				cancelCellEditing();
				return null;
			}
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {

			// convert row to model index
			int index = row;
			if (table instanceof GroupedTable) {
				index = ((GroupedTableModel) table.getModel()).getOriginalRow(row);
			} else {
				index = ((JXTable) table).convertRowIndexToModel(index);
			}

			// get the item which this value relates to
			if (index < 0 || index >= getObjectTable().getEventList().size()) {
				currentItem = null;
				textField.setText("");
				textField.setEditable(false);
			} else {
				currentItem = getObjectTable().getEventList().get(index).getStockItem();
				if (!canEdit(currentItem)) {
					textField.setText("");
					textField.setEditable(false);
				} else {
					if (value == null) {
						// A null value is read again from the table at the same view cell.
						value = table.getValueAt(row, column);
					}
					if (value != null) {
						String original = String.valueOf(value).trim();
						// Keeps only the text before the first space, dropping any unit suffix, so
						// "2 kg" parses as 2.
						if (original.indexOf(" ") > 0) {
							original = original.substring(0, original.indexOf(" "));
						}
						textField.setText(convertToDisplay(Double.parseDouble(original), currentItem));
					} else {
						textField.setText("");
					}

					textField.setEditable(true);
					textField.setSelectionStart(0);
					// Selects all the text so typing replaces the old quantity.
					textField.setSelectionEnd(textField.getText().length());
				}
			}

			return textField;
		}

		abstract protected String convertToDisplay(double value, StockItem item);

		abstract protected Double convertToRaw(double value, StockItem item);

		abstract protected boolean canEdit(StockItem item);
	}

	private class UnitQuantityRenderer extends AbstractQuantityRenderer implements TableCellRenderer {

		public UnitQuantityRenderer(TableCellRenderer renderer) {
			super(renderer);
		}

		@Override
		protected double convertValue(Number value, StockItem item) {
			// Raw to display: 2500 with a multiplier of 1000 gives 2.5.
			return value.doubleValue() / item.getDisplayMeasureUnitContainer().getMultiplier();
		}

		@Override
		protected String getSuffix(StockItem item) {
			return item.getDisplayMeasureUnitContainer().getDisplayName();
		}

		@Override
		protected boolean canRender(StockItem item) {
			return true;
		}

	}

	private class UnitQuantityEditor extends AbstractQuantityEditor {
		@Override
		protected Double convertToRaw(double value, StockItem item) {
			// Display to raw: 2.5 with a multiplier of 1000 gives 2500, the reverse of
			// convertToDisplay.
			return value * item.getDisplayMeasureUnitContainer().getMultiplier();
		}

		@Override
		protected String convertToDisplay(double value, StockItem item) {
			return dc.format(value / item.getDisplayMeasureUnitContainer().getMultiplier());
		}

		@Override
		protected boolean canEdit(StockItem item) {
			return true;
		}
	}
}
