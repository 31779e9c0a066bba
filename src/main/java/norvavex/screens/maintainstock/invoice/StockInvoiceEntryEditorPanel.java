/*
 * Edits one line of a stock invoice. The user picks a stock item from a combo, a product-code
 * lookup, a search, or a new or edited item. They then enter received and bonus quantities, split
 * into outer packs, purchase units and individual units, and edit costs with and without tax at
 * total, purchase-unit and individual-unit level. All change, focus and item events go through one
 * inner listener to the updateFor methods, which recompute the linked fields. The shared
 * processEventsAllowed flag stops values set by those methods from starting further recalculation.
 * Callers must construct with a supplier, call setInvoice, then init; requestSaveAllowed gates
 * saveObject, which writes the entry and may update the stock item.
 */
package norvavex.screens.maintainstock.invoice;

import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Pair;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.list.QueryListModel;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.search.SearchPanel;
import norvavex.adminkit.searchpanels.StockItemSearchPanel;
import norvavex.adminkit.templates.Templates;
import norvavex.screens.setup.stock.items.StockItemEditorPanel;

import ordermate.database.config.Quantity;
import ordermate.database.misc.SystemProperty;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;
import ordermate.database.users.User;
import ordermate.gui.modify.security.StandardSecurityDecorator;
import ordermate.internationalization.Internationalization;

public class StockInvoiceEntryEditorPanel extends ObjectEditorPanel
{
	/**
	 * Taken from the running application when the panel is built; used for the database connection
	 * and the search log.
	 */
	private ApplicationContext context = GuiApp.getAppComplex().getApplicationContext();
	private ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();

	/**
	 * Prints at most three decimals and drops trailing zeros, so a purchase quantity of 6.0 prints
	 * as "6" and 12.5 as "12.5".
	 */
	private final NumberFormat PRICE_FORMAT = new DecimalFormat("0.###");

	private JPanel mainPanel;

	private JPanel mainPanelWest;


	private JPanel prodCodePanel;


	private JPanel prodCodeNorthPanel;


	private JTextField prodCodeField = new JTextField();


	private JButton lookupButton = new JButton("Lookup");


	private JPanel stockItemPanel;


	private JPanel stockItemSouthPanel;


	private JPanel stockItemNorthPanel;


	private JPanel stockItemNorthEastPanel;


	private JComboBox stockItemCombo;


	private QueryListModel stockItemListModel;


	private JButton newButton;


	private JButton editButton;


	private JButton searchButton;


	private JCheckBox limitSupplierCheck = new JCheckBox("Only from supplier", true);


	private JPanel qtyPanel;

	private GridBagConstraints qtyPanelConstraints;


	private JLabel qtyLabel = new JLabel("Quantity");


	private JLabel bonusLabel = new JLabel("Bonus");


	private JLabel qtyPurchaseQtyLabel = new JLabel(" x");


	private JLabel bonusPurchaseQtyLabel = new JLabel(" x");


	private JLabel negQtyLabel = new JLabel("-");


	private JLabel negBonusLabel = new JLabel("-");


	private JLabel negIncCostLabel = new JLabel("-");


	private JLabel negExCostLabel = new JLabel("-");


