/*
 * Builds and drives a Swing panel for editing one StockItem, with a stock group tree on the left
 * and tabs on the right for basic fields, advanced fields, pre-production ingredients and par
 * levels. init wires the sub-panels together through signal connections. The inner editor panels
 * fill shared fields such as the price, yield, measure unit, tax and pre-prod panels as they
 * create their field panels, so init reads those fields only after the basic panel is initialised.
 * Choosing a display measure unit re-scales the purchase quantity, the yield and the ingredient
 * unit filter. requestSaveAllowed and getInvalidFields check suppliers, name uniqueness, group
 * selection and large price changes, and saveObject then writes the item, its ingredients and its
 * par levels.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.ServiceLocator;
import au.com.ordermate.units.UnitScales;
import au.com.ordermate.util.Assert;
import au.com.ordermate.util.Pair;
import au.com.ordermate.util.Price;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import norvavex.adminkit.DefaultObjectEditorPanel;
import norvavex.adminkit.DefaultObjectSelectorPanel;
import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.fieldpanels.ArrayFieldPanel;
import norvavex.adminkit.fieldpanels.BoolFieldPanel;
import norvavex.adminkit.fieldpanels.DoubleFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.ObjectRefFieldPanel;
import norvavex.adminkit.fieldpanels.PairListFieldPanel;
import norvavex.adminkit.fieldpanels.QuantityFieldPanel;
import norvavex.adminkit.fieldpanels.StringFieldPanel;
import norvavex.adminkit.filters.ObjectFilter;
import norvavex.adminkit.templates.StockItemTemplate;
import norvavex.adminkit.tree.DefaultObjectTree;
import norvavex.adminkit.tree.stockgroup.StockGroupTreePanel;
import norvavex.adminkit.types.BusinessObjectType;
import norvavex.adminkit.types.DoubleFieldType;
import norvavex.adminkit.types.PriceFieldType;
import norvavex.screens.setup.stock.ingredients.IngredientEditor;
import norvavex.screens.setup.stock.ingredients.IngredientsPanel;

import ordermate.database.config.MeasureContainer;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.misc.BarcodeUtils;
import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.PreProdManager;
import ordermate.database.stock.usagelink.StockItemIngredientLink;
import ordermate.database.users.AllPermissions;

public class StockItemEditorPanel extends ObjectEditorPanel {
	public static final String DLG_TITLE_INVALID_BARCODE = "Invalid Barcode";
	public static final String DLG_TITLE_LARGE_PRICE_CHANGE = "Large price change";
	public static final String DLG_TITLE_NO_STOCK_GROUP = "No stock group selected";
	public static final String DLG_TITLE_SUPPLIER_MISSING = "Supplier missing";
	public static final String DLG_MSG_SUPPLIER_MISSING = "There must be at least one supplier set up.";
	public static final String NONE_STRING = "<none>";

	/**
	 * Null means no item; isNewObject reports true in that case, but saveObject rejects it.
	 */
	private Object editedObject = null;
	private ObjectTemplate template;
	private StockGroupTreePanel treePanel;
	private DefaultObjectEditorPanel basicEditorPanel;
	private DefaultObjectEditorPanel advancedEditorPanel;
	private JTabbedPane tabbedPane;
	private JSplitPane splitPane;
	/**
	 * Used by init only if set through setDefaultGroup before init runs.
	 */
	private StockGroup defaultGroup;
	private StringFieldPanel itemNamePanel;
	private StringFieldPanel itemShortNamePanel;
	private MeasureUnitContainerPanel dispUnitsPanel;
	private ObjectRefFieldPanel ingrUnitsPanel;
	private ObjectSelectorPanel ingrUnitsSelector;
	private ArrayFieldPanel barcodesPanel;
	/**
	 * Together with the panels above and below, assigned from the basic panel's field panels
	 * during init, or inside createFieldPanel for the tax, pre-prod, price, yield and unit panels.
	 */
	private QuantityFieldPanel qtyPanel;
	private YieldEditorPanel yieldPanel;
	private IncExTaxPricePanel pricePanel;
	private BoolFieldPanel includesTaxPanel;
	private BoolFieldPanel usePreProdValuesPanel;
	/**
	 * Assigned only when the advanced panel creates a "Suggested Order Min/Max" field; otherwise
	 * it stays null, and applyDisplayMeasureUnit checks for that.
	 */
	private SuggestedOrderingFieldPanel suggestedPanel;
	private PairListFieldPanel supplierCodePanel;
	private IngredientEditor<StockItem, StockItemIngredientLink> ingredientEditor;
	private IngredientsPanel ingredients;
	private JPanel parLevelsEditorPanel;
	private StockItemParLevelEditor stockItemParLevelEditor;
	/**
	 * Restricts the ingredient measure selector to units whose scale matches the chosen display
	 * unit.
	 */
	private ScaleFilter scaleFilter; 

	/**
	 * Set to true only near the end of init, so display-unit events that fire while the sub-panels
	 * are being built are ignored by gotDisplayUnitSelected.
	 */
	private boolean iniFinished = false;

	public StockItemEditorPanel() {
		scaleFilter = new ScaleFilter();
	}

	// ObjectEditorPanel implementation.......

	public void init(ObjectManager manager, ObjectTemplate objTemplate, Object editObject) {
		// Fails fast if the template describes some class other than StockItem, since the code
		// below casts the edited object to StockItem throughout.
		Assert.isEqual(StockItem.class, objTemplate.getObjectJavaClass(), "Template must support StockItems");
		template = objTemplate;
		editedObject = editObject;

		// setup the stock group tree...
		treePanel = new StockGroupTreePanel(manager, false);
		treePanel.setFocusable(false);
		DefaultObjectTree tree = treePanel.getTree();
		tree.setFocusable(false);
		tree.expandRow(0);
		// Tree selection precedence: the edited item's own group, then the default group, then the
		// first row if the tree has any rows.
		if (editObject != null) {
			StockItem item = (StockItem) editObject;
			tree.setSelectedObject(item.getStockGroup());
		}
		else if (defaultGroup != null) {
			tree.setSelectedObject(defaultGroup);
		}
		else if (tree.getRowCount() > 0) {
			// initially select the first row of the tree
			tree.setSelectionRow(0);
		}

		setLayout(new BorderLayout());

		tabbedPane = new JTabbedPane();
		basicEditorPanel = new BasicStockItemEditorPanel();
		basicEditorPanel.init(manager, objTemplate, editObject);
		// Ok and cancel keys pressed in either tab are forwarded as this panel's own signals, so
		// the enclosing dialog sees one source.
		basicEditorPanel.okKeyPressed.connect(okKeyPressed, "emit");
		basicEditorPanel.cancelKeyPressed.connect(cancelKeyPressed, "emit");
		// Each time a basic field gains focus, the pre-prod setting is re-applied, which refreshes
		// the price and tax panels.
		basicEditorPanel.fieldGotFocus.connect(this, "gotBasicPanelGainedFocus");
		advancedEditorPanel = new AdvancedStockItemEditorPanel();
		advancedEditorPanel.init(manager, objTemplate, editObject);
		advancedEditorPanel.okKeyPressed.connect(okKeyPressed, "emit");
		advancedEditorPanel.cancelKeyPressed.connect(cancelKeyPressed, "emit");

		setupIngredientsPanel();
		// The same edited item drives the ingredients tab and the par level editor as well as the
		// two field panels.
		ingredients.setObject((StockItem) editObject);

		parLevelsEditorPanel = new JPanel(new BorderLayout());
		stockItemParLevelEditor = new StockItemParLevelEditor();
		parLevelsEditorPanel.add(stockItemParLevelEditor,BorderLayout.CENTER);
		stockItemParLevelEditor
				.setObject((StockItem) editObject);

		JPanel advContainerPanel = new JPanel();
		advContainerPanel.add(advancedEditorPanel);

		tabbedPane.setFocusable(false);
		tabbedPane.addTab("Basic", basicEditorPanel);
		tabbedPane.addTab("Advanced", advContainerPanel);
		tabbedPane.addTab("Pre production ingredients", ingredients
				.getGuiComponent());
		tabbedPane.addTab("Par Levels", parLevelsEditorPanel);

		splitPane = new JSplitPane();
		splitPane.setLeftComponent(treePanel);
		splitPane.setRightComponent(tabbedPane);
		// Gives the group tree a fixed initial width of 140 pixels.
		splitPane.setDividerLocation(140);
		splitPane.setFocusable(false);

		add(splitPane, BorderLayout.CENTER);

		// These casts depend on the basic panel's field names and panel types; a renamed field or
		// a different panel type would give a null or a ClassCastException here.
		itemNamePanel = (StringFieldPanel) basicEditorPanel
				.getFieldPanel("Name");
		itemNamePanel.setName("Name Panel");
		itemShortNamePanel = (StringFieldPanel) basicEditorPanel
				.getFieldPanel("Short Name");
		itemShortNamePanel.setName("Short Name Panel");
		supplierCodePanel = (PairListFieldPanel) basicEditorPanel
				.getFieldPanel("Suppliers/Codes");
		supplierCodePanel.getPrimaryComponent().addKeyListener(
				new KeyAdapter() {
					@Override
					public void keyTyped(KeyEvent e) {
						// Only a tab typed while the supplier table itself has focus is handled,
						// so the table can be left with the keyboard instead of tabbing between
						// its cells.
						if ('\t' == e.getKeyChar()
								&& supplierCodePanel.getPrimaryComponent()
										.hasFocus()) {
							// On tab / shift+tab move focus from the Supplier / Code
							// table to the next or previous field.
							((JTable) supplierCodePanel.getPrimaryComponent())
									.getSelectionModel().clearSelection();
							// The modifiers must equal SHIFT_MASK exactly; shift plus tab goes
							// back to Short Name, and any other combination goes forward to the
							// includes-GST field.
							if (e.getModifiers() == InputEvent.SHIFT_MASK) {
								basicEditorPanel
										.getFieldPanel("Short Name")
										.getPrimaryComponent()
										.requestFocusInWindow();
							} else {
								basicEditorPanel
										.getFieldPanel(
												StockItemTemplate.INCLUDES_GST)
										.getPrimaryComponent()
										.requestFocusInWindow();
							}
						}
					}
				});

		barcodesPanel = (ArrayFieldPanel) advancedEditorPanel
				.getFieldPanel("Barcodes");
		// Barcodes can be typed in directly; each new or edited entry is cleaned and de-duplicated
		// by gotBarcodeChanged.
		barcodesPanel.setAcceptsTypedEntries(true);
		barcodesPanel.elementCreated.connect(this, "gotBarcodeChanged");
		barcodesPanel.elementEdited.connect(this, "gotBarcodeChanged");
		// These two panels are assigned only by BasicStockItemEditorPanel.createFieldPanel, so the
		// connections rely on the basic panel having created them during its init.
		includesTaxPanel.valueChanged
				.connect(this, "gotIncludeTaxValueChanged");
		usePreProdValuesPanel.valueChanged.connect(this,
				"gotUsePreProdValueChanged");

		ingrUnitsPanel = (ObjectRefFieldPanel) basicEditorPanel
				.getFieldPanel("Ingredient measure");
		// The selector is filtered by scaleFilter, so it only lists units on the current display
		// scale; updateView re-applies the filter when the scale changes.
		ingrUnitsSelector = ingrUnitsPanel.getObjectSelector();
		((DefaultObjectSelectorPanel) ingrUnitsSelector)
				.setObjectFilter(scaleFilter);
		ingrUnitsSelector.objectSelected.connect(this,
				"gotIngredientUnitSelected");

		qtyPanel = (QuantityFieldPanel) basicEditorPanel
				.getFieldPanel("Purchase Quantity");
		
		yieldPanel = (YieldEditorPanel)basicEditorPanel.getFieldPanel("Yield");

		DoubleFieldPanel outerQtyPanel = (DoubleFieldPanel) basicEditorPanel
				.getFieldPanel("Outer Quantity");
		outerQtyPanel.getSpinner().setName("Outer Qty");
		ObjectRefFieldPanel theOuterContainerPanel = (ObjectRefFieldPanel) basicEditorPanel
				.getFieldPanel("Outer Container");
		final JComboBox outerContainerBox = ((DefaultObjectSelectorPanel) theOuterContainerPanel
				.getObjectSelector()).getComboBox();

		// The current selection is captured before setupOuterContainerCombo clears the model, then
		// restored afterwards, so the item's saved outer container stays selected.
		Object selectedOuter = outerContainerBox.getSelectedItem();
		final DefaultComboBoxModel model = (DefaultComboBoxModel) outerContainerBox
				.getModel();
		setupOuterContainerCombo(outerContainerBox, model);
		outerContainerBox.setSelectedItem(selectedOuter);

		iniFinished = true;

		// Runs once here to apply the item's initial display unit, now that all panels it touches
		// exist.
		applyDisplayMeasureUnit();

		basicEditorPanel.requestFocus();
	}

	private void setupOuterContainerCombo(final JComboBox outerContainerBox,
			final DefaultComboBoxModel model) {
		model.removeAllElements();
		model.addElement(NONE_STRING);
		for (MeasureContainer cont : MeasureUnitHelper.getOrderedContainers()) {
			if (!cont.equals(MeasureUnitHelper
					.getContainerForName(NONE_STRING))) {
				model.addElement(cont);
			}
		}
		outerContainerBox.setModel(model);
		outerContainerBox.setName("Outer Container");
		outerContainerBox.invalidate();
		outerContainerBox.repaint();
	}

	private void setupIngredientsPanel() {
		UsageCostPanel<StockItem> stockCostPanel = new UsageCostPanel<StockItem>();
		// The editor is built without an owning item; the ingredients panel is given the item
		// later through setObject in init.
		ingredientEditor = IngredientEditor.create(null, null,
				StockItemIngredientLink.class, false);

		ingredients = new IngredientsPanel(null, stockCostPanel,
				ingredientEditor, 350);
		ingredients.getGuiComponent().setName("ingredients");
	}

	public void setDefaultGroup(StockGroup group) {
		defaultGroup = group;
	}

	@Override
	public void saveObject() {
		StockItem item = (StockItem) getEditedObject();

		if (item == null) {
			throw new IllegalStateException(
					"Due to various inadiquicies in stock control this class doesnt work with null items.  If you want a new stock item, construct new stock item ");
		}

		// The group chosen in the tree replaces the item's group; requestSaveAllowed has already
		// made sure a StockGroup is selected.
		StockGroup selectedStockGroup = (StockGroup) treePanel
				.getSelectedObject();
		item.setStockGroup(selectedStockGroup);

		PreProdManager manager = ServiceLocator.locate(PreProdManager.class);
		try {
			// The ingredient list as currently edited, not as stored, is checked for cycles, so a
			// loop is caught before the ingredient links are saved.
			Stack<StockItem> stack = manager.getCycleChecker().checkCycles(
					item, ingredientEditor.getGuiList());

			if ((stack != null) && !stack.isEmpty()) {
				// create a message detailing important items in the cycle stack
				ingredientEditor.revertObject();
				StringBuilder msg = new StringBuilder(
						"Could not save item, ingredients create a loop:\n");
				// Joins labels with "->" and adds a newline after every fifth label; for six items
				// A to F the message reads "A->B->C->D->E\n->F".
				int itemCount = 1;
				for (Iterator<StockItem> itemIt = stack.iterator(); itemIt
						.hasNext();) {
					msg.append(itemIt.next().getLabel());
					if ((itemCount % 5) == 0) {
						msg.append("\n");
					}
					if (itemIt.hasNext()) {
						msg.append("->");
					}
					itemCount++;
				}

				Dialogs.showErrorDialog("Could not save stock item", msg
						.toString());
			}
			else {
				ingredientEditor.saveObject();
			}
		}
		catch (RemoteException ex) {
			// The remote failure is rethrown unchecked with this message, and nothing after the
			// cycle check runs.
			throw new RuntimeException("Could not save stock item", ex);
		}

		// The purchase quantity is copied from its panel explicitly before the sub-panels save,
		// and the item is saved both before and after they write their fields.
		item.setPurchaseQty(qtyPanel.getValue());
		item.save();
		basicEditorPanel.saveObject();
		advancedEditorPanel.saveObject();
		stockItemParLevelEditor.saveObject();
		item.save();
	}

	@Override
	public void cancelObject() {
	}

	public Object getEditedObject() {
		return editedObject;
	}

	public void setEditedObject(Object obj) {
		editedObject = obj;
	}

	public boolean isNewObject() {
		return editedObject == null;
	}

	/**
	 * Merges both tabs' invalid field names, then adds "Purchase Quantity" when the quantity is
	 * zero or negative, and "Name" when another item already holds that name.
	 */
	protected String[] getInvalidFields() {
		String[] basicInvalidArray = basicEditorPanel.getInvalidFields();
		String[] advancedInvalidArray = advancedEditorPanel.getInvalidFields();
		List<String> invalidList = new ArrayList<String>(Arrays
				.asList(basicInvalidArray));
		invalidList.addAll(Arrays.asList(advancedInvalidArray));
		double qty = qtyPanel.getValue().doubleValue();
		if (qty <= 0.0) {
			invalidList.add("Purchase Quantity");
		}
		String proposedName = (String) itemNamePanel.getValue();
		StockItem itemForName = StockItem.getStockItemForName(proposedName);
		PersistentObject theEditedObject = (PersistentObject) getEditedObject();
		// A new item is compared as id 0, so any existing item with the proposed name counts as a
		// clash; when editing item 12, a match with id 12 is the item itself and is accepted.
		long id = theEditedObject != null ? theEditedObject.intID() : 0;
		if (itemForName != null && itemForName.intID() != id) {
			invalidList.add("Name");
		}
		return (invalidList.toArray(new String[0]));
	}

	public boolean requestSaveAllowed() {

		StockItem theEditedObject = (StockItem) getEditedObject();

		// Both tab panels must allow the save first; each check below then stops at its first
		// failure, shows a message and returns false.
		if (basicEditorPanel.requestSaveAllowed()
				&& advancedEditorPanel.requestSaveAllowed()) {
			List pairs = (List) supplierCodePanel.getValue();
			// A list whose first pair has no supplier key counts as having no supplier at all.
			if (pairs.size() == 0 || ((Pair) pairs.get(0)).getKey() == null) {
				JOptionPane.showMessageDialog(this, DLG_MSG_SUPPLIER_MISSING,
						DLG_TITLE_SUPPLIER_MISSING, JOptionPane.INFORMATION_MESSAGE);
				return false;
			}

			// check for dupplicate provider selection...
			Set suppliers = new HashSet<String>(pairs.size());
			Pair pair;
			Iterator it = pairs.iterator();
			while (it.hasNext()) {
				pair = (Pair) it.next();
				// Set.add returns false for a key already seen, so the first repeated supplier is
				// reported by name.
				if (!suppliers.add(pair.key)) {
					JOptionPane
							.showMessageDialog(
									this,
									"The supplier \"" + pair.key
											+ "\" has been set twice.",
									"Dupplicate provider",
									JOptionPane.INFORMATION_MESSAGE);
					return false;
				}
			}

			String proposedName = (String) itemNamePanel.getValue();
			StockItem itemForName = StockItem.getStockItemForName(proposedName);
			long id = theEditedObject != null ? theEditedObject.intID() : 0;
			if (itemForName != null && itemForName.intID() != id) {
				JOptionPane.showMessageDialog(this,
						"The name \"" + proposedName
								+ "\" has already been taken. \n"
								+ "Please choose a different name.",
						"Invalid name", JOptionPane.INFORMATION_MESSAGE);
				return false;
			}

			Object selObject = treePanel.getTree().getSelectedObject();
			// The tree can hold objects other than stock groups, so the selection must be an
			// actual StockGroup.
			if (selObject == null || !(selObject instanceof StockGroup)) {
				JOptionPane.showMessageDialog(this,
						"A stock group must be selected to continue.",
						DLG_TITLE_NO_STOCK_GROUP, JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			if (theEditedObject == null) {
				return true;
			} else {
				// warn if the price changed by more than the configured fraction
				double stockWarn = SystemProperty.getInstance()
						.getStockPriceWarn();
				// The configured fraction is shown as a truncated whole percentage; 0.155 is shown
				// as "15%".
				String PERCENT_LIMIT_STRING = ((int) (stockWarn * 100)) + "%";

				double proposedPrice = ((Price) pricePanel.getValue())
						.doubleValue();
				double oldPrice = theEditedObject.getCurrentReplacementCost()
						.doubleValue();
				double diff = Math.abs(proposedPrice - oldPrice);
				// A zero old price skips the check, which avoids dividing by zero. With a limit of
				// 0.2, old 10 and proposed 12.5, the change is 2.5 / 10 = 0.25, so the user must
				// confirm.
				if (oldPrice != 0 && diff / oldPrice > stockWarn) {
					int result = JOptionPane.showConfirmDialog(this,
							"Price has been changed by more than "
									+ PERCENT_LIMIT_STRING
									+ ", are you sure you wish to save? ",
							DLG_TITLE_LARGE_PRICE_CHANGE,
							JOptionPane.OK_CANCEL_OPTION);
					return result == JOptionPane.OK_OPTION;
				}
				return true;
			}
		} else {
			return false;
		}
	}

	public boolean requestCancelAllowed() {
		return true;
	}

	public ObjectTemplate getTemplate() {
		return template;
	}

	public int getDialogMode() {
		return MODE_OK_CANCEL;
	}

	// private methods.......

	/**
	 * Applies the selected display measure unit to the suggested ordering
	 * panel, the ingredient unit filter, the purchase quantity and the yield
	 * panel. Called initially and when display units are changed.
	 */
	private void applyDisplayMeasureUnit() {
		MeasureUnitContainer unitContainer = (MeasureUnitContainer) dispUnitsPanel
				.getValue();
		if(suggestedPanel!=null){
			suggestedPanel.setMeasureUnitContainer(unitContainer);
		}

		// The scale of the selected unit becomes the filter for the ingredient measure list, and
		// updateView re-lists it.
		UnitScales scale = unitContainer.getMeasureUnit().getUnitScale();
		scaleFilter.setScale(scale);

		ingrUnitsSelector.updateView();

		Quantity qty = qtyPanel.getValue();
		// Keeps the numeric purchase quantity and only rewraps it in the new unit container.
		qtyPanel.setValue(new Quantity(unitContainer, qty.doubleValue(), false));

		// The yield percentage is read before the unit container changes and then written back, so
		// the percentage stays the same while the displayed unit changes; with no percentage the
		// yield panel is left as it is.
		Double percentage = yieldPanel.getYieldAsPercentage();
		if(percentage != null){
			yieldPanel.setMeasureUnitContainer(unitContainer);
			yieldPanel.setValueAsPercentage(percentage);
			yieldPanel.invalidate();
			repaint();
		}
	}

	private void applyIngredientMeasureUnit(MeasureUnit unit) {
	}

	// slot methods.......

	public void gotDisplayUnitSelected(MeasureUnit unit) {
		// Selections made while init is still building the panels are ignored, because those
		// panels may not exist yet.
		if (iniFinished) {
			applyDisplayMeasureUnit();
			repaint();
		}
	}

	void gotIncludeTaxValueChanged(Boolean b) {
		pricePanel.setTaxEnabled(b.booleanValue());
	}

	void gotUsePreProdValueChanged() {
		updateUsePreProdSetting();
	}

	void gotBasicPanelGainedFocus() {
		updateUsePreProdSetting();
	}

	/**
	 * Copies the checkbox onto the edited item at once rather than at save time. When it is on,
	 * price and tax are disabled, the price shows the item's current replacement cost and the tax
	 * flag is set to false. It needs a StockItem to be edited, as saveObject does.
	 */
	private void updateUsePreProdSetting() {
		StockItem stockItem = (StockItem) editedObject;
		boolean usePreProd = ((Boolean) usePreProdValuesPanel.getValue());
		stockItem.setReplacementCostMatchPreProdCost(usePreProd);
		pricePanel.setEnabled(!usePreProd);
		includesTaxPanel.setEnabled(!usePreProd);
		if (usePreProd) {
			pricePanel.setValue(stockItem.getCurrentReplacementCost());
			includesTaxPanel.setValue(Boolean.FALSE);
		}
	}

	void gotIngredientUnitSelected(Object o) {
		MeasureUnit unit = (MeasureUnit) o;
		applyIngredientMeasureUnit(unit);
		repaint();
	}

	void gotBarcodeChanged(Object o, Integer index) {
		String barcode = (String) o;
		String cleanBarcode = BarcodeUtils.stripBarcodeDelimiter(barcode);
		// The index refers to the panel's current list, which is edited in place and then written
		// back below.
		List elements = barcodesPanel.getValue();
		// A barcode that is empty after its delimiter is stripped is removed and reported;
		// otherwise the entry is replaced by its stripped form.
		if (cleanBarcode.length() > 0) {
			elements.set(index, BarcodeUtils.stripBarcodeDelimiter(barcode));
		} else {
			JOptionPane.showMessageDialog(GuiApp.getAppComplex()
					.getApplicationFrame().getFrame(),
					"A barcode must be numeric.", DLG_TITLE_INVALID_BARCODE,
					JOptionPane.INFORMATION_MESSAGE);
			// intValue selects List.remove(int), so the element is removed by position rather than
			// by matching an Integer.
			elements.remove(index.intValue());
		}

		// removes duplicate entries
		barcodesPanel.setValue(new ArrayList(new HashSet(elements)));
	}

	/**
	 * The basic tab is searched first, so a field name present in both tabs resolves to the basic
	 * panel.
	 */
	public FieldPanel getFieldPanel(String fieldName) {
		FieldPanel panel = basicEditorPanel.getFieldPanel(fieldName);
		if (panel == null) {
			panel = advancedEditorPanel.getFieldPanel(fieldName);
		}
		return panel;
	}

	// inner classes.......

	private class BasicStockItemEditorPanel extends DefaultObjectEditorPanel {

		/**
		 * Fields locked once the item has been used; of these, only the outer quantity and outer
		 * container can be reopened by a user who holds the edit-with-usage permission.
		 */
		private String[] uneditableWhenUsed = { "Purchase Quantity",
				"Outer Quantity", "Outer Container", "Measure Unit",
				"Ingredient measure" };
		private String []editableIfPermissioned = { "Outer Quantity", "Outer Container"};

		private JPanel stockUsedPanel;

		public BasicStockItemEditorPanel() {
			super(
					new String[] { "Name", "Short Name", "Suppliers/Codes",
							"Purchase Cost", "Purchase Quantity",
							StockItemTemplate.INCLUDES_GST, "Outer Quantity",
							"Outer Container", "Measure Unit",
							"Ingredient measure", "Yield", "Use Pre-Prod Cost" });
		}

		@Override
		protected FieldPanel createFieldPanel(String fieldName) {
			if (fieldName.equals("Purchase Cost")) {
				pricePanel = new IncExTaxPricePanel(super
						.getTemplate().getManager());
				pricePanel
						.setFieldType(new PriceFieldType(0d, Double.MAX_VALUE,
								0d));
				return pricePanel;
			} else if (fieldName.equals("Yield")) {
				yieldPanel = new YieldEditorPanel();
				yieldPanel.setFieldType(new DoubleFieldType(0d, 9999999d, 100d));
				return yieldPanel;
			} else if (fieldName.equals("Measure Unit")) {
				dispUnitsPanel = new MeasureUnitContainerPanel();
				dispUnitsPanel.setFieldType(new BusinessObjectType(
						MeasureUnitContainer.class,
						MeasureUnitContainer.class));
				dispUnitsPanel.measureUnitSelected.connect(StockItemEditorPanel.this,
						"gotDisplayUnitSelected");
				return dispUnitsPanel;
			} else if (fieldName.equals("Use Pre-Prod Cost")) {
				usePreProdValuesPanel = (BoolFieldPanel) super.createFieldPanel(fieldName);
				return usePreProdValuesPanel;
			} else if (fieldName.equals(StockItemTemplate.INCLUDES_GST)) {
				includesTaxPanel = (BoolFieldPanel) super.createFieldPanel(fieldName);
				return includesTaxPanel;
			} else {
				return super.createFieldPanel(fieldName);
			}
		}

		public void initComponents() {
			super.initComponents();
			// The usage warning panel must exist before setEditedObject toggles its visibility.
			buildStockItemUsedPanel();
		}

		private void buildStockItemUsedPanel() {
			stockUsedPanel = new JPanel();
			stockUsedPanel.setLayout(new BoxLayout(stockUsedPanel,
					BoxLayout.Y_AXIS));
			stockUsedPanel.setName("StockUsedPanel");
			JLabel stockUsedLabel = new JLabel(
					"** Stock Items quantity and measures can not be edited as it has been used (as Ingredient, Stocktake etc).");
			JLabel stockUsedLabel2 = new JLabel(
					"   Use the Stock Item Replace option to replace this Stock Item with another Stock Item if required.");
			stockUsedLabel.setFont(new Font(stockUsedLabel.getFont().getName(),
					Font.ITALIC, stockUsedLabel.getFont().getSize()));
			stockUsedLabel.setForeground(Color.RED);
			stockUsedLabel2.setFont(stockUsedLabel.getFont());
			stockUsedLabel2.setForeground(Color.RED);
			stockUsedPanel.add(stockUsedLabel);
			stockUsedPanel.add(stockUsedLabel2);
			add(stockUsedPanel, BorderLayout.SOUTH);
		}

		// Also applies the item's tax setting, measure unit container and
		// yield, and locks quantity fields if the item is already in use.
		public void setEditedObject(Object o) {
			super.setEditedObject(o);

			StockItem stockItem = (StockItem) o;
			// These calls use the price and yield panels, so they rely on createFieldPanel having
			// already built them.
			pricePanel.setTaxEnabled(stockItem.isTaxIncluded());
			yieldPanel.setMeasureUnitContainer(stockItem
					.getDisplayMeasureUnitContainer());
			yieldPanel.setValueAsPercentage(stockItem.getYieldAsPercentage());
			setStockQuantityModificationsAllowed(!StockItemUsageChecker
					.isStockItemUsed(stockItem));
			updateUsePreProdSetting();
		}

		private void setStockQuantityModificationsAllowed(boolean allow) {

			// Example for a used item and a permitted user: Purchase Quantity, Measure Unit and
			// Ingredient measure are disabled, while Outer Quantity and Outer Container are
			// enabled again.
			for (int i = 0; i < uneditableWhenUsed.length; i++) {
				FieldPanel panel = getFieldPanelForLabel(uneditableWhenUsed[i]);
				if (panel != null) {
					panel.setEnabled(allow);
					if (GuiApp.getAppComplex().getApplicationSecurity()
							.getUser().hasPermission(
									AllPermissions.EDIT_STOCK_ITEM_WITH_USAGE)) {
						for(String nextOne:editableIfPermissioned){
							if (nextOne.equals(uneditableWhenUsed[i])){
								panel.setEnabled(true);
								break;
							}
						}
					}
				}
			}
			// The red warning is shown exactly when quantity edits are blocked.
			stockUsedPanel.setVisible(!allow);
		}

	}

	private class AdvancedStockItemEditorPanel extends DefaultObjectEditorPanel {

		public AdvancedStockItemEditorPanel() {
			super(new String[] { "Barcodes", "Stockable areas" });
		}

		@Override
		protected FieldPanel createFieldPanel(String fieldName) {
			if (fieldName.equals("Stockable areas")) {
				FieldPanel panel = new StockableAreasFieldPanel(super
						.getTemplate().getManager());
				panel.setFieldType(super.getTemplate().getFieldType(fieldName));
				return panel;
			} else if (fieldName.equals("Suggested Order Min/Max")) {
				// The edited item can be null at this point, and then the suggested panel keeps
				// its default unit container until applyDisplayMeasureUnit sets one.
				StockItem stockItem = (StockItem) getEditedObject();
				suggestedPanel = new SuggestedOrderingFieldPanel(super
						.getTemplate().getManager());
				if(stockItem!=null){
					suggestedPanel
						.setMeasureUnitContainer(stockItem.getDisplayMeasureUnitContainer());
				}
				suggestedPanel.setFieldType(super.getTemplate().getFieldType(
						fieldName));
				return suggestedPanel;
			} else {
				return super.createFieldPanel(fieldName);
			}
		}

	}

	public Dimension getDefaultSize() {
		return new Dimension(600, 500);
	}
	
	class ScaleFilter implements ObjectFilter{
		
		/**
		 * Units is the starting scale until setScale is called with a non-null value.
		 */
		private UnitScales scale = UnitScales.Units;

		public boolean accept(Object o) {
			// Anything that is not a MeasureUnit is rejected, so only units on the current scale
			// appear in the selector.
			if (o instanceof MeasureUnit){
				return scale.equals(((MeasureUnit)o).getUnitScale());
			}
			return false;
		}
		
		public void setScale(UnitScales scale) {
			// A null scale is ignored and the previous scale stays in force.
			if (scale != null) {
				this.scale = scale;
			}
		}		
	}
}
