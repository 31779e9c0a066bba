/*
 * Swing form holding the options for CSV menu import and export. The two layout overrides place
 * the labels and controls into a JGoodies form, and the import and export actions read the user's
 * choices back through the public getters. The menu-section combo is backed by a shared event list
 * that refreshInventoryGroups refills from the selected profile's groups. It is refilled whenever
 * the profile combo fires and at the end of refresh. refresh reloads the profile, price level and
 * stock area lists, then blanks the file name, disables both run buttons and zeroes the progress
 * display.
 */
package norvavex.screens.setup.menu.menuimport;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.renderers.TreeNodeListCellRenderer;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockControlProperty;
import ordermate.integration.menuitem.MenuExportMapping;

public class ImportExportMenuScreen extends AbstractMenuImportExportScreen implements ActionListener {

    private JCheckBox checkBarcodes;
    private JComboBox profiles;
    private JComboBox priceLevels;
    private JComboBox stockAreas;
    private JComboBox inventoryGroup;
    private JComboBox versions;
    private JCheckBox identifierGen;
    private JCheckBox meta;

    /**
     * Backing list of the menu-section combo; the EventComboBoxModel follows its changes, so
     * refreshInventoryGroups rewrites this list rather than the combo. It is created in
     * layoutExportComponents, so that layout must run before the profile listener or refresh reach
     * refreshInventoryGroups.
     */
    private EventList inventoryGroupModel;

    public ImportExportMenuScreen(Action runImportAction, Action runExportAction) {
        super(runImportAction, runExportAction);
    }

    @Override
    protected int layoutExportComponents(final PanelBuilder builder, final FormLayout layout, final CellConstraints cc, int row) {
        builder.add(new JLabel("Menu section:"), cc.xy(1,row));
        inventoryGroupModel = new BasicEventList();
        inventoryGroup = new JComboBox(new EventComboBoxModel(inventoryGroupModel));
        // Items come from getProfileGroups(true), so a tree-aware renderer draws them instead of
        // the default toString rendering.
        inventoryGroup.setRenderer(new TreeNodeListCellRenderer());
        ComponentUtils.setupComboBox(inventoryGroup);
        builder.add(inventoryGroup, cc.xy(3, row));

        builder.add(new JLabel("To version:"), cc.xy(5,row));
        versions = new JComboBox(MenuExportMapping.VERSIONS);
        builder.add(versions, cc.xy(7, row));
        ComponentUtils.setupComboBox(versions);
        
        builder.add(new JLabel("Identifier:"), cc.xy(9,row));
        identifierGen = new JCheckBox();
        identifierGen.setToolTipText("Include an identifier so all future updates will be based on the ID instead of the name.\n"+
                "Modifying the name won't result in a new item but in the modification of the existing one.\n"+
                "This can be used if there is one and only one master database.");
        builder.add(identifierGen, cc.xy(11, row));
        
        // Each extra line needs a content row plus a 10px spacer appended to the layout before it
        // is used, which is why row advances by 2.
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec("10px"));
        row += 2;
        builder.add(new JLabel("Metadata:"), cc.xy(1,row));
        meta = new JCheckBox();
        meta.setToolTipText("Include the version, profile, stock area, etc... into the exported file \n"+
                            "so these parameteres will be applied with auto import.");
        builder.add(meta, cc.xy(3, row));
        
