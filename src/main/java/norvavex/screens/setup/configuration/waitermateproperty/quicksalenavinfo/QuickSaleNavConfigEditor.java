/*
 * Edits the nav buttons of one QuickSaleNavConfig as an editable table of QuickSaleNavInfo rows,
 * with columns for button name, row, sequence, background colour and active flag. The rows come
 * from the config's nav button collection. The editor creates, adds and removes nothing, so only
 * existing buttons can change. The config's price level buttons are checked before it is passed on
 * to be shown.
 */
package norvavex.screens.setup.configuration.waitermateproperty.quicksalenavinfo;

import ca.odell.glazedlists.BasicEventList;

import java.util.Collection;

import javax.swing.JComboBox;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditableColourColumnFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.hardware.QuickSaleNavConfig;
import ordermate.database.hardware.QuickSaleNavInfo;
import ordermate.reports.table.ColumnFormat;

import org.jdesktop.swingx.autocomplete.ComboBoxCellEditor;

public class QuickSaleNavConfigEditor extends TableListObjectEditor<QuickSaleNavConfig, QuickSaleNavInfo> {

	public QuickSaleNavConfigEditor() {
		super(createTable(), false);
	}

	/**
	 * Static because it runs as an argument to the super constructor, before this instance's
	 * fields exist.
	 */
	private static PersistentObjectTable<QuickSaleNavInfo> createTable() {
		
		// The Row column writes PAGE_NUMBER and offers only 1, 2 or 3, the same choices as the
		// page count in QuickSaleNavInfoState.
		JComboBox pageBox = new JComboBox();
		pageBox.addItem(new Integer(1));
		pageBox.addItem(new Integer(2));
		pageBox.addItem(new Integer(3));
		
		
		return new PersistentObjectTable<QuickSaleNavInfo>(new BasicEventList(), new ColumnTableFormat(
				new ColumnFormat[] {
						new EditablePropertyColumnFormat("Button", QuickSaleNavInfo.Properties.BUTTON_NAME),
						new EditablePropertyColumnFormat("Row", QuickSaleNavInfo.Properties.PAGE_NUMBER).setCustomEditor(new ComboBoxCellEditor(pageBox)),
						new EditablePropertyColumnFormat("Sequence", QuickSaleNavInfo.Properties.SEQUENCE),
						new EditableColourColumnFormat(QuickSaleNavInfo.Properties.BG_COLOR),
						new EditablePropertyColumnFormat(QuickSaleNavInfo.Properties.ACTIVE) }));
	}

	@Override
	public Collection<QuickSaleNavInfo> getParentList() {
		return getObject().getNavButtons();
	}

	@Override
	public QuickSaleNavInfo createNewObject() {
		// With null here and empty add and remove hooks, the button list can't grow or shrink from
		// this editor.
		return null;
	}

	@Override
	public void addObjectToParent(QuickSaleNavInfo toAdd) {

	}

	@Override
	public void removeObjectFromParent(QuickSaleNavInfo toRemove) {

	}

	@Override
	public void setObject(QuickSaleNavConfig toEdit) {
		// A null config skips the check but is still passed on to the base class.
		if(toEdit != null) toEdit.checkPriceLevelButtons();
		super.setObject(toEdit);
	}

}
