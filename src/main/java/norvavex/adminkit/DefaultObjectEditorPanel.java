/*
 * Builds a scrolling form of labelled field editors from the panel's template and scrolls the
 * focused field into view. initComponents walks the template's fields in order and skips read-only
 * ones. It adds any separator titles, and for each listed field it creates a label and a field
 * panel at that field's index in the template. The label and panel arrays therefore run in
 * parallel and may contain null slots. Lookups by label text and the focus handler both rely on
 * those matching indices. initComponents must have run before gotFocusGained is called.
 */
package norvavex.adminkit;

import au.com.ordermate.util.Assert;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import norvavex.adminkit.fieldpanels.FieldPanel;

import ordermate.gui.FieldPanelBuilder;

/**
 * This will handle setup of a panel that lays out the fields as defined in a <code>ObjectTemplate</code>.
 * A Separator is added for each of the separators defined in the <code>ObjectTemplate</code>.
 * Layout is handled by the FieldPanelBuilder.
 */
public class DefaultObjectEditorPanel extends AbstractObjectEditorPanel {
    /**
     * Indexed by field position in template order. Read-only and unlisted fields leave null slots.
     */
    private FieldPanel[] fieldPanels;
    /**
     * Matches fieldPanels index for index; each label's text is its field name, which is how the
     * lookups find it.
     */
    private JLabel[] fieldLabels;
    private JScrollPane scroller;
    /**
     * Null or empty means every field that is not read-only is edited.
     */
    private String[] fieldsToEdit;
    /**
     * Set only at the end of initComponents; doCheckInit asserts on it.
     */
    private boolean init = false;

    public DefaultObjectEditorPanel() {
    }

    /**
     * @param newFieldsToEdit The field names that should be edited with this
     *                        panel; if null or empty, all fields are used.
     */
    public DefaultObjectEditorPanel(String[] newFieldsToEdit) {
        fieldsToEdit = newFieldsToEdit;
    }

    /**
     * This should only be done once.
     */
    @Override
    public void initComponents() {
        ObjectTemplate objTemplate = getTemplate();
        int numFields = objTemplate.getNumFields();

        //Must initialize arrays before we make calls to getFieldPanel()
        fieldPanels = new FieldPanel[numFields];
        fieldLabels = new JLabel[numFields];

        setLayout(new BorderLayout());

        // Populate the scrolling Template Panel
        FieldPanelBuilder builder = new FieldPanelBuilder();

        // Display the Object Template

        Iterator fields = objTemplate.getFields().iterator();
        // i counts every template field, skipped ones included, so array indices always follow
        // template order.
        int i = 0;
        while (fields.hasNext()) {
            // Stops the loop from writing past the arrays if getFields yields more names than
            // getNumFields reported.
            Assert.isTrue(i < numFields, "There are more template fields than expected: "
                    + i + " (expected " + numFields + ")");

            String fieldName = (String) fields.next();

            if (!objTemplate.isFieldReadOnly(fieldName)) {

                boolean fieldListed = false;
                // Fields are matched by exact string equality. For example, with {"name",
                // "price"}, a field called "code" is not shown.
                if ((fieldsToEdit == null) || (fieldsToEdit.length == 0)) {
                    fieldListed = true;
                } else {
                    for (int j = 0; j < fieldsToEdit.length; j++) {
                        if (fieldsToEdit[j].equals(fieldName)) {
                            fieldListed = true;
                            break;
                        }
                    }
                }

                // A separator is added for every non-read-only field that has one, whether or not
                // that field is listed.
                String separatorTitle = objTemplate.getSeparator(fieldName);
                if (separatorTitle != null) {
                    builder.addSeparator(separatorTitle);
                }

                if (fieldListed) {
                    fieldLabels[i] = new JLabel(fieldName);
                    String instructionsText = objTemplate.getInstructions(fieldName);
                    fieldLabels[i].setToolTipText(instructionsText);
                    fieldPanels[i] = getFieldPanel(fieldName);
                    // Ties the label to the panel's primary component, so the label refers to the
                    // actual input.
                    fieldLabels[i].setLabelFor(fieldPanels[i].getPrimaryComponent());
                    builder.addRow(fieldLabels[i], fieldPanels[i]);
                }
            }

            i++;
        }
        // Only vertical scrolling is offered, and only when the content is taller than the view.
        scroller = new JScrollPane(builder.getPanel(),
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Sets the vertical scroll unit to 16 pixels.
        scroller.getVerticalScrollBar().setUnitIncrement(16);
        scroller.getVerticalScrollBar().setFocusable(false);
        scroller.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(scroller, BorderLayout.EAST);
        revalidate();
        repaint();

        init = true;
    }

    @Override
    public void gotFocusGained(FieldPanel panel) {
        doCheckInit();

        super.gotFocusGained(panel);

        // Gives -1 for a panel not in the array; the offset loop then adds nothing and the offset
        // stays 0.
        int index = getPanelIndex(panel);

        JScrollBar vertScrollBar = scroller.getVerticalScrollBar();
        if (vertScrollBar != null) {
            int totalOffset = 0;
            // Sums the heights of the earlier non-null panels to estimate the focused field's y
            // position in the scrolled content.
            for (int i = 0; i < index; i++)
                if (fieldPanels[i] != null)
                    totalOffset += fieldPanels[i].getHeight();

            int minVisibleY = vertScrollBar.getValue();
            int maxVisibleY = minVisibleY + scroller.getHeight();
            int minFieldY = totalOffset;
            int maxFieldY = minFieldY + panel.getHeight();

            final int LEEWAY = 20;

            // Scroll when the focused field is not comfortably inside the visible area
            if ((minFieldY < minVisibleY + LEEWAY) || (minFieldY > maxVisibleY - LEEWAY) ||
                    (maxFieldY < minVisibleY + LEEWAY) || (maxFieldY > maxVisibleY - LEEWAY))
                vertScrollBar.setValue(totalOffset - LEEWAY);
        }
        repaint();
    }

    private int getPanelIndex(FieldPanel p) {
        // Only valid after initComponents; before that, fieldPanels is null.
        Assert.isTrue(fieldPanels.length > 0, "No field panels in array");

        for (int i = 0; i < fieldPanels.length; i++)
            if (p == fieldPanels[i]) return i;

        return -1;
    }

    /**
     * Returns the first label whose text equals fieldName, or null if none does.
     */
    public JLabel getFieldLabel(String fieldName) {
        Assert.isTrue(fieldLabels.length > 0, "Labels have not been initialized");
        for (int i = 0; i < fieldLabels.length; i++)
            if (fieldLabels[i] != null)
                if (fieldLabels[i].getText().equals(fieldName)) return fieldLabels[i];

        return null;
    }

    public FieldPanel[] getFieldPanels() {
        Assert.isTrue(fieldPanels != null, "attempting to return uninitialized fieldPanels");
        return fieldPanels;
    }

    /**
     * Fails an assertion if the components have not been initialized.
     */
    private void doCheckInit() {
        Assert.isTrue(init, "Must call initializeComponents() before using the panel");
    }

    public FieldPanel getFieldPanelForLabel(String panelLabel) {
        // No init check here; calling this before initComponents fails because fieldLabels is
        // still null.
        for (int i = 0; i < fieldLabels.length; i++)
            if (fieldLabels[i] != null)
                if (fieldLabels[i].getText().equals(panelLabel))
                    return fieldPanels[i];
        return null;
    }
}
