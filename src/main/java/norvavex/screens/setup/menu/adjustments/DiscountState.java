package norvavex.screens.setup.menu.adjustments;

import java.util.List;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.inventory.PriceAdjustmentType;

/**
 * The discounts: price adjustments that lower a price.
 */
public class DiscountState extends PriceAdjustmentState {

    public DiscountState() {
        super("Discounts", PriceAdjustmentDirection.DISCOUNT, "View and edit discounts");
    }

    @Override
    protected List<PriceAdjustmentType> getTypes() {
        return PriceAdjustmentType.getAllUserDisplayableDiscounts();
    }

    @Override
    public String getTypeName() {
        return "Discount";
    }
}
