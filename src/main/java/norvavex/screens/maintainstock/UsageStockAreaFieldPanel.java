/*
 * A stock area picker that also shows the chosen item's stock on hand before and after a usage, as
 * "(SOH: from", an arrow image and "to)". setFieldType must run before any label update because it
 * creates the labels. setUsage or the three-argument updateLabels supplies the item and
 * quantities. Every area selection then recomputes the text for that area.
 */
package norvavex.screens.maintainstock;

import au.com.ordermate.util.Assert;
import au.com.ordermate.util.image.IconLoader;

import javax.swing.JLabel;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectSelectorPanel;
import norvavex.adminkit.fieldpanels.ObjectRefFieldPanel;
import norvavex.adminkit.types.FieldType;

import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;

public class UsageStockAreaFieldPanel extends ObjectRefFieldPanel
{
	  private JLabel sohFromLabel;
	   
	  private JLabel imageLabel;
	  
	  private JLabel sohToLabel;
	  
	  private StockItem usageItem;
	  
	  /**
	   * Stored as the caller passes them; updateLabels adds originalQuantity back to stock on hand
	   * and subtracts currentQuantity.
	   */
	  private double currentQuantity;
	  
	  private double originalQuantity;
	  
	  
	  public UsageStockAreaFieldPanel(ObjectManager manager)
	  {
		  super(manager);
	  }
	  
	  public void setUsage(StockItem item, double currentQty, double originalQty)
	  {
		  originalQuantity = originalQty;
		  usageItem = item;
		  currentQuantity = currentQty;
	  }  
	  
	public void gotObjectSelected(Object obj)
	{
		super.gotObjectSelected(obj);
		// The cast requires every selected object to be a StockArea.
		updateLabels((StockArea)obj);
	}
	
	public void gotObjectSelected(Object obj, ObjectSelectorPanel panel)
	{
		gotObjectSelected(obj);
	}
	
	public void setFieldType(FieldType fType)
	{
		super.setFieldType(fType);
		// Checked after the base call; a field type of any other class fails the assertion.
		Assert.isEqual(StockArea.class, fType.getJavaClass(), "Field type class must be StockArea");
		
		//add our labels
		sohFromLabel = new JLabel();
		imageLabel = new JLabel();
		sohToLabel = new JLabel();
		
		add(sohFromLabel);
		add(imageLabel);
		add(sohToLabel);
	}
	
	public void updateLabels(StockItem item, double currentQty, double originalQty){
		setUsage(item, currentQty, originalQty);
		updateLabels();
	}
	
	public void updateLabels(){
		updateLabels((StockArea)getValue());
	}
	  
	public void updateLabels(StockArea area)
	{
		// Until an item has been supplied nothing is computed, so the labels keep their previous
		// text.
		if(usageItem != null)
		{
			MeasureUnitContainer container = usageItem.getDisplayMeasureUnitContainer();
			double soh = (usageItem.getStockOnHand(area)).doubleValue();
			
			//work out the two quantities.
			double from = soh + originalQuantity;
			// Example: stock on hand 10, originalQuantity 2 and currentQuantity -3 give from 12
			// and to 10 + (2 - (-3)) = 15.
			double to   = soh + (originalQuantity - currentQuantity);
			
			Quantity qtyFrom = new Quantity(container, from, false);
			Quantity qtyTo   = new Quantity(container, to, false);
			
			sohFromLabel.setText(" (SOH: " + qtyFrom);
			imageLabel.setIcon(IconLoader.get("/ordermate/images/next.png"));
			sohToLabel.setText(qtyTo + ")");
			
			// The label widths change with the new text, so the layout is redone.
			revalidate();
			repaint();
		}
	}	  	    
}
