/*
 * Editing panel for print actions. Virtual printer and KTS state are bound combos. Printer groups
 * use a checkbox renderer that allows several choices and is kept in step by hand. setObject loads
 * the action's groups into the renderer, and saveObject writes them back before the normal save.
 */
package norvavex.screens.setup.configuration.workflow.action;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.util.Collections;
import java.util.Set;

import javax.swing.JComboBox;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.hardware.physical.kts.KTSDocketState;
import ordermate.database.workflow.action.WorkflowPrintAction;
import ordermate.gui.FieldPanelBuilder;

@SuppressWarnings("unchecked")
class WorkflowPrintActionEditingPanel extends WorkflowActionEditingPanel<WorkflowPrintAction> {
    /**
     * The list holds the "All" entry as well as the PrinterGroup objects, so it is left untyped.
     */
    EventList printerGroups;
    private final String nullHolder = "All";
    private JCheckBoxCellRenderer groupRenderer;
    private JComboBox virtualPrinterCombo;
    private JComboBox printerGroupsCombo;
    private JComboBox ktsStateCombo;

    @Override
    protected void addToFieldPanel(FieldPanelBuilder builder) {

         EventList<VirtualPrinter> virtualPrinters = GlazedLists.eventList(VirtualPrinter.getAllPrinters());
        printerGroups = GlazedLists.eventList(PrinterGroup.getPrinterGroups());
        // "All" is put at index 0 as the entry that stands for every group. saveObject stores it
        // as null.
        printerGroups.add(0,nullHolder);

         virtualPrinterCombo = setupComboBox(WorkflowPrintAction.Properties.VIRTUAL_PRINTER, virtualPrinters);
         printerGroupsCombo =  new JComboBox(new EventComboBoxModel(printerGroups));
         // This combo is not bound to the action. The renderer holds the set of checked entries,
         // which setObject fills and saveObject reads.
         groupRenderer = JCheckBoxCellRenderer.install(printerGroupsCombo, "All");
        ktsStateCombo = setupComboBox( WorkflowPrintAction.Properties.KTS_STATE,GlazedLists.eventList(KTSDocketState.getRegister().values()));

        builder.addRow("Virtual Printer", virtualPrinterCombo );
        builder.addRow("Printer Groups",printerGroupsCombo);
        builder.addRow("KTS State",ktsStateCombo);
    }

    @Override
    public void setObject(WorkflowPrintAction action) {
        super.setObject(action);

        // A null action clears all checks.
        groupRenderer.setSelectedElements(action==null?Collections.<String>emptySet():action.getPrinterGroups());
    }

    @Override
    public void saveObject() {
        // "All" wins over specific groups. For example, if "All" and two groups are checked, null
        // is stored; if only those two groups are checked, the selected set is stored.
        Set selection = groupRenderer.getSelectedElements();
        if (selection.contains(nullHolder))
            getObject().setPrinterGroups(null);
        else
            getObject().setPrinterGroups(groupRenderer.getSelectedElements());
        super.saveObject();
    }
}
