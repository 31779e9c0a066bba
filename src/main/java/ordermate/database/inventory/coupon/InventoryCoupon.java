package ordermate.database.inventory.coupon;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.DateTimeUtils;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.LinkTable;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;

@Table("inventory_coupon")
public abstract class InventoryCoupon extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> DESCRIPTION;
        public Property<String> TERMS;
        public Property<Integer> SEQUENCE;
        public Property<Integer> MAX_USES;
        public Property<Integer> MAX_USES_PER_PERIOD;
        public Property<PeriodUnit> PERIOD_UNIT;
        public Property<Boolean> MUT_EX;
        public Property<Boolean> AUTO_ASSIGN;
        public Property<Date> COMMENCES;
        public Property<Date> EXPIRES;
        public Property<Date> CREATED;
        public Property<Boolean> LOCAL;
        public Property<Boolean> PROTOTYPE;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        public Property<TriggerActivationStrategy> AUTO_TRIGGER_ACTIVATION_STRATEGY;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String description;
    private String terms;
    private int sequence;
    private int maxUses;
    private int maxUsesPerPeriod;
    private PeriodUnit periodUnit;
    private boolean mutEx;
    private boolean autoAssign;
    private Date commences;
    private Date expires;
    private Date created;
    private boolean local;
    private boolean prototype;
    private TriggerActivationStrategy triggerActivationStrategy;
    private TriggerActivationStrategy autoTriggerActivationStrategy;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        markChanged();
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public int getMaxUses() {
        return maxUses;
    }

    public void setMaxUses(int maxUses) {
        this.maxUses = maxUses;
        markChanged();
    }

    public int getMaxUsesPerPeriod() {
        return maxUsesPerPeriod;
    }

    public void setMaxUsesPerPeriod(int maxUsesPerPeriod) {
        this.maxUsesPerPeriod = maxUsesPerPeriod;
        markChanged();
    }

    public PeriodUnit getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(PeriodUnit periodUnit) {
        this.periodUnit = periodUnit;
        markChanged();
    }

    public boolean isMutEx() {
        return mutEx;
    }

    public void setMutEx(boolean mutEx) {
        this.mutEx = mutEx;
        markChanged();
    }

    public boolean isAutoAssign() {
        return autoAssign;
    }

    public void setAutoAssign(boolean autoAssign) {
        this.autoAssign = autoAssign;
        markChanged();
    }

    public Date getCommences() {
        return commences;
    }

    public void setCommences(Date commences) {
        this.commences = commences;
        markChanged();
    }

    public Date getExpires() {
        return expires;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
        markChanged();
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
        markChanged();
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
        markChanged();
    }

    public boolean isPrototype() {
        return prototype;
    }

    public void setPrototype(boolean prototype) {
        this.prototype = prototype;
        markChanged();
    }

    public TriggerActivationStrategy getTriggerActivationStrategy() {
        return triggerActivationStrategy;
    }

    public void setTriggerActivationStrategy(TriggerActivationStrategy triggerActivationStrategy) {
        this.triggerActivationStrategy = triggerActivationStrategy;
        markChanged();
    }

    public TriggerActivationStrategy getAutoTriggerActivationStrategy() {
        return autoTriggerActivationStrategy;
    }

    public void setAutoTriggerActivationStrategy(TriggerActivationStrategy autoTriggerActivationStrategy) {
        this.autoTriggerActivationStrategy = autoTriggerActivationStrategy;
        markChanged();
    }

    public SystemState getSystemState() {
        return SystemState.valueOf(systemState);
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    private static final LinkTable<AbstractTrigger> TRIGGER_LINKS = new LinkTable<>(AbstractTrigger.class,
            "inventory_coupon_trigger_link", "FK_inventory_coupon", "FK_inventory_trigger");
    private static final LinkTable<AbstractTrigger> AUTO_TRIGGER_LINKS = new LinkTable<>(AbstractTrigger.class,
            "inventory_coupon_auto_trigger_link", "FK_inventory_coupon", "FK_inventory_trigger");

    private List<AbstractTrigger> triggers;
    private List<AbstractTrigger> autoGenTriggers;

    protected InventoryCoupon() {
        created = new Date();
        maxUses = -1;
        maxUsesPerPeriod = -1;
        periodUnit = PeriodUnit.DAY;
        prototype = true;
        triggerActivationStrategy = TriggerActivationStrategy.ANY_TRIGGERS;
        autoTriggerActivationStrategy = TriggerActivationStrategy.ANY_TRIGGERS;
    }

    protected InventoryCoupon(String label, boolean local) {
        this();
        setLabel(label);
        this.local = local;
    }

    /** Triggers that decide when the coupon may be used. */
    public List<AbstractTrigger> getTriggers() {
        if (triggers == null) {
            triggers = TRIGGER_LINKS.load(this);
        }
        return triggers;
    }

    public void addTrigger(AbstractTrigger trigger) {
        if (!getTriggers().contains(trigger)) {
            getTriggers().add(trigger);
            markChanged();
        }
    }

    public void removeTrigger(AbstractTrigger trigger) {
        if (getTriggers().remove(trigger)) {
            markChanged();
        }
    }

    /** Triggers that decide when the coupon is handed out automatically. */
    public List<AbstractTrigger> getAutoGenTriggers() {
        if (autoGenTriggers == null) {
            autoGenTriggers = AUTO_TRIGGER_LINKS.load(this);
        }
        return autoGenTriggers;
    }

    public void addAutoGenTrigger(AbstractTrigger trigger) {
        if (!getAutoGenTriggers().contains(trigger)) {
            getAutoGenTriggers().add(trigger);
            markChanged();
        }
    }

    public void removeAutoGenTrigger(AbstractTrigger trigger) {
        if (getAutoGenTriggers().remove(trigger)) {
            markChanged();
        }
    }

    /** Writes the terms printed with the coupon from its limits: validity dates, uses and exclusivity. */
    public void updateTerms() {
        DateFormat format = DateTimeUtils.getShortDateFormat();
        StringBuilder terms = new StringBuilder();
        if (commences != null) {
            terms.append("Valid from ").append(format.format(commences)).append(". ");
        }
        if (expires != null) {
            terms.append("Expires ").append(format.format(expires)).append(". ");
        }
        if (maxUses > 0) {
            terms.append("May be used ").append(maxUses).append(maxUses == 1 ? " time" : " times").append(". ");
        }
        if (maxUsesPerPeriod > 0 && periodUnit != null) {
            terms.append("Limit ").append(maxUsesPerPeriod).append(" per ").append(periodUnit.name().toLowerCase()).append(". ");
        }
        if (mutEx) {
            terms.append("Cannot be used with other coupons.");
        }
        setTerms(terms.toString().trim());
        save();
    }

    public void save() {
        super.save();
        if (triggers != null) {
            TRIGGER_LINKS.save(this, triggers);
        }
        if (autoGenTriggers != null) {
            AUTO_TRIGGER_LINKS.save(this, autoGenTriggers);
        }
    }
}
