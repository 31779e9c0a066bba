package ordermate.database.inventory;

/** Loyalty points of the prices of a level, worked out from its factors. */
public final class PriceLevelHelper {

    private PriceLevelHelper() {
    }

    /** Points earned for each item become its price at the level times the level's earn factor. */
    public static void applyEarnFactorToUnitPriceLevels(PriceLevel level) {
        for (UnitPriceLevel upl : level.getUnitPriceLevels()) {
            upl.setLoyaltyAdd(upl.getPrice() == null ? 0 : upl.getPrice().doubleValue() * level.getLoyaltyEarnFactor());
            upl.save();
        }
    }

    /** Points needed to redeem each item become its price at the level times the level's redeem factor. */
    public static void applyRedeemFactorToUnitPriceLevels(PriceLevel level) {
        for (UnitPriceLevel upl : level.getUnitPriceLevels()) {
            upl.setLoyaltyRedeem(upl.getPrice() == null ? 0 : upl.getPrice().doubleValue() * level.getLoyaltyRedeemFactor());
            upl.save();
        }
    }
}
