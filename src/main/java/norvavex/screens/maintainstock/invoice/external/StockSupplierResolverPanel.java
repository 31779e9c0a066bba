/*
 * Panel for resolving a supplier. The user either picks an existing stock supplier from a combo
 * box or creates a new one seeded from a suspected supplier. The choice is tracked in
 * selectedSupplier: it starts as the first listed supplier, follows combo selections, and is
 * replaced by a newly saved supplier, which also emits okSignal.
 */
package norvavex.screens.maintainstock.invoice.external;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.templates.Templates;

import ordermate.database.stock.StockSupplier;
import ordermate.gui.FieldPanelBuilder;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

class StockSupplierResolverPanel extends JPanel implements ActionListener {

	Signal<?, ?, ?, ?, ?> okSignal=Signals.createSignal();
	private JButton addButton;
	private JComboBox supplierCombo;
	private DefaultComboBoxModel model;
	private StockSupplier prototype;
	private StockSupplier selectedSupplier;

	StockSupplierResolverPanel(StockSupplier suspectSupplier){
		this.prototype=suspectSupplier;
		setupComponents();
	}
	
	private void setupComponents() {
		List<StockSupplier> suppliers = StockSupplier.getSuppliers();
		// With no suppliers, the selection stays null until one is added through the button.
		if(suppliers.size()>0)selectedSupplier=suppliers.get(0);
		model=new DefaultComboBoxModel(suppliers.toArray());
		supplierCombo = new JComboBox(model);
		supplierCombo.addActionListener(this);
		addButton = new JButton("Add Supplier...");
		addButton.addActionListener(this);
		FieldPanelBuilder builder=new FieldPanelBuilder();
		builder.addRow("Supplier", supplierCombo);
		builder.addRow("", addButton);
		add(builder.getPanel());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addButton) {
			doAddSupplier();
		}
		else if (e.getSource() == supplierCombo) {
			// Only combo events update the selection. The initial value set in setupComponents is
			// therefore what is returned if the user never touches the combo.
			selectedSupplier=(StockSupplier) supplierCombo.getSelectedItem();
		}
	}

	public StockSupplier getSelectedSupplier() {
		return selectedSupplier;
	}

	private void doAddSupplier() {
		// The new supplier is built from the suspected supplier so that the editor opens with its
		// details.
		StockSupplier supplier=new StockSupplier(prototype);
		ObjectEditorPanel editorPanel = Templates.STOCK_SUPPLIER.getNewEditPanel(supplier);
		boolean okPressed = Dialogs.showOkCancelCustomDialog("New Stock Supplier", "<html>Use this panel to setup your new Stock Supplier</html>", editorPanel);
		// The dialog reopens with the same editor until validation passes. The supplier is then
		// saved through the editor and through the object itself, and becomes the selection.
		// Cancelling at any prompt leaves the current selection as it was.
		while (okPressed) {
				if (editorPanel.requestSaveAllowed()) {
					editorPanel.saveObject();
					supplier.save();
					selectedSupplier=supplier;
					okSignal.emit();
					break;
				} else {
					okPressed = Dialogs.showOkCancelCustomDialog("New Stock Supplier",
							"<html>Use this panel to setup your new Stock Supplier</html>", editorPanel);
				}
			}
	}
}
