package norvavex.screens.setup.menu.prices;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.Stringifier;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;
import ordermate.database.finance.tax.TaxCode;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.misc.SystemProperty;
import ordermate.database.queries.inventory.UnitPriceLevelQueries;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.apache.commons.lang.ArrayUtils;

public class PriceScreenTableModel extends QueryTableModel {
	public final Signal newPriceInput = Signals.createSignal(String.class,"price",Long.class,"unitID",Long.class,"priceLevelID");

	//ALL these columns will be displayed to start with, no more, no less
	private static final String[] DISPLAY_DB_COLS = new String[]{"inventory_group.Name","inventory_item.Name","inventory_size.Name","inventory_portion.Name","inventory_item_unit_tax.FK_system_tax_code"};
	/**
	 * Price columns follow the five display columns, so the first price sits at index 5.
	 */
	private static final int START_PRICE_COL = DISPLAY_DB_COLS.length;
	
	//NOTE: this value is NOT the same as the start_price_col, as it refers to the column that TAX occupies
	//NOT where prices start
	private final int TAX_COL = DISPLAY_DB_COLS.length -1;
	/**
	 * Shown for a unit with no price at a level; writing it back to a cell marks the price as
	 * removed.
	 */
	private final String EMPTY_PRICE_COL_VALUE = "______";
	private static final String[] DB_COL_NAMES = new String[]{"Section","Name","Size","Portion","Tax"};
	
	
	private InventoryProfile profile;
	private long[] priceLevelIDs;
	//hold the units and price levels in memory so we don't have to continually call them down from the db
	private final Map<Long, InventoryItemUnit> unitMap = new HashMap<Long, InventoryItemUnit>();
	private final Map<Long, PriceLevel> priceLevelMap = new HashMap<Long, PriceLevel>();
	
	//default value just to have something displayed when loading up, will be overridden right
	//away by the setProfile calls etc..
	public PriceScreenTableModel(DBConnectionInterface control) {
		// Starts with no price levels; refreshQuery has to run before any price columns or
		// priceLevelIDs exist.
		super(UnitPriceLevelQueries.EditPrices.createQuery(new String[]{}),control, "inventory_item_unit.ID", DISPLAY_DB_COLS, DB_COL_NAMES);
	}
	
	public void refreshQuery(){
		List<PriceLevel> priceLevels = PriceLevel.getAllPriceLevels();
		// Position i in priceLevelIDs matches price column START_PRICE_COL + i, in the order
		// getAllPriceLevels returns.
		priceLevelIDs = new long[priceLevels.size()];
		String[] priceLabels = new String[priceLevels.size()]; 
		for(int count = 0; count < priceLevels.size(); count ++){
			PriceLevel priceLevel = priceLevels.get(count);
			priceLabels[count] = priceLevel.getLabel();
			priceLevelIDs[count] = priceLevel.intID();
		}
		SelectQuery query = UnitPriceLevelQueries.EditPrices.createQuery(priceLabels);
		setQuery(query);
		//MUST SET THE DISPLAYABLE COLUMNS OTHERWISE NONE OF THE PRICE
		//COLUMNS WILL DISPLAY 
		String[] displayCols = (String[]) ArrayUtils.addAll(DISPLAY_DB_COLS, priceLabels);
		String[] dbCols = (String[]) ArrayUtils.addAll(DB_COL_NAMES, priceLabels);
		this.setDisplayColumns(displayCols, dbCols);
	}

	private void modifyQueryForRestrictedSections(SelectQuery query){

		//check that the profile is not null
		if(profile == null){
			return;
		}

		//get all groups that are in the profile
		Set<InventoryGroup> forbiddenGroups = new HashSet<InventoryGroup>(profile.getProfileGroups(true));
		//remove all the groups that the user is allowed to modify
		forbiddenGroups.removeAll(profile.getModifiableProfileGroups(GuiApp.getAppComplex().getApplicationSecurity().getUser().getPermissionGroup()));

		//if there are groups still in the list, the user does not have permission
		if(!forbiddenGroups.isEmpty()){
			// Skipped when nothing is forbidden, which avoids an empty IN list.
			StringBuilder SB = new StringBuilder(" NOT inventory_item.fk_inventory_group IN (");
			SB.append(StringUtils.mergeToStringWithSeparator(forbiddenGroups, ",", new Stringifier<InventoryGroup>(){
				@Override
				public String stringify(InventoryGroup object) {
					return object.getID().toString();
				}}));
			SB.append(")");
			query.addWhere(SB.toString());
		}
	}

	public void setProfileGroup(InventoryProfile selectedProfile, InventoryGroup group) {
		this.profile = selectedProfile;
		setGroup(group);
	};
	
	public void setProfile(InventoryProfile profile){
		this.profile = profile;
		setGroup(null);
	}
	
	public void setGroup(InventoryGroup group){
		// A profile is required because every query is restricted to one profile.
		if(profile == null){
			throw new IllegalStateException("Must set a profile before calling setGroup");
		}
		// Every where clause is cleared and rebuilt, so the profile and permission filters are
		// added again after the group filter.
		getQuery().clearWhere();
		if(group != null){
			List allChildren = group.getRecursiveSubGroups();
			// Slot 0 holds the group itself and its subgroups follow, e.g. 2 children give 3 OR
			// terms.
			String[] subGroups = new String[allChildren.size() + 1];
			subGroups[0] = "inventory_group.ID = '"+group.getID()+"'"; 
			for(int count = 0; count < allChildren.size();count ++){
				InventoryGroup child = (InventoryGroup)allChildren.get(count);
				subGroups[count + 1] = "inventory_group.ID = '"+child.getID()+"'"; 
			}
			getQuery().addWhereOr(subGroups);
		}
		getQuery().addWhere("inventory_profile.ID = '"+profile.getID()+"'");
		modifyQueryForRestrictedSections(getQuery());

		update();
	}

