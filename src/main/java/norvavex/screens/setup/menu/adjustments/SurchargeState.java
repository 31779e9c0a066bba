package norvavex.screens.setup.menu.adjustments;

import java.util.List;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.inventory.PriceAdjustmentType;

/**
 * The surcharges: price adjustments that raise a price.
 */
public class SurchargeState extends PriceAdjustmentState {

    public SurchargeState() {
        super("Surcharges", PriceAdjustmentDirection.SURCHARGE, "View and edit surcharges");
    }

    @Override
    protected List<PriceAdjustmentType> getTypes() {
        return PriceAdjustmentType.getAllUserDisplayableSurcharges();
    }

    @Override
    public String getTypeName() {
        return "Surcharge";
    }
}
