/*
 * Builds the form for editing one invoice integration config. It has a read-only type label, a
 * customer number field that must not be empty, combo boxes for the default stock area and
 * supplier, and a file path field checked by a file-exists validator. The stock area and supplier
 * combos read from two event lists that are loaded when the editor is constructed. refresh reloads
 * those same list objects, so the combos never need to be rebuilt.
 */
package norvavex.screens.setup.configuration.invoices;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockSupplier;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.FileExistsValidator;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.AutoBinding;

public class InvoiceIntegrationObjectEditor extends AbstractObjectEditor<InvoiceIntegrationConfig>
{
    /**
     * Both lists are final and are refreshed in place by refresh, so any combo built on them keeps
     * the same backing list.
     */
    private final EventList<StockArea> stockAreas = GlazedLists.eventList(StockArea.getStockAreas());
    private final EventList<StockSupplier> suppliers = GlazedLists.eventList(StockSupplier.getSuppliers());

    private JLabel typeLabel;

    public InvoiceIntegrationObjectEditor()
    {
        super();
        // READ_WRITE makes the bindings carry user edits back into the config object, as well as
        // showing its values.
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
        FieldPanelBuilder builder = new FieldPanelBuilder();
        typeLabel = new JLabel();
        builder.addRow("Integration Type:", typeLabel);

        final JTextField custNo = setupTextField(InvoiceIntegrationConfig.Properties.CUSTOMER_NO, 10, new NotEmptyValidator());
        builder.addRow("Customer No", custNo);

        final JComponent stockAreaCombo = setupComboBox(InvoiceIntegrationConfig.Properties.STOCK_AREA, stockAreas);
        builder.addRow("Default Stock Area", stockAreaCombo);

        final JComponent supplierCombo = setupComboBox(InvoiceIntegrationConfig.Properties.SUPPLIER, suppliers);
        builder.addRow("Default Supplier", supplierCombo);

        final JTextField filePath = setupTextField(InvoiceIntegrationConfig.Properties.DEFAULT_FILE_PATH, 50, new FileExistsValidator(true, false));
        builder.addRow("Default File Path", filePath);

        add(builder.getPanel());
    }

    @Override
    public void setObject(InvoiceIntegrationConfig config)
    {
        super.setObject(config);
        // The type is not bound to a field, so the label is set by hand on each new object; a null
        // config cannot be shown here.
        typeLabel.setText(config.getType().name());
    }

    @Override
    public void refresh()
    {
        // The existing list objects are passed in to be refreshed with fresh data, rather than
        // being replaced.
        NorvaVexAdminGuiUtils.getInstance().refreshList(stockAreas, StockArea.getStockAreas());
        NorvaVexAdminGuiUtils.getInstance().refreshList(suppliers, StockSupplier.getSuppliers());
    }

}
