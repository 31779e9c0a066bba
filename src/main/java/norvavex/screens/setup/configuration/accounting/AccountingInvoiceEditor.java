package norvavex.screens.setup.configuration.accounting;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.accounting.settings.BaseAccountingConfiguration;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.swingx.JXHeader;

/**
 * Chooses how stock invoices are linked to GL accounts when they are exported (not grouped, by
 * stock group or by stock area) and the GL account invoices default to.
 */
class AccountingInvoiceEditor extends AbstractObjectEditor<BaseAccountingConfiguration> {

    AccountingInvoiceEditor() {
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
        setLayout(new BorderLayout());
        add(new JXHeader("", "Use this screen to choose how invoices are linked to GL accounts when exporting."), BorderLayout.NORTH);
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Invoice GL Grouping", setupComboBox(BaseAccountingConfiguration.Properties.INVOICE_GL_GROUP,
                GlazedLists.eventListOf(BaseAccountingConfiguration.InvoiceGLGroup.values())));
        builder.addRow("Default Invoice GL Account", setupNullableComboBox(BaseAccountingConfiguration.Properties.DEFAULT_INVOICE_GL_CODE,
                GlazedLists.eventList(GLAccount.getGLAccounts()), "<none>"));
        add(builder.getPanel(), BorderLayout.CENTER);
    }
}
