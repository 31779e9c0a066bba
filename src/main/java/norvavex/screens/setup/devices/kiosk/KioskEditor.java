/*
 * Builds a form editor for a Kiosk and binds its fields to Kiosk properties through the inherited
 * bindings. Before each group of fields the binding strategy is switched between READ_WRITE and
 * READ, so the order of the setup calls decides which fields write back to the kiosk. Printers and
 * cash drawers sit in shared event lists that refresh() reloads under their write locks before the
 * superclass refreshes the components. Picking an integrated payment type turns the cash drawer
 * and maximum amount fields on or off.
 */
package norvavex.screens.setup.devices.kiosk;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.kiosk.Kiosk;
import ordermate.database.kiosk.KioskIntegratedPaymentType;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.InetAddressValidator;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.model.NullableEventComboBoxModel;

import org.jdesktop.beansbinding.AutoBinding;

@Deprecated
class KioskEditor extends AbstractObjectEditor<Kiosk> {

    /**
     * Backs the receipt printer combo; refresh() clears and refills this same list rather than
     * replacing it, so the combo keeps showing current data.
     */
    private EventList<VirtualPrinter> printers;
    private JLabel typeLabel;
    private JComboBox cashdrawerCombo;
    private JComboBox integratedPaymentCombo;
    private JTextField maxPaymentAllowed;
    /**
     * Starts empty and is filled only in refresh(), so until then the cash drawer combo offers
     * just its placeholder.
     */
    private EventList<CashDrawer> cashdrawerList = new BasicEventList<CashDrawer>();

    KioskEditor() {
	setLayout(new BorderLayout());
	setupComponents();
    }

    private void setupComponents() {
	printers = GlazedLists.eventList(VirtualPrinter.getAllPrinters());

	FieldPanelBuilder builder = new FieldPanelBuilder();

	// Properties that are bound with READ_WRITE
	getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
	// Label
	builder.addRow("Label", setupTextField(Kiosk.Properties.LABEL, 20, new NotEmptyValidator()));
	// Address
	builder.addRow("IP", setupTextField(Kiosk.Properties.IP, 20, new InetAddressValidator(true)));
	// Properties that are bound with READ only
	getBindings().setStrategy(AutoBinding.UpdateStrategy.READ);
	// The label goes through no setup helper, so no binding is created for it and setObject has to
	// fill it.
	typeLabel = new JLabel();
	builder.addRow("Type", typeLabel);

	// Properties that are bound with READ_WRITE
	getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
	// Virtual Printer
	builder.addRow("Receipt Printer", setupNullableComboBox(Kiosk.Properties.VIRTUAL_PRINTER, printers, "<None>"));
	  
	// Kiosk Title
	builder.addRow("Welcome Title", setupTextField(Kiosk.Properties.WELCOME_TITLE, 40));

	// Kiosk Message
	builder.addRow("Welcome Text", setupTextArea(Kiosk.Properties.WELCOME_TEXT, 40, 5, null));
	// Kiosk Theme
	builder.addRow("Theme name", setupTextField(Kiosk.Properties.THEME, 20));

	// Integrated Payment Type
	integratedPaymentCombo = setupComboBox(Kiosk.Properties.INTEGRATED_PAYMENT_TYPE, GlazedLists.eventList(KioskIntegratedPaymentType.getRegister().values()));
	builder.addRow("Integrated Payments", integratedPaymentCombo);
	// Each action event from the combo re-evaluates which extra payment fields are enabled.
	integratedPaymentCombo.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		enableAdditionalPaymentOptions();
	    }
	});
        // Maximum integrated payment amount
        maxPaymentAllowed = setupPriceField(Kiosk.Properties.MAX_INTEGRATED_PAYMENT_AMOUNT, 6);
        builder.addRow("Max Inegrated Payment", maxPaymentAllowed);

	// cashdrawer
	cashdrawerCombo = setupNullableComboBox(Kiosk.Properties.PAYMENT_CASHDRAWER, cashdrawerList, "<No Cashdrawer>");
	// Gives the combo a component name, so it can be found by name in the component tree.
	cashdrawerCombo.setName("cashdrawerCombo");
	builder.addRow("Cashdrawer", cashdrawerCombo);

	// NORTH keeps the form at its preferred height at the top instead of stretching it.
	add(builder.getPanel(), BorderLayout.NORTH);

    }

    @Override
    public void setObject(Kiosk toEdit) {
	// The superclass runs first so the bindings point at the new kiosk; toEdit must not be null,
	// because its type is read next.
	super.setObject(toEdit);

	// Manually set this as it is not updateable through the binding
	typeLabel.setText(toEdit.getKioskType().name());
    }

    @Override
    public void refresh() {
	// Refresh the printer list
	printers.getReadWriteLock().writeLock().lock();
	printers.clear();
	printers.addAll(VirtualPrinter.getAllPrinters());
	printers.getReadWriteLock().writeLock().unlock();

	// also the cashdrawer list
	try {
	    cashdrawerList.getReadWriteLock().writeLock().lock();
	    cashdrawerList.clear();
	    // The select query names only the class, so every stored CashDrawer is loaded.
	    cashdrawerList.addAll(PersistenceManager.getObjectList(CashDrawer.class, Query.select(CashDrawer.class).toString()));
	    ((NullableEventComboBoxModel) cashdrawerCombo.getModel()).prependNullPlaceholder(cashdrawerList);
	} finally {
	    // In finally, so the lock is released even if loading the cash drawers throws.
	    cashdrawerList.getReadWriteLock().writeLock().unlock();
	}
	// Runs last, so the components reread their values after both lists have been repopulated.
	super.refresh(); // refresh all components
    }

    private void enableAdditionalPaymentOptions() {
	// Only the None type disables the fields; with no selection, getSelectedItem() is null,
	// equals(null) is false, and the fields stay enabled.
	boolean optionsEnabled = !KioskIntegratedPaymentType.None.equals(integratedPaymentCombo.getSelectedItem());
	cashdrawerCombo.setEnabled(optionsEnabled);
	maxPaymentAllowed.setEnabled(optionsEnabled);
    }
}