        return row;
    }

    @Override
    protected int layoutImportComponents(final PanelBuilder builder, final FormLayout layout, final CellConstraints cc, int row) {

        JLabel profLabel = new JLabel("Menu Profile:");
        profiles = new JComboBox(InventoryProfile.getAllProfiles());
        // Changing the menu profile refills the export menu-section list, because the groups
        // offered for export are those of the selected profile.
        profiles.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshInventoryGroups();
            }
        });
        builder.add(profLabel, cc.xy(1, row));
        builder.add(profiles, cc.xy(3, row));
        ComponentUtils.setupComboBox(profiles);

        JLabel priceLabel = new JLabel("Price Level:");
        priceLevels = new JComboBox(PriceLevel.getAllPriceLevels().toArray());
        builder.add(priceLabel, cc.xy(5, row));
        builder.add(priceLevels, cc.xy(7, row));
        ComponentUtils.setupComboBox(priceLevels);
        
        JLabel stockAreaLabel = new JLabel("Stock Area:");
        stockAreas = new JComboBox(StockArea.getStockAreas().toArray());
        builder.add(stockAreaLabel, cc.xy(9, row));
        builder.add(stockAreas, cc.xy(11, row));
        // With stock control off the combo is only greyed out; it is still filled, and
        // getStockArea still returns its selected item.
        if (!StockControlProperty.getInstance().isStockControlEnabled()) {
            stockAreas.setEnabled(false);
        }
        ComponentUtils.setupComboBox(stockAreas);

        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec("10px"));
        row += 2;

        JLabel barCodeLabel = new JLabel("Check barcodes:");
        checkBarcodes = new JCheckBox();
        builder.add(barCodeLabel, cc.xy(1, row));
        builder.add(checkBarcodes, cc.xy(3, row));
        // Spacer rows after the barcode line leave the returned row pointing at fresh space for
        // whatever follows.
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec("10px"));
        row += 2;

        return row;
    }

    /**
     * Rebuilds the three combos from fresh lists so records added elsewhere since the last visit
     * appear. Emptying and refilling the profile combo can fire its action listener. Because of
     * that, inventoryGroupModel must already exist.
     */
    public void refresh() {
        profiles.removeAllItems();
        for (Iterator it = InventoryProfile.getAllProfiles().iterator(); it.hasNext();) {
            profiles.addItem(it.next());
        }
        priceLevels.removeAllItems();
        for (Iterator it = PriceLevel.getAllPriceLevels().iterator(); it.hasNext();) {
            priceLevels.addItem(it.next());
        }

        stockAreas.removeAllItems();
        for (Iterator it = StockArea.getStockAreas().iterator(); it.hasNext();) {
            stockAreas.addItem(it.next());
        }

        // The file choice and run buttons are reset, so a new file must be picked before anything
        // can run.
        fileName.setText("");
        setImportEnabled(false);
        setExportEnabled(false);
        
        progressInfo.setText("");
        progress.setValue(0);

        // Called last so the menu-section list matches whichever profile the refilled combo now
        // selects.
        refreshInventoryGroups();
    }

    /**
     * Shows status text under the progress bar; callers on worker threads route it through the
     * event thread.
     */
    public void setMessage(String text) {
        progressInfo.setText(text);
    }

    public boolean getCheckBarcodes() {
        return checkBarcodes.isSelected();
    }

    /**
     * Null when the combo is empty; the cast relies on the combo holding only PriceLevel items.
     */
    public PriceLevel getPriceLevel() {
        return (PriceLevel) priceLevels.getSelectedItem();
    }

    public final InventoryProfile getProfile() {
        return (InventoryProfile) profiles.getSelectedItem();
    }

    public StockArea getStockArea() {
        return (StockArea) stockAreas.getSelectedItem();
    }

    /**
     * Only an InventoryGroup selection is returned; anything else in the list, or no selection,
     * gives null.
     */
    public InventoryGroup getInventoryGroup() {
        if(inventoryGroup.getSelectedItem() instanceof InventoryGroup) {
            return (InventoryGroup) inventoryGroup.getSelectedItem();
        } else {
            return null;
        }
    }

    public String getVersion() {
        return (String) versions.getSelectedItem();
    }
    
    public boolean isIdentifierGenerationSelected() {
        return identifierGen.isSelected();
    }
    
    public boolean isMetadataSelected() {
        return meta.isSelected();
    }

    /**
     * With no profile selected this gives an empty list, so the menu-section combo ends up empty.
     */
    private List getInventoryGroups() {
        if (getProfile() != null) {
            return getProfile().getProfileGroups(true);
        }
        return new ArrayList();
    }

    private void refreshInventoryGroups() {
        NorvaVexAdminGuiUtils.getInstance().refreshList(inventoryGroupModel, getInventoryGroups());
    }

    @Override
    protected String getFileExtension() {
        return "csv";
    }

    @Override
    protected String getFileDescription() {
        return "CSV Files";
    }
}
