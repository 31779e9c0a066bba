/*
 * Edits the par level of one StockItemParLevel through a single combo box. The combo starts with
 * every par level and is refilled by the owning table before each add or edit, and saveObject
 * writes the selected level to the object.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.util.Set;

import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.stock.StockItemParLevel;
import ordermate.database.stock.StockParLevel;
import ordermate.gui.FieldPanelBuilder;

public class StockParLevelEditor extends AbstractObjectEditor<StockItemParLevel> {

	private JComboBox parLevelsCombo;
	
	public StockParLevelEditor() {
		// build GUI
		FieldPanelBuilder builder = new FieldPanelBuilder(this);
		parLevelsCombo = new JComboBox(StockParLevel.getAllParLevels().toArray());
		builder.addRow("Par Level", parLevelsCombo);
		ComponentUtils.setupComboBox(parLevelsCombo);
	}

	@Override
	public void saveObject() {
		super.saveObject();
		// Runs after the base save and writes the combo's current choice, which may be null if the
		// combo is empty.
		getObject().setStockParLevel((StockParLevel) parLevelsCombo.getSelectedItem());
	}

	@Override
	public void setObject(StockItemParLevel toEdit) {
		super.setObject(toEdit);
	}

	public void setAvaliableParLevels(Set<StockParLevel> parLevels) {
		// Clears the combo and adds the given levels in the set's iteration order.
		parLevelsCombo.removeAllItems();
		for (StockParLevel parLevel : parLevels) {
			parLevelsCombo.addItem(parLevel);
		}
	}
}
