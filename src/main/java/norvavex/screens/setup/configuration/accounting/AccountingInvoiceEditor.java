package norvavex.screens.setup.configuration.accounting;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.accounting.settings.BaseAccountingConfiguration;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.swingx.JXHeader;

/**
 * Chooses how stock invoices are grouped into GL accounts when they are exported: not at all,
 * by stock group or by stock area.
 */
class AccountingInvoiceEditor extends AbstractObjectEditor<BaseAccountingConfiguration> {

    AccountingInvoiceEditor() {
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
        setLayout(new BorderLayout());
        add(new JXHeader("", "Use this screen to choose how invoices are linked to GL accounts when exporting."), BorderLayout.NORTH);
        FieldPanelBuilder builder = new FieldPanelBuilder();
        Object[] groups = BaseAccountingConfiguration.Properties.INVOICE_GL_GROUP.getType().getEnumConstants();
        builder.addRow("Invoice GL Grouping", setupComboBox(BaseAccountingConfiguration.Properties.INVOICE_GL_GROUP, GlazedLists.eventListOf(groups)));
        add(builder.getPanel(), BorderLayout.CENTER);
    }
}
