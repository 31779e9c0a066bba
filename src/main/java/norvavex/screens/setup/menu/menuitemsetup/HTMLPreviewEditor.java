/*
 * Edits one string property of an item as HTML source in a text area, shown beside a read-only
 * pane that renders that source. setObject loads the property into the text area and copies it
 * into the preview. The Refresh button renders the current source again, so the preview changes
 * only on load or on Refresh and not while the user types. saveObject writes the text area's
 * contents back to the same property before the base save runs.
 */
package norvavex.screens.setup.menu.menuitemsetup;

import au.com.ordermate.persistence.PropertiedObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.inventory.ItemSummary;

/**
 * Editor for an HTML text property of an item, with a text area for the source
 * and a preview of the rendered HTML.
 */
public class HTMLPreviewEditor extends AbstractObjectEditor<ItemSummary> implements ActionListener {

    private JEditorPane htmlPreview;
    private JTextArea textEditor;
    private JButton refreshButton;
    private JScrollPane scroller;
    /**
     * The property that setObject reads and saveObject writes; it is fixed when the editor is
     * built.
     */
    private PropertiedObject.Property prop;

    public HTMLPreviewEditor(PropertiedObject.Property listProp) {
        super();
        this.prop = listProp;

        setLayout(new BorderLayout());

        // create all components and tie them together
        JPanel textFieldsPanel = new JPanel();
        textFieldsPanel.setLayout(new BoxLayout(textFieldsPanel, BoxLayout.X_AXIS));
        // The "text/html" content type makes the pane render its text as HTML rather than show the
        // markup.
        htmlPreview = new JEditorPane("text/html", "");
        htmlPreview.setBorder(new BevelBorder(1));
        // The preview is read-only because saveObject reads only the text area, so any edits made
        // in the preview would be lost.
        htmlPreview.setEditable(false);
        htmlPreview.setPreferredSize(new Dimension(300, 300));
        htmlPreview.setBackground(new Color(241, 242, 243));
        htmlPreview.setName("htmlPreview");

        scroller = new JScrollPane(htmlPreview);
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        textEditor = new JTextArea();
        textEditor.setBorder(new BevelBorder(1));
        textEditor.setPreferredSize(new Dimension(200, 300));
        textEditor.setName("textEditor");
        textEditor.setLineWrap(true);

        // The X_AXIS box layout places the source on the left and the scrolling preview on the
        // right.
        textFieldsPanel.add(textEditor);
        textFieldsPanel.add(scroller);
        add(textFieldsPanel, BorderLayout.NORTH);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        refreshButton = new JButton("Refresh");
        refreshButton.addActionListener(this);
        buttonPanel.add(refreshButton);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The source is checked because this listener could receive events from more than the
        // refresh button.
        if (e.getSource().equals(refreshButton)) {
            htmlPreview.setText(textEditor.getText());
            // The pane is marked for a new layout and repainted so the new HTML content is shown
            // at once.
            htmlPreview.invalidate();
            htmlPreview.repaint();
        }
    }

    @Override
    public void setObject(ItemSummary toEdit) {
        super.setObject(toEdit);

        // load the column into the text editor
        textEditor.setText((String)toEdit.getPropertyValue(prop));

        // refresh the preview
        htmlPreview.setText(textEditor.getText());
    }

    @Override
    public void saveObject() {
        // when saving, we just set all the properties
        getObject().setPropertyValue(prop, textEditor.getText());
        // The property is set first so that the base save sees the text currently in the editor.
        super.saveObject();
    }
}
