/*
 * Lets the user map CSV columns onto a fixed list of Customer properties and builds Customer
 * objects from the CSV rows. A three-column table shows one row per property: its label, the
 * chosen CSV column (picked with a combo box), and an example value from the first data row.
 * Column choices come from the first CSV row and show as header text when "Header Field On csv" is
 * ticked, or as 1-based numbers when it is not. Choices are kept per property in columnMapping.
 * buildCustomers turns them into column indexes for CustomerFieldMapper and applies it to each
 * row, skipping the first row when it is a header. Categories are loaded from the database once
 * and shared with every mapper.
 */
package norvavex.screens.customers.external;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;

import ordermate.OrderMate;
import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerCategory;

import org.jdesktop.swingx.autocomplete.ComboBoxCellEditor;

public class ImportMapCustomerPanel extends JPanel {

	/**
	 * Raw CSV rows; row 0 is a header only when the checkbox is ticked.
	 */
	private EventList<String[]> customerData;
	private CustomerMappingTableModel mappingTable;
	private JTable customerMapTable;
	/**
	 * The column choices offered by the combo editor. The first entry is blank, with a null index,
	 * so a property can be unmapped.
	 */
	private EventList<MapColumnDisplayer> colsToMapOn;
	/**
	 * Property to chosen column. A missing key or a blank entry both mean unmapped.
	 */
	private Map<PropertiedObject.Property, MapColumnDisplayer> columnMapping;
	private JCheckBox headerFieldOnCsv;
	private JButton previewButton;
	private JButton automapButton;
	private ComboBoxModel colEditorModel;
	private final Map<String, CustomerCategory> categoryMap; //Pulls all categories in the DB into a map


	/**
	 * Table row i shows property i of this array, and autoMap relies on that order when it writes
	 * to the table.
	 */
	private static final PropertiedObject.Property[] customerFieldNames = {
			Customer.Properties.TITLE,
			Customer.Properties.FIRST_NAME, //1
			Customer.Properties.LAST_NAME,
			Customer.Properties.PRIMARY_PHONE_NUMBER, //3
			Customer.Properties.SECONDARY_PHONE_NUMBER,
			Customer.Properties.E_MAIL,
			Customer.Properties.DOB,
			Customer.Properties.ANNIVERSARY,
			Customer.Properties.COMPANY,
			Customer.Properties.OCCUPATION,
			Customer.Properties.ROOM_APT_NUMBER,
			Customer.Properties.HOUSE_NUMBER,
			Customer.Properties.STREET_NAME,
			Customer.Properties.STREET_TYPE,
			Customer.Properties.SUBURB,
			Customer.Properties.STATE,
			Customer.Properties.POSTCODE,
			Customer.Properties.STREET_DIR_REF,
			Customer.Properties.CATEGORY,
			Customer.Properties.CARD_ID,
			Customer.Properties.COMMENTS,
			Customer.Properties.GENDER,
			Customer.Properties.LOYALTY_POINTS
	};

	public ImportMapCustomerPanel(List<String[]> customerData){
		super(new BorderLayout());
		this.customerData = GlazedLists.eventList(customerData);
		List<MapColumnDisplayer> columns = new ArrayList<MapColumnDisplayer>();
		columns.add(new MapColumnDisplayer(null,""));
		// Needs at least one row, because the choices come from row 0. A first row of 4 cells
		// gives 5 choices, including the blank one.
		for(int i = 0; i < customerData.get(0).length; i++){
			columns.add(new MapColumnDisplayer(i, customerData.get(0)[i]));
		}
		colsToMapOn = GlazedLists.eventList(columns);
		categoryMap = new HashMap<String, CustomerCategory>();
		// Keyed by label; if two categories share a label, the later one wins.
		for(CustomerCategory category: CustomerCategory.getAllCategories()){
			categoryMap.put(category.getLabel(), category);
		}
		columnMapping = new LinkedHashMap<PropertiedObject.Property, MapColumnDisplayer>();
		createMappingTable();
	}

