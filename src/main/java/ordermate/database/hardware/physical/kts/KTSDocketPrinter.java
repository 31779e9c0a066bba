package ordermate.database.hardware.physical.kts;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.config.ConfigStyleSheet;
import ordermate.database.gui.FontAttributes;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.PhysicalPrintDevice;
import ordermate.database.hardware.physical.PhysicalPrintDeviceType;
import ordermate.database.io.PersistHelper;

public class KTSDocketPrinter extends PhysicalPrintDevice {

    public static class Props extends PhysicalPrintDevice.Props {
        public Property<String> IP_ADDRESS;
        public Property<String> USER_NAME;
        public Property<String> WEB_APP_LOCATION;
        public Property<Integer> WEB_APP_PORT;
        public Property<Integer> WEB_NOW_READY_TIMEOUT;
        public Property<Boolean> WEB_SHOW_CUSTOMER_NAMES;
        public Property<Boolean> WEB_SHOW_ICONS;
        public Property<Boolean> WEB_SHOW_ORDER_NUMBER;
        public Property<Boolean> WEB_SHOW_ORDER_TIME;
        public Property<Integer> NUM_ROWS;
        public Property<Integer> NUM_COLUMNS;
        public Property<KTSModLines> MOD_LINES;
        @Column("fk_redemption_style_sheet") public Property<ConfigStyleSheet> REDEMPTION_STYLE_SHEET;
        public Property<Color> COMPLETED_COLOUR;
        public Property<Color> DELETED_COLOUR;
        public Property<Color> TRANSFER_COLOUR;
        public Property<Boolean> ALTERNATE_COLOURS;
        public Property<Color> ALTERNATING_COLOUR_1;
        public Property<Color> ALTERNATING_COLOUR_2;
        public Property<Integer> AUTO_CLOSE_TIME;
        public Property<KTSShowTime> SHOW_TIME;
        public Property<Boolean> SHOW_STATUS_BAR;
        public Property<Boolean> RUSHABLE;
        public Property<Boolean> ENABLE_SUMMARY_PANEL;
        public Property<Integer> SUMMARY_PANEL_COLUMNS;
        public Property<KTSSummarySortingStrategyType> SUMMARY_ITEM_SORT_STRATEGY;
        public Property<KTSSummaryGroupingStrategyType> SUMMARY_GROUP_STRATEGY;
        public Property<String> SUMMARY_ITEM_GROUP_STRATEGY;
        public Property<FontAttributes> HEADER_ATTRIBUTES;
        public Property<FontAttributes> COURSE_ATTRIBUTES;
        public Property<FontAttributes> ITEM_ATTRIBUTES;
        public Property<FontAttributes> PLUS_ATTRIBUTES;
        public Property<FontAttributes> MINUS_ATTRIBUTES;
        public Property<FontAttributes> OPTIONS_ATTRIBUTES;
        public Property<FontAttributes> NOTES_ATTRIBUTES;
        public Property<FontAttributes> NOTIFY_ATTRIBUTES;
        public Property<FontAttributes> NOTIFY_ITEMS_ATTRIBUTES;
        public Property<FontAttributes> GROUP_ATTRIBUTES;
        public Property<FontAttributes> SUMMARY_GROUP_ATTRIBUTES;
        @Children(type = KTSMilestone.class, parent = "printer") public Property<List<KTSMilestone>> MILESTONES;
        @Children(type = KTSProperty.class, parent = "printer") public Property<List<KTSProperty>> KTS_PROPERTIES;
        @Children(type = KTSKeyMap.class, parent = "printer") public Property<List<KTSKeyMap>> KEY_MAPS;
    }

    public static final Props Properties = new Props();

