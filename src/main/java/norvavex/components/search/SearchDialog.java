package norvavex.components.search;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;

import org.jdesktop.swingx.JXHeader;

/**
 * A dialog that allows the user to run a search and to select the result, usually from a table.
 */
public class SearchDialog {

    private final static int MIN_WIDTH = 550;

    /**
     * The object which contains the result selection table and search panel.
     */
    private NorvaVexObjectSearch searchState;

    /**
     * The dialog containing the object search.
     */
    private JDialog searchDialog;

    private boolean okClicked = false;

    private PersistentObjectTable objectTable;

    private String typeName;

    /**
     * Builds a new object search selection dialog.
     */
    public SearchDialog(NorvaVexObjectSearch state, ColumnTableFormat tableFormat, String newTypeName) {
        this.searchState = state;
        typeName = newTypeName;
        // The table shows the search's filtered list directly, so refreshing the search updates
        // the rows.
        this.objectTable = new PersistentObjectTable(state.getObjectList(), tableFormat);
        objectTable.getTable().setVisibleRowCount(10);
        this.searchDialog = createSearchDialog();
    }

    /**
     * Runs the supplied search instance, clears the search fields and opens up a new dialog
     * which the user can use to filter the contents of the table.Selecting an object from the table and
     * hitting "OK" either returns the selected object or null. To check if the cancel button was hit,
     * call "wasCancelled()" on this search.
     *
     * @param appFrame the parent frame for the dialog
     * @return the selected object or null if not selected
     */
    public Object doDialog(JFrame appFrame) {
        // Each opening starts from default fields and a fresh refresh.
        searchState.resetSearch();
        okClicked = false;

        searchDialog.setLocationRelativeTo(appFrame);
        // The dialog is modal, so this call blocks until OK or Cancel hides it.
        searchDialog.setVisible (true);
        if (okClicked) {
            return objectTable.getSelectedObject();
        } else {
            return null; // user cancelled the selection
        }

    }

    /**
     * @return true if the cancel button was clicked and no value was selected.
     */
    public boolean wasCancelled() {
        return !okClicked;
    }

    /**
     * Creates the actual dialog based on the column definition and search panel.
     *
     * @return the new search dialog.
     */
    protected JDialog createSearchDialog() {
        JDialog newSearchDialog = new JDialog();
        newSearchDialog.setLayout(new BorderLayout());
        newSearchDialog.setModal(true);

        Box box = new Box(BoxLayout.Y_AXIS);

        JXHeader header = new JXHeader("Find " + typeName, "You can use this screen to find a " + typeName,
                        IconLoader.get("/ordermate/images/search22.png"));

        box.add(header);
        box.add(new JSeparator());
        newSearchDialog.add(box, BorderLayout.NORTH);

        JPanel centre = new JPanel(new BorderLayout());
        centre.add(searchState.getSearchPanel(), BorderLayout.NORTH);

        centre.add(objectTable, BorderLayout.CENTER);
        centre.setSize(objectTable.getPreferredSize());

        newSearchDialog.add(centre, BorderLayout.CENTER);


        newSearchDialog.addWindowListener(new WindowAdapter() {


            // Sends typing straight to the first search field when the dialog is activated.
            public void windowActivated(WindowEvent e) {
                // Set the focus to the default component of the dialog
                // as input to the search panel typically occurs immediately after the dialog is opened.
                searchDialog.getFocusTraversalPolicy().getDefaultComponent(searchDialog).requestFocusInWindow();
            }
        });

        BasicAction okAction = new BasicAction("Ok") {

            public void actionPerformed(ActionEvent e) {
                searchDialog.setVisible(false);
                // The flag is set after hiding the dialog; both happen on the event dispatch
                // thread before the blocked doDialog call reads it.
                okClicked = true;
            }
        };
        JButton okButton = new JButton(okAction);
        newSearchDialog.getRootPane().setDefaultButton(okButton);


        BasicAction cancelAction = new BasicAction("Cancel") {

            public void actionPerformed(ActionEvent e) {
                searchDialog.setVisible(false);
                okClicked = false;
            }
        };
        JButton cancelButton = new JButton(cancelAction);

        BasicAction clearAction = new BasicAction("Clear Search") {

            public void actionPerformed(ActionEvent e) {
                searchState.resetSearch();
                objectTable.getTable().clearSelection();
            }
        };
        JButton clearButton = new JButton(clearAction);


        // map Esc to the cancel button
        newSearchDialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelAction.getText());
        // The action text is used as the key that ties the Escape key to the cancel action.
        newSearchDialog.getRootPane().getActionMap().put(cancelAction.getText(), cancelAction);

        final JPanel buttonBar = ButtonBarFactory.buildRightAlignedBar(okButton, cancelButton, clearButton);
        buttonBar.setBorder(Borders.DIALOG_BORDER);
        newSearchDialog.add(buttonBar, BorderLayout.SOUTH);

        // Components have no size yet before pack, so this height is probably 0 and only MIN_WIDTH
        // constrains the dialog.
        int height = header.getHeight() + centre.getHeight() + buttonBar.getHeight();
        newSearchDialog.setMinimumSize(new Dimension(MIN_WIDTH, height));
        newSearchDialog.pack();

        return newSearchDialog;
    }
}
