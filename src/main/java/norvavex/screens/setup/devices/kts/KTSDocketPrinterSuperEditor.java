/*
 * Combines four editors for one KTS docket printer as tabs: the main printer editor, milestones,
 * key map and customer order display. setObject and saveObject forward to the four sub-editors in
 * tab order. saveObject calls the inherited save only after all four have saved.
 */
package norvavex.screens.setup.devices.kts;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.CompositeObjectEditor;

import ordermate.database.hardware.physical.kts.KTSDocketPrinter;

class KTSDocketPrinterSuperEditor extends CompositeObjectEditor<KTSDocketPrinter>
{
    private KTSDocketPrinterEditor printerEditor;
    private KTSMilestoneEditor milestonesEditor;
    private KTSKeyMapEditor keyMapEditor;
    private KTSWebFaceEditor webFaceEditor;

    /**
     * All four sub-editors are created here, so setObject and saveObject can rely on their fields
     * being set.
     */
    KTSDocketPrinterSuperEditor(BasicNorvaVexState state)
    {
        setupComponents(state);
    }

    @Override
    public void setObject(KTSDocketPrinter printer)
    {
        super.setObject(printer);
        printerEditor.setObject(printer);
        milestonesEditor.setObject(printer);
        keyMapEditor.setObject(printer);
        webFaceEditor.setObject(printer);
    }

    @Override
    public void saveObject()
    {
        printerEditor.saveObject();
        milestonesEditor.saveObject();
        keyMapEditor.saveObject();
        webFaceEditor.saveObject();
        super.saveObject();
    }

    /**
     * Creates the editors and adds them as tabs.
     */
    private void setupComponents(BasicNorvaVexState state)
    {
        printerEditor = new KTSDocketPrinterEditor(getBindings(), getListener());
        milestonesEditor = new KTSMilestoneEditor(getBindings(), getListener());
        // The key map editor takes the screen state instead of the shared bindings and listener,
        // and it is added through the unsafe tab method.
        keyMapEditor = new KTSKeyMapEditor(state);
        webFaceEditor = new KTSWebFaceEditor(getBindings(), getListener());
        addObjectEditorTab("Printer", printerEditor);
        addObjectEditorTab("Milestones", milestonesEditor);
        addObjectEditorTabUnsafe("Key Map", keyMapEditor);
        addObjectEditorTab("Customer Order Display", webFaceEditor);
    }
}
