/*
 * A Swing form for editing a GLAccount, laid out by FieldPanelBuilder as labelled rows: type,
 * name, GL code, description, exported and grouped flags, cash flow classification and default tax
 * code. Each field is bound to its property through the inherited setup helpers. The three combo
 * boxes get private renderers that show text from a specific getter on each item.
 */
package norvavex.screens.setup.configuration.accounting;

import ca.odell.glazedlists.GlazedLists;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.finance.tax.TaxCode;
import ordermate.database.integration.accounting.settings.AccountingClassType;
import ordermate.database.integration.accounting.settings.CashFlowClassification;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.gui.FieldPanelBuilder;

/**
 * Renders and Edits GL Account with specific fields
 */
public class GLAccountSetupEditor extends AbstractObjectEditor<GLAccount> {

    public GLAccountSetupEditor() {
        setupComponents();
    }

    private void setupComponents() {
        FieldPanelBuilder builder = new FieldPanelBuilder();

        // Offers every AccountingClassType constant in declaration order.
        JComboBox typeCombo = setupComboBox(GLAccount.Properties.TYPE, GlazedLists.eventList(Arrays.asList(AccountingClassType.values())));
        typeCombo.setRenderer(new TypeRenderer());
        builder.addRow("Type", typeCombo);

        builder.addRow("Name", setupTextField(GLAccount.Properties.NAME, 20));
        builder.addRow("GL-Code", setupTextField(GLAccount.Properties.GL_CODE, 20));
        builder.addRow("Description", setupTextArea(GLAccount.Properties.DESCRIPTION, 60, 5, null));
        builder.addRow("Exported", setupCheckBox(GLAccount.Properties.EXPORTED));
        builder.addRow("Grouped", setupCheckBox(GLAccount.Properties.GROUPED));

        JComboBox cashFlowCombo = setupComboBox(GLAccount.Properties.CASH_FLOW_CLASSIFICATION, GlazedLists.eventList(Arrays.asList(CashFlowClassification.values())));
        cashFlowCombo.setRenderer(new CashFlowClassificationRenderer());
        builder.addRow("Cash Flow Classification", cashFlowCombo);

        // Tax codes are read once, when the editor is built. Codes added later do not appear in
        // this combo until a new editor is created.
        JComboBox taxCodeCombo = setupComboBox(GLAccount.Properties.DEFAULT_TAX_CODE, GlazedLists.eventList(TaxCode.getAllTaxCodes()));
        taxCodeCombo.setRenderer(new TaxCodeRenderer());
        builder.addRow("Default Tax Code", taxCodeCombo);

        add(builder.getPanel());
    }

    /**
     * Shows the type's description. Null, such as an empty selection, or any value that is not an
     * AccountingClassType renders as an empty label. The superclass call still runs, but a new
     * JLabel is returned in place of the component it configured.
     */
    private static class TypeRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            AccountingClassType accType = null;

            if (value instanceof AccountingClassType) {
                accType = (AccountingClassType) value;
            }

            return accType == null ? new JLabel("") : new JLabel(accType.getDescription());
        }
    }

    /**
     * Shows the tax code's external account ID, so two codes with the same ID look alike in the
     * list. Values that are not TaxCode instances give an empty label.
     */
    private static class TaxCodeRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            TaxCode taxCode = null;

            if (value instanceof TaxCode) {
                taxCode = (TaxCode) value;
            }

            return taxCode == null ? new JLabel("") : new JLabel(taxCode.getExtAccID());
        }
    }

    /**
     * Shows the classification's displayable text, or an empty label for null or any other type.
     */
    private static class CashFlowClassificationRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            CashFlowClassification cashFlowClass = null;

            if (value instanceof CashFlowClassification) {
                cashFlowClass = (CashFlowClassification) value;
            }

            return cashFlowClass == null ? new JLabel("") : new JLabel(cashFlowClass.getDisplayableText());
        }
    }

}
