package ordermate.database.inventory;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.users.User;

@Table("inventory_price_level")
public class PriceLevel extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Integer> SEQUENCE;
        public Property<Boolean> DEFAULT_LEVEL;
        public Property<Boolean> SHOW_ON_RECEIPT;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        @Column("fk_reference_price_level")
        public Property<PriceLevel> REFERENCE_PRICE_LEVEL;
        public Property<Price> DOLLAR_TO_APPLY;
        public Property<Double> PERCENTAGE_TO_APPLY;
        public Property<PriceLevelRule> RULE_TO_APPLY;
        public Property<Double> LOYALTY_EARN_FACTOR;
        public Property<Double> LOYALTY_REDEEM_FACTOR;
        public Property<Boolean> FORCE_LOYALTY_FACTOR;
        public Property<String> SYSTEM_STATE;
        @NotPersisted
        public Property<List<AbstractTrigger>> TRIGGERS;
    }

    public static final Props Properties = new Props();

    private int sequence;
    private boolean defaultLevel;
    private boolean showOnReceipt;
    private TriggerActivationStrategy triggerActivationStrategy;
    private final CachedFKReference<PriceLevel> referencePriceLevel = new CachedFKReference<>(PriceLevel.class);
    private Price dollarToApply;
    private double percentageToApply;
    private PriceLevelRule ruleToApply;
    private double loyaltyEarnFactor;
    private double loyaltyRedeemFactor;
    private boolean forceLoyaltyFactor;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public boolean isDefaultLevel() {
        return defaultLevel;
    }

    public void setDefaultLevel(boolean defaultLevel) {
        this.defaultLevel = defaultLevel;
        markChanged();
    }

    public boolean isShowOnReceipt() {
        return showOnReceipt;
    }

    public void setShowOnReceipt(boolean showOnReceipt) {
        this.showOnReceipt = showOnReceipt;
        markChanged();
    }

    public TriggerActivationStrategy getTriggerActivationStrategy() {
        return triggerActivationStrategy;
    }

    public void setTriggerActivationStrategy(TriggerActivationStrategy triggerActivationStrategy) {
        this.triggerActivationStrategy = triggerActivationStrategy;
        markChanged();
    }

    public PriceLevel getReferencePriceLevel() {
        return referencePriceLevel.resolve();
    }

    public void setReferencePriceLevel(PriceLevel referencePriceLevel) {
        this.referencePriceLevel.set(referencePriceLevel);
        markChanged();
    }

    public Price getDollarToApply() {
        return dollarToApply;
    }

    public void setDollarToApply(Price dollarToApply) {
        this.dollarToApply = dollarToApply;
        markChanged();
    }

    public double getPercentageToApply() {
        return percentageToApply;
    }

    public void setPercentageToApply(double percentageToApply) {
        this.percentageToApply = percentageToApply;
        markChanged();
    }

    public PriceLevelRule getRuleToApply() {
        return ruleToApply;
    }

    public void setRuleToApply(PriceLevelRule ruleToApply) {
        this.ruleToApply = ruleToApply;
        markChanged();
    }

    public double getLoyaltyEarnFactor() {
        return loyaltyEarnFactor;
    }

    public void setLoyaltyEarnFactor(double loyaltyEarnFactor) {
        this.loyaltyEarnFactor = loyaltyEarnFactor;
        markChanged();
    }

    public double getLoyaltyRedeemFactor() {
        return loyaltyRedeemFactor;
    }

    public void setLoyaltyRedeemFactor(double loyaltyRedeemFactor) {
        this.loyaltyRedeemFactor = loyaltyRedeemFactor;
        markChanged();
    }

    public boolean isForceLoyaltyFactor() {
        return forceLoyaltyFactor;
    }

    public void setForceLoyaltyFactor(boolean forceLoyaltyFactor) {
        this.forceLoyaltyFactor = forceLoyaltyFactor;
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    private List<AbstractTrigger> triggers;

    public PriceLevel() {
        triggerActivationStrategy = TriggerActivationStrategy.ANY_TRIGGERS;
        ruleToApply = PriceLevelRule.NULL_RULE;
        dollarToApply = Price.ZERO;
    }

    /** Active price levels in sequence. */
    public static List<PriceLevel> getAllPriceLevels() {
        return PersistenceManager.getObjectList(PriceLevel.class, Query.select(PriceLevel.class).active(PriceLevel.class)
                .orderBy(Properties.SEQUENCE).toString());
    }

    /** The level marked default, else the first level. */
    public static PriceLevel getDefaultPriceLevel() {
        List<PriceLevel> levels = getAllPriceLevels();
        for (PriceLevel level : levels) {
            if (level.isDefaultLevel()) {
                return level;
            }
        }
        return levels.isEmpty() ? null : levels.get(0);
    }

    public List<AbstractTrigger> getTriggers() {
        if (triggers == null) {
            triggers = TriggerLinks.load("inventory_price_level_trigger_link", "FK_inventory_price_level", this);
        }
        return triggers;
    }

    public void setTriggers(List<AbstractTrigger> triggers) {
        this.triggers = new ArrayList<>(triggers);
        markChanged();
    }

    public void removeTrigger(AbstractTrigger trigger) {
        if (getTriggers().remove(trigger)) {
            markChanged();
        }
    }

    public void addUnitPriceLevel(UnitPriceLevel upl) {
        upl.setPriceLevel(this);
    }

    /** Prices of every unit at this level. */
    public List<UnitPriceLevel> getUnitPriceLevels() {
        return Persist.children(UnitPriceLevel.class, UnitPriceLevel.Properties.PRICE_LEVEL, this);
    }

    // ---- sequence

    /** Gives a new level the sequence after the highest one in use. */
    public void setSequence() {
        int max = 0;
        for (PriceLevel level : getAllPriceLevels()) {
            if (!level.equals(this)) {
                max = Math.max(max, level.getSequence());
            }
        }
        setSequence(max + 1);
    }

    /** Takes {@code sequence} unless another active level holds it; returns whether it was taken. */
    public boolean setSequenceIfAvailable(int sequence) {
        for (PriceLevel level : getAllPriceLevels()) {
            if (!level.equals(this) && level.getSequence() == sequence) {
                return false;
            }
        }
        setSequence(sequence);
        return true;
    }

    /** Frees this level's sequence number (saved as 0) so another level can take it. */
    public void deleteSequence() {
        setSequence(0);
        save();
    }

    // ---- auto fill out

    /** Whether the level has what auto fill out needs: a reference level other than itself and a rule. */
    public boolean canAutoFillOut() {
        return getReferencePriceLevel() != null && !getReferencePriceLevel().equals(this) && ruleToApply != null;
    }

    /** The reference price adjusted by the percentage (when not zero) or else by the dollar amount. */
    public Price applyTo(Price reference) {
        double value = reference.doubleValue();
        if (Math.abs(percentageToApply) >= 0.001) {
            value = value * (100d + percentageToApply) / 100d;
        } else if (dollarToApply != null) {
            value = value + dollarToApply.doubleValue();
        }
        return new Price(Math.max(0d, value), Price.DEFAULT_ROUND_AMOUNT);
    }

    /**
     * Fills this level's prices from the reference level according to the rule: the null rule only prices
     * units that have no price here, the override rule also replaces existing prices, the replicate rule
     * additionally removes prices of units the reference level does not price.
     */
    public void autoFillOut(User user) {
        if (!canAutoFillOut()) {
            return;
        }
        PriceLevel reference = getReferencePriceLevel();
        Set<Long> referenced = new HashSet<>();
        for (UnitPriceLevel source : reference.getUnitPriceLevels()) {
            InventoryItemUnit unit = source.getUnit();
            if (unit == null || source.getPrice() == null) {
                continue;
            }
            referenced.add(unit.getID());
            UnitPriceLevel target = unit.getUnitPriceLevel(this);
            if (target == null) {
                target = new UnitPriceLevel();
                unit.addUnitPriceLevel(target);
                addUnitPriceLevel(target);
            } else if (ruleToApply == PriceLevelRule.NULL_RULE) {
                continue;
            }
            target.setPrice(applyTo(source.getPrice()));
            target.save();
        }
        if (ruleToApply == PriceLevelRule.REPLICATE_RULE) {
            for (UnitPriceLevel own : getUnitPriceLevels()) {
                if (own.getUnit() == null || !referenced.contains(own.getUnit().getID())) {
                    own.delete();
                }
            }
        }
    }

    public void save() {
        super.save();
        if (triggers != null) {
            TriggerLinks.save("inventory_price_level_trigger_link", "FK_inventory_price_level", this, triggers);
        }
    }
}
