/*
 * Edits the fields common to every kiosk page and shows a sub-editor for the page's type
 * underneath them. setObject fills the read-only path and type labels and maps the nullable
 * fast-finish flag onto one of three combo entries. It then binds the base fields and replaces the
 * sub-editor. saveObject maps the combo back onto the flag, saves the sub-editor, then saves the
 * base fields.
 */
package norvavex.screens.setup.devices.kiosk.pages;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.kiosk.pages.KioskPage;
import ordermate.database.kiosk.pages.KioskPageType;
import ordermate.gui.FieldPanelBuilder;

class KioskPageEditor extends AbstractObjectEditor<KioskPage>
{
    private JLabel typeLabel;
    private JLabel pathLabel;
    private JPanel extraHolder;
    /**
     * Null until the first non-null page is set; replaced with a fresh instance on each later
     * setObject.
     */
    private AbstractObjectEditor extraEditor;
    private JComboBox fastFinishCombo;
    //this is getting used from getting/setting - make sure the index aligns
    private String[] fastFinishOptions = {"Default", "Enforce On", "Enforce Off"};
    
    KioskPageEditor()
    {
        setLayout(new BorderLayout());
        setupComponents();
    }






    private void setupComponents()
    {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Path", pathLabel = new JLabel());
        builder.addRow("Type", typeLabel = new JLabel());
        builder.addRow("Label", setupTextField(KioskPage.Properties.LABEL, 20));
        builder.addRow("Sequence", setupIntSpinner(KioskPage.Properties.SEQUENCE, 1, 0, null, 1, 5));
        builder.addRow("Welcome Text", setupTextField(KioskPage.Properties.WELCOME_TEXT, 40));
        builder.addRow("Is Forced?", setupCheckBox(KioskPage.Properties.FORCED));
        builder.addRow("Background", setupTextField(KioskPage.Properties.BACKGROUND, 40));
        builder.addRow("One Touch Ordering", setupCheckBox(KioskPage.Properties.ONE_TOUCH_ORDERING));
        fastFinishCombo = new JComboBox(fastFinishOptions);
        fastFinishCombo.setEditable(false);
        builder.addRow("Fast Finish", fastFinishCombo);
        add(builder.getPanel(), BorderLayout.CENTER);
        extraHolder = new JPanel(new BorderLayout());
        add(extraHolder, BorderLayout.SOUTH);
    }






    @Override
    public void setObject(KioskPage t)
    {
        if (t != null)
        {
            typeLabel.setText(t.getKioskPageType().name());
            // Shown as kiosk label, a dash, then path label; for example, kiosk "Front" with path
            // "Dine In" gives "Front - Dine In".
            pathLabel.setText(t.getPath().getKiosk().getLabel() + " - " + t.getPath().getLabel());
            Boolean fastFinish = t.getFastFinish();
            if (fastFinish == null)
                fastFinishCombo.setSelectedItem(fastFinishOptions[0]);
            else if (fastFinish)
                fastFinishCombo.setSelectedItem(fastFinishOptions[1]);
            else
                fastFinishCombo.setSelectedItem(fastFinishOptions[2]);
        }
        // Runs for null too, but the labels, combo and sub-editor are left as they were in that
        // case.
        super.setObject(t);
        if (t != null)
            swapOverPanel(t);
    }






    @Override
    public void saveObject()
    {
        String item = (String)fastFinishCombo.getSelectedItem();
        // No selection is treated as Default, which stores a null flag.
        if (item == null)
            item = fastFinishOptions[0];
        if (item.equals(fastFinishOptions[0]))
            getObject().setFastFinish(null);
        else if (item.equals(fastFinishOptions[1]))
            getObject().setFastFinish(Boolean.TRUE);
        else
            getObject().setFastFinish(Boolean.FALSE);        
        // Skipped when no page has been shown yet.
        if (extraEditor != null)
            extraEditor.saveObject();
        super.saveObject();
    }






    private void swapOverPanel(KioskPage thePage)
    {
        KioskPageType type = thePage.getKioskPageType();
        // A new sub-editor is built on every call, even when the type is unchanged. An unknown
        // type throws before extraHolder is cleared, so the previous sub-editor stays on screen.
        if (type.equals(KioskPageType.ImageAndText))
            extraEditor = new ImageAndTextKioskPageEditor();
        else if (type.equals(KioskPageType.GridOrdering))
            extraEditor = new GridOrderingKioskPageEditor();
        else if (type.equals(KioskPageType.TabbedOrdering))
            extraEditor = new TabbedOrderingKioskPageEditor();
        else
            throw new IllegalArgumentException("Kiosk Page Editor not found for:" + type);
        extraHolder.removeAll();
        // The page is bound before the sub-editor is added to the holder.
        extraEditor.setObject(thePage);
        extraHolder.add(extraEditor);
    }

}
