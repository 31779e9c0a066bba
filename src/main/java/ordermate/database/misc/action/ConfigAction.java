package ordermate.database.misc.action;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.io.PersistHelper;

@Table("config_action")
public abstract class ConfigAction extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Integer> SEQUENCE;
        public Property<String> PAYLOAD;
        public Property<ActionPushType> PUSH_TYPE;
        public Property<String> URL;
        @Column("fk_web_config") public Property<WebserviceIntegrationConfig> WEB_CONFIG;
        @NotPersisted public Property<List<AbstractTrigger>> TRIGGERS;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
    }

    public static final Props Properties = new Props();

    private int sequence;
    private String payload;
    private ActionPushType pushType;
    private String url;
    private CachedFKReference<WebserviceIntegrationConfig> webConfig;
    private List<AbstractTrigger> triggers;
    private TriggerActivationStrategy triggerActivationStrategy;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String v) {
        payload = v;
        markChanged();
    }

    public ActionPushType getPushType() {
        return pushType;
    }

    public void setPushType(ActionPushType v) {
        pushType = v;
        markChanged();
    }

    /** The URL of the action's web service settings (where the editor writes it), else its own. */
    public String getUrl() {
        WebserviceIntegrationConfig config = getWebConfig();
        return config != null && config.getUrl() != null ? config.getUrl() : url;
    }

    public void setUrl(String v) {
        url = v;
        markChanged();
    }

    public WebserviceIntegrationConfig getWebConfig() {
        return webConfig == null ? null : webConfig.resolve();
    }

    public void setWebConfig(WebserviceIntegrationConfig v) {
        if (webConfig == null) {
            webConfig = new CachedFKReference<WebserviceIntegrationConfig>(WebserviceIntegrationConfig.class);
        }
        webConfig.set(v);
        markChanged();
    }

    public List<AbstractTrigger> getTriggers() {
        if (triggers == null) {
            triggers = PersistHelper.links(this, "config_action_trigger_link", AbstractTrigger.class);
        }
        return triggers;
    }

    public void setTriggers(List<AbstractTrigger> v) {
        triggers = v == null ? null : new ArrayList<AbstractTrigger>(v);
        markChanged();
    }

    public TriggerActivationStrategy getTriggerActivationStrategy() {
        return triggerActivationStrategy;
    }

    public void setTriggerActivationStrategy(TriggerActivationStrategy v) {
        triggerActivationStrategy = v;
        markChanged();
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveLinks(this, "config_action_trigger_link", triggers);
    }

    protected ConfigAction() {
        setWebConfig(new WebserviceIntegrationConfig());
    }

    protected ConfigAction(String label) {
        this();
        setLabel(label);
    }

    public void addTrigger(AbstractTrigger trigger) {
        getTriggers().add(trigger);
    }

    public void removeTrigger(AbstractTrigger trigger) {
        getTriggers().remove(trigger);
    }
}
