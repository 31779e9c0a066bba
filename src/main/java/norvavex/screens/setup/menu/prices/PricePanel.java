/*
 * Swing panel for editing unit prices per price level, with a profile combo on top, an
 * inventory-group tree on the left and a price table on the right. Choosing a profile or a tree
 * node narrows the PriceScreenTableModel query and rebuilds the grouped view. Cell edits return
 * through newPriceInput and are turned into setPrice or deletePrice signals. priceChanged and
 * priceRemoved write into the currently selected cell. Toggling "Group results" replaces both
 * models and the table. The selection getters translate view coordinates back to model coordinates
 * when grouping is on.
 */
package norvavex.screens.setup.menu.prices;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import norvavex.adminkit.MenuGroupTreePanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.table.DefaultGroupedTableModel;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.QueryTable;

import ordermate.database.DBConnectionInterface;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class PricePanel extends JPanel {
	public final Signal setPrice = Signals.createSignal(Price.class,"newPrice",Long.class,"unitID",Long.class,"priceLevelID");
	/**
	 * Carries no arguments, so listeners must find the affected cell through getSelectedRow,
	 * getSelectedCol or getUnitPriceLevel.
	 */
	public final Signal deletePrice = Signals.createSignal();
	/**
	 * Emitted on every mouse click on the table, not only on a change of selection.
	 */
	public final Signal rowSelected = Signals.createSignal();
	
	private PriceScreenTableModel priceModel;
	private DefaultGroupedTableModel groupedModel;
	private JSplitPane splitter;
	private JTable table;
	private JComboBox profilesCombobox;
	private JCheckBox groupResultsCheckbox;
	private MenuGroupTreePanel tree;
	private DBConnectionInterface control;
	
	public PricePanel(ObjectManager manager,DBConnectionInterface control_){
	    this.setLayout(new BorderLayout());
	    this.setName("Item Prices");
	    this.control = control_;
	    JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	    profilesCombobox = new JComboBox();
		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(profilesCombobox);
	    profilesCombobox.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e) {
	        	setProfile((InventoryProfile)profilesCombobox.getSelectedItem());
	        }
	    });
	    JLabel label = new JLabel("Profile");
	    label.setLabelFor(profilesCombobox);
	    northPanel.add(label);
	    northPanel.add(profilesCombobox);
	    groupResultsCheckbox = new JCheckBox("Group results");
	    groupResultsCheckbox.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e) {
	        	// Rebuilds with update=true so the new model gets its price columns and the
	        	// current profile and group filter again.
	        	initTable(groupResultsCheckbox.isSelected(),true);
	        }
	    });
	    northPanel.add(groupResultsCheckbox);
	    this.add(northPanel,BorderLayout.NORTH);
	    this.splitter = new JSplitPane();
	    this.add(splitter,BorderLayout.CENTER);
	    this.tree = new MenuGroupTreePanel(manager,null);
		tree.setModifiableOnly(true);
	    // The target method is named by a string, so renaming setGroup would break this link
	    // without a compile error.
	    tree.objectSelected.connect(this,"setGroup");
	    this.splitter.setLeftComponent(tree);
	    // update=false here because no profile is chosen yet, and the model's setGroup throws
	    // IllegalStateException without one.
	    initTable(false,false);
	}
	
	public void refreshAll() {
	    profilesCombobox.setModel(new DefaultComboBoxModel(InventoryProfile.getAllProfiles()));
	    priceModel.refreshQuery();
	    // Must come after refreshQuery: setQuery installs a fresh query, and setProfile then adds
	    // the profile and group WHERE clauses to it. An empty profile list gives a null selection,
	    // which makes the model's setGroup throw.
	    setProfile((InventoryProfile)profilesCombobox.getSelectedItem());
	}

	/**
	 * Each call replaces priceModel and groupedModel. The old table is dropped when the new
	 * scroller replaces the split pane's right component.
	 */
	public void initTable(boolean grouped,boolean update){
	    priceModel = new PriceScreenTableModel(control);
	    // Also connected by method name, so newPriceInput must keep its name and its (String,
	    // Long, Long) parameters.
	    priceModel.newPriceInput.connect(this,"newPriceInput");
	    groupedModel = new DefaultGroupedTableModel(priceModel,"Section",new String[0]);
	    if(grouped){
	        GroupedTable newTable = new GroupedTable(groupedModel);
	        this.table = newTable;
			NorvaVexAdminGuiUtils.getInstance().standardTableSetup(newTable);
			// the grouped table drops the section column, so prices start one column earlier
			newTable.setColumnModel(new PriceScreenTableColumnModel(3));
	        splitter.setRightComponent(newTable.getScroller());
	    }else{
	        QueryTable newTable = new QueryTable(priceModel);
	        this.table = newTable;
			NorvaVexAdminGuiUtils.getInstance().standardTableSetup(newTable);
			newTable.setColumnModel(new PriceScreenTableColumnModel(4));
	        splitter.setRightComponent(newTable.getScroller());
	    }
        this.table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(new MouseAdapter(){
	           public void mouseClicked(MouseEvent e){
	               rowSelected.emit();
	           }
	    	});
        if(update) {
            priceModel.refreshQuery();
            InventoryProfile selectedProfile = (InventoryProfile)profilesCombobox.getSelectedItem();
            Object selectedObject = tree.getSelectedObject();
            InventoryGroup group = null;
            if(selectedObject instanceof InventoryGroup){
                group = (InventoryGroup)selectedObject;
            }
            // Reapplies the current profile and tree group to the new model. A null profile throws
            // IllegalStateException.
            priceModel.setProfileGroup(selectedProfile, group);
            groupedModel.createTable();
        }
        // Reset on every rebuild because a new right component is installed.
        splitter.setDividerLocation(160);
	}
	
	/**
	 * The model's setProfile clears any group filter, so the tree selection and the table can
	 * differ until a node is picked again.
	 */
	public void setProfile(InventoryProfile profile){
		this.tree.setMenuProfile(profile);
		this.priceModel.setProfile(profile);
		this.groupedModel.createTable();
	}
	
	public void priceRemoved(){
	    priceModel.priceRemoved(getSelectedRow(),getSelectedCol());
	}
	public void priceChanged(Price newPrice){
	    priceModel.priceChanged(newPrice,getSelectedRow(),getSelectedCol());
	}
	
	/**
	 * Any selection that is not an InventoryGroup, such as a null or non-group node, removes the
	 * group filter.
	 */
	void setGroup(Object group){
        if (group != null && group instanceof InventoryGroup) {
            priceModel.setGroup((InventoryGroup) group);
        } else {
            priceModel.setGroup(null);
        }
        groupedModel.createTable();		
	}
	
	void newPriceInput(String newPriceString, Long unitID, Long priceLevelID){
		// An empty entry means delete. It is refused with an error when this is the unit's last
		// price or no price exists at the selected cell.
		if (newPriceString.length() == 0) {
			// we have an empty price
			if (!isDeleteAllowed() ){
				Dialogs.showErrorDialog("Error", "An item unit must always have a price.");
			} else { 
			this.deletePrice.emit();
			}
		}else{
			try{
				// For example, "4.5" becomes new Price(4.5, 0.01) and is emitted with the cell's
				// unit and price level IDs.
				Price newPrice = new Price(Double.parseDouble(newPriceString), 0.01);
				setPrice.emit(newPrice,unitID,priceLevelID);
			}catch(NumberFormatException n){
			
			}
		}
	}



	/**
	 * Checks the selected cell, not the IDs passed to newPriceInput. A unit with exactly one
	 * UnitPriceLevel gives false, so its only price cannot be removed.
	 */
	private boolean isDeleteAllowed() {
		UnitPriceLevel unitPriceLevel = getUnitPriceLevel(getSelectedRow(), getSelectedCol());
		return ( unitPriceLevel!= null && unitPriceLevel.getUnit().getUnitPriceLevels().size() > 1);
	}

	/**
	 * In grouped mode view rows include group rows, so the view index is mapped back to the model
	 * row through groupedModel.
	 */
	public int getSelectedRow(){
		int selectedRow = table.getSelectedRow();
		if (groupResultsCheckbox.isSelected()){
			selectedRow = groupedModel.getOriginalRow(selectedRow);
		}
		return selectedRow;
	}
	public int getSelectedCol(){
		int selectedCol = table.getSelectedColumn();
		if (groupResultsCheckbox.isSelected()){
			selectedCol = groupedModel.getOriginalColumn(selectedCol);
		}
		return selectedCol;
	}

	/**
	 * Through getPriceLevelID, a column left of the price columns resolves to the first price
	 * level.
	 */
	public UnitPriceLevel getUnitPriceLevel(int row, int col) {
		long unitID = priceModel.getID(row);
		long priceLevelID = priceModel.getPriceLevelID(col);
		UnitPriceLevel unitPriceLevel = getUnitPriceLevel(unitID, priceLevelID);
		return unitPriceLevel;
	}

	public InventoryItemUnit getUnit(int row) {
		Long unitID = priceModel.getID(row);
		// Loads from PersistenceManager directly and bypasses the model's unit cache.
		InventoryItemUnit itemUnit = PersistenceManager.getByID(unitID, InventoryItemUnit.class);
		return itemUnit;
	}

	public PriceLevel getPriceLevel(int col) {
		long priceLevelID = priceModel.getPriceLevelID(col);
		PriceLevel priceLevel = PersistenceManager.getByID(priceLevelID, PriceLevel.class);
		return priceLevel;
	}

	/**
	 * Returns null when the unit is not found or has no price at that level.
	 */
	private UnitPriceLevel getUnitPriceLevel(long unitID, long priceLevelID) {
		InventoryItemUnit itemUnit = PersistenceManager.getByID(unitID, InventoryItemUnit.class);
		PriceLevel priceLevel = PersistenceManager.getByID(priceLevelID, PriceLevel.class);
		UnitPriceLevel unitPriceLevel = null;
		if (itemUnit != null ) {
			unitPriceLevel = itemUnit.getUnitPriceLevel(priceLevel);
		}
		return unitPriceLevel;
	}

	/**
	 * Empties the model's unit and price-level maps, so later cell rendering loads them again.
	 */
	public void clearCache() {
		priceModel.clearCache();
		
	}
}
