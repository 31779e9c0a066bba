/*
 * Builds and runs a modal "Find ..." dialog around a search: a header, the search's panel above a
 * results table over its object list, a subclass-supplied peripheral panel, and Ok, Cancel and
 * Clear Search buttons. doDialog resets the search and shows the dialog. Because the dialog is
 * modal, doDialog continues only once Ok or Cancel hides it, then resets the search again and asks
 * the subclass for the result. okClicked carries the outcome from the button actions to
 * wasCancelled and doDialogGetResult. Subclasses choose where the table sits and what extra panel
 * to add.
 */
package norvavex.components.search;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;

import org.jdesktop.swingx.JXHeader;

public abstract class AbstractSearchDialog<T> {

    /**
     * Fixed minimum dialog width in pixels; the minimum height is computed from the parts.
     */
    static final int MIN_WIDTH = 550;
    protected NorvaVexObjectSearch searchState;
    protected JDialog searchDialog;
    protected boolean okClicked = false;
    protected PersistentObjectTable<T> objectTable;
    protected String typeName;
    private final ImageIcon dialogIcon;

    public AbstractSearchDialog(NorvaVexObjectSearch<T> state,
                                ColumnTableFormat tableFormat,
                                String newTypeName,
                                ImageIcon icon) {
        searchState = state;
        typeName = newTypeName;
        // The table must exist before createSearchDialog, since addCentre places it in the dialog.
        objectTable = new PersistentObjectTable<T>(state.getObjectList(), tableFormat);
        objectTable.getTable().setVisibleRowCount(10);

        // A null icon falls back to the application icon; dialogIcon is set here because
        // createSearchDialog reads it.
        if (icon == null) {
            dialogIcon = IconLoader.get("/ordermate/images/ordermate_icon.png");
        } else {
            dialogIcon = icon;
        }

        searchDialog = createSearchDialog();
    }

    public final PersistentObjectTable<T> getObjectTable() {
        return objectTable;
    }

    public JDialog getDialog() {
        return searchDialog;
    }

    public Object doDialog(Container appFrame) {
        // Reset before showing so a previous search does not carry over, and okClicked cleared so
        // closing the window without a button reads as cancelled.
        searchState.resetSearch();
        okClicked = false;
        searchDialog.setLocationRelativeTo(appFrame);
        // setVisible blocks here until an action hides the modal dialog.
        searchDialog.setVisible(true);
        searchState.resetSearch();
        return doDialogGetResult();
    }

    protected abstract Object doDialogGetResult();

    public boolean wasCancelled() {
        return !okClicked;
    }

    @SuppressWarnings("serial")
    protected JDialog createSearchDialog() {

        JDialog newSearchDialog = new JDialog();
        newSearchDialog.setLayout(new BorderLayout());
        newSearchDialog.setModal(true);
        newSearchDialog.setIconImage(dialogIcon.getImage());

        addResetFocusWhenWindowActivatedListener(newSearchDialog);

        // Centre
        JPanel centre = addCentre(newSearchDialog);

        // Header...
        JXHeader header = new JXHeader("Find " + typeName,
                "You can use this screen to find a " + typeName,
                IconLoader.get("/ordermate/images/search22.png"));

        Box box = createHeader(header);
        newSearchDialog.add(box, BorderLayout.NORTH);

        // Buttons...
        JButton[] buttons = createOkCancelClearButtons(newSearchDialog);
        JPanel southPanel = createButtonBar(buttons);
        newSearchDialog.add(southPanel, BorderLayout.SOUTH);

        // calculate minimum height
        int height = header.getHeight() + centre.getHeight() + southPanel.getHeight();
        newSearchDialog.setMinimumSize(new Dimension(MIN_WIDTH, height));
        newSearchDialog.pack();

        return newSearchDialog;
    }

    private Box createHeader(JXHeader header) {
        Box box = new Box(BoxLayout.Y_AXIS);
        box.add(header);
        box.add(new JSeparator());
        return box;
    }

    protected JPanel addCentre(JDialog newSearchDialog) {
        JPanel centre = new JPanel(new BorderLayout());
        centre.add(searchState.getSearchPanel(), BorderLayout.NORTH);
        centre.add(objectTable, getObjectTableBorderLayout());
        addPeripheralPanel(centre);
        centre.validate();
        newSearchDialog.add(centre, BorderLayout.CENTER);
        return centre;
    }

    protected abstract Component addPeripheralPanel(JPanel peripheralPanel);

    protected abstract String getObjectTableBorderLayout();

    protected JPanel createButtonBar(JButton[] buttons) {
        JPanel buttonBar = ButtonBarFactory.buildRightAlignedBar(buttons);
        buttonBar.setBorder(Borders.DIALOG_BORDER);
        return buttonBar;
    }

    protected JButton[] createOkCancelClearButtons(JDialog newSearchDialog) {

        // Ok...
        BasicAction okAction = new BasicAction("Ok") {

            public void actionPerformed(ActionEvent e) {
                // The actions refer to the searchDialog field rather than the parameter; they only
                // run after the constructor has stored the built dialog there.
                searchDialog.setVisible(false);
                okClicked = true;
            }
        };
        JButton okButton = new JButton(okAction);
        // Making Ok the root pane's default button lets Enter confirm the dialog.
        newSearchDialog.getRootPane().setDefaultButton(okButton);

        // Cancel...
        BasicAction cancelAction = new BasicAction("Cancel") {

            public void actionPerformed(ActionEvent e) {
                searchDialog.setVisible(false);
                okClicked = false;
            }
        };
        JButton cancelButton = new JButton(cancelAction);

        // Escape is bound to the cancel action using its text as the key, so the input-map and
        // action-map entries must use the same string.
        newSearchDialog.getRootPane().getInputMap(
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelAction.getText());

        newSearchDialog.getRootPane().getActionMap().put(cancelAction.getText(), cancelAction);
        
        // Clear...
        BasicAction clearAction = new BasicAction("Clear Search") {

            public void actionPerformed(ActionEvent e) {
                // Clears the search and the table selection but leaves the dialog open and
                // okClicked unchanged.
                searchState.resetSearch();
                objectTable.getTable().clearSelection();
            }
        };
        JButton clearButton = new JButton(clearAction);

        JButton[] buttons = new JButton[]{okButton, cancelButton, clearButton};
        return buttons;
    }

    private void addResetFocusWhenWindowActivatedListener(JDialog newSearchDialog) {
        newSearchDialog.addWindowListener(new WindowAdapter() {

            // Moves focus to the focus traversal policy's default component each time the dialog
            // opens or is activated again, so keyboard input starts there.
            private final void resetFocus() {
                searchDialog.getFocusTraversalPolicy().getDefaultComponent(searchDialog).requestFocusInWindow();
            }

            public void windowActivated(WindowEvent e) {
                resetFocus();
            }

            public void windowOpened(WindowEvent e) {
                resetFocus();
            }
        });
    }
}
