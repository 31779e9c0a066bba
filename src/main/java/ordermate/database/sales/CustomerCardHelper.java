package ordermate.database.sales;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.misc.CustomerCard;

/** Checks and finds customer (loyalty) cards by their id. */
public class CustomerCardHelper {

    /** A card id is 4 to 40 letters, digits or dashes. */
    public boolean isValidCardId(String cardId) {
        return cardId != null && cardId.matches("[A-Za-z0-9-]{4,40}");
    }

    public CustomerCard getCardByCardId(String cardId) {
        return PersistenceManager.getObject(CustomerCard.class, Query.select(CustomerCard.class)
                .equals(CustomerCard.Properties.CARD_ID, cardId).limit(1).toString());
    }
}
