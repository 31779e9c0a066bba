package ordermate.database.finance;

import au.com.ordermate.util.Price;

/** Something sold at a price whose ingredients have a cost (gross profit is worked out from both). */
public interface CostedItem {

    Price getPrice();

    Price getIngredientCostExTax();
}
