/*
 * Swing panel for choosing a replacement stock item and the usages of the existing one to replace.
 * It shows the existing item, a replacement selector with search and add-new buttons, four include
 * check boxes and a table of replacers. Changing a check box or picking a replacement reruns the
 * searcher and sets a new table model over a fresh replaceList. The quantity column's editor
 * writes each replacer's new quantity. As the OK/Cancel handler it allows OK only once a
 * replacement is chosen, a row is marked and the user confirms.
 */
package norvavex.screens.setup.stock.items.replace;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogHandler;
import norvavex.adminkit.templates.Templates;
import norvavex.components.search.SingleSearchDialog;
import norvavex.components.search.objectsearch.StockItemSearchState;
import norvavex.screens.setup.stock.options.StockItemSelectorPanel;

import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockItemIngredientLink;
import ordermate.gui.FieldPanelBuilder;

/**
 * A panel that is used to do a replacement.
 */
class StockItemReplacementPanel extends JPanel implements OkCancelDialogHandler {

    private StockItem existingStockItem;

    private JComboBox replacementCombo;

    private final StockItemSearchState replacementStockItemSearchState = new StockItemSearchState();

    /**
     * Its selection is the replacement item; gotReplacementStockItem is connected to its
     * objectSelected signal.
     */
    private StockItemSelectorPanel replacementstockPanel;

    private JTable replaceStockItemTable;

    private JCheckBox stockItemsCheckBox;

    private JCheckBox optionsCheckBox;

    private JCheckBox plusesCheckBox;

    private JCheckBox preProdIngredientsCheckBox;
    
    private StockItemReplacementSearcher replacementSearcher;

    /**
     * Replaced by each updateReplaceStockItemModel call. The table model is built from this same
     * list, and the quantity editor indexes it by table row.
     */
    private List<StockItemReplacer> replaceList;

    /**
     * setupComponents must run first, because updateReplaceStockItemModel reads the check boxes
     * and the selector and sets the model on the table created there.
     */
    public StockItemReplacementPanel(StockItem existingStockItem) {
        this.existingStockItem = existingStockItem;
        this.replacementSearcher = new StockItemReplacementSearcher();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setupComponents();
        updateReplaceStockItemModel();
    }

    public StockItem getExistingStockItem() {
        return existingStockItem;
    }

    public StockItem getReplacmentStockItem() {
        return replacementstockPanel.getSelectedObject();
    }