	private void createMappingTable(){
		mappingTable = new CustomerMappingTableModel();
		customerMapTable = new JTable(mappingTable);
		// Only column 1, the chosen column, gets the combo-box editor.
		TableColumn colPickerColumn = customerMapTable.getColumnModel().getColumn(1);
		colEditorModel = new EventComboBoxModel(colsToMapOn);
		final JComboBox tempComboBox = new JComboBox(colEditorModel);

		TableCellEditor tceditor = new ComboBoxCellEditor(tempComboBox);

		colPickerColumn.setCellEditor(tceditor);
		JScrollPane scroller = new JScrollPane(customerMapTable);
		add(scroller, BorderLayout.CENTER);
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
		headerFieldOnCsv = new JCheckBox("Header Field On csv", false);
		// Toggling the header changes how every choice is displayed and which row the example
		// comes from, so the table is repainted. Auto Map is enabled only while header text is
		// available to match against.
		headerFieldOnCsv.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				customerMapTable.invalidate();
				customerMapTable.repaint();
				automapButton.setEnabled(headerFieldOnCsv.isSelected());
			}
		});
		if(customerData.size() == 1){
			headerFieldOnCsv.setEnabled(false); // a single row cannot be treated as a header
		}
		automapButton = new JButton("Auto Map");
		automapButton.setEnabled(headerFieldOnCsv.isSelected());
		automapButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				autoMap();
				customerMapTable.invalidate();
				customerMapTable.repaint();
			}
		});
		previewButton = new JButton("Preview...");
		previewButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					doPreviewDialog();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		bottomPanel.add(headerFieldOnCsv);
		bottomPanel.add(automapButton);
		bottomPanel.add(previewButton);
		add(bottomPanel, BorderLayout.SOUTH);
	}

	private void doPreviewDialog() throws Exception{
		ImportedCustomerPanel panel = new ImportedCustomerPanel(buildCustomers(customerData));
		OkCancelDialogBuilder dialog =  Dialogs.getOkCancelDialogBuilder(panel);
		dialog.hideCancel();
		dialog.setTitle("Confirm Import");
		dialog.setHtmlHeader("Please confirm that the below import is correct."
				+ " Once you have imported your customer data, this cannot be reversed.");
		dialog.doShow();
	}

	private List<Customer> buildCustomers(EventList<String[]> newCustomers) throws Exception {
		List<Customer> custList = new ArrayList<Customer>();
		boolean skipHeader = isHeaderData();
		boolean firstRun = true;
		// Dates are read as day/month/year, which matches the hint shown beside date properties in
		// column 0.
		DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		// A fresh mapper is made on each build, but categoryMap is shared, so a category created
		// during a preview build is reused by the final build.
		CustomerFieldMapper mapper = new CustomerFieldMapper(getColumnMappings(), getColumnNames(), format, categoryMap);
		for(String[] fields: newCustomers){
			// Only the first row is dropped, and only when the header box is ticked.
			if(skipHeader && firstRun){
				firstRun = false;
				continue;
			}
			Customer newCust = new Customer();
			mapper.setCustomerFieldsToSet(fields);
			mapper.setCustomerFields(newCust);
			custList.add(newCust);

		}
		return custList;
	}

	/**
	 * For each property, every column whose display text is a case-insensitive substring of the
	 * property's label is assigned to it, and a later match overwrites an earlier one. For
	 * example, a header "name" would match any property whose label contains "name". Assignment
	 * goes through setValueAt, so the date check there still applies.
	 */
	private void autoMap() {
		int row = 0;
		for(PropertiedObject.Property prop: customerFieldNames) {
			for(MapColumnDisplayer mcd: colsToMapOn){
				if(!"".equals(mcd.getDisplayable()) && prop.getUserVisibleLabel().toLowerCase().contains(mcd.getDisplayable().toLowerCase())){
					mappingTable.setValueAt(mcd, row, 1);
				}
			}
			row ++;
		}
	}

	/**
	 * Every property gets an entry, with null where nothing or the blank choice was picked, so
	 * CustomerFieldMapper skips those properties.
	 */
	public Map<PropertiedObject.Property, Integer> getColumnMappings(){
		Map<PropertiedObject.Property, Integer> toReturn = new HashMap<PropertiedObject.Property, Integer>();
		for(PropertiedObject.Property p: customerFieldNames){
			Integer myInteger = null;
			if(columnMapping.get(p) != null){
				myInteger = columnMapping.get(p).getIndex();
			}
			toReturn.put(p, myInteger);
		}

		return toReturn;
	}

	public PropertiedObject.Property[] getColumnNames(){
		return customerFieldNames;
	}

	/**
	 * Returns false while the checkbox does not exist yet, during construction.
	 */
	public boolean isHeaderData() {
		if(headerFieldOnCsv != null){
			return headerFieldOnCsv.isSelected();
		}
		return false;
	}

	/**
	 * Each call builds new Customer objects, and it can save newly created categories.
	 */
	public List<Customer> getCustomerList() throws Exception {
		return buildCustomers(customerData);
	}

	class CustomerMappingTableModel extends AbstractTableModel {

		public CustomerMappingTableModel(){

		}
		public int getRowCount() {
			return customerFieldNames.length;
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			if(columnIndex == 0){
				if(Date.class.isAssignableFrom(customerFieldNames[rowIndex].getType())){
					return customerFieldNames[rowIndex].getUserVisibleLabel() + " (DD/MM/YYYY)";
				} else {
					return customerFieldNames[rowIndex].getUserVisibleLabel();
				}
			}else if(columnIndex == 1){
				if(columnMapping.get(customerFieldNames[rowIndex]) != null){
					return columnMapping.get(customerFieldNames[rowIndex]).getDisplayable();
				} else {
					return null;
				}
			} else {
				if(columnMapping.get(customerFieldNames[rowIndex]) != null){
					Integer mappedInt = columnMapping.get(customerFieldNames[rowIndex]).getIndex();
					if(mappedInt != null){
						if(isHeaderData()){
							// The example comes from the first row after the header. The header
							// checkbox is disabled when there is only one row, so this branch is
							// reached only with at least two rows.
							return customerData.get(1)[mappedInt];
						} else {
							return customerData.get(0)[mappedInt];
						}
					} else {
						return "";
					}
				} else {
					return "";
				}
			}
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			if(columnIndex == 1){
				MapColumnDisplayer mcdObj = (MapColumnDisplayer)aValue;
				if(mcdObj != null){
					// For a date property, the example cell is parsed with the medium date format.
					// If parsing fails, the warning is logged and the method returns without
					// storing the mapping, so the previous choice stays. An empty cell skips the
					// check.
					if(Date.class.isAssignableFrom(customerFieldNames[rowIndex].getType()) && mcdObj.getIndex() != null){
						try {
							String dateToParse = customerData.get(isHeaderData() ? 1 : 0)[mcdObj.getIndex()];
							if(isHeaderData() && !dateToParse.equals("")){
								DateTimeUtils.getMediumDateFormat().parse(dateToParse);
							} else if(!isHeaderData() && !dateToParse.equals("")){
								DateTimeUtils.getMediumDateFormat().parse(dateToParse);
							}
						} catch (ParseException e) {
							OrderMate.LOG.warn("Invalid date format given to Customer importer table " + e);
							return;
						}
					}
					// A null selection never reaches here, so it leaves any earlier mapping in
					// place.
					columnMapping.put(customerFieldNames[rowIndex], mcdObj);
				}
			}
			super.setValueAt(aValue, rowIndex, columnIndex);
		}

		@Override
		public String getColumnName(int column) {
			if(column == 0){
				return "Property";
			} else if(column == 1){
				return "Column";
			} else {
				return "Example";
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			if(columnIndex == 1){
				return true;
			}
			// AbstractTableModel reports every other cell as not editable.
			return super.isCellEditable(rowIndex, columnIndex);
		}

	}

	/**
	 * One choice in the column combo box: a CSV column index, or null for the blank entry, plus
	 * that column's text from the first row.
	 */
	public class MapColumnDisplayer{
		private Integer index;
		private String description;

		public MapColumnDisplayer(Integer i, String desc) {
			index = i;
			description = desc;
		}

		public Integer getIndex() {
			return index;
		}

		/**
		 * With a header, the choice shows the first-row text; without one, it shows the 1-based
		 * column number, so index 0 shows "1".
		 */
		public String getDisplayable(){
			if(isHeaderData()){
				return description;
			}else {
				if(index != null){
					return "" + (index + 1);
				} else {
					return "";
				}
			}

		}

		@Override
		public String toString() {
			return getDisplayable();
		}
		@Override
		public boolean equals(Object obj) {
			// A String counts as equal when it matches the current display text. Any other object
			// is compared by identity.
			if(obj instanceof String){
				return toString().equals(obj.toString());
			} else {
				return super.equals(obj);
			}
		}

	}

}
