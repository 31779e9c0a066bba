package norvavex.screens.setup.menu.menuitemsetup;

import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.database.finance.tax.TaxCode;
import ordermate.database.inventory.ItemSummary;

public class TaxCodeSelectionEditor extends ChooseListElementsObjectEditor<ItemSummary, TaxCode> {

  /** Create a new instance. */
  public TaxCodeSelectionEditor () {

    super(GlazedLists.eventList(TaxCode.getInventoryTaxCodes()));    
  }

  /**
   * Adds straight into the item's own tax code collection, not a copy.
   */
  public void addObjectToParent(TaxCode toAdd) {
    getObject().getTaxCodes().add(toAdd);
  }

  public void removeObjectFromParent(TaxCode toRemove) {
    getObject().getTaxCodes().remove(toRemove);
  }

  /**
   * Gives a copy for an item so callers cannot change its tax codes through the returned list;
   * with no object an empty list is returned.
   */
  public Collection<TaxCode> getParentList() {

    if (getObject() != null) {

      if (getObject() instanceof ItemSummary) {
        //If an item is being edited/viewed, return a copy of its tax codes.
        return new ArrayList<TaxCode>(getObject().getTaxCodes());

      } else if (getObject() instanceof Collection) {
        //If a collection is being edited, return it directly.
        return (Collection<TaxCode>) getObject();
      }
    }

    return Collections.emptyList();
  }
}
