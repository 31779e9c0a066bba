/*
 * Edits a direct report column: a base-report combo that leaves out Flexi, an editable combo of
 * that report's properties, a sub type field and two checkboxes. The property combo is not bound
 * through the setup helpers, so setObject and saveObject copy its value in and out by hand. Each
 * change of base report runs actionPerformed, which asks a compiler for that report's direct
 * columns and rebuilds the property choices while keeping the typed or selected value.
 */
package norvavex.screens.setup.configuration.report.custom;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.DefaultEventComboBoxModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;

import ordermate.database.reports.config.BaseReportCompiler;
import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.database.reports.config.custom.column.direct.BaseReport;
import ordermate.database.reports.config.custom.column.direct.DirectReportColumn;
import ordermate.database.reports.config.custom.compiler.DefaultBaseReportCompilerFactory;
import ordermate.gui.FieldPanelBuilder;

class DirectColumnEditor extends CustomReportColumnEditor implements ActionListener
{
    private JComboBox reportCombo;
    private JComboBox reportPropCombo;
    /**
     * Backing list of the property combo's model. It is replaced on each addChildComponents call
     * and refilled in actionPerformed.
     */
    private EventList<String> properties;

    @Override
    protected void addChildComponents(final FieldPanelBuilder builder)
    {
        // Link to base report
        properties = new BasicEventList<String>();
        EventList<BaseReport> baseReports = GlazedLists.eventListOf(BaseReport.values());
        // Flexi is removed from the list of choices, so it cannot be picked as a base report.
        baseReports.remove(BaseReport.Flexi);
        builder.addRow("Base Report", reportCombo = setupComboBox(DirectReportColumn.Properties.BASE_REPORT, baseReports));

        DefaultEventComboBoxModel<String> model = new DefaultEventComboBoxModel(properties);
        reportPropCombo = new JComboBox<>(model);
        // Being editable, the combo accepts a property name that is not in the list, and
        // saveObject stores that text as it is.
        reportPropCombo.setEditable(true);
        builder.addRow("Base Report Property", reportPropCombo);

        // Sub type
        builder.addRow("Sub Type", setupTextField(DirectReportColumn.Properties.SUB_TYPE, 15));
        // Remove if null
        builder.addRow("Cull if Null", setupCheckBox(DirectReportColumn.Properties.REMOVE_IF_NULL));

        // omit labels if group
        builder.addRow("Omit Group", setupCheckBox(DirectReportColumn.Properties.OMIT_GROUP));


        // The listener is attached only after every row has been built, so actionPerformed can
        // rely on both combos existing.
        reportCombo.addActionListener(this);
    }

    @Override
    public void setObject(final CustomReportColumn column)
    {
        super.setObject(column);
        // Runs after super.setObject so getObject() already holds this column. The column must be
        // a DirectReportColumn.
        reportPropCombo.setSelectedItem(((DirectReportColumn) column).getBaseReportProperty());
    }

    @Override
    public void saveObject()
    {
        super.saveObject();
        // With no selection, null is stored; otherwise the selection's text form is stored.
        Object prop = reportPropCombo.getSelectedItem();
        ((DirectReportColumn) getObject()).setBaseReportProperty(prop == null ? null : String.valueOf(prop));
    }



    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // The current selection is kept because clearing the list disturbs it. It is put back
        // afterwards even when the new base report has no such property.
        Object option = reportPropCombo.getSelectedItem();
        DefaultBaseReportCompilerFactory factory = new DefaultBaseReportCompilerFactory();
        // The sub type is read from the stored column, not from the text field, so an unsaved sub
        // type edit is not used here.
        BaseReportCompiler compiler = factory.createCompiler((BaseReport) reportCombo.getSelectedItem(), ((DirectReportColumn) getObject()).getSubType());
        List<String> availableProps = compiler.getDirectColumns();
        // Sorting happens in place, so the list returned by the compiler must be modifiable.
        Collections.sort(availableProps);
        // The write lock is held across the clear and the refill so that readers of the event list
        // never see it half-rebuilt.
        properties.getReadWriteLock().writeLock().lock();
        properties.clear();
        properties.addAll(availableProps);
        properties.getReadWriteLock().writeLock().unlock();
        reportPropCombo.setSelectedItem(option);
    }
}