    private String ipAddress;
    private String userName;
    private String webAppLocation;
    private int webAppPort;
    private int webNowReadyTimeout;
    private boolean webShowCustomerNames;
    private boolean webShowIcons;
    private boolean webShowOrderNumber;
    private boolean webShowOrderTime;
    private int numRows = 2;
    private int numColumns = 4;
    private KTSModLines modLines;
    private CachedFKReference<ConfigStyleSheet> redemptionStyleSheet;
    private Color completedColour;
    private Color deletedColour;
    private Color transferColour;
    private boolean alternateColours;
    private Color alternatingColour1;
    private Color alternatingColour2;
    private int autoCloseTime;
    private KTSShowTime showTime;
    private boolean showStatusBar;
    private boolean rushable;
    private boolean enableSummaryPanel;
    private int summaryPanelColumns = 1;
    private KTSSummarySortingStrategyType summaryItemSortStrategy;
    private KTSSummaryGroupingStrategyType summaryGroupStrategy;
    private String summaryItemGroupStrategy;
    private FontAttributes headerAttributes;
    private FontAttributes courseAttributes;
    private FontAttributes itemAttributes;
    private FontAttributes plusAttributes;
    private FontAttributes minusAttributes;
    private FontAttributes optionsAttributes;
    private FontAttributes notesAttributes;
    private FontAttributes notifyAttributes;
    private FontAttributes notifyItemsAttributes;
    private FontAttributes groupAttributes;
    private FontAttributes summaryGroupAttributes;
    private List<KTSMilestone> milestones;
    private List<KTSProperty> ktsProperties;
    private List<KTSKeyMap> keyMaps;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String v) {
        ipAddress = v;
        markChanged();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String v) {
        userName = v;
        markChanged();
    }

    public String getWebAppLocation() {
        return webAppLocation;
    }

    public void setWebAppLocation(String v) {
        webAppLocation = v;
        markChanged();
    }

    public int getWebAppPort() {
        return webAppPort;
    }

    public void setWebAppPort(int v) {
        webAppPort = v;
        markChanged();
    }

    public int getWebNowReadyTimeout() {
        return webNowReadyTimeout;
    }

    public void setWebNowReadyTimeout(int v) {
        webNowReadyTimeout = v;
        markChanged();
    }

    public boolean isWebShowCustomerNames() {
        return webShowCustomerNames;
    }

    public void setWebShowCustomerNames(boolean v) {
        webShowCustomerNames = v;
        markChanged();
    }

    public boolean isWebShowIcons() {
        return webShowIcons;
    }

    public void setWebShowIcons(boolean v) {
        webShowIcons = v;
        markChanged();
    }

    public boolean isWebShowOrderNumber() {
        return webShowOrderNumber;
    }

    public void setWebShowOrderNumber(boolean v) {
        webShowOrderNumber = v;
        markChanged();
    }

    public boolean isWebShowOrderTime() {
        return webShowOrderTime;
    }

    public void setWebShowOrderTime(boolean v) {
        webShowOrderTime = v;
        markChanged();
    }

    public int getNumRows() {
        return numRows;
    }

    public void setNumRows(int v) {
        numRows = v;
        markChanged();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int v) {
        numColumns = v;
        markChanged();
    }

    public KTSModLines getModLines() {
        return modLines;
    }

    public void setModLines(KTSModLines v) {
        modLines = v;
        markChanged();
    }

    public ConfigStyleSheet getRedemptionStyleSheet() {
        return redemptionStyleSheet == null ? null : redemptionStyleSheet.resolve();
    }

    public void setRedemptionStyleSheet(ConfigStyleSheet v) {
        if (redemptionStyleSheet == null) {
            redemptionStyleSheet = new CachedFKReference<ConfigStyleSheet>(ConfigStyleSheet.class);
        }
        redemptionStyleSheet.set(v);
        markChanged();
    }

    public Color getCompletedColour() {
        return completedColour;
    }

    public void setCompletedColour(Color v) {
        completedColour = v;
        markChanged();
    }

    public Color getDeletedColour() {
        return deletedColour;
    }

    public void setDeletedColour(Color v) {
        deletedColour = v;
        markChanged();
    }

    public Color getTransferColour() {
        return transferColour;
    }

    public void setTransferColour(Color v) {
        transferColour = v;
        markChanged();
    }

    public boolean isAlternateColours() {
        return alternateColours;
    }

    public void setAlternateColours(boolean v) {
        alternateColours = v;
        markChanged();
    }

    public Color getAlternatingColour1() {
        return alternatingColour1;
    }

    public void setAlternatingColour1(Color v) {
        alternatingColour1 = v;
        markChanged();
    }

    public Color getAlternatingColour2() {
        return alternatingColour2;
    }

    public void setAlternatingColour2(Color v) {
        alternatingColour2 = v;
        markChanged();
    }

    public int getAutoCloseTime() {
        return autoCloseTime;
    }

    public void setAutoCloseTime(int v) {
        autoCloseTime = v;
        markChanged();
    }

    public KTSShowTime getShowTime() {
        return showTime;
    }

    public void setShowTime(KTSShowTime v) {
        showTime = v;
        markChanged();
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(boolean v) {
        showStatusBar = v;
        markChanged();
    }

    public boolean isRushable() {
        return rushable;
    }

    public void setRushable(boolean v) {
        rushable = v;
        markChanged();
    }

    public boolean isEnableSummaryPanel() {
        return enableSummaryPanel;
    }

    public void setEnableSummaryPanel(boolean v) {
        enableSummaryPanel = v;
        markChanged();
    }

    public int getSummaryPanelColumns() {
        return summaryPanelColumns;
    }

    public void setSummaryPanelColumns(int v) {
        summaryPanelColumns = v;
        markChanged();
    }

    public KTSSummarySortingStrategyType getSummaryItemSortStrategy() {
        return summaryItemSortStrategy;
    }

    public void setSummaryItemSortStrategy(KTSSummarySortingStrategyType v) {
        summaryItemSortStrategy = v;
        markChanged();
    }

    public KTSSummaryGroupingStrategyType getSummaryGroupStrategy() {
        return summaryGroupStrategy;
    }

    public void setSummaryGroupStrategy(KTSSummaryGroupingStrategyType v) {
        summaryGroupStrategy = v;
        markChanged();
    }

    public String getSummaryItemGroupStrategy() {
        return summaryItemGroupStrategy;
    }

    public void setSummaryItemGroupStrategy(String v) {
        summaryItemGroupStrategy = v;
        markChanged();
    }

    public FontAttributes getHeaderAttributes() {
        return headerAttributes;
    }

    public void setHeaderAttributes(FontAttributes v) {
        headerAttributes = v;
        markChanged();
    }

    public FontAttributes getCourseAttributes() {
        return courseAttributes;
    }

    public void setCourseAttributes(FontAttributes v) {
        courseAttributes = v;
        markChanged();
    }

    public FontAttributes getItemAttributes() {
        return itemAttributes;
    }

    public void setItemAttributes(FontAttributes v) {
        itemAttributes = v;
        markChanged();
    }

    public FontAttributes getPlusAttributes() {
        return plusAttributes;
    }

    public void setPlusAttributes(FontAttributes v) {
        plusAttributes = v;
        markChanged();
    }

    public FontAttributes getMinusAttributes() {
        return minusAttributes;
    }

    public void setMinusAttributes(FontAttributes v) {
        minusAttributes = v;
        markChanged();
    }

    public FontAttributes getOptionsAttributes() {
        return optionsAttributes;
    }

    public void setOptionsAttributes(FontAttributes v) {
        optionsAttributes = v;
        markChanged();
    }

    public FontAttributes getNotesAttributes() {
        return notesAttributes;
    }

    public void setNotesAttributes(FontAttributes v) {
        notesAttributes = v;
        markChanged();
    }

    public FontAttributes getNotifyAttributes() {
        return notifyAttributes;
    }

    public void setNotifyAttributes(FontAttributes v) {
        notifyAttributes = v;
        markChanged();
    }

    public FontAttributes getNotifyItemsAttributes() {
        return notifyItemsAttributes;
    }

    public void setNotifyItemsAttributes(FontAttributes v) {
        notifyItemsAttributes = v;
        markChanged();
    }

    public FontAttributes getGroupAttributes() {
        return groupAttributes;
    }

    public void setGroupAttributes(FontAttributes v) {
        groupAttributes = v;
        markChanged();
    }

    public FontAttributes getSummaryGroupAttributes() {
        return summaryGroupAttributes;
    }

    public void setSummaryGroupAttributes(FontAttributes v) {
        summaryGroupAttributes = v;
        markChanged();
    }

    public List<KTSMilestone> getMilestones() {
        if (milestones == null) {
            milestones = PersistHelper.children(this, KTSMilestone.class, KTSMilestone.Properties.PRINTER);
        }
        return milestones;
    }

    public void setMilestones(List<KTSMilestone> v) {
        milestones = v == null ? null : new ArrayList<KTSMilestone>(v);
        markChanged();
    }

    public List<KTSProperty> getKtsProperties() {
        if (ktsProperties == null) {
            ktsProperties = PersistHelper.children(this, KTSProperty.class, KTSProperty.Properties.PRINTER);
        }
        return ktsProperties;
    }

    public void setKtsProperties(List<KTSProperty> v) {
        ktsProperties = v == null ? null : new ArrayList<KTSProperty>(v);
        markChanged();
    }

    public List<KTSKeyMap> getKeyMaps() {
        if (keyMaps == null) {
            keyMaps = PersistHelper.children(this, KTSKeyMap.class, KTSKeyMap.Properties.PRINTER);
            getKeyMapsForAllCommands();
        }
        return keyMaps;
    }

    public void setKeyMaps(List<KTSKeyMap> v) {
        keyMaps = v == null ? null : new ArrayList<KTSKeyMap>(v);
        markChanged();
    }

    @Override
    public void save() {
        super.save();
        PersistHelper.saveChildren(this, milestones, KTSMilestone.class, KTSMilestone.Properties.PRINTER);
        PersistHelper.saveChildren(this, ktsProperties, KTSProperty.class, KTSProperty.Properties.PRINTER);
        PersistHelper.saveChildren(this, keyMaps, KTSKeyMap.class, KTSKeyMap.Properties.PRINTER);
    }

    @Override
    public PhysicalPrintDeviceType getPrintDeviceType() {
        return PhysicalPrintDeviceType.ktsPrinter;
    }

    /** A new unsaved KTS screen hosted by {@code host}, with the usual defaults. */
    public static KTSDocketPrinter createDefaultKTSDocketPrinter(Terminal host) {
        KTSDocketPrinter p = new KTSDocketPrinter();
        p.setLabel("New KTS");
        p.setHost(host);
        p.setPortType("IP");
        p.setShowTime(KTSShowTime.Elapsed);
        p.setModLines(KTSModLines.Separate);
        p.setCompletedColour(Color.GREEN);
        p.setDeletedColour(Color.RED);
        p.setTransferColour(Color.ORANGE);
        return p;
    }

    public void addMilestone(KTSMilestone m) {
        m.setPrinter(this);
        getMilestones().add(m);
    }

    public void removeMilestone(KTSMilestone m) {
        getMilestones().remove(m);
    }

    public KTSProperty createKtsProperty(KTSPropertyType type, String key) {
        KTSProperty p = new KTSProperty();
        p.setPrinter(this);
        p.setType(type);
        p.setKey(key);
        getKtsProperties().add(p);
        return p;
    }

    public void removeKtsProperty(KTSProperty p) {
        getKtsProperties().remove(p);
    }

    /** One key map per command; missing ones are added unmapped. */
    public List<KTSKeyMap> getKeyMapsForAllCommands() {
        List<KTSKeyMap> maps = getKeyMaps();
        for (KTSKeyMap.KTSCommand c : KTSKeyMap.KTSCommand.values()) {
            boolean found = false;
            for (KTSKeyMap m : maps) {
                found |= m.getCommand() == c;
            }
            if (!found) {
                KTSKeyMap m = new KTSKeyMap();
                m.setPrinter(this);
                m.setCommand(c);
                m.setKeyCode(KeyEvent.VK_UNDEFINED);
                maps.add(m);
            }
        }
        return maps;
    }
}
