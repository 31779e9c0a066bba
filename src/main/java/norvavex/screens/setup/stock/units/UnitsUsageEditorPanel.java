/*
 * Edits a Pair that links a stock item with the quantity of it used. The "Stock Used" field is
 * built as a stock-item selector. Each time an item is picked, or when a new object is opened, the
 * "Quantity Used" field is reset to that item's ingredient unit and display multiplier. When no
 * item is chosen, the unit "each" is used.
 */
package norvavex.screens.setup.stock.units;

import au.com.ordermate.util.Assert;
import au.com.ordermate.util.Pair;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import norvavex.adminkit.DefaultObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.ObjectRefFieldPanel;
import norvavex.adminkit.fieldpanels.QuantityFieldPanel;
import norvavex.adminkit.templates.Templates;
import norvavex.screens.setup.stock.options.StockItemSelectorPanel;

import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockItem;

import stockmate.database.interfaces.stock.MeasureUnitI;

public class UnitsUsageEditorPanel extends DefaultObjectEditorPanel {
	
	private boolean alreadySetup = false;
	private ObjectRefFieldPanel stockItemPanel;
	private JComboBox stockItemCombo;
	private QuantityFieldPanel qtyPanel;

	public UnitsUsageEditorPanel() {
		super();
	}
	
	public void init( ObjectManager manager, ObjectTemplate objectTemplate, Object obj ) {
		super.init( manager, objectTemplate, obj );
		// Stops here unless the template edits Pair objects.
		Assert.isEqual( Pair.class, objectTemplate.getObjectJavaClass(), "Template must support Pairs" );
		// qtyPanel stays null until this point, so applyStockItemUnits leaves the quantity alone
		// if it runs earlier.
		qtyPanel = (QuantityFieldPanel)getFieldPanel( "Quantity Used" );
		if (isNewObject()) {
			// Only new objects get default units; existing ones keep their saved quantity.
			applyStockItemUnits();
		}
		alreadySetup = true;
	}
	
	protected FieldPanel createFieldPanel( String fieldName ) {
		// Only the "Stock Used" field gets the custom selector; every other field is built by the
		// default panel.
		if (fieldName.equals( "Stock Used" )) {
			return initializeStockItemPanel( fieldName );
		} else {
			return super.createFieldPanel( fieldName );
		}
	}

	protected FieldPanel initializeStockItemPanel( String fieldName ) {
		stockItemPanel = new ObjectRefFieldPanel( getObjectManager() );
		// The combo is kept in stockItemCombo so the label below can point to it.
		ObjectSelectorPanel selector = new StockItemSelectorPanel( stockItemCombo = new JComboBox() );
		
		selector.init( Templates.STOCK_ITEM, false );
		stockItemPanel.setObjectSelector( selector );
		stockItemPanel.setFieldType( getTemplate().getFieldType(fieldName) );
		// The handler is connected by its method name, so renaming gotStockItemSelected breaks
		// item selection.
		selector.objectSelected.connect( this, "gotStockItemSelected" );
		ObjectTemplate objTemplate = getTemplate();
		String instructionsText = objTemplate.getInstructions(fieldName);
		JLabel label = new JLabel(fieldName);
		label.setLabelFor(stockItemCombo);
		getFieldLabel(fieldName).setToolTipText(instructionsText);
		stockItemPanel.setToolTipText(instructionsText);
		stockItemPanel.getPrimaryComponent().setToolTipText(instructionsText);
		return stockItemPanel;
	}

	private void applyStockItemUnits()
	{
		// Null when no stock item has been chosen yet; the "each" defaults below then apply.
		StockItem item = (StockItem)stockItemPanel.getValue();
		MeasureUnit each = MeasureUnitHelper.getMeasureUnitForName("each");
		MeasureUnitI defaultIngredUnits = each;
		MeasureUnitContainer defaultDisplayUnits = new MeasureUnitContainer( each );
		
		if ( item != null ) {
			defaultIngredUnits = item.getIngredientMeasureUnit();
			defaultDisplayUnits = item.getDisplayMeasureUnitContainer();
		}
		
		if(qtyPanel != null) {
			// The quantity takes the item's ingredient unit and its display unit's multiplier.
			qtyPanel.setValue(new Quantity(defaultIngredUnits, defaultDisplayUnits.getMultiplier(), true));
		}
	}
	void gotStockItemSelected() {
		applyStockItemUnits();
		repaint();
	}
}