	//column number is dependent on the order in which the columns 
	//were created in setQuery method 
	public long getPriceLevelID(int columnNumber){
		// Columns past the end map to the last level and display columns map to the first; with no
		// price levels loaded the array access throws.
		if(columnNumber > priceLevelIDs.length + DISPLAY_DB_COLS.length){
			return priceLevelIDs[priceLevelIDs.length - 1];
		}else if(columnNumber < DISPLAY_DB_COLS.length){
			return priceLevelIDs[0];
		}else{
			return priceLevelIDs[columnNumber - DISPLAY_DB_COLS.length];
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex >= START_PRICE_COL;
	}	
	
	protected Object getTableValue(int row, int col, String colName,int dbColIndex, ResultSet rs) throws SQLException {
		Object ans = super.getTableValue(row, col, colName, dbColIndex, rs);
		if(col == TAX_COL){
			// The tax column holds a tax code ID; it is shown as the code, or "---" when it is
			// missing or cannot be resolved.
			CachedFKReference tmp = new CachedFKReference(TaxCode.class);
			try{
				tmp.setObjectID(new Long(ans.toString()));
				TaxCode code = (TaxCode)tmp.resolve();
				return code.getCode();
			}catch(Exception ex){
				return "---";
			}
		} else {			
			if (col >= START_PRICE_COL) {
				if (ans == null) {
					return EMPTY_PRICE_COL_VALUE;
				} else if(SystemProperty.getInstance().isExTax()) {
					Long unitID = getID(row);
					long priceLevelID = priceLevelIDs[col - DISPLAY_DB_COLS.length];
					UnitPriceLevel ulp = getUnitPriceLevel(unitID, priceLevelID);
					return (ulp != null)? ulp.getPriceExTax().doubleValue() : EMPTY_PRICE_COL_VALUE;
							
				}else{
					return ans;
				}
			} else {
				return ans;
			}
		}
	}

	private UnitPriceLevel getUnitPriceLevel(long unitID, long priceLevelID) {
		InventoryItemUnit itemUnit = getItemUnit(unitID);
		PriceLevel priceLevel = getPriceLevel(priceLevelID);
		UnitPriceLevel unitPriceLevel = null;
		if (itemUnit != null ) {
			unitPriceLevel = itemUnit.getUnitPriceLevel(priceLevel);
		}
		return unitPriceLevel;
	}

	private InventoryItemUnit getItemUnit(long unitID) {
		// Stores null results too, so a missing unit is not fetched again until clearCache runs.
		if (!unitMap.containsKey(unitID)) {
			InventoryItemUnit itemUnit = PersistenceManager.getByID(unitID, InventoryItemUnit.class);
			unitMap.put(unitID, itemUnit);
			return itemUnit;
		} else {
			return unitMap.get(unitID);
		}
	}

	private PriceLevel getPriceLevel(long priceLevelID) {
		if (!priceLevelMap .containsKey(priceLevelID)) {
			PriceLevel priceLevel = PersistenceManager.getByID(priceLevelID, PriceLevel.class);
			priceLevelMap.put(priceLevelID, priceLevel);
			return priceLevel;
		} else {
			return priceLevelMap.get(priceLevelID);
		}
	}

	public void priceRemoved(int row, int col){
		//rows and cols are translated when grouping
		//it is always the case at this stage that col should be > DISPLAY_COLS.length
		//but just in case we add this check here
		int colCopy = col;
		if(col < DISPLAY_DB_COLS.length){
			colCopy = DISPLAY_DB_COLS.length;
		}
		super.setValueAt(EMPTY_PRICE_COL_VALUE, row, colCopy);
	}
	
	public void priceChanged(Price newPrice,int row, int col){
		//rows and cols are translated when grouping
		//it is always the case at this stage that col should be > DISPLAY_COLS.length
		//but just in case we add this check here

		int colCopy = col;
		if(col < DISPLAY_DB_COLS.length){
			colCopy = DISPLAY_DB_COLS.length;
		}

		super.setValueAt(newPrice.doubleValue(), row, colCopy);
	}
	
	//WARNING: ALL of these calls below happen
	//when using grouped table (i.e all calls are indirectly over the supertypes
	//setValueAt. So you must be CAREFUL to translate the row and col (the public
	//getSelectedRow/Col methods from PricePanel already do this) and this will
	//mess with any of the code dealing with rows/cols such as this, as rows and cols
	//given will effectively be 'offset'
	public void setValueAt(Object val, int row, int col) {
		//new value was entered into the table, deal with it accordingly
		Long unitID = getID(row);

		// Evicts the unit so its new price is read again rather than taken from the cache.
		unitMap.remove(unitID);
		
		// A column before the prices gives a negative index and throws; priceRemoved and
		// priceChanged clamp their column first.
		long priceLevelID = priceLevelIDs[col - DISPLAY_DB_COLS.length];
		// Only emits the entered value; the price is saved by whoever listens to the signal, not
		// by this model.
		newPriceInput.emit(val,unitID,new Long(priceLevelID));
	}

	public void clearCache() {
		unitMap.clear();
		priceLevelMap.clear();
		
	}



	
}