	/**
	 * Outer, normal and unit received counts use double models, while the matching bonus spinners
	 * use integer models; all are bounded to 0..9999999, so every quantity is entered positive.
	 */
	private JSpinner outerQtyField = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 9999999.0, 1.0));


	private JSpinner outerBonusQtyField = new JSpinner(new SpinnerNumberModel(0, 0, 9999999, 1));


	private JSpinner qtyField = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 9999999.0, 1.0));


	private JSpinner bonusField = new JSpinner(new SpinnerNumberModel(0, 0, 9999999, 1));


	private JSpinner unitQtyField = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 9999999.0, 1.0));


	private JSpinner unitBonusQtyField = new JSpinner(new SpinnerNumberModel(0, 0, 9999999, 1));


	private JLabel negOuterQtyLabel = new JLabel("-");


	private JLabel negOuterBonusLabel = new JLabel("-");


	private JLabel outerQtyLabel = new JLabel(" x");


	private JLabel outerBonusQtyLabel = new JLabel(" x");


	private JLabel negUnitQtyLabel = new JLabel("-");


	private JLabel negUnitBonusLabel = new JLabel("-");


	private JLabel unitQtyLabel = new JLabel(" x");


	private JLabel unitBonusQtyLabel = new JLabel(" x");


	private static final String GST = Internationalization.getLiteralFor("GST");


	private JPanel costPanel;


	private JPanel costPanelNorth;


	private JLabel costLabel = new JLabel("Total Cost");


	private JLabel costPerUnitLabel = new JLabel("Purchase Cost x.x Units)");


	private JLabel oldCostLabel = new JLabel("Old Cost");


	private JLabel incGSTLabel = new JLabel("Inc. " + GST);


	private JLabel exGSTLabel = new JLabel("Ex. " + GST);


	private JComboBox priceUpdateCombo = new JComboBox();


	private JLabel priceUpdateLabel = new JLabel("Update price:");


	/**
	 * Cost spinners show two fixed decimals through CustomNumberSpinner and are shown positive
	 * even on credit notes, where saveObject applies the sign.
	 */
	private JSpinner totalCostInc = new CustomNumberSpinner();


	private JSpinner totalCostEx = new CustomNumberSpinner();


	private JSpinner purchaseCostInc = new CustomNumberSpinner();


	private JSpinner purchaseCostEx = new CustomNumberSpinner();


	private JSpinner oldCostPerUnitInc = new CustomNumberSpinner();


	private JSpinner oldCostPerUnitEx = new CustomNumberSpinner();


	private JLabel costPerIndUnitLabel = new JLabel("Cost Per Unit");


	private JSpinner costPerIndUnitInc = new CustomNumberSpinner();


	private JSpinner costPerIndUnitEx = new CustomNumberSpinner();


	/**
	 * These wrappers put a permission check around each cost and quantity spinner.
	 * initComponentsPermission builds them before setupGUI adds them to the layout, and the
	 * frozen-invoice path in init and the setup methods enable or disable the wrapper rather than
	 * the spinner.
	 */
	private JComponent totalCostExDecorator;


	private JComponent totalCostIncDecorator;


	private JComponent purchaseCostExDecorator;


	private JComponent purchaseCostIncDecorator;


	private JComponent costPerIndUnitIncDecorator;


	private JComponent costPerIndUnitExDecorator;


	private JComponent outerQtyFieldDecorator;


	private JComponent qtyFieldDecorator;


	private JComponent outerBonusQtyFieldDecorator;


	private JComponent bonusFieldDecorator;


	private JComponent unitQtyFieldDecorator;


	private JComponent unitBonusQtyFieldDecorator;

	/**
	 * Holds the entry's total received quantity with its sign removed, built in applyObject for
	 * existing entries only.
	 */
	private Quantity initialQty = null;

	/**
	 * Must be set through setInvoice before init, because setupGUI reads its type and the
	 * permission lookups receive it.
	 */
	private StockInvoice invoice = null;

	/**
	 * Never null once constructed; it drives the stock item list filter, product-code lookups and
	 * the supplier link offered on save.
	 */
	private StockSupplier expectedSupplier;


	/**
	 * Set only by requestSaveAllowed when the user agrees to link the item to the supplier;
	 * saveObject then adds the link and saves the stock item.
	 */
	private boolean createSupplierLink;


	/**
	 * Re-entry guard shared by every updateFor method: each checks it first and most clear it
	 * while they set other spinners, so the change events they cause return at once instead of
	 * recursing.
	 */
	private boolean processEventsAllowed = true;

	private ObjectTemplate template = null;
	private StockInvoiceEntry editedObject = null;
	private ObjectManager manager;

	/**
	 * True when init received no entry; it picks the stock item's replacement cost over the
	 * entry's paid price in applyObject and is passed to the permission lookups.
	 */
	private boolean creatingNew = false;

	/**
	 * Used as a fraction: adding tax to an ex-tax value multiplies by it, so with 0.1 an ex-tax
	 * cost of 100 becomes 110 inclusive.
	 */
	private double TAX = SystemProperty.getInstance().getBaseTaxRate();

	private static final String STOCK_ITEM_TABLE = "stock_item";
	private static final String STOCK_ITEM_SUPPLIERS_TABLE = "stock_item_suppliers";
	/**
	 * Foreign-key column compared with the supplier's ID to limit the item list to that supplier.
	 */
	private static final String STOCK_ITEM_SUPPLIER_LINK = "stock_item_suppliers.FK_stock_supplier";
	// columns to retrieve in the query:

	private static final String STOCK_ITEM_ID = "stock_item.ID";
	private static final String STOCK_ITEM_NAME = "stock_item.Name";

	/**
	 * These two combo entries map to save cost mode 0 (Average) and 1 (New) in both applyObject
	 * and saveObject.
	 */
	private static final String UPDATE_PRICE_AVERAGE = "Average";
	private static final String UPDATE_PRICE_NEW = "New";

	private static final String UNKNOWN_OUTER_LABEL = "Unknown";

	/**
	 * Unit quantities rebuilt from fractional purchase quantities are rounded to this many places,
	 * so 0.3333 purchase units of 6 show as 2.0 rather than 1.9998.
	 */
	private static final int QTY_DEC_ROUNDING_PLACES = 2;

	/**
	 * The supplier is checked here because setupGUI, the product-code lookups and
	 * requestSaveAllowed dereference it without further checks.
	 */
	public StockInvoiceEntryEditorPanel(StockSupplier supplier)
	{
		super();

		if(supplier == null)
		{
			throw new IllegalArgumentException("StockSupplier must not be null");
		}
		this.expectedSupplier = supplier;
	}

	/**
	 * The call order matters. The permission wrappers must exist before setupGUI lays them out,
	 * and listeners are attached before applyObject so the default selection of a new entry runs
	 * updateForNewStockItem and fills the costs. A null obj means a new entry.
	 */
	public void init(ObjectManager objManager, ObjectTemplate objectTemplate, Object obj)
	{
		this.creatingNew = (obj == null);

		prodCodeField.setName("prodCode");

		this.manager = objManager;
		this.template = objectTemplate;
		this.editedObject = (StockInvoiceEntry) obj;

		initComponentsPermission();
		setupGUI();
		attachListeners();
		applyObject((StockInvoiceEntry) obj);

		// if the invoice is frozen then the components must be made uneditable
		if(editedObject != null && editedObject.getInvoice().isFrozen())
		{
			prodCodeField.setEnabled(false);

			lookupButton.setEnabled(false);

			stockItemCombo.setEnabled(false);

			newButton.setEnabled(false);

			editButton.setEnabled(false);

			searchButton.setEnabled(false);

			limitSupplierCheck.setEnabled(false);

			priceUpdateCombo.setEnabled(false);

			totalCostIncDecorator.setEnabled(false);

			totalCostExDecorator.setEnabled(false);

			purchaseCostIncDecorator.setEnabled(false);

			purchaseCostExDecorator.setEnabled(false);

			oldCostPerUnitInc.setEnabled(false);
			oldCostPerUnitEx.setEnabled(false);

			outerQtyFieldDecorator.setEnabled(false);

			qtyFieldDecorator.setEnabled(false);

			outerBonusQtyFieldDecorator.setEnabled(false);

			bonusFieldDecorator.setEnabled(false);

			unitQtyFieldDecorator.setEnabled(false);

			unitBonusQtyFieldDecorator.setEnabled(false);

			costPerIndUnitExDecorator.setEnabled(false);

			costPerIndUnitIncDecorator.setEnabled(false);
		}
	}

	/**
	 * A spinner over 0..9999999 with step 1 whose number editor always shows two decimals, so 3.5
	 * is shown as "3.50"; non-number models keep the default editor.
	 */
	private static class CustomNumberSpinner extends JSpinner
	{
		CustomNumberSpinner()
		{
			this(0.0, 0.0, 9999999.0, 1.0);
		}

		CustomNumberSpinner(double val, double min, double max, double step)
		{
			super(new SpinnerNumberModel(val, min, max, step));

			// Applies the same shared spinner setup that setupGUI gives the quantity spinners.
			NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(this);
		}

		protected JComponent createEditor(SpinnerModel model)
		{
			if(model instanceof SpinnerNumberModel)
			{
				return new JSpinner.NumberEditor(this, "######0.00");
			}

			return super.createEditor(model);
		}
	}

	/**
	 * Loads an entry into the fields, or sets defaults when entry is null. Stored counts are taken
	 * as absolute values because saveObject stores credit notes negated. The stored purchase-unit
	 * count is split back into outer packs, whole purchase units and individual units, which
	 * getTotalPurchaseQuantity reverses.
	 */
	private void applyObject(StockInvoiceEntry entry)
	{
		if(entry != null)
		{

			StockItem stockItem = entry.getStockItem();

			initialQty = entry.getTotalReceivedQuantity();
			initialQty = new Quantity(initialQty.getMeasureUnit(), Math.abs(initialQty.getRawValue()), true);

			double numReceived = Math.abs(entry.getNumReceived());
			double bonusReceived = Math.abs(entry.getBonusReceived());

			int outerQty = 0;
			int outerBonusQty = 0;

			double unitQty = 0.0d;
			double unitBonusQty = 0.0d;

			double qty = numReceived;
			double bonusQty = bonusReceived;

			// we must break down the total qty received into outer, normal and unit qty.
			if(stockItemHasOuterQty(stockItem))
			{
				outerQty = (int) Math.floor(numReceived / stockItem.getOuterQuantity());
				outerBonusQty = (int) Math.floor(bonusReceived / stockItem.getOuterQuantity());

				qty = numReceived - (outerQty * stockItem.getOuterQuantity());
				bonusQty = bonusReceived - (outerBonusQty * stockItem.getOuterQuantity());
			}

			// Continuing the example, qty 1.5 becomes 1 whole purchase unit and the 0.5 remainder
			// times 6 gives 3 individual units; 1 + 2 * 12 + 3 / 6 gives back 25.5.
			if(stockItemRequiresUnits(stockItem))
			{
				double origQty = qty;
				double origBonusQty = bonusQty;

				qty = (int) Math.floor(origQty);
				bonusQty = (int) Math.floor(origBonusQty);

				unitQty = getUnitQtyForSelectedStockItem(stockItem) * (origQty % 1.0d);
				unitBonusQty = getUnitQtyForSelectedStockItem(stockItem) * (origBonusQty % 1.0d);
			}

			unitQtyField.setValue(MathsUtils.roundDoubleToDecPlaces(unitQty, QTY_DEC_ROUNDING_PLACES));
			unitBonusQtyField.setValue(MathsUtils.roundDoubleToDecPlaces(unitBonusQty, QTY_DEC_ROUNDING_PLACES));

			qtyField.setValue(new Double(qty));
			bonusField.setValue(new Double(bonusQty));

			outerQtyField.setValue(new Integer(outerQty));
			outerBonusQtyField.setValue(new Integer(outerBonusQty));

			// A new entry starts from the item's current replacement cost; an existing one shows
			// the price per unit recorded on the entry.
			double currentCost;

			// if we are creating an invoice entry set the case cost for the current
			// stock item.
			if(creatingNew)
			{
				currentCost = stockItem.getCurrentReplacementCost().doubleValue();
			}
			// otherwise we take the price from the invoice entry.
			else
			{
				currentCost = entry.getPricePaidPerUnit().doubleValue();
			}

			currentCost = Math.abs(currentCost);

			// Replacement cost is per purchase unit, so 30 for a pack of 6 gives an individual
			// unit cost of 5.
			double indCost = Math.abs(stockItem.getCurrentReplacementCost().doubleValue() / stockItem.getPurchaseQty().doubleValue());
			double oldCost = stockItem.getOldCost().doubleValue();

			int saveCostMode = entry.getSaveCostMode();

			// Any mode other than 0 or 1 is rejected with an exception instead of leaving the
			// combo on an arbitrary choice.
			switch(saveCostMode)
			{
				case 0:
					priceUpdateCombo.setSelectedItem(UPDATE_PRICE_AVERAGE);
					break;
				case 1:
					priceUpdateCombo.setSelectedItem(UPDATE_PRICE_NEW);
					break;
				default:
					throw new IllegalArgumentException("Unrecognised save cost mode: " + saveCostMode);
			}

			limitSupplierCheck.setSelected(stockItem.hasSupplier(expectedSupplier));
			// Passing false rebuilds the list but leaves events off while the current selection is
			// restored, so that step does not reload prices.
			updateForSupplierCheckPress(false);
			// Events are on only while the item is selected, so the selection runs
			// updateForNewStockItem. They are then turned off so the label setup does not start
			// recalculation.
			processEventsAllowed = true;
			stockItemListModel.setSelectedID(stockItem.intID());
			processEventsAllowed = false;

			String prodCode = stockItem.getProductCode(expectedSupplier);

			if(prodCode != null)
			{
				prodCodeField.setText(prodCode);
			}

			setupAllQuantityLabels(stockItem);

			// Events are back on here, so each cost set below starts its updateFor method and the
			// dependent spinners follow. A setValue with an unchanged value fires no event.
			processEventsAllowed = true;

			purchaseCostInc.setValue(new Double(currentCost));
			oldCostPerUnitInc.setValue(new Double(oldCost));
			costPerIndUnitInc.setValue(new Double(indCost));
		}
		else
		{
			// there is no current entry so must be a new entry
			// so set some sensible defaults.
			limitSupplierCheck.setSelected(true);
			// The no-argument overload leaves events on, so the selection made while rebuilding,
			// and the first-item selection below, run updateForNewStockItem and fill the costs.
			updateForSupplierCheckPress();
			stockItemCombo.setSelectedIndex(0); // set to the first item
			qtyField.setValue(new Integer(1));

			// The system-wide price preference is mapped by ordinal in the same 0 = Average, 1 =
			// New order as the saved mode.
			switch(SystemProperty.getInstance().getStockInvoicePricePreference().ordinal())
			{
				case 0:
					priceUpdateCombo.setSelectedItem(UPDATE_PRICE_AVERAGE);
					break;

				case 1:
					priceUpdateCombo.setSelectedItem(UPDATE_PRICE_NEW);
					break;

				default:
					throw new IllegalArgumentException("Unrecognised save cost mode: " +
							SystemProperty.getInstance().getStockInvoicePricePreference().ordinal());
			}
		}
	}

	/**
	 * Refreshes every label that depends on the item's pack sizes, then enables or clears the
	 * outer and unit fields to suit the item. With a purchase quantity of 6 the cost row reads
	 * "Purchase Cost (6 Units)".
	 */
	private void setupAllQuantityLabels(StockItem stockItem)
	{
		Quantity purchaseQty = stockItem.getPurchaseQty();

		qtyPurchaseQtyLabel.setText(" x " + purchaseQty);

		bonusPurchaseQtyLabel.setText(" x " + purchaseQty);

		setupOuterQtyFieldsAndLabels(stockItem);

		setupUnitQtyFieldsAndLabels(stockItem);

		costPerUnitLabel.setText("Purchase Cost (" + PRICE_FORMAT.format(purchaseQty.doubleValue()) + " Units)");
	}

	/**
	 * Removes every where clause and adds back only the active-stock filter, so any supplier join
	 * must be added after this call, as updateForSupplierCheckPress does.
	 */
	private void addWheresToQuery(SelectQuery query)
	{
		query.clearWhere();

		query.addWhere(SQL.isActive(STOCK_ITEM_TABLE));
	}

	/**
	 * Builds the component tree once per init. It needs invoice set and the permission wrappers
	 * created, and it adds the minus-sign labels only for credit notes.
	 */
	private void setupGUI()
	{
		setLayout(new GridLayout(1, 1));

		// The type is compared as the literal "Credit Note", the same test saveObject uses to
		// negate quantities and price.
		boolean isCreditNote = invoice.getInvoiceType().equals("Credit Note");

		// set up standard spinner borders etc
		NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(outerQtyField);
		NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(outerBonusQtyField);
		NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(qtyField);
		NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(bonusField);
		NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(unitQtyField);
		NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(unitBonusQtyField);

		Border rightMargin = BorderFactory.createEmptyBorder(0, 0, 0, 4);

		qtyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		bonusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		costLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		costPerUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		oldCostLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		priceUpdateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		costPerIndUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		qtyLabel.setBorder(rightMargin);
		bonusLabel.setBorder(rightMargin);

		costLabel.setBorder(rightMargin);
		costPerUnitLabel.setBorder(rightMargin);
		oldCostLabel.setBorder(rightMargin);

		priceUpdateLabel.setBorder(rightMargin);
		costPerIndUnitLabel.setBorder(rightMargin);

		newButton = new JButton(IconLoader.get("/ordermate/images/new_icon16.png"));
		newButton.setToolTipText("New...");

		editButton = new JButton(IconLoader.get("/ordermate/images/edit_icon16.png"));
		editButton.setToolTipText("Edit...");

		searchButton = new JButton(IconLoader.get("/ordermate/images/search16.png"));
		searchButton.setToolTipText("Search...");

		mainPanel = new JPanel(new BorderLayout());
		mainPanelWest = new JPanel();
		mainPanelWest.setLayout(new BoxLayout(mainPanelWest, BoxLayout.Y_AXIS));

		prodCodePanel = new JPanel(new BorderLayout());
		prodCodePanel.setBorder(BorderFactory.createTitledBorder("Product Code"));

		prodCodeNorthPanel = new JPanel(new BorderLayout());

		stockItemPanel = new JPanel(new BorderLayout());
		stockItemSouthPanel = new JPanel(new BorderLayout());
		stockItemNorthPanel = new JPanel(new BorderLayout());
		stockItemNorthEastPanel = new JPanel(new BorderLayout());

		stockItemPanel.setBorder(BorderFactory.createTitledBorder("Stock Item"));

		// Selects ID and name so the list model can map rows to IDs; grouping by ID gives one row
		// per stock item.
		SelectQuery query = SQL.createQuery(new String[] { STOCK_ITEM_TABLE, STOCK_ITEM_SUPPLIERS_TABLE });

		query.addSelectValue(STOCK_ITEM_ID);
		query.addSelectValue(STOCK_ITEM_NAME);
		query.addWhere(SQL.join(STOCK_ITEM_SUPPLIERS_TABLE, STOCK_ITEM_TABLE));
		query.addWhere(STOCK_ITEM_SUPPLIER_LINK + " = " + expectedSupplier.getID());

		query.addGroupBy(STOCK_ITEM_ID);
		query.addOrderBy(STOCK_ITEM_NAME);

		addWheresToQuery(query);

		// The model keys rows by stock item ID, which getSelectedStockItem, updateForProdCode and
		// the search use to select items.
		stockItemListModel = new QueryListModel(query, context.getDatabaseConnection(), STOCK_ITEM_ID, STOCK_ITEM_NAME);

		stockItemListModel.getQuery().addOrderBy(STOCK_ITEM_NAME);

		stockItemCombo = new JComboBox(stockItemListModel);
		stockItemCombo.setName("stockItemCombo");

		// setup GUI for combo boxes.
		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(stockItemCombo);

		ComponentUtils.setupComboBox(stockItemCombo);
		ComponentUtils.setupComboBox(priceUpdateCombo);

		/////////////////////////////////////////////////////
		// Setting up the grid bag stuff for the qty panel //
		/////////////////////////////////////////////////////

		GridBagLayout qtyPanelGridBag = new GridBagLayout();
		qtyPanelConstraints = new GridBagConstraints();

		qtyPanelConstraints.insets = new Insets(0, 0, 4, 0);

		qtyPanelConstraints.weightx = 0.0;
		qtyPanelConstraints.weighty = 1.0;
		qtyPanelConstraints.ipadx = 10;
		qtyPanelConstraints.fill = GridBagConstraints.BOTH;
		qtyPanelConstraints.anchor = GridBagConstraints.NORTHWEST;

		// first row of qty panel contains outer qty stuff if required.
		qtyPanelConstraints.gridx = 0;
		qtyPanelConstraints.gridy = 0;
		// GridBagLayout keeps a copy of the constraints for each component, so reusing one mutable
		// constraints object and adding the components later in any order still places each in its
		// cell.
		qtyPanelGridBag.setConstraints(qtyLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 1;
		qtyPanelConstraints.gridy = 0;
		qtyPanelGridBag.setConstraints(negOuterQtyLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 2;
		qtyPanelConstraints.gridy = 0;
		qtyPanelGridBag.setConstraints(outerQtyFieldDecorator, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 3;
		qtyPanelConstraints.gridy = 0;
		qtyPanelGridBag.setConstraints(outerQtyLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 4;
		qtyPanelConstraints.gridy = 0;
		qtyPanelGridBag.setConstraints(negQtyLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 5;
		qtyPanelConstraints.gridy = 0;
		qtyPanelGridBag.setConstraints(qtyFieldDecorator, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 6;
		qtyPanelConstraints.gridy = 0;
		qtyPanelGridBag.setConstraints(qtyPurchaseQtyLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 7;
		qtyPanelConstraints.gridy = 0;
		qtyPanelGridBag.setConstraints(negUnitQtyLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 8;
		qtyPanelConstraints.gridy = 0;
		qtyPanelGridBag.setConstraints(unitQtyFieldDecorator, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 9;
		qtyPanelConstraints.gridy = 0;
		qtyPanelGridBag.setConstraints(unitQtyLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 0;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(bonusLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 1;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(negOuterBonusLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 2;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(outerBonusQtyFieldDecorator, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 3;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(outerBonusQtyLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 4;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(negBonusLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 5;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(bonusFieldDecorator, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 6;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(bonusPurchaseQtyLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 7;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(negUnitBonusLabel, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 8;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(unitBonusQtyFieldDecorator, qtyPanelConstraints);

		qtyPanelConstraints.gridx = 9;
		qtyPanelConstraints.gridy = 1;
		qtyPanelGridBag.setConstraints(unitBonusQtyLabel, qtyPanelConstraints);

		qtyPanel = new JPanel(qtyPanelGridBag);
		qtyPanel.setBorder(BorderFactory.createTitledBorder("Quantity"));

		costPanel = new JPanel(new BorderLayout());
		costPanel.setBorder(BorderFactory.createTitledBorder("Cost"));

		oldCostPerUnitInc.setEnabled(false);
		oldCostPerUnitEx.setEnabled(false);

		priceUpdateCombo.addItem(UPDATE_PRICE_AVERAGE);
		priceUpdateCombo.addItem(UPDATE_PRICE_NEW);

		prodCodeField.setName("prodCodefield");

		prodCodePanel.add(prodCodeNorthPanel, BorderLayout.NORTH);

		prodCodeNorthPanel.add(prodCodeField, BorderLayout.NORTH);

		prodCodeNorthPanel.add(lookupButton, BorderLayout.EAST);

		stockItemPanel.add(stockItemSouthPanel, BorderLayout.SOUTH);

		stockItemNorthPanel.add(stockItemNorthEastPanel, BorderLayout.EAST);

		stockItemPanel.add(stockItemNorthPanel, BorderLayout.NORTH);

		stockItemNorthPanel.add(stockItemCombo, BorderLayout.NORTH);

		stockItemNorthEastPanel.add(new StandardSecurityDecorator(newButton, AllPermissions.ADD_STOCK_ITEMS), BorderLayout.WEST);

		stockItemNorthEastPanel.add(new StandardSecurityDecorator(editButton, AllPermissions.EDIT_STOCK_ITEMS), BorderLayout.CENTER);

		stockItemNorthEastPanel.add(searchButton, BorderLayout.EAST);

		limitSupplierCheck.setName("limitSupplierCheck");

		stockItemSouthPanel.add(new StandardSecurityDecorator(limitSupplierCheck, AllPermissions.ALLOW_ORDERING_FROM_SUPPLIERS), BorderLayout.WEST);

		unitQtyField.setName("unitQtyField");
		unitBonusQtyField.setName("unitBonusQtyField");
		qtyField.setName("qtyField");
		bonusField.setName("bonusField");
		outerQtyField.setName("outerQtyField");
		outerBonusQtyField.setName("outerBonusQtyField");

		// The minus labels are registered in the grid for every invoice but added only for credit
		// notes, so on other invoices their cells stay empty.
		qtyPanel.add(qtyPurchaseQtyLabel);

		if(isCreditNote)
		{
			qtyPanel.add(negUnitQtyLabel);
		}

		qtyPanel.add(unitQtyFieldDecorator);

		qtyPanel.add(unitQtyLabel);

		if(isCreditNote)
		{
			qtyPanel.add(negQtyLabel);
		}

		qtyPanel.add(qtyFieldDecorator);

		qtyPanel.add(qtyLabel);

		if(isCreditNote)
		{
			qtyPanel.add(negOuterQtyLabel);
		}

		qtyPanel.add(outerQtyFieldDecorator);

		qtyPanel.add(outerQtyLabel);

		qtyPanel.add(bonusPurchaseQtyLabel);

		if(isCreditNote)
		{
			qtyPanel.add(negUnitBonusLabel);
		}

		qtyPanel.add(unitBonusQtyFieldDecorator);

		qtyPanel.add(unitBonusQtyLabel);

		if(isCreditNote)
		{
			qtyPanel.add(negBonusLabel);
		}

		qtyPanel.add(bonusFieldDecorator);

		qtyPanel.add(bonusLabel);

		if(isCreditNote)
		{
			qtyPanel.add(negOuterBonusLabel);
		}

		qtyPanel.add(outerBonusQtyFieldDecorator);

		qtyPanel.add(outerBonusQtyLabel);

		//////////////////////////////////////////////////////
		// Setting up the grid bag stuff for the cost panel //
		//////////////////////////////////////////////////////

		GridBagLayout costPanelGridBag = new GridBagLayout();
		GridBagConstraints costPanelContraints = new GridBagConstraints();

		costPanelContraints.insets = new Insets(0, 0, 4, 0);

		// all fields align at the far right this would not be possible if
		// component size was not < window size so weightx is 1.
		costPanelContraints.ipadx = 10;
		costPanelContraints.ipady = 10;
		costPanelContraints.weightx = 1.0;
		costPanelContraints.weighty = 1.0;
		costPanelContraints.fill = GridBagConstraints.BOTH;
		costPanelContraints.anchor = GridBagConstraints.NORTHWEST;

		costPanelNorth = new JPanel(costPanelGridBag);
		costPanelContraints.gridx = 2;
		costPanelContraints.gridy = 0;

		costPanelGridBag.setConstraints(exGSTLabel, costPanelContraints);
		costPanelNorth.add(exGSTLabel);

		costPanelContraints.gridx = 4;
		costPanelContraints.gridy = 0;
		costPanelGridBag.setConstraints(incGSTLabel, costPanelContraints);
		costPanelNorth.add(incGSTLabel);

		costPanelContraints.gridx = 0;
		costPanelContraints.gridy = 1;
		costPanelGridBag.setConstraints(costLabel, costPanelContraints);
		costPanelNorth.add(costLabel);

		if(isCreditNote)
		{
			costPanelContraints.gridx = 1;
			costPanelContraints.gridy = 1;
			costPanelGridBag.setConstraints(negExCostLabel, costPanelContraints);
			costPanelNorth.add(negExCostLabel);
		}

		costPanelContraints.gridx = 2;
		costPanelContraints.gridy = 1;
		costPanelGridBag.setConstraints(totalCostExDecorator, costPanelContraints);
		costPanelNorth.add(totalCostExDecorator);

		totalCostEx.setName("costEx");

		if(isCreditNote)
		{
			costPanelContraints.gridx = 3;
			costPanelContraints.gridy = 1;
			costPanelGridBag.setConstraints(negIncCostLabel, costPanelContraints);
			costPanelNorth.add(negIncCostLabel);
		}

		costPanelContraints.gridx = 4;
		costPanelContraints.gridy = 1;
		costPanelGridBag.setConstraints(totalCostIncDecorator, costPanelContraints);
		costPanelNorth.add(totalCostIncDecorator);

		totalCostInc.setName("costInc");

		costPanelContraints.gridx = 0;
		costPanelContraints.gridy = 2;
		costPanelGridBag.setConstraints(costPerUnitLabel, costPanelContraints);
		costPanelNorth.add(costPerUnitLabel);

		costPanelContraints.gridx = 2;
		costPanelContraints.gridy = 2;
		costPanelGridBag.setConstraints(purchaseCostExDecorator, costPanelContraints);
		costPanelNorth.add(purchaseCostExDecorator);

		purchaseCostEx.setName("costPerUnitEx");

		costPanelContraints.gridx = 4;
		costPanelContraints.gridy = 2;
		costPanelGridBag.setConstraints(purchaseCostIncDecorator, costPanelContraints);
		costPanelNorth.add(purchaseCostIncDecorator);

		purchaseCostInc.setName("costPerUnitInc");

		costPanelContraints.gridx = 0;
		costPanelContraints.gridy = 3;
		costPanelGridBag.setConstraints(costPerIndUnitLabel, costPanelContraints);
		costPanelNorth.add(costPerIndUnitLabel);

		costPanelContraints.gridx = 2;
		costPanelContraints.gridy = 3;
		costPanelGridBag.setConstraints(costPerIndUnitExDecorator, costPanelContraints);
		costPanelNorth.add(costPerIndUnitExDecorator);

		costPerIndUnitEx.setName("costPerIndUnitEx");

		costPanelContraints.gridx = 4;
		costPanelContraints.gridy = 3;
		costPanelGridBag.setConstraints(costPerIndUnitIncDecorator, costPanelContraints);
		costPanelNorth.add(costPerIndUnitIncDecorator);

		costPerIndUnitInc.setName("costPerIndUnitInc");

		costPanelContraints.gridx = 0;
		costPanelContraints.gridy = 4;
		costPanelGridBag.setConstraints(oldCostLabel, costPanelContraints);
		costPanelNorth.add(oldCostLabel);

		// The old cost spinners are added without permission wrappers and were disabled above, so
		// they only display values.
		costPanelContraints.gridx = 2;
		costPanelContraints.gridy = 4;
		costPanelGridBag.setConstraints(oldCostPerUnitEx, costPanelContraints);
		costPanelNorth.add(oldCostPerUnitEx);

		costPanelContraints.gridx = 4;
		costPanelContraints.gridy = 4;
		costPanelGridBag.setConstraints(oldCostPerUnitInc, costPanelContraints);
		costPanelNorth.add(oldCostPerUnitInc);

		costPanelContraints.gridx = 0;
		costPanelContraints.gridy = 5;
		costPanelGridBag.setConstraints(priceUpdateLabel, costPanelContraints);
		costPanelNorth.add(priceUpdateLabel);

		costPanelContraints.gridx = 2;
		costPanelContraints.gridy = 5;
		
		JComponent updateComp = new StandardSecurityDecorator(priceUpdateCombo, AllPermissions.EDIT_PRICE_UPDATE_METHOD);
		
		costPanelGridBag.setConstraints(updateComp, costPanelContraints);
		costPanelNorth.add(updateComp);

		priceUpdateCombo.setName("priceUpdateCombo");

		costPanelNorth.setLayout(costPanelGridBag);
		costPanelNorth.revalidate();

		costPanel.add(costPanelNorth, BorderLayout.NORTH);

		mainPanelWest.add(prodCodePanel);

		mainPanelWest.add(stockItemPanel);

		mainPanel.add(mainPanelWest, BorderLayout.CENTER);

		mainPanel.add(costPanel, BorderLayout.EAST);

		mainPanel.add(qtyPanel, BorderLayout.SOUTH);

		add(mainPanel);
	}

	/**
	 * One listener instance serves every component and tells events apart by their source.
	 */
	private void attachListeners()
	{
		InnerEventListener listener = new InnerEventListener();

		stockItemCombo.addActionListener(listener);
		lookupButton.addActionListener(listener);
		prodCodeField.addActionListener(listener);
		limitSupplierCheck.addActionListener(listener);

		newButton.addActionListener(listener);
		editButton.addActionListener(listener);
		searchButton.addActionListener(listener);

		stockItemCombo.addItemListener(listener);

		// Quantity spinners other than the bonus ones reprice the total, and each cost spinner
		// recalculates its partners; oldCostPerUnitEx has no listener because only its inclusive
		// partner drives it.
		qtyField.addChangeListener(listener);
		bonusField.addChangeListener(listener);
		totalCostInc.addChangeListener(listener);
		totalCostEx.addChangeListener(listener);
		purchaseCostInc.addChangeListener(listener);
		purchaseCostEx.addChangeListener(listener);
		oldCostPerUnitInc.addChangeListener(listener);
		outerQtyField.addChangeListener(listener);
		outerBonusQtyField.addChangeListener(listener);
		unitQtyField.addChangeListener(listener);
		unitBonusQtyField.addChangeListener(listener);
		costPerIndUnitEx.addChangeListener(listener);
		costPerIndUnitInc.addChangeListener(listener);

		// Focus listeners go on the spinner text fields, not the spinners, so leaving a field also
		// runs the recalculation for it; the product-code field selects its text on focus.
		prodCodeField.addFocusListener(listener);
		getTextForSpinner(qtyField).addFocusListener(listener);
		getTextForSpinner(bonusField).addFocusListener(listener);
		getTextForSpinner(totalCostInc).addFocusListener(listener);
		getTextForSpinner(totalCostEx).addFocusListener(listener);
		getTextForSpinner(purchaseCostInc).addFocusListener(listener);
		getTextForSpinner(purchaseCostEx).addFocusListener(listener);
		getTextForSpinner(outerQtyField).addFocusListener(listener);
		getTextForSpinner(outerBonusQtyField).addFocusListener(listener);
		getTextForSpinner(unitQtyField).addFocusListener(listener);
		getTextForSpinner(unitBonusQtyField).addFocusListener(listener);
		getTextForSpinner(costPerIndUnitEx).addFocusListener(listener);
		getTextForSpinner(costPerIndUnitInc).addFocusListener(listener);
	}

	public StockInvoice getInvoice()
	{
		return invoice;
	}

	public void setInvoice(StockInvoice inv)
	{
		this.invoice = inv;
	}

	/**
	 * Runs when the inclusive total changes. It removes the tax part (when the entry or item
	 * includes tax) to get the ex-tax total, then spreads both totals over the quantity in
	 * individual units. With purchase quantity 6, 18 units and 90 inclusive, the purchase cost is
	 * 90 / 18 * 6 = 30 and the unit cost 5.
	 */
	private void updateForNewCostInc()
	{
		if(processEventsAllowed)
		{
			processEventsAllowed = false;

			double qty = getTotalQuantity();
			double newCostInc = getDoubleFromSpinner(totalCostInc);

			double tax = 0.0d;

			if(isTaxIncluded())
			{
				tax = FinanceUtils.getTaxValue(newCostInc, TAX);
			}

			double newCostEx = newCostInc - tax;

			totalCostInc.setValue(new Double(newCostInc));
			totalCostEx.setValue(new Double(newCostEx));

			// Skipped when the quantity is zero so the per-unit values are not divided by zero;
			// they keep their previous values.
			if((qty > 0.0d) && (getSelectedStockItem() != null))
			{
				purchaseCostInc.setValue(new Double(newCostInc / qty * getUnitQtyForSelectedStockItem(getSelectedStockItem())));
				purchaseCostEx.setValue(new Double(newCostEx / qty * getUnitQtyForSelectedStockItem(getSelectedStockItem())));
				costPerIndUnitEx.setValue(new Double(newCostEx / qty));
				costPerIndUnitInc.setValue(new Double(newCostInc / qty));
			}

			processEventsAllowed = true;
		}
	}

	/**
	 * Mirror of updateForNewCostInc starting from the ex-tax total: tax is added as ex * TAX, so
	 * 100 ex-tax becomes 110 inclusive at a rate of 0.1, and the per-unit costs follow the same
	 * way.
	 */
	private void updateForNewCostEx()
	{
		if(processEventsAllowed)
		{
			processEventsAllowed = false;

			double qty = getTotalQuantity();
			double newCostEx = getDoubleFromSpinner(totalCostEx);

			double tax = 0.0d;

			if(isTaxIncluded())
			{
				tax = newCostEx * TAX;
			}

			double newCostInc = newCostEx + tax;

			totalCostInc.setValue(new Double(newCostInc));

			if((qty > 0.0d) && (getSelectedStockItem() != null))
			{
				purchaseCostInc.setValue(new Double(newCostInc / qty * getUnitQtyForSelectedStockItem(getSelectedStockItem())));
				purchaseCostEx.setValue(new Double(newCostEx / qty * getUnitQtyForSelectedStockItem(getSelectedStockItem())));
				costPerIndUnitEx.setValue(new Double(newCostEx / qty));
				costPerIndUnitInc.setValue(new Double(newCostInc / qty));
			}

			processEventsAllowed = true;
		}
	}

	// update based on a change in the purchase cost
	private void updateForNewPurchaseCostInc()
	{
		if(processEventsAllowed)
		{
			processEventsAllowed = false;

			double qty = getTotalQuantity();
			double newPurchaseCostInc = getDoubleFromSpinner(purchaseCostInc);

			double tax = 0.0d;

			if(isTaxIncluded())
			{
				tax = FinanceUtils.getTaxValue(newPurchaseCostInc, TAX);
			}

			double newPurchaseCostEx = newPurchaseCostInc - tax;

			double newCostPerUnitInc = (getSelectedStockItem() == null) ? (newPurchaseCostInc) : (newPurchaseCostInc / getUnitQtyForSelectedStockItem(getSelectedStockItem()));
			double newCostPerUnitEx = (getSelectedStockItem() == null) ? (newPurchaseCostEx) : (newPurchaseCostEx / getUnitQtyForSelectedStockItem(getSelectedStockItem()));

			purchaseCostEx.setValue(new Double(newPurchaseCostEx));
			totalCostInc.setValue(new Double(newCostPerUnitInc * qty));
			totalCostEx.setValue(new Double(newCostPerUnitEx * qty));

			if(getSelectedStockItem() != null)
			{
				double totCostInc = getDoubleFromSpinner(totalCostInc);
				double totCostEx = getDoubleFromSpinner(totalCostEx);

				// A zero or negative total, as when the quantity is zero, sets the unit cost to
				// zero instead of dividing by the quantity.
				if(totCostEx > 0.0d)
				{
					costPerIndUnitEx.setValue(new Double(totCostEx / qty));
				}
				else
				{
					costPerIndUnitEx.setValue(new Double(0.0d));
				}

				if(totCostInc > 0.0d)
				{
					costPerIndUnitInc.setValue(new Double(totCostInc / qty));
				}
				else
				{
					costPerIndUnitInc.setValue(new Double(0.0d));
				}
			}

			processEventsAllowed = true;
		}
	}

	/**
	 * Ex-tax counterpart of updateForNewPurchaseCostInc: it adds tax as ex * TAX to fill the
	 * inclusive purchase cost, then recomputes both totals and unit costs from the purchase costs.
	 */
	private void updateForNewPurchaseCostEx()
	{
		if(processEventsAllowed)
		{
			processEventsAllowed = false;

			double qty = getTotalQuantity();
			double newPurchaseCostEx = getDoubleFromSpinner(purchaseCostEx);

			double tax = 0.0d;

			if(isTaxIncluded())
			{
				tax = newPurchaseCostEx * TAX;
			}

			double newPurchaseCostInc = newPurchaseCostEx + tax;

			purchaseCostInc.setValue(new Double(newPurchaseCostInc));

			double newCostPerUnitInc = (getSelectedStockItem() == null) ? (getDoubleFromSpinner(purchaseCostInc)) : (getDoubleFromSpinner(purchaseCostInc) / getUnitQtyForSelectedStockItem(getSelectedStockItem()));
			double newCostPerUnitEx = (getSelectedStockItem() == null) ? (newPurchaseCostEx) : (newPurchaseCostEx / getUnitQtyForSelectedStockItem(getSelectedStockItem()));

			totalCostInc.setValue(new Double(newCostPerUnitInc * qty));
			totalCostEx.setValue(new Double(newCostPerUnitEx * qty));

			if(getSelectedStockItem() != null)
			{
				double totCostInc = getDoubleFromSpinner(totalCostInc);
				double totCostEx = getDoubleFromSpinner(totalCostEx);

				costPerIndUnitEx.setValue(new Double(totCostEx / qty));
				costPerIndUnitInc.setValue(new Double(totCostInc / qty));
			}

			processEventsAllowed = true;
		}
	}

	/**
	 * Works up from the individual unit cost: purchase cost is unit cost times purchase quantity
	 * and total is unit cost times total units, so 5 inclusive with packs of 6 and 18 units gives
	 * 30 and 90.
	 */
	private void updateForNewCostPerIndUnitInc()
	{
		if(processEventsAllowed)
		{
			processEventsAllowed = false;

			double qty = getTotalQuantity();
			double newCostPerUnitInc = getDoubleFromSpinner(costPerIndUnitInc);

			double tax = 0.0d;

			if(isTaxIncluded())
			{
				tax = FinanceUtils.getTaxValue(newCostPerUnitInc, TAX);
			}

			double newCostPerUnitEx = newCostPerUnitInc - tax;

			costPerIndUnitEx.setValue(new Double(newCostPerUnitEx));

			// getUnitQtyForSelectedStockItem returns 1 for a null item, so these products need no
			// null check.
			double newPurchaseCostInc = new Double(newCostPerUnitInc * getUnitQtyForSelectedStockItem(getSelectedStockItem()));
			double newPurchaseCostEx = new Double(newCostPerUnitEx * getUnitQtyForSelectedStockItem(getSelectedStockItem()));

			purchaseCostInc.setValue(newPurchaseCostInc);
			purchaseCostEx.setValue(newPurchaseCostEx);
			totalCostInc.setValue(new Double(newCostPerUnitInc * qty));
			totalCostEx.setValue(new Double(newCostPerUnitEx * qty));

			processEventsAllowed = true;
		}
	}

	/**
	 * Ex-tax counterpart of updateForNewCostPerIndUnitInc: tax is added as unit cost * TAX, then
	 * the purchase costs and totals are multiplied out from both unit costs.
	 */
	private void updateForNewCostPerIndUnitEx()
	{
		if(processEventsAllowed)
		{
			processEventsAllowed = false;

			double qty = getTotalQuantity();
			double newCostPerUnitEx = getDoubleFromSpinner(costPerIndUnitEx);

			double tax = 0.0d;

			if(isTaxIncluded())
			{
				tax = newCostPerUnitEx * TAX;
			}

			double newCostPerUnitInc = newCostPerUnitEx + tax;

			costPerIndUnitInc.setValue(new Double(newCostPerUnitInc));

			double newPurchaseCostInc = new Double(newCostPerUnitInc * getUnitQtyForSelectedStockItem(getSelectedStockItem()));
			double newPurchaseCostEx = new Double(newCostPerUnitEx * getUnitQtyForSelectedStockItem(getSelectedStockItem()));

			purchaseCostInc.setValue(newPurchaseCostInc);
			purchaseCostEx.setValue(newPurchaseCostEx);
			totalCostInc.setValue(newCostPerUnitInc * qty);
			totalCostEx.setValue(newCostPerUnitEx * qty);

			processEventsAllowed = true;
		}
	}

	/**
	 * Only mirrors the old cost into its ex-tax spinner; old cost never feeds the totals or the
	 * purchase cost.
	 */
	private void updateForNewOldCostInc()
	{
		if(processEventsAllowed)
		{
			processEventsAllowed = false;

			double newOldCostInc = getDoubleFromSpinner(oldCostPerUnitInc);

			double tax = 0.0d;

			if(isTaxIncluded())
			{
				tax = FinanceUtils.getTaxValue(newOldCostInc, TAX);
			}

			double newOldCostEx = newOldCostInc - tax;

			oldCostPerUnitEx.setValue(new Double(newOldCostEx));

			processEventsAllowed = true;
		}
	}

	/**
	 * Recalculates the total cost (inc.) for a new quantity received.
	 */
	private void updateForNewQuantity()
	{
		// The flag is left on here, so setting the inclusive total runs updateForNewCostInc, which
		// fills the ex-tax total and the per-unit costs. With a purchase cost of 30, 18 units and
		// packs of 6, the total becomes 30 * 18 / 6 = 90.
		if(processEventsAllowed)
		{
			double newQty = getTotalQuantity();
			double currentCostPerUnitInc = getDoubleFromSpinner(purchaseCostInc);
			totalCostInc.setValue(new Double(currentCostPerUnitInc * newQty / getUnitQtyForSelectedStockItem(getSelectedStockItem())));
		}
	}

	private void updateForSupplierCheckPress()
	{
		updateForSupplierCheckPress(true);
	}

	/**
	 * Rebuilds the stock item list for the supplier checkbox and tries to keep the current
	 * selection. reactiveEventsAllowed decides whether that reselection runs
	 * updateForNewStockItem; the flag is left at that value afterwards, so a caller passing false
	 * must turn events back on.
	 */
	private void updateForSupplierCheckPress(boolean reactiveEventsAllowed)
	{
		if(processEventsAllowed)
		{
			processEventsAllowed = false;

			// keep currently selected ID
			long currentSelectedID = stockItemListModel.getSelectedID();

			// The model's own query is changed in place and the supplier join is added after
			// addWheresToQuery has cleared the old clauses.
			SelectQuery query = stockItemListModel.getQuery();
			addWheresToQuery(query);

			if(limitSupplierCheck.isSelected())
			{
				query.setFromTables(new String[] { STOCK_ITEM_TABLE, STOCK_ITEM_SUPPLIERS_TABLE });
				query.addWhere(SQL.join(STOCK_ITEM_SUPPLIERS_TABLE, STOCK_ITEM_TABLE));
				query.addWhere(STOCK_ITEM_SUPPLIER_LINK + " = " + expectedSupplier.intID());
				query.addGroupBy(STOCK_ITEM_ID);
			}
			else
			{
				query.setFromTables(new String[] { STOCK_ITEM_TABLE });
			}

			stockItemListModel.update();

			processEventsAllowed = reactiveEventsAllowed;
			int index = stockItemListModel.getIndexForID(currentSelectedID);

			if(index != -1)
			{
				// its still in the list so reselect it
				stockItemListModel.setSelectedID(currentSelectedID);
			}
			else if(stockItemListModel.getSize() > 0)
			{
				stockItemListModel.setSelectedIndex(0);
			}
			else
			{
				limitSupplierCheck.setSelected(false);
				updateForSupplierCheckPress();
			}
		}
	}

	/**
	 * Runs when the combo selection changes. It copies the new item's tax flag to the entry so
	 * later tax calculations follow it, and shows the supplier's product code or keeps the typed
	 * one. It then loads the replacement cost as the purchase cost and old cost.
	 */
	private void updateForNewStockItem()
	{
		if(processEventsAllowed)
		{
			StockItem newStockItem = getSelectedStockItem();

			if(editedObject != null && newStockItem != null)
			{
				editedObject.setTaxIncluded(newStockItem.isTaxIncluded());
			}

			if(newStockItem != null)
			{
				processEventsAllowed = false;
				String prodCode = newStockItem.getProductCode(expectedSupplier);

				if(prodCode == null)
				{
					prodCode = prodCodeField.getText();
				}

				prodCodeField.setText(prodCode);
				setupAllQuantityLabels(newStockItem);
				
				// The purchase cost is set with events off, and updateForNewPurchaseCostInc is
				// then called directly once events are on, so the totals are recalculated exactly
				// once.
				double pricePerUnit = newStockItem.getCurrentReplacementCost().doubleValue();				
				purchaseCostInc.setValue(new Double(pricePerUnit));
				
				processEventsAllowed = true;
				updateForNewPurchaseCostInc();
				// Set with events on so updateForNewOldCostInc fills the ex-tax old cost.
				oldCostPerUnitInc.setValue(newStockItem.getOldCost());
			}
			else
			{
				// With nothing selected the list falls back to its first item.
				stockItemListModel.setSelectedIndex(0);
			}
		}
	}

	/**
	 * Finds the item for the typed code, only among the supplier's items while the checkbox is
	 * ticked. The code is accepted only if that item is in the current list, and selecting it runs
	 * updateForNewStockItem through the item event. Any other code is replaced by the selected
	 * item's code for this supplier.
	 */
	public void updateForProdCode()
	{
		if(processEventsAllowed)
		{
			String prodCode = prodCodeField.getText();

			StockItem newStockItem = null;

			if(limitSupplierCheck.isSelected())
			{
				newStockItem = StockItemQueries.getStockItemForSupplierAndCode(expectedSupplier, prodCode);
			}
			else
			{
				newStockItem = StockItemQueries.getStockItemForCode(prodCode);
			}

			boolean invalidCode = true;

			if(newStockItem != null)
			{
				long idToSelect = newStockItem.intID();
				int indexToSelect = stockItemListModel.getIndexForID(idToSelect);

				if(indexToSelect != -1)
				{
					stockItemListModel.setSelectedIndex(indexToSelect);
					invalidCode = false;
				}
			}

			if(invalidCode)
			{
				processEventsAllowed = false;

				prodCodeField.setText(getSelectedStockItem().getProductCode(expectedSupplier));

				processEventsAllowed = true;
			}
		}
	}

	/**
	 * Opens a stock item editor with the invoice's supplier already listed, with an empty code,
	 * under "Suppliers/Codes". On OK the item is saved through the manager and the reloaded list
	 * selects it by ID; on cancel the editor's own cancel runs.
	 */
	private void onNewPressed()
	{
		ObjectTemplate stockItemTemplate = Templates.STOCK_ITEM;

		ObjectEditorPanel editorView = stockItemTemplate.getNewEditPanel(stockItemTemplate.createNewObject());

		StockItemEditorPanel defaultView = (StockItemEditorPanel) editorView;

		FieldPanel supplierTable = defaultView.getFieldPanel("Suppliers/Codes");

		List<Pair<StockSupplier, String>> supplierCodeList = new ArrayList<Pair<StockSupplier, String>>();
		Pair<StockSupplier, String> supplierCode = new Pair<StockSupplier, String>(invoice.getSupplier(), "");

		supplierCodeList.add(supplierCode);
		supplierTable.setValue(supplierCodeList);

		if(ObjectEditorDialog.doDialog(frame.getFrame(), editorView) == ObjectEditorDialog.RESULT_OK)
		{
			// save the object
			editorView.saveObject();
			StockItem stockItem = (StockItem) editorView.getEditedObject();
			manager.saveObject(stockItem, stockItemTemplate);

			// select the new stock item.
			stockItemListModel.update();
			int index = stockItemListModel.getIndexForID(stockItem.intID());

			stockItemListModel.setSelectedIndex(index);
		}
		else
		{
			editorView.cancelObject();
		}
	}

	/**
	 * Edits the selected item in a dialog and on OK saves it, reloads the list and reselects it.
	 * updateForNewStockItem is then called directly so changed costs and pack sizes show even when
	 * the selection itself is unchanged.
	 */
	private void onEditPressed()
	{
		ObjectTemplate stockItemTemplate = Templates.STOCK_ITEM;

		StockItem stockItem = getSelectedStockItem();

		if(stockItem != null)
		{
			ObjectEditorPanel editorView = stockItemTemplate.getNewEditPanel(stockItem);

			if(ObjectEditorDialog.doDialog(frame.getFrame(), editorView) == ObjectEditorDialog.RESULT_OK)
			{
				editorView.saveObject();
				manager.saveObject(editorView.getEditedObject(), stockItemTemplate);
				stockItemListModel.update();
				int index = stockItemListModel.getIndexForID(stockItem.intID());
				stockItemListModel.setSelectedIndex(index);
				updateForNewStockItem();
			}
		}
	}

	/**
	 * Searches across all suppliers when the checkbox is clear; a null or non-positive ID from the
	 * dialog means nothing was chosen.
	 */
	private void onSearchPressed()
	{
		StockSupplier supplier = null;

		if(limitSupplierCheck.isSelected())
		{
			supplier = expectedSupplier;
		}

		SearchPanel panel = new StockItemSearchPanel(supplier);

		Long selectedID = SearchDialog.search(frame.getFrame(), panel, "Search for Stock Items");

		if((selectedID != null) && (selectedID.intValue() > 0))
		{
			context.getLog().info("Selected: " + selectedID);
			stockItemListModel.setSelectedID(selectedID.intValue());
		}
	}

	/**
	 * Assumes the spinner uses a DefaultEditor, which holds for the number editors used on every
	 * spinner here.
	 */
	private static JTextField getTextForSpinner(JSpinner spinner)
	{
		JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
		return editor.getTextField();
	}

	private static double getDoubleFromSpinner(JSpinner spinner)
	{
		return ((Number) spinner.getValue()).doubleValue();
	}

	/**
	 * Looks up the item for the selected ID through the persistence manager on every call; the
	 * panel keeps no cached copy.
	 */
	private StockItem getSelectedStockItem()
	{
		long selectedID = stockItemListModel.getSelectedID();
		return PersistenceManager.getByID(selectedID, StockItem.class);
	}

	private class InnerEventListener implements ActionListener, ChangeListener, FocusListener, ItemListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();

			if(source == stockItemCombo)
			{

			}
			else if(source == lookupButton)
			{
				updateForProdCode();
			}
			else if(source == prodCodeField)
			{
				updateForProdCode();
			}
			else if(source == newButton)
			{
				onNewPressed();
			}
			else if(source == editButton)
			{
				onEditPressed();
			}
			else if(source == searchButton)
			{
				onSearchPressed();
			}
			else if(source == limitSupplierCheck)
			{
				updateForSupplierCheckPress();
			}
		}

		public void stateChanged(ChangeEvent e)
		{
			Object source = e.getSource();

			// Bonus quantity spinners also report here but match no branch, so bonus stock never
			// changes the costs.
			if((source == qtyField) || (source == outerQtyField) || (source == unitQtyField))
			{
				updateForNewQuantity();
			}
			else if(source == totalCostInc)
			{
				updateForNewCostInc();
			}
			else if(source == totalCostEx)
			{
				updateForNewCostEx();
			}
			else if(source == purchaseCostInc)
			{
				updateForNewPurchaseCostInc();
			}
			else if(source == purchaseCostEx)
			{
				updateForNewPurchaseCostEx();
			}
			else if(source == oldCostPerUnitInc)
			{
				updateForNewOldCostInc();
			}
			else if(source == costPerIndUnitInc)
			{
				updateForNewCostPerIndUnitInc();
			}
			else if(source == costPerIndUnitEx)
			{
				updateForNewCostPerIndUnitEx();
			}
		}

		public void focusGained(FocusEvent e)
		{
			// Selects the whole product code so typing replaces it.
			if(e.getSource() == prodCodeField)
			{
				prodCodeField.setSelectionStart(0);
				prodCodeField.setSelectionEnd(prodCodeField.getText().length());
			}
		}

		/**
		 * Repeats the matching stateChanged update when a spinner's text field loses focus; the
		 * old cost field has no focus listener.
		 */
		public void focusLost(FocusEvent e)
		{
			Object source = e.getSource();

			if((source == getTextForSpinner(qtyField)) || (source == getTextForSpinner(outerQtyField)) || (source == getTextForSpinner(unitQtyField)))
			{
				updateForNewQuantity();
			}
			else if(source == getTextForSpinner(totalCostInc))
			{
				updateForNewCostInc();
			}
			else if(source == getTextForSpinner(totalCostEx))
			{
				updateForNewCostEx();
			}
			else if(source == getTextForSpinner(purchaseCostInc))
			{
				updateForNewPurchaseCostInc();
			}
			else if(source == getTextForSpinner(purchaseCostEx))
			{
				updateForNewPurchaseCostEx();
			}
			else if(source == getTextForSpinner(costPerIndUnitInc))
			{
				updateForNewCostPerIndUnitInc();
			}
			else if(source == getTextForSpinner(costPerIndUnitEx))
			{
				updateForNewCostPerIndUnitEx();
			}
		}

		public void itemStateChanged(ItemEvent e)
		{
			Object source = e.getSource();

			// A combo change fires a deselect and a select event, so updateForNewStockItem can run
			// twice for one change.
			if(source == stockItemCombo)
			{
				updateForNewStockItem();
			}
		}
	}

	/**
	 * Writes the panel back after requestSaveAllowed has passed, so a stock item is assumed
	 * selected. Quantities are stored in purchase units and the price as the inclusive total. The
	 * item's replacement cost becomes the inclusive purchase cost, and the item is saved only when
	 * that cost or its supplier links changed.
	 */
	public void saveObject()
	{
		double numReceived = getTotalPurchaseQuantity();
		double bonusReceived = getTotalPurchaseQuantityBonus();
		Price totalPrice = new Price(getDoubleFromSpinner(totalCostInc), 0.0);

		StockItem stockItem = getSelectedStockItem();

		boolean itemChanged = false;

		Price newPrice = new Price(getDoubleFromSpinner(purchaseCostInc), 0.0);

		if(!stockItem.getCurrentReplacementCost().equals(newPrice))
		{
			stockItem.setCurrentCost(newPrice);
			itemChanged = true;
		}

		if(createSupplierLink)
		{
			stockItem.addSupplier(expectedSupplier);
			itemChanged = true;
		}

		if(itemChanged)
		{
			stockItem.save();
		}

		// Credit notes store negative quantities and price; applyObject takes absolute values when
		// loading them back.
		if(invoice.getInvoiceType().equals("Credit Note"))
		{
			numReceived = -numReceived;
			bonusReceived = -bonusReceived;
			totalPrice = new Price(-totalPrice.doubleValue(), 0.0);
		}

		// must create a new one for the stockitementry
		if(editedObject == null)
		{
			editedObject = new StockInvoiceEntry();
		}

		invoice.addEntry(editedObject);

		editedObject.setStockItem(stockItem);
		editedObject.setNumReceived(numReceived);
		editedObject.setBonusReceived(bonusReceived);
		editedObject.setPricePaid(totalPrice);
		editedObject.setTaxIncluded(stockItem.isTaxIncluded());

		// Mode 1 stores New and mode 0 Average, matching the cases applyObject reads back.
		boolean useNewCost = priceUpdateCombo.getSelectedItem().equals(UPDATE_PRICE_NEW);

		if(useNewCost)
		{
			editedObject.setSaveCostMode(1);
		}
		else
		{
			editedObject.setSaveCostMode(0);
		}
	}

	public void cancelObject()
	{
	}

	public Object getEditedObject()
	{
		return editedObject;
	}

	/**
	 * True until saveObject creates an entry, so it follows the current state and not how init was
	 * called.
	 */
	public boolean isNewObject()
	{
		return (editedObject == null);
	}

	/**
	 * Resets createSupplierLink, then refuses to save with no item selected. For an item not
	 * linked to the supplier, a user with the edit-stock permission chooses Yes (link and save),
	 * No (save unlinked) or Cancel (no save); a user without it saves unlinked. A confirmed save
	 * is still checked for a large price change.
	 */
	public boolean requestSaveAllowed()
	{
		createSupplierLink = false;

		StockItem stockItem = getSelectedStockItem();
		boolean allowSave = (stockItem != null);

		if((stockItem != null) && !stockItem.hasSupplier(expectedSupplier))
		{
			User user = GuiApp.getAppComplex().getApplicationSecurity().getUser();

			if(user.hasPermission(AllPermissions.EDIT_STOCK_ITEMS))
			{
				String warning =
						"The stock item you have is not connected to this supplier. \nWould you like to associate it with " + expectedSupplier.getLabel()
								+ "?";
				int result = JOptionPane.showConfirmDialog(this, warning, "Change supplier? ", JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE);

				if(result == JOptionPane.YES_OPTION)
				{
					createSupplierLink = true;
				}
				else if(result == JOptionPane.NO_OPTION)
				{
					allowSave = true;
				}
				else
				{
					allowSave = false;
				}
			}
			else
			{
				allowSave = true;
			}
		}

		// now check for a large change in price
		if(allowSave && (stockItem != null))
		{
			double stockWarn = SystemProperty.getInstance().getStockPriceWarn();
			// The warning limit is a fraction, so 0.2 is shown as "20%".
			String PERCENT_LIMIT_STRING = ((int) (stockWarn * 100.0)) + "%";

			double proposedPrice = getDoubleFromSpinner(purchaseCostInc);
			double oldPrice = stockItem.getCurrentReplacementCost().doubleValue();
			double diff = Math.abs(proposedPrice - oldPrice);

			// Compares the inclusive purchase cost with the current replacement cost, both per
			// purchase unit: 25 to 31 changes by 6 / 25 = 0.24, above a limit of 0.2, so the user
			// must confirm. A zero old price skips the test to avoid dividing by zero.
			if((oldPrice != 0.0) && ((diff / oldPrice) > stockWarn))
			{
				int result = JOptionPane.showConfirmDialog(this, "Price has been changed by more than " + PERCENT_LIMIT_STRING
						+ ", are you sure you wish to save? ", "Large price change", JOptionPane.OK_CANCEL_OPTION);

				allowSave = (result == JOptionPane.OK_OPTION);
			}
		}

		return allowSave;
	}

	/**
	 * Prefers the entry's flag, which updateForNewStockItem keeps in step with the selected item,
	 * and reads the selected item only for new entries, which then must have one selected.
	 */
	private boolean isTaxIncluded()
	{
		if(editedObject != null)
		{
			return editedObject.isTaxIncluded();
		}

		return getSelectedStockItem().isTaxIncluded();
	}

	public boolean requestCancelAllowed()
	{
		return true;
	}

	public ObjectTemplate getTemplate()
	{
		return template;
	}

	/**
	 * A frozen invoice gives only a close button, matching the disabled fields set up in init.
	 */
	public int getDialogMode()
	{
		if((invoice != null) && invoice.isFrozen())
		{
			return MODE_CLOSE;
		}

		return MODE_OK_CANCEL;
	}

	public boolean requestCloseAllowed()
	{
		return (getDialogMode() == MODE_CLOSE);
	}

	/**
	 * Counts paid stock in individual units, with bonus excluded: normal and outer counts are
	 * multiplied by the purchase quantity and loose units added. With 2 outers of 12, 1 purchase
	 * unit, 3 units and packs of 6: 6 + 144 + 3 = 153.
	 */
	private double getTotalQuantity()
	{
		double total = (getDoubleFromSpinner(qtyField) * getUnitQtyForSelectedStockItem(getSelectedStockItem()))
				+ (getDoubleFromSpinner(outerQtyField) * getOuterQtyForSelectedStockItem() * getUnitQtyForSelectedStockItem(getSelectedStockItem()));

		if(stockItemRequiresUnits(getSelectedStockItem()))
		{
			if(getDoubleFromSpinner(unitQtyField) != 0.0d)
			{
				total += getDoubleFromSpinner(unitQtyField);
			}
		}

		return total;
	}

	/**
	 * Same count in purchase units, as stored on the entry: 1 + 2 * 12 + 3 / 6 = 25.5 for the
	 * example above.
	 */
	private double getTotalPurchaseQuantity()
	{
		double total = getDoubleFromSpinner(qtyField) + (getDoubleFromSpinner(outerQtyField) * getOuterQtyForSelectedStockItem());

		if(stockItemRequiresUnits(getSelectedStockItem()))
		{
			if(getDoubleFromSpinner(unitQtyField) != 0.0d)
			{
				total += getDoubleFromSpinner(unitQtyField) / getUnitQtyForSelectedStockItem(getSelectedStockItem());
			}
		}

		return total;
	}

	/**
	 * Bonus counterpart of getTotalPurchaseQuantity, built from the three bonus spinners.
	 */
	private double getTotalPurchaseQuantityBonus()
	{
		double total = getDoubleFromSpinner(bonusField) + (getDoubleFromSpinner(outerBonusQtyField) * getOuterQtyForSelectedStockItem());

		if(stockItemRequiresUnits(getSelectedStockItem()))
		{
			if(getDoubleFromSpinner(unitBonusQtyField) != 0.0d)
			{
				total += getDoubleFromSpinner(unitBonusQtyField) / getUnitQtyForSelectedStockItem(getSelectedStockItem());
			}
		}

		return total;
	}

	/**
	 * Names the outer pack from the item, falling back to "Unknown". It enables the outer fields
	 * only when the pack holds more than one purchase unit, and otherwise zeroes them so they add
	 * nothing to the totals.
	 */
	private void setupOuterQtyFieldsAndLabels(StockItem stockItem)
	{
		String outerQtyName = UNKNOWN_OUTER_LABEL;

		if((stockItem != null) && (!stockItem.getOuterName().isEmpty()))
		{
			outerQtyName = stockItem.getOuterName();
		}

		outerQtyLabel.setText(" x " + outerQtyName);
		outerBonusQtyLabel.setText(" x " + outerQtyName);

		boolean hasOuter = stockItemHasOuterQty(stockItem);

		outerQtyFieldDecorator.setEnabled(hasOuter);
		outerBonusQtyFieldDecorator.setEnabled(hasOuter);
		outerQtyLabel.setEnabled(hasOuter);
		outerBonusQtyLabel.setEnabled(hasOuter);
		negOuterBonusLabel.setEnabled(hasOuter);
		negOuterQtyLabel.setEnabled(hasOuter);

		if(hasOuter == false)
		{
			outerQtyField.setValue(0);
			outerBonusQtyField.setValue(0);
		}
	}

	/**
	 * Needs a non-null item. The unit fields and the per-unit cost fields are enabled only when
	 * the purchase quantity is not 1, and otherwise zeroed so they add nothing to the totals.
	 */
	private void setupUnitQtyFieldsAndLabels(StockItem stockItem)
	{
		unitQtyLabel.setText(" x 1 " + stockItem.getDisplayMeasureUnitContainer());
		unitBonusQtyLabel.setText(" x 1 " + stockItem.getDisplayMeasureUnitContainer());

		boolean reqUnits = stockItemRequiresUnits(stockItem);

		unitQtyFieldDecorator.setEnabled(reqUnits);
		unitBonusQtyFieldDecorator.setEnabled(reqUnits);
		unitQtyLabel.setEnabled(reqUnits);
		unitBonusQtyLabel.setEnabled(reqUnits);
		negUnitBonusLabel.setEnabled(reqUnits);
		negUnitQtyLabel.setEnabled(reqUnits);
		costPerIndUnitExDecorator.setEnabled(reqUnits);
		costPerIndUnitIncDecorator.setEnabled(reqUnits);

		if(reqUnits == false)
		{
			unitQtyField.setValue(0);
			unitBonusQtyField.setValue(0);
		}
	}

	/**
	 * Returns 0 when there is no item or no outer pack, so the outer spinner's value drops out of
	 * every total.
	 */
	private double getOuterQtyForSelectedStockItem()
	{
		StockItem selectedStockItem = getSelectedStockItem();

		if((selectedStockItem == null) || !stockItemHasOuterQty(selectedStockItem))
		{
			// 0 because it is not known whether outer pricing should be used
			// and 0 * anything = 0
			return 0.0d;
		}

		return selectedStockItem.getOuterQuantity();
	}

	/**
	 * The purchase quantity is the number of individual units in one purchase unit; 1 leaves
	 * counts unchanged when there is no item or no split.
	 */
	private double getUnitQtyForSelectedStockItem(StockItem stockItem)
	{
		// 1 as default because it is not known whether unit pricing should be used
		if((stockItem == null) || !stockItemRequiresUnits(stockItem))
		{

			return 1.0d;
		}

		return stockItem.getPurchaseQty().doubleValue();
	}

	/**
	 * An outer of exactly one purchase unit adds nothing, so only a quantity above 1 counts as an
	 * outer pack.
	 */
	private boolean stockItemHasOuterQty(StockItem stockItem)
	{
		return (stockItem != null) && (stockItem.getOuterQuantity() > 1.0d);
	}

	/**
	 * Any purchase quantity other than 1, including fractions such as 0.5, turns on the individual
	 * unit fields.
	 */
	private boolean stockItemRequiresUnits(StockItem stockItem)
	{
		return (stockItem != null) && (stockItem.getPurchaseQty().doubleValue() != 1.0d);
	}

	/**
	 * Runs first in init because setupGUI lays out the wrappers built here; both lookups depend on
	 * the invoice and on whether the entry is new.
	 */
	private void initComponentsPermission()
	{
		initPriceCompPermission();
		initQtyCompPermission();
	}

	/**
	 * All six quantity spinners share one permission, so they are allowed or blocked together.
	 */
	private void initQtyCompPermission()
	{
		Permission qtyPermission = StockInvoicePermission.getQtyPermission(invoice, creatingNew);

		this.outerQtyFieldDecorator = new StandardSecurityDecorator(outerQtyField, qtyPermission);
		this.qtyFieldDecorator = new StandardSecurityDecorator(qtyField, qtyPermission);
		this.outerBonusQtyFieldDecorator = new StandardSecurityDecorator(outerBonusQtyField, qtyPermission);
		this.bonusFieldDecorator = new StandardSecurityDecorator(bonusField, qtyPermission);
		this.unitQtyFieldDecorator = new StandardSecurityDecorator(unitQtyField, qtyPermission);
		this.unitBonusQtyFieldDecorator = new StandardSecurityDecorator(unitBonusQtyField, qtyPermission);
	}

	/**
	 * All six editable cost spinners share one permission; the old cost spinners are not wrapped.
	 */
	private void initPriceCompPermission()
	{
		Permission permission = StockInvoicePermission.getPricePermission(invoice, creatingNew);

		this.totalCostExDecorator = new StandardSecurityDecorator(totalCostEx, permission);
		this.totalCostIncDecorator = new StandardSecurityDecorator(totalCostInc, permission);
		this.purchaseCostExDecorator = new StandardSecurityDecorator(purchaseCostEx, permission);
		this.purchaseCostIncDecorator = new StandardSecurityDecorator(purchaseCostInc, permission);
		this.costPerIndUnitIncDecorator = new StandardSecurityDecorator(costPerIndUnitInc, permission);
		this.costPerIndUnitExDecorator = new StandardSecurityDecorator(costPerIndUnitEx, permission);
	}
}
