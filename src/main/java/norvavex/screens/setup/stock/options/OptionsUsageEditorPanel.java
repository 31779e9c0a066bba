/*
 * Edits an options-usage entry stored as a Pair. The "Stock Used" field is replaced with a
 * stock-item selector, and every other field keeps the default panel. On a new entry, and whenever
 * a stock item is picked, the "Quantity Used" field is reset to a default based on the chosen
 * item's units. The default falls back to "each" when no item is chosen.
 */
package norvavex.screens.setup.stock.options;

import au.com.ordermate.util.Assert;
import au.com.ordermate.util.Pair;

import javax.swing.JComboBox;

import norvavex.adminkit.DefaultObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.ObjectRefFieldPanel;
import norvavex.adminkit.fieldpanels.QuantityFieldPanel;
import norvavex.adminkit.templates.Templates;

import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockItem;

import stockmate.database.interfaces.stock.MeasureUnitI;

public class OptionsUsageEditorPanel extends DefaultObjectEditorPanel {

	boolean alreadySetup = false;
	private ObjectRefFieldPanel stockItemPanel;
	JComboBox stockItemCombo;
	private QuantityFieldPanel qtyPanel;

	public OptionsUsageEditorPanel() {

	}

	@Override
	public void init(ObjectManager manager, ObjectTemplate objectTemplate,
			Object obj) {
		
		Assert.isTrue(manager!=null, "Object manager should not be null in OptionsUsageEditor");
		super.init(manager, objectTemplate, obj);
		Assert.isEqual(Pair.class, objectTemplate.getObjectJavaClass(), "Template must support Pairs");
		// Kept in a field so that applyStockItemUnits can rewrite the quantity later, after each
		// selection.
		qtyPanel = (QuantityFieldPanel) getFieldPanel("Quantity Used");
		
		// Only new entries get a default quantity. An existing entry keeps its stored quantity.
		if (isNewObject()){
			applyStockItemUnits();
		}

		alreadySetup	= true;
	}

	
	@Override
	protected FieldPanel createFieldPanel(String fieldName) {
		FieldPanel panel;
		if (fieldName.equals("Stock Used")){
			panel = stockItemPanel = new ObjectRefFieldPanel(getTemplate().getManager());
			// The combo is captured inline so that the field label below can point at it for
			// accessibility.
			ObjectSelectorPanel selector = new StockItemSelectorPanel(stockItemCombo = new JComboBox());
			selector.init(Templates.STOCK_ITEM, false);
			((ObjectRefFieldPanel)panel).setObjectSelector(selector);
			panel.setFieldType(getTemplate().getFieldType(fieldName));

			// The handler is bound by its method name as a string, so renaming
			// gotStockItemSelected silently breaks this connection.
			selector.objectSelected.connect(this, "gotStockItemSelected");
			
			// Instructions
			ObjectTemplate objTemplate = getTemplate();
			String instructionsText = objTemplate.getInstructions(fieldName);
			getFieldLabel(fieldName).setToolTipText(instructionsText);
			getFieldLabel(fieldName).setLabelFor(stockItemCombo);

			panel.setToolTipText(instructionsText);
			panel.getPrimaryComponent().setToolTipText(instructionsText);

			//TODO add tooltip for stock item combo box
		}
		else {
			panel = super.createFieldPanel(fieldName);
		}
		return panel;
	}
	
	/**
	 * Needs stockItemPanel to be already set by createFieldPanel("Stock Used"). With no item
	 * chosen, both units come from "each".
	 */
	private void applyStockItemUnits() {
		StockItem item	= (StockItem) stockItemPanel.getValue();
		MeasureUnit each = MeasureUnitHelper.getMeasureUnitForName("each");
		MeasureUnitI defaultIngredUnits	= each;
		MeasureUnitContainer defaultDisplayUnits	;
		if (item!=null){
			defaultIngredUnits	= item.getIngredientMeasureUnit();
			defaultDisplayUnits	= item.getDisplayMeasureUnitContainer();
		} else {
			defaultDisplayUnits = new MeasureUnitContainer(each);
		}
		// The default amount is the display container's multiplier, expressed in the ingredient
		// unit. For example, a container with multiplier 12 gives a quantity of 12 ingredient
		// units.
		double qty = defaultDisplayUnits.getMultiplier();		
		// The null check skips the update when no "Quantity Used" panel has been found.
		if (qtyPanel!=null) qtyPanel.setValue(new Quantity(defaultIngredUnits, qty, true));
	}

	void gotStockItemSelected() {
		applyStockItemUnits();
		repaint();
	}

}
