package ordermate.database.misc.resource;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.io.PersistHelper;

@Table("config_docket_image")
public class DocketImage extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_image") public Property<ConfigSmallImage> IMAGE;
        public Property<String> IMAGE_GROUP;
        public Property<Boolean> HIGH_DPI;
        public Property<Integer> SEQUENCE;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        @NotPersisted public Property<List<AbstractTrigger>> TRIGGER_LINKS;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<ConfigSmallImage> image;
    private String imageGroup;
    private boolean highDpi;
    private int sequence;
    private TriggerActivationStrategy triggerActivationStrategy;
    private List<AbstractTrigger> triggerLinks;

    public ConfigSmallImage getImage() {
        return image == null ? null : image.resolve();
    }

    public void setImage(ConfigSmallImage v) {
        if (image == null) {
            image = new CachedFKReference<ConfigSmallImage>(ConfigSmallImage.class);
        }
        image.set(v);
        markChanged();
    }

    public String getImageGroup() {
        return imageGroup;
    }

    public void setImageGroup(String v) {
        imageGroup = v;
        markChanged();
    }

    public boolean isHighDpi() {
        return highDpi;
    }

    public void setHighDpi(boolean v) {
        highDpi = v;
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

    public List<AbstractTrigger> getTriggerLinks() {
        if (triggerLinks == null) {
            triggerLinks = PersistHelper.links(this, "config_docket_image_trigger_link", AbstractTrigger.class);
        }
        return triggerLinks;
    }

    public void setTriggerLinks(List<AbstractTrigger> v) {
        triggerLinks = v == null ? null : new ArrayList<AbstractTrigger>(v);
        markChanged();
    }

    public DocketImage() {
    }

    public DocketImage(String imageGroup, String label) {
        this.imageGroup = imageGroup;
        setLabel(label);
        setImage(new ConfigSmallImage());
    }

    @Override
    public void save() {
        ConfigSmallImage img = getImage();
        if (img != null) {
            img.save();
            setImage(img);
        }
        PersistHelper.save(this);
        PersistHelper.saveLinks(this, "config_docket_image_trigger_link", triggerLinks);
    }
}