    private void setupComponents() {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Existing Stock Item", buildExistingStockItemPanel());
        builder.addRow("Replace With Stock Item", buildReplaceWithStockItemPanel());
        builder.addRow("Include", buildOptionsPanel());
        add(builder.getPanel());
        replaceStockItemTable = new JTable();
        // A click in column 0 of a pre-prod ingredient row whose parent stock item is the chosen
        // replacement shows a cyclic-dependency error. It only warns; the row itself is not
        // changed here.
        replaceStockItemTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                int row = replaceStockItemTable.rowAtPoint(evt.getPoint());
                int col = replaceStockItemTable.columnAtPoint(evt.getPoint());
                StockItemReplacementTableModel model = (StockItemReplacementTableModel) replaceStockItemTable.getModel();
                StockItemReplacer replacer = model.getStockItemReplacerAt(row);
                if (replacer == null) {
                    return;
                }
                if (StockItemReplacer.StockItemReplacerType.PRE_PROD_INGREDIENT.equals(replacer.getType()) && col == 0) {
                    StockItem parentStockItem = ((StockItemIngredientLink) replacer.getItem()).getParentStockItem();
                    if (parentStockItem.equals(replacer.getReplacementStockItem())) {
                        Dialogs.showErrorDialog("Cannot Replace Stock Item", "Cannot replace stock ingredient, "
                                + "cyclic dependency detected!\nMake sure the ingredient is not the parent stock item.");
                    }
                }
            }
        });
        JScrollPane salesPriceScrollPane = new JScrollPane(replaceStockItemTable);
        add(salesPriceScrollPane);
        add(buildTableFooterOptions());
    }


    private JPanel buildExistingStockItemPanel() {
        JLabel existStockItemText = new JLabel();
        existStockItemText.setText(existingStockItem.getLabel());
        JPanel existingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        existingPanel.add(existStockItemText);
        return existingPanel;
    }

    private JPanel buildReplaceWithStockItemPanel() {
        EventList<StockItem> stockItemModel = GlazedLists.eventList(StockItemQueries.getStockItems());
        replacementCombo = new JComboBox(new EventComboBoxModel<StockItem>(stockItemModel));
        replacementstockPanel = new StockItemSelectorPanel(replacementCombo, stockItemModel);
        // Connected by method name, so renaming gotReplacementStockItem would stop selections from
        // rebuilding the table.
        replacementstockPanel.objectSelected.connect(this, "gotReplacementStockItem"); //NOI18N
        JPanel replacementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        replacementstockPanel.setPreferredSize(new Dimension(260, 20));
        replacementPanel.add(replacementstockPanel, BorderLayout.CENTER);
        JButton searchButton = new JButton(IconLoader.get("/ordermate/images/search16.png"));
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                searchForStockItem();
            }
        });
        JButton addButton = new JButton(IconLoader.get("/ordermate/images/new_icon16.png"));
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               addNewStockItem();
            }
        });
        replacementPanel.add(searchButton);
        replacementPanel.add(addButton);
        return replacementPanel;
    }

    /**
     * All four boxes start checked, so the first search includes every usage kind.
     */
    private JPanel buildOptionsPanel() {
        JPanel optionsPanel = new JPanel();
        stockItemsCheckBox = new JCheckBox("Menu Items", true);
        optionsCheckBox = new JCheckBox("Options", true);
        plusesCheckBox = new JCheckBox("Pluses", true);
        preProdIngredientsCheckBox = new JCheckBox("Pre-Prod Ingredients", true);
        addActionListenerToCheckBox(stockItemsCheckBox);
        addActionListenerToCheckBox(optionsCheckBox);
        addActionListenerToCheckBox(plusesCheckBox);
        addActionListenerToCheckBox(preProdIngredientsCheckBox);
        optionsPanel.add(stockItemsCheckBox);
        optionsPanel.add(optionsCheckBox);
        optionsPanel.add(plusesCheckBox);
        optionsPanel.add(preProdIngredientsCheckBox);
        return optionsPanel;
    }

    private JPanel buildTableFooterOptions() {
        JPanel footerOptions = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton selectAll = new JButton("Select All");
        selectAll.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setAllSelected(true);
            }
        });
        JButton selectNone = new JButton("Select None");
        selectNone.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setAllSelected(false);
            }
        });
        footerOptions.add(selectAll);
        footerOptions.add(selectNone);
        return footerOptions;
    }

    /**
     * Writes the flag into column 0 of each row through the model, then repaints so the change
     * shows.
     */
    private void setAllSelected(boolean selected) {
        for (int i = 0; i < replaceStockItemTable.getModel().getRowCount(); i++) {
            replaceStockItemTable.getModel().setValueAt(selected, i, 0);
        }
        replaceStockItemTable.repaint();
    }

    private void addActionListenerToCheckBox(JCheckBox checkBox) {
        checkBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               updateReplaceStockItemModel();
            }
        });
    }

    /**
     * Builds a whole new model from a new search, so marks and quantities entered earlier are lost
     * with the old replacers. The quantity editor and column widths are set again after setModel
     * because the table rebuilds its columns from the new model; column 4 must be the quantity
     * column.
     */
    private void updateReplaceStockItemModel() {
        replaceList = buildTheStockReplacementList();
        StockItemReplacementTableModel stockItemModel = new StockItemReplacementTableModel(replaceList);
        replaceStockItemTable.setModel(stockItemModel);
        TableColumn replacementQuantity = replaceStockItemTable.getColumnModel().getColumn(4);
        replacementQuantity.setCellEditor(new IngredientsCellEditor());
        replaceStockItemTable.getColumnModel().getColumn(0).setPreferredWidth(5);
        replaceStockItemTable.getColumnModel().getColumn(1).setPreferredWidth(10);
        replaceStockItemTable.repaint();
    }

    /**
     * Copies the four check boxes into the searcher before searching. The replacement passed may
     * be null when none is chosen, which isOKAllowed also checks for.
     */
    private List<StockItemReplacer> buildTheStockReplacementList() {
        replacementSearcher.setIncludeStockItems(stockItemsCheckBox.isSelected());
        replacementSearcher.setIncludeOptions(optionsCheckBox.isSelected());
        replacementSearcher.setIncludePluses(plusesCheckBox.isSelected());
        replacementSearcher.setIncludePreProdIngredients(preProdIngredientsCheckBox.isSelected());
        return replacementSearcher.doSearch(existingStockItem, getReplacmentStockItem());
    }

    /**
     * The search state is shared by every dialog opened here. Cancelling the dialog returns null
     * and leaves the current replacement unchanged.
     */
    private void searchForStockItem(){
        SingleSearchDialog<StockItem> dlg = new SingleSearchDialog<StockItem>(
                replacementStockItemSearchState, replacementStockItemSearchState
                .getTableColumnFormat(), "Stock Item", IconLoader
                .get("/ordermate/images/search22.png"));//NOI18N
        replacementStockItemSearchState.getNameSearch().getGuiComponent().setFocusable(true);
        replacementStockItemSearchState.getNameSearch().getGuiComponent().requestFocus();

        StockItem item = (StockItem) dlg.doDialog(this.getParent());
        if (item != null){
            replacementstockPanel.setSelectedObject(item);
        }
    }

    /**
     * Handler for the selector's objectSelected signal. It rebuilds the table so each replacer
     * carries the newly chosen replacement.
     */
    private void gotReplacementStockItem() {
        replacementstockPanel.getSelectedObject();
        updateReplaceStockItemModel();
    }

    /**
     * Shows the editor again, with the entered values, while the user presses OK and the editor
     * refuses to save. Once saving is allowed the item is saved, the selector is refreshed so it
     * lists the item, and the item is selected. Cancel at any point saves nothing.
     */
    private void addNewStockItem() {
        StockItem newStockItem = new StockItem();
        ObjectEditorPanel editorPanel = Templates.STOCK_ITEM.getNewEditPanel(newStockItem);
        boolean okPressed = Dialogs.getOkCancelDialogBuilder(editorPanel)
                .setTitle("New Stock Item")
                .setHtmlHeader("<html>Use this panel to setup your new stock item</html>").doShow();
        while (okPressed) {
            if (!editorPanel.requestSaveAllowed()) {
                okPressed = Dialogs.getOkCancelDialogBuilder(editorPanel)
                    .setTitle("New Stock Item")
                    .setHtmlHeader("<html>Use this panel to setup your new stock item</html>").doShow();
            } else {
                editorPanel.saveObject();
                newStockItem.save();
                replacementstockPanel.updateView();
                replacementstockPanel.setSelectedObject(newStockItem);
                break;
            }
        }
    }

    /**
     * Checks run in order: a replacement must be chosen, then at least one row must be marked, and
     * only then is the confirmation shown. Its answer decides whether OK closes the dialog.
     */
    @Override
    public boolean isOKAllowed() {
        if (getReplacmentStockItem() == null){
            Dialogs.showInfoDialog("Replace Stock Item", "You must select a replacement Stock Item.");
            return false;
        }
        if (!checkAtLeastOneItemToReplace()) {
            Dialogs.showInfoDialog("Replace Stock Item", "No items are selected to be replaced.");
            return false;
        }
        return Dialogs.showChoiceDialog("Replace Stock Item", "Are you sure you wish to replace the stock item?");
    }

    @Override
    public boolean isCancelAllowed() {
        return true;
    }

    /**
     * Also false for an empty list, so OK is blocked when the include boxes exclude every usage.
     */
    private boolean checkAtLeastOneItemToReplace() {
        for (StockItemReplacer replacer : replaceList) {
            if (replacer.isShouldDoReplace()) {
                return true;
            }
        }
        return false;
    }
    public List<StockItemReplacer> getReplaceList() {
        return replaceList;
    }

    /**
     * Editor for the quantity column: a text field with the replacer's new quantity, followed by
     * the replacement's unit suffix and label.
     */
    class IngredientsCellEditor extends AbstractCellEditor implements TableCellEditor {

        /**
         * Shows up to three decimals and drops trailing zeros, e.g. 2.0 as "2" and 1.25 as "1.25".
         */
        private DecimalFormat qtyFormatter = new DecimalFormat("0.###");

        private JTextField textField;

        private JPanel cellPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        private JLabel description;

        private StockItemReplacer currentItem;

        public IngredientsCellEditor() {
            textField = new JTextField(4);
            description = new JLabel();
            cellPanel.getInsets().set(0, 0, 0, 0);
            textField.getInsets().set(0, 0, 0, 0);
            cellPanel.add(textField);
            cellPanel.add(description);
        }

        @Override
        public Object getCellEditorValue() {
            // Parsing also writes the quantity straight into the current replacer, e.g. " 2.5 "
            // trims to 2.5 and sets newQty to 2.5. Blank text returns null and leaves the replacer
            // unchanged. Text such as "abc" is logged, editing is cancelled and null is returned.
            String value = textField.getText();
            if (value == null) {
                return null;
            }
            String toParse = value.trim();
            if (toParse.length() == 0) {
                return null;
            }

            try {
                currentItem.setNewQty(Double.valueOf(toParse));
                return currentItem.getNewQty();
            } catch (NumberFormatException ex) {
                OrderMateLog.LOG.warn("Invalid numerical quantity:", ex); //NOI18N
                cancelCellEditing();
                return null;
            }
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
           // The row index is used directly on replaceList; this holds because the model was built
           // from this list and no sorter is set on the table.
           currentItem = replaceList.get(row);
            textField.setText(qtyFormatter.format(currentItem.getNewQty()));
            // With no replacement item selected yet, the unit and label are left blank.
            StockItem replacementItem = currentItem.getReplacementStockItem();
            description.setText(replacementItem == null ? "" : " " + replacementItem.getIngredientMeasureUnit().getSuffix() + " " + replacementItem.getLabel());
            return cellPanel;
        }
     }
}
