package ordermate.database.docket;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.io.PersistHelper;

@Table("config_docket_template")
public class DocketTemplate extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<DocketType> TYPE;
        public Property<String> TEMPLATE_NAME;
        public Property<Integer> SEQUENCE;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        @NotPersisted public Property<List<AbstractTrigger>> TRIGGERS;
        @Children(type = TemplateLine.class, parent = "template") public Property<List<TemplateLine>> LINES;
    }

    public static final Props Properties = new Props();

    private DocketType type;
    private String templateName;
    private int sequence;
    private TriggerActivationStrategy triggerActivationStrategy;
    private List<AbstractTrigger> triggers;
    private List<TemplateLine> lines;

    public DocketType getType() {
        return type;
    }

    public void setType(DocketType v) {
        type = v;
        markChanged();
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String v) {
        templateName = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public TriggerActivationStrategy getTriggerActivationStrategy() {
        return triggerActivationStrategy;
    }

    public void setTriggerActivationStrategy(TriggerActivationStrategy v) {
        triggerActivationStrategy = v;
        markChanged();
    }

    public List<AbstractTrigger> getTriggers() {
        if (triggers == null) {
            triggers = PersistHelper.links(this, "config_docket_template_trigger_link", AbstractTrigger.class);
        }
        return triggers;
    }

    public void setTriggers(List<AbstractTrigger> v) {
        triggers = v == null ? null : new ArrayList<AbstractTrigger>(v);
        markChanged();
    }

    public List<TemplateLine> getLines() {
        if (lines == null) {
            lines = PersistHelper.children(this, TemplateLine.class, TemplateLine.Properties.TEMPLATE);
        }
        return lines;
    }

    public void setLines(List<TemplateLine> v) {
        lines = v == null ? null : new ArrayList<TemplateLine>(v);
        markChanged();
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveLinks(this, "config_docket_template_trigger_link", triggers);
        PersistHelper.saveChildren(this, lines, TemplateLine.class, TemplateLine.Properties.TEMPLATE);
    }
    /** The dockets a template can lay out. */
    public enum DocketType {
        RECEIPT, PREP_DOCKET, TAKINGS_DOCKET, TAKINGS_ALL_CASHDRAWER_DOCKET, DRIVER_SUMMARY, KTS_REPORT_DOCKET,
        COURSE_DOCKET, LABOUR_REPORT_DOCKET, ACCOUNT_SALES_REPORT_DOCKET, STOCK_REQ_TEMPLATE, VOUCHER_DOCKET,
        COUPON_DOCKET;

        /** Dockets that print stock documents, offered only while stock control is on. */
        public boolean isStockDocket() {
            return this == STOCK_REQ_TEMPLATE;
        }

        public static final Map<String, DocketType> register = new LinkedHashMap<String, DocketType>();

        static {
            for (DocketType t : values()) {
                register.put(t.name(), t);
            }
        }
    }

    public DocketTemplate() {
    }

    public DocketTemplate(DocketType type) {
        this.type = type;
        this.templateName = "New " + type + " Template";
    }

    public void addTrigger(AbstractTrigger trigger) {
        if (trigger != null) {
            getTriggers().add(trigger);
        }
    }

    public void addLine(TemplateLine line) {
        line.setTemplate(this);
        line.setSequence(getLines().size());
        getLines().add(line);
    }

    /** Its template name. */
    @Override
    public String toString() {
        return templateName == null ? "" : templateName;
    }
}
