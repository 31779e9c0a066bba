package ordermate.database.misc.customerdisplay;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.gui.FontAttributes;
import ordermate.database.hardware.Terminal;
import ordermate.database.io.PersistHelper;
import ordermate.database.misc.resource.ConfigResourceSet;

@Table("config_customer_display")
public abstract class AbstractCustomerDisplay extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_terminal") public Property<Terminal> TERMINAL;
        public Property<Integer> DEFAULT_DEVICE;
        public Property<Integer> ORDER_WIDTH;
        public Property<Integer> MESSAGE_HEIGHT;
        public Property<Integer> BANNER_HEIGHT;
        @Column("fk_advertisement_set") public Property<ConfigResourceSet> ADVERTISEMENT_SET;
        @Column("fk_banner_set") public Property<ConfigResourceSet> BANNER_SET;
        @Column("fk_order_set") public Property<ConfigResourceSet> ORDER_SET;
        @Column("fk_resource_set") public Property<ConfigResourceSet> RESOURCE_SET;
        @Column("title_font") public Property<FontAttributes> TITLE_FONT_ATTRIBUTES;
        @Column("order_font") public Property<FontAttributes> ORDER_FONT_ATTRIBUTES;
        @Column("message_font") public Property<FontAttributes> MESSAGE_FONT_ATTRIBUTES;
        @Children(type = CustomerDisplayMessage.class, parent = "display") public Property<List<CustomerDisplayMessage>> MESSAGES;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Terminal> terminal;
    private int defaultDevice;
    private int orderWidth = 500;
    private int messageHeight = 60;
    private int bannerHeight = 60;
    private CachedFKReference<ConfigResourceSet> advertisementSet;
    private CachedFKReference<ConfigResourceSet> bannerSet;
    private CachedFKReference<ConfigResourceSet> orderSet;
    private CachedFKReference<ConfigResourceSet> resourceSet;
    private FontAttributes titleFontAttributes = new FontAttributes();
    private FontAttributes orderFontAttributes = new FontAttributes();
    private FontAttributes messageFontAttributes = new FontAttributes();
    private List<CustomerDisplayMessage> messages;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Terminal getTerminal() {
        return terminal == null ? null : terminal.resolve();
    }

    public void setTerminal(Terminal v) {
        if (terminal == null) {
            terminal = new CachedFKReference<Terminal>(Terminal.class);
        }
        terminal.set(v);
        markChanged();
    }

    public int getDefaultDevice() {
        return defaultDevice;
    }

    public void setDefaultDevice(int v) {
        defaultDevice = v;
        markChanged();
    }

    public int getOrderWidth() {
        return orderWidth;
    }

    public void setOrderWidth(int v) {
        orderWidth = v;
        markChanged();
    }

    public int getMessageHeight() {
        return messageHeight;
    }

    public void setMessageHeight(int v) {
        messageHeight = v;
        markChanged();
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int v) {
        bannerHeight = v;
        markChanged();
    }

    public ConfigResourceSet getAdvertisementSet() {
        return advertisementSet == null ? null : advertisementSet.resolve();
    }

    public void setAdvertisementSet(ConfigResourceSet v) {
        if (advertisementSet == null) {
            advertisementSet = new CachedFKReference<ConfigResourceSet>(ConfigResourceSet.class);
        }
        advertisementSet.set(v);
        markChanged();
    }

    public ConfigResourceSet getBannerSet() {
        return bannerSet == null ? null : bannerSet.resolve();
    }

    public void setBannerSet(ConfigResourceSet v) {
        if (bannerSet == null) {
            bannerSet = new CachedFKReference<ConfigResourceSet>(ConfigResourceSet.class);
        }
        bannerSet.set(v);
        markChanged();
    }

    public ConfigResourceSet getOrderSet() {
        return orderSet == null ? null : orderSet.resolve();
    }

    public void setOrderSet(ConfigResourceSet v) {
        if (orderSet == null) {
            orderSet = new CachedFKReference<ConfigResourceSet>(ConfigResourceSet.class);
        }
        orderSet.set(v);
        markChanged();
    }

    public ConfigResourceSet getResourceSet() {
        return resourceSet == null ? null : resourceSet.resolve();
    }

    public void setResourceSet(ConfigResourceSet v) {
        if (resourceSet == null) {
            resourceSet = new CachedFKReference<ConfigResourceSet>(ConfigResourceSet.class);
        }
        resourceSet.set(v);
        markChanged();
    }

    public FontAttributes getTitleFontAttributes() {
        return titleFontAttributes;
    }

    public void setTitleFontAttributes(FontAttributes v) {
        titleFontAttributes = v;
        markChanged();
    }

    public FontAttributes getOrderFontAttributes() {
        return orderFontAttributes;
    }

    public void setOrderFontAttributes(FontAttributes v) {
        orderFontAttributes = v;
        markChanged();
    }

    public FontAttributes getMessageFontAttributes() {
        return messageFontAttributes;
    }

    public void setMessageFontAttributes(FontAttributes v) {
        messageFontAttributes = v;
        markChanged();
    }

    public List<CustomerDisplayMessage> getMessages() {
        if (messages == null) {
            messages = PersistHelper.children(this, CustomerDisplayMessage.class, CustomerDisplayMessage.Properties.DISPLAY);
        }
        return messages;
    }

    public void setMessages(List<CustomerDisplayMessage> v) {
        messages = v == null ? null : new ArrayList<CustomerDisplayMessage>(v);
        markChanged();
    }

    public SystemState getSystemState() {
        return SystemState.valueOf(systemState);
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    protected AbstractCustomerDisplay() {
    }

    protected AbstractCustomerDisplay(Terminal terminal) {
        setTerminal(terminal);
        setLabel(terminal == null ? "Customer Display" : terminal.getLabel() + " Display");
        setAdvertisementSet(newSet("Advertisements"));
        setBannerSet(newSet("Banners"));
        setOrderSet(newSet("Order"));
        setResourceSet(newSet("Resources"));
    }

    private static ConfigResourceSet newSet(String label) {
        ConfigResourceSet set = new ConfigResourceSet();
        set.setLabel(label);
        return set;
    }

    public abstract CustomerDisplayType getDisplayType();

    /** The font settings this display offers for editing. */
    public List<Property<FontAttributes>> getFontProperties() {
        List<Property<FontAttributes>> result = new ArrayList<Property<FontAttributes>>();
        result.add(Properties.TITLE_FONT_ATTRIBUTES);
        result.add(Properties.ORDER_FONT_ATTRIBUTES);
        result.add(Properties.MESSAGE_FONT_ATTRIBUTES);
        return result;
    }

    public void addMessage(CustomerDisplayMessage m) {
        m.setDisplay(this);
        getMessages().add(m);
    }

    public void removeMessage(CustomerDisplayMessage m) {
        getMessages().remove(m);
    }

    @Override
    public void save() {
        for (ConfigResourceSet set : new ConfigResourceSet[] {getAdvertisementSet(), getBannerSet(), getOrderSet(), getResourceSet()}) {
            if (set != null) {
                set.save();
            }
        }
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, messages, CustomerDisplayMessage.class, CustomerDisplayMessage.Properties.DISPLAY);
    }
}
