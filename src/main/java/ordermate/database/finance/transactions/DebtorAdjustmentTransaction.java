package ordermate.database.finance.transactions;

import au.com.ordermate.util.Price;
import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;

/**
 * A discount or surcharge on a debtor's balance. Its PAID holds the (positive) amount; a discount
 * settles that much of the balance, a surcharge adds to it.
 */
public class DebtorAdjustmentTransaction extends FinanceTransaction {

    public static class Props extends FinanceTransaction.Props {
        public Property<PriceAdjustmentDirection> DIRECTION;
    }

    public static final Props Properties = new Props();

    private PriceAdjustmentDirection direction;

    public DebtorAdjustmentTransaction() {
    }

    private DebtorAdjustmentTransaction(FinanceTransactionContext context, Price amount, PriceAdjustmentDirection direction) {
        super(context, amount, null);
        this.direction = direction;
        setSource(direction.getLabel());
    }

    public static FinanceTransaction createDebtorDiscountTransaction(FinanceTransactionContext context, Price amount) {
        return new DebtorAdjustmentTransaction(context, amount, PriceAdjustmentDirection.DISCOUNT);
    }

    public static FinanceTransaction createDebtorSurchargeTransaction(FinanceTransactionContext context, Price amount) {
        return new DebtorAdjustmentTransaction(context, amount, PriceAdjustmentDirection.SURCHARGE);
    }

    public PriceAdjustmentDirection getDirection() { return direction; }
    public void setDirection(PriceAdjustmentDirection direction) { this.direction = direction; }

    public boolean isSurchargeAdjustment() { return direction == PriceAdjustmentDirection.SURCHARGE; }

    @Override
    public Price getSettledAmount() {
        return isSurchargeAdjustment() ? new Price(-value(getPaid())) : getPaid();
    }
}
