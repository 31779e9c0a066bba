package ordermate.database.sales;

import java.math.BigDecimal;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.units.SalesQuantity;
import au.com.ordermate.util.Price;
import ordermate.database.EventContext;
import ordermate.database.hardware.Terminal;
import ordermate.database.users.User;

/**
 * A line of an account: an item or a combo. PRICE is the line's total; the quantity is the sum of
 * its quantity records.
 */
@Table("sales_line_item")
public abstract class SalesLineItem extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_sales_account")
        public Property<Account> ACCOUNT;
        @Column("fk_sales_combo")
        public Property<SalesCombo> COMBO;
        public Property<Price> PRICE;
        @Column("fk_terminal")
        public Property<Terminal> ORIGINAL_TERMINAL;
        @Column("fk_user_price_changed")
        public Property<User> PRICE_CHANGED_BY;
    }

    public static final Props Properties = new Props();

    private Account account;
    private SalesCombo combo;
    private Price price = Price.ZERO_DOLLAR;
    private Terminal originalTerminal;
    private User priceChangedBy;

    public Account getAccount() { return account; }
    public void setAccount(Account account) { this.account = account; }
    public SalesCombo getCombo() { return combo; }
    public void setCombo(SalesCombo combo) { this.combo = combo; }
    public Price getPrice() { return price; }
    public void setPrice(Price price) { this.price = price; }
    public Terminal getOriginalTerminal() { return originalTerminal; }
    public void setOriginalTerminal(Terminal originalTerminal) { this.originalTerminal = originalTerminal; }
    public User getPriceChangedBy() { return priceChangedBy; }
    public void setPriceChangedBy(User priceChangedBy) { this.priceChangedBy = priceChangedBy; }

    /** Reprices the line, recording who did it. */
    public void setPrice(Price price, EventContext context) {
        this.price = price;
        if (context != null) priceChangedBy = context.getUser();
    }

    public double getQuantityValue() {
        if (!isPersistent()) return 0.0;
        double total = 0;
        for (SalesItemQuantity q : PersistenceManager.getObjectList(SalesItemQuantity.class, Query.select(SalesItemQuantity.class)
                .equals(SalesItemQuantity.Properties.SALES_LINE_ITEM, this).toString())) {
            total += q.getQuantity() == null ? 0 : q.getQuantity();
        }
        return total;
    }

    public SalesQuantity getQuantity() {
        double q = getQuantityValue();
        return q == 0 ? SalesQuantity.ZERO : new SalesQuantity(BigDecimal.valueOf(q).stripTrailingZeros().toPlainString());
    }

    /** The line price per unit (the line price when the quantity is zero). */
    public Price getPricePerItem() {
        double q = getQuantityValue();
        double p = price == null ? 0.0 : price.doubleValue();
        return q == 0 ? price : new Price(Math.round(p / q * 100.0) / 100.0);
    }

    /** The items of the line: the item itself, or a combo's items. */
    public abstract List<SalesItem> getSalesItems();
}
