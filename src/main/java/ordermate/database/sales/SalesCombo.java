package ordermate.database.sales;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

/** A combo (meal deal) line holding several items; its saved total is what it was sold for. */
public class SalesCombo extends SalesLineItem {

    public static class Props extends SalesLineItem.Props {
        public Property<Price> SAVED_TOTAL_PRICE;
    }

    public static final Props Properties = new Props();

    private Price savedTotalPrice = Price.ZERO_DOLLAR;

    public Price getSavedTotalPrice() { return savedTotalPrice; }
    public void setSavedTotalPrice(Price savedTotalPrice) { this.savedTotalPrice = savedTotalPrice; }

    @Override
    public List<SalesItem> getSalesItems() {
        if (!isPersistent()) return new ArrayList<SalesItem>();
        return PersistenceManager.getObjectList(SalesItem.class, Query.select(SalesItem.class)
                .equals(SalesLineItem.Properties.COMBO, this).orderBy(SalesLineItem.Properties.ID).toString());
    }
}
