package ordermate.database.hardware;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.ColourWheel;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.config.location.SalesLocation;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.Shift;
import ordermate.database.gui.GuiConfigSet;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.io.PersistHelper;
import ordermate.database.stock.StockArea;

@Table("config_terminal")
public class Terminal extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("address") public Property<String> IP_ADDRESS;
        @NotPersisted public Property<InetAddress> ADDRESS;
        public Property<String> TERMINAL_TYPE;
        public Property<Integer> RMI_PORT;
        @Column("fk_location") public Property<TerminalLocation> LOCATION;
        @Column("fk_default_location") public Property<TerminalLocation> DEFAULT_LOCATION;
        @Column("fk_sales_location") public Property<SalesLocation> SALES_LOCATION;
        @Column("fk_default_sales_location") public Property<SalesLocation> DEFAULT_SALES_LOCATION;
        @Column("fk_stock_area") public Property<StockArea> STOCK_AREA;
        @Column("fk_screen_layout_set") public Property<GuiConfigSet> SCREEN_LAYOUT_SET;
        public Property<String> USERNAME;
        public Property<GTL> GTL;
        public Property<ColourWheel.Palette> PALETTE;
        public Property<String> CAMERA_LAYOUT;
        public Property<Integer> AUTO_SAVE_PAID_ACC_COUNT_DOWN;
        public Property<Integer> AUTO_SAVE_PAID_ACC_DELAY;
        public Property<Integer> AUTO_LOGOUT_COUNT_DOWN;
        public Property<Integer> AUTO_LOGOUT_DELAY;
        @Column("fk_auto_print_on_delete") public Property<VirtualPrinter> AUTO_PRINT_ON_DELETE;
        @Column("fk_auto_print_on_adjustment") public Property<VirtualPrinter> AUTO_PRINT_ON_ADJUSTMENT;
        public Property<Integer> QUICK_SALE_MENU_WIDTH;
        public Property<TicketDataConfig> TICKET_DATA_CONFIG;
        public Property<Price> MINIMUM_DELIVERY_ORDER;
        public Property<String> CUSTOM_BUTTON_FLASH_TIME;
        public Property<Boolean> MENU_CACHING;
        public Property<Boolean> STICKY_MENU;
        public Property<Boolean> SEAT_NUMS;
        public Property<Boolean> HAS_ASSIGNED_CASHDRAWERS;
        public Property<Boolean> HOLD_TABLE;
        public Property<Boolean> DARK_LOGO;
        public Property<Boolean> SHOW_QUANTITY;
        public Property<Boolean> QUICK_LOGOUT;
        public Property<Boolean> SHOW_PIN;
        public Property<Boolean> SAVE_BUTTON_ENABLED;
        public Property<Boolean> SKIMMING;
        public Property<Boolean> HAS_BARCODES;
        public Property<Boolean> PROMPT_FOR_CUSTOM_DISCOUNT_REASON;
        public Property<Boolean> GENERAL_MANUAL_PRINT_PREP;
        public Property<Boolean> FINGERPRINT_SCANNER;
        public Property<Boolean> USE_ONSCREEN_KEYBOARD;
        public Property<Boolean> POSIFLEX_READER_ENABLED;
        public Property<Boolean> LOGIN_ANIMATING;
        public Property<Boolean> TABBED_MENU_ORDERING;
        public Property<Boolean> FORCED_OPTIONS;
        public Property<Boolean> STICKY_PLUS_MINUS;
        public Property<Boolean> HAS_MENU_KEYPAD;
        public Property<Boolean> QUICK_SEAT_SELECT;
        public Property<Boolean> SINGLE_SCREEN_ORDERING;
        public Property<Boolean> SHOW_MAKE_COMBO_IN_NAV;
        public Property<Boolean> SHOW_QUANTITY_KEYPAD;
        public Property<Boolean> BARTAB_PREAUTH;
        public Property<Boolean> BISTRO_MODE;
        public Property<Boolean> BISTRO_KEEP_OPEN;
        public Property<Boolean> UNALLOCATED_TABLE_ALLOWED;
        public Property<Boolean> DEFER_UNALLOCATED_TABLE_PREP_DOCKETS;
        public Property<Boolean> TABLE_TICKET_DATA_NAME;
        public Property<Boolean> PREVIOUS_SALES_TABLE;
        public Property<Boolean> PREVIOUS_SALES_ONLINE;
        public Property<Boolean> PREVIOUS_SALES_PHONE;
        public Property<Boolean> PREVIOUS_SALES_QUICKSALE;
        public Property<Boolean> SHOW_ONLINE;
        public Property<Boolean> HOLD_TAKEAWAY;
        public Property<Boolean> AUTO_PROMPT_TA;
        public Property<Boolean> AUTO_PROMPT_QS;
        public Property<Boolean> TAKEAWAY_STAND_NAME;
        public Property<Boolean> TAKEAWAY_STAND_NUM;
        public Property<Boolean> HAS_AUTO_MENU_SELECT;
        public Property<Boolean> QUICK_SALE_SINGLE_SCREEN_ORDERING;
        public Property<Boolean> QUICK_SALE_TABBED_MENU_ORDERING;
        public Property<Boolean> QUICK_DISCOUNT;
        public Property<Boolean> QUICKSALE_QTY_KEYPAD;
        public Property<Boolean> QUICK_CUSTOMER;
        public Property<Boolean> QUICKSALE_BISTRO_MODE;
        public Property<Boolean> QUICKSALE_TAKEAWAY_STAND_NAME;
        public Property<Boolean> QUICKSALE_TAKEAWAY_STAND_NUM;
        public Property<Boolean> QUICKSALE_DINEIN_STAND_NAME;
        public Property<Boolean> QUICKSALE_DINEIN_STAND_NUM;
        public Property<Boolean> PAY_TAB_DEBTOR;
        public Property<Boolean> PRINT_PREP_AS_ORDERING;
        public Property<Boolean> MANUALLY_PRINT_PREP;
        public Property<Boolean> QUICK_SALE_SHOW_QUANTITY;
        public Property<Boolean> QUICK_SALE_ONE_TOUCH;
        public Property<Boolean> QUICK_SALE_QUICK_TRANSFER;
        @Children(type = TerminalMode.class, parent = "terminal") public Property<List<TerminalMode>> TERMINAL_MODES;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String ipAddress;
    private String terminalType = WAITER_MATE;
    private int rmiPort = Registry.REGISTRY_PORT;
    private CachedFKReference<TerminalLocation> location;
    private CachedFKReference<TerminalLocation> defaultLocation;
    private CachedFKReference<SalesLocation> salesLocation;
    private CachedFKReference<SalesLocation> defaultSalesLocation;
    private CachedFKReference<StockArea> stockArea;
    private CachedFKReference<GuiConfigSet> screenLayoutSet;
    private String username;
    private GTL gtl;
    private ColourWheel.Palette palette;
    private String cameraLayout;
    private Integer autoSavePaidAccCountDown;
    private Integer autoSavePaidAccDelay;
    private Integer autoLogoutCountDown;
    private Integer autoLogoutDelay;
    private CachedFKReference<VirtualPrinter> autoPrintOnDelete;
    private CachedFKReference<VirtualPrinter> autoPrintOnAdjustment;
    private int quickSaleMenuWidth;
    private TicketDataConfig ticketDataConfig;
    private Price minimumDeliveryOrder;
    private String customButtonFlashTime;
    private boolean menuCaching;
    private boolean stickyMenu;
    private boolean seatNums;
    private boolean hasAssignedCashdrawers;
    private boolean holdTable;
    private boolean darkLogo;
    private boolean showQuantity;
    private boolean quickLogout;
    private boolean showPin;
    private boolean saveButtonEnabled;
    private boolean skimming;
    private boolean hasBarcodes;
    private boolean promptForCustomDiscountReason;
    private boolean generalManualPrintPrep;
    private boolean fingerprintScanner;
    private boolean useOnscreenKeyboard;
    private boolean posiflexReaderEnabled;
    private boolean loginAnimating;
    private boolean tabbedMenuOrdering;
    private boolean forcedOptions;
    private boolean stickyPlusMinus;
    private boolean hasMenuKeypad;
    private boolean quickSeatSelect;
    private boolean singleScreenOrdering;
    private boolean showMakeComboInNav;
    private boolean showQuantityKeypad;
    private boolean bartabPreauth;
    private boolean bistroMode;
    private boolean bistroKeepOpen;
    private boolean unallocatedTableAllowed;
    private boolean deferUnallocatedTablePrepDockets;
    private boolean tableTicketDataName;
    private boolean previousSalesTable;
    private boolean previousSalesOnline;
    private boolean previousSalesPhone;
    private boolean previousSalesQuicksale;
    private boolean showOnline;
    private boolean holdTakeaway;
    private boolean autoPromptTa;
    private boolean autoPromptQs;
    private boolean takeawayStandName;
    private boolean takeawayStandNum;
    private boolean hasAutoMenuSelect;
    private boolean quickSaleSingleScreenOrdering;
    private boolean quickSaleTabbedMenuOrdering;
    private boolean quickDiscount;
    private boolean quicksaleQtyKeypad;
    private boolean quickCustomer;
    private boolean quicksaleBistroMode;
    private boolean quicksaleTakeawayStandName;
    private boolean quicksaleTakeawayStandNum;
    private boolean quicksaleDineinStandName;
    private boolean quicksaleDineinStandNum;
    private boolean payTabDebtor;
    private boolean printPrepAsOrdering;
    private boolean manuallyPrintPrep;
    private boolean quickSaleShowQuantity;
    private boolean quickSaleOneTouch;
    private boolean quickSaleQuickTransfer;
    private List<TerminalMode> terminalModes;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String v) {
        ipAddress = v;
        markChanged();
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String v) {
        terminalType = v;
        markChanged();
    }

    public int getRmiPort() {
        return rmiPort;
    }

    public void setRmiPort(int v) {
        rmiPort = v;
        markChanged();
    }

    public TerminalLocation getLocation() {
        return location == null ? null : location.resolve();
    }

    public void setLocation(TerminalLocation v) {
        if (location == null) {
            location = new CachedFKReference<TerminalLocation>(TerminalLocation.class);
        }
        location.set(v);
        markChanged();
    }

    public TerminalLocation getDefaultLocation() {
        return defaultLocation == null ? null : defaultLocation.resolve();
    }

    public void setDefaultLocation(TerminalLocation v) {
        if (defaultLocation == null) {
            defaultLocation = new CachedFKReference<TerminalLocation>(TerminalLocation.class);
        }
        defaultLocation.set(v);
        markChanged();
    }

    public SalesLocation getSalesLocation() {
        return salesLocation == null ? null : salesLocation.resolve();
    }

    public void setSalesLocation(SalesLocation v) {
        if (salesLocation == null) {
            salesLocation = new CachedFKReference<SalesLocation>(SalesLocation.class);
        }
        salesLocation.set(v);
        markChanged();
    }

    public SalesLocation getDefaultSalesLocation() {
        return defaultSalesLocation == null ? null : defaultSalesLocation.resolve();
    }

    public void setDefaultSalesLocation(SalesLocation v) {
        if (defaultSalesLocation == null) {
            defaultSalesLocation = new CachedFKReference<SalesLocation>(SalesLocation.class);
        }
        defaultSalesLocation.set(v);
        markChanged();
    }

    public StockArea getStockArea() {
        return stockArea == null ? null : stockArea.resolve();
    }

    public void setStockArea(StockArea v) {
        if (stockArea == null) {
            stockArea = new CachedFKReference<StockArea>(StockArea.class);
        }
        stockArea.set(v);
        markChanged();
    }

    public GuiConfigSet getScreenLayoutSet() {
        return screenLayoutSet == null ? null : screenLayoutSet.resolve();
    }

    public void setScreenLayoutSet(GuiConfigSet v) {
        if (screenLayoutSet == null) {
            screenLayoutSet = new CachedFKReference<GuiConfigSet>(GuiConfigSet.class);
        }
        screenLayoutSet.set(v);
        markChanged();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String v) {
        username = v;
        markChanged();
    }

    public GTL getGtl() {
        return gtl;
    }

    public void setGtl(GTL v) {
        gtl = v;
        markChanged();
    }

    public ColourWheel.Palette getPalette() {
        return palette;
    }

    public void setPalette(ColourWheel.Palette v) {
        palette = v;
        markChanged();
    }

    public String getCameraLayout() {
        return cameraLayout;
    }

    public void setCameraLayout(String v) {
        cameraLayout = v;
        markChanged();
    }

    public Integer getAutoSavePaidAccCountDown() {
        return autoSavePaidAccCountDown;
    }

    public void setAutoSavePaidAccCountDown(Integer v) {
        autoSavePaidAccCountDown = v;
        markChanged();
    }

    public Integer getAutoSavePaidAccDelay() {
        return autoSavePaidAccDelay;
    }

    public void setAutoSavePaidAccDelay(Integer v) {
        autoSavePaidAccDelay = v;
        markChanged();
    }

    public Integer getAutoLogoutCountDown() {
        return autoLogoutCountDown;
    }

    public void setAutoLogoutCountDown(Integer v) {
        autoLogoutCountDown = v;
        markChanged();
    }

    public Integer getAutoLogoutDelay() {
        return autoLogoutDelay;
    }

    public void setAutoLogoutDelay(Integer v) {
        autoLogoutDelay = v;
        markChanged();
    }

    public VirtualPrinter getAutoPrintOnDelete() {
        return autoPrintOnDelete == null ? null : autoPrintOnDelete.resolve();
    }

    public void setAutoPrintOnDelete(VirtualPrinter v) {
        if (autoPrintOnDelete == null) {
            autoPrintOnDelete = new CachedFKReference<VirtualPrinter>(VirtualPrinter.class);
        }
        autoPrintOnDelete.set(v);
        markChanged();
    }

    public VirtualPrinter getAutoPrintOnAdjustment() {
        return autoPrintOnAdjustment == null ? null : autoPrintOnAdjustment.resolve();
    }

    public void setAutoPrintOnAdjustment(VirtualPrinter v) {
        if (autoPrintOnAdjustment == null) {
            autoPrintOnAdjustment = new CachedFKReference<VirtualPrinter>(VirtualPrinter.class);
        }
        autoPrintOnAdjustment.set(v);
        markChanged();
    }

    public int getQuickSaleMenuWidth() {
        return quickSaleMenuWidth;
    }

    public void setQuickSaleMenuWidth(int v) {
        quickSaleMenuWidth = v;
        markChanged();
    }

    public TicketDataConfig getTicketDataConfig() {
        return ticketDataConfig;
    }

    public void setTicketDataConfig(TicketDataConfig v) {
        ticketDataConfig = v;
        markChanged();
    }

    public Price getMinimumDeliveryOrder() {
        return minimumDeliveryOrder;
    }

    public void setMinimumDeliveryOrder(Price v) {
        minimumDeliveryOrder = v;
        markChanged();
    }

    public String getCustomButtonFlashTime() {
        return customButtonFlashTime;
    }

    public void setCustomButtonFlashTime(String v) {
        customButtonFlashTime = v;
        markChanged();
    }

    public boolean isMenuCaching() {
        return menuCaching;
    }

    public void setMenuCaching(boolean v) {
        menuCaching = v;
        markChanged();
    }

    public boolean isStickyMenu() {
        return stickyMenu;
    }

    public void setStickyMenu(boolean v) {
        stickyMenu = v;
        markChanged();
    }

    public boolean isSeatNums() {
        return seatNums;
    }

    public boolean getSeatNums() {
        return seatNums;
    }

    public void setSeatNums(boolean v) {
        seatNums = v;
        markChanged();
    }

    public boolean isHasAssignedCashdrawers() {
        return hasAssignedCashdrawers;
    }

    public void setHasAssignedCashdrawers(boolean v) {
        hasAssignedCashdrawers = v;
        markChanged();
    }

    public boolean isHoldTable() {
        return holdTable;
    }

    public void setHoldTable(boolean v) {
        holdTable = v;
        markChanged();
    }

    public boolean isDarkLogo() {
        return darkLogo;
    }

    public void setDarkLogo(boolean v) {
        darkLogo = v;
        markChanged();
    }

    public boolean isShowQuantity() {
        return showQuantity;
    }

    public void setShowQuantity(boolean v) {
        showQuantity = v;
        markChanged();
    }

    public boolean isQuickLogout() {
        return quickLogout;
    }

    public void setQuickLogout(boolean v) {
        quickLogout = v;
        markChanged();
    }

    public boolean isShowPin() {
        return showPin;
    }

    public void setShowPin(boolean v) {
        showPin = v;
        markChanged();
    }

    public boolean isSaveButtonEnabled() {
        return saveButtonEnabled;
    }

    public void setSaveButtonEnabled(boolean v) {
        saveButtonEnabled = v;
        markChanged();
    }

    public boolean isSkimming() {
        return skimming;
    }

    public void setSkimming(boolean v) {
        skimming = v;
        markChanged();
    }

    public boolean isHasBarcodes() {
        return hasBarcodes;
    }

    public void setHasBarcodes(boolean v) {
        hasBarcodes = v;
        markChanged();
    }

    public boolean isPromptForCustomDiscountReason() {
        return promptForCustomDiscountReason;
    }

    public void setPromptForCustomDiscountReason(boolean v) {
        promptForCustomDiscountReason = v;
        markChanged();
    }

    public boolean isGeneralManualPrintPrep() {
        return generalManualPrintPrep;
    }

    public void setGeneralManualPrintPrep(boolean v) {
        generalManualPrintPrep = v;
        markChanged();
    }

    public boolean isFingerprintScanner() {
        return fingerprintScanner;
    }

    public void setFingerprintScanner(boolean v) {
        fingerprintScanner = v;
        markChanged();
    }

    public boolean isUseOnscreenKeyboard() {
        return useOnscreenKeyboard;
    }

    public void setUseOnscreenKeyboard(boolean v) {
        useOnscreenKeyboard = v;
        markChanged();
    }

    public boolean isPosiflexReaderEnabled() {
        return posiflexReaderEnabled;
    }

    public void setPosiflexReaderEnabled(boolean v) {
        posiflexReaderEnabled = v;
        markChanged();
    }

    public boolean isLoginAnimating() {
        return loginAnimating;
    }

    public void setLoginAnimating(boolean v) {
        loginAnimating = v;
        markChanged();
    }

    public boolean isTabbedMenuOrdering() {
        return tabbedMenuOrdering;
    }

    public void setTabbedMenuOrdering(boolean v) {
        tabbedMenuOrdering = v;
        markChanged();
    }

    public boolean isForcedOptions() {
        return forcedOptions;
    }

    public void setForcedOptions(boolean v) {
        forcedOptions = v;
        markChanged();
    }

    public boolean isStickyPlusMinus() {
        return stickyPlusMinus;
    }

    public void setStickyPlusMinus(boolean v) {
        stickyPlusMinus = v;
        markChanged();
    }

    public boolean isHasMenuKeypad() {
        return hasMenuKeypad;
    }

    public void setHasMenuKeypad(boolean v) {
        hasMenuKeypad = v;
        markChanged();
    }

    public boolean isQuickSeatSelect() {
        return quickSeatSelect;
    }

    public void setQuickSeatSelect(boolean v) {
        quickSeatSelect = v;
        markChanged();
    }

    public boolean isSingleScreenOrdering() {
        return singleScreenOrdering;
    }

    public void setSingleScreenOrdering(boolean v) {
        singleScreenOrdering = v;
        markChanged();
    }

    public boolean isShowMakeComboInNav() {
        return showMakeComboInNav;
    }

    public void setShowMakeComboInNav(boolean v) {
        showMakeComboInNav = v;
        markChanged();
    }

    public boolean isShowQuantityKeypad() {
        return showQuantityKeypad;
    }

    public void setShowQuantityKeypad(boolean v) {
        showQuantityKeypad = v;
        markChanged();
    }

    public boolean isBartabPreauth() {
        return bartabPreauth;
    }

    public void setBartabPreauth(boolean v) {
        bartabPreauth = v;
        markChanged();
    }

    public boolean isBistroMode() {
        return bistroMode;
    }

    public void setBistroMode(boolean v) {
        bistroMode = v;
        markChanged();
    }

    public boolean isBistroKeepOpen() {
        return bistroKeepOpen;
    }

    public void setBistroKeepOpen(boolean v) {
        bistroKeepOpen = v;
        markChanged();
    }

    public boolean isUnallocatedTableAllowed() {
        return unallocatedTableAllowed;
    }

    public void setUnallocatedTableAllowed(boolean v) {
        unallocatedTableAllowed = v;
        markChanged();
    }

    public boolean isDeferUnallocatedTablePrepDockets() {
        return deferUnallocatedTablePrepDockets;
    }

    public void setDeferUnallocatedTablePrepDockets(boolean v) {
        deferUnallocatedTablePrepDockets = v;
        markChanged();
    }

    public boolean isTableTicketDataName() {
        return tableTicketDataName;
    }

    public void setTableTicketDataName(boolean v) {
        tableTicketDataName = v;
        markChanged();
    }

    public boolean isPreviousSalesTable() {
        return previousSalesTable;
    }

    public void setPreviousSalesTable(boolean v) {
        previousSalesTable = v;
        markChanged();
    }

    public boolean isPreviousSalesOnline() {
        return previousSalesOnline;
    }

    public void setPreviousSalesOnline(boolean v) {
        previousSalesOnline = v;
        markChanged();
    }

    public boolean isPreviousSalesPhone() {
        return previousSalesPhone;
    }

    public void setPreviousSalesPhone(boolean v) {
        previousSalesPhone = v;
        markChanged();
    }

    public boolean isPreviousSalesQuicksale() {
        return previousSalesQuicksale;
    }

    public void setPreviousSalesQuicksale(boolean v) {
        previousSalesQuicksale = v;
        markChanged();
    }

    public boolean isShowOnline() {
        return showOnline;
    }

    public void setShowOnline(boolean v) {
        showOnline = v;
        markChanged();
    }

    public boolean isHoldTakeaway() {
        return holdTakeaway;
    }

    public void setHoldTakeaway(boolean v) {
        holdTakeaway = v;
        markChanged();
    }

    public boolean isAutoPromptTa() {
        return autoPromptTa;
    }

    public void setAutoPromptTa(boolean v) {
        autoPromptTa = v;
        markChanged();
    }

    public boolean isAutoPromptQs() {
        return autoPromptQs;
    }

    public void setAutoPromptQs(boolean v) {
        autoPromptQs = v;
        markChanged();
    }

    public boolean isTakeawayStandName() {
        return takeawayStandName;
    }

    public void setTakeawayStandName(boolean v) {
        takeawayStandName = v;
        markChanged();
    }

    public boolean isTakeawayStandNum() {
        return takeawayStandNum;
    }

    public void setTakeawayStandNum(boolean v) {
        takeawayStandNum = v;
        markChanged();
    }

    public boolean isHasAutoMenuSelect() {
        return hasAutoMenuSelect;
    }

    public void setHasAutoMenuSelect(boolean v) {
        hasAutoMenuSelect = v;
        markChanged();
    }

    public boolean isQuickSaleSingleScreenOrdering() {
        return quickSaleSingleScreenOrdering;
    }

    public void setQuickSaleSingleScreenOrdering(boolean v) {
        quickSaleSingleScreenOrdering = v;
        markChanged();
    }

    public boolean isQuickSaleTabbedMenuOrdering() {
        return quickSaleTabbedMenuOrdering;
    }

    public void setQuickSaleTabbedMenuOrdering(boolean v) {
        quickSaleTabbedMenuOrdering = v;
        markChanged();
    }

    public boolean isQuickDiscount() {
        return quickDiscount;
    }

    public void setQuickDiscount(boolean v) {
        quickDiscount = v;
        markChanged();
    }

    public boolean isQuicksaleQtyKeypad() {
        return quicksaleQtyKeypad;
    }

    public void setQuicksaleQtyKeypad(boolean v) {
        quicksaleQtyKeypad = v;
        markChanged();
    }

    public boolean isQuickCustomer() {
        return quickCustomer;
    }

    public void setQuickCustomer(boolean v) {
        quickCustomer = v;
        markChanged();
    }

    public boolean isQuicksaleBistroMode() {
        return quicksaleBistroMode;
    }

    public void setQuicksaleBistroMode(boolean v) {
        quicksaleBistroMode = v;
        markChanged();
    }

    public boolean isQuicksaleTakeawayStandName() {
        return quicksaleTakeawayStandName;
    }

    public void setQuicksaleTakeawayStandName(boolean v) {
        quicksaleTakeawayStandName = v;
        markChanged();
    }

    public boolean isQuicksaleTakeawayStandNum() {
        return quicksaleTakeawayStandNum;
    }

    public void setQuicksaleTakeawayStandNum(boolean v) {
        quicksaleTakeawayStandNum = v;
        markChanged();
    }

    public boolean isQuicksaleDineinStandName() {
        return quicksaleDineinStandName;
    }

    public void setQuicksaleDineinStandName(boolean v) {
        quicksaleDineinStandName = v;
        markChanged();
    }

    public boolean isQuicksaleDineinStandNum() {
        return quicksaleDineinStandNum;
    }

    public void setQuicksaleDineinStandNum(boolean v) {
        quicksaleDineinStandNum = v;
        markChanged();
    }

    public boolean isPayTabDebtor() {
        return payTabDebtor;
    }

    public void setPayTabDebtor(boolean v) {
        payTabDebtor = v;
        markChanged();
    }

    public boolean isPrintPrepAsOrdering() {
        return printPrepAsOrdering;
    }

    public void setPrintPrepAsOrdering(boolean v) {
        printPrepAsOrdering = v;
        markChanged();
    }

    public boolean isManuallyPrintPrep() {
        return manuallyPrintPrep;
    }

    public void setManuallyPrintPrep(boolean v) {
        manuallyPrintPrep = v;
        markChanged();
    }

    public boolean isQuickSaleShowQuantity() {
        return quickSaleShowQuantity;
    }

    public void setQuickSaleShowQuantity(boolean v) {
        quickSaleShowQuantity = v;
        markChanged();
    }

    public boolean isQuickSaleOneTouch() {
        return quickSaleOneTouch;
    }

    public void setQuickSaleOneTouch(boolean v) {
        quickSaleOneTouch = v;
        markChanged();
    }

    public boolean isQuickSaleQuickTransfer() {
        return quickSaleQuickTransfer;
    }

    public void setQuickSaleQuickTransfer(boolean v) {
        quickSaleQuickTransfer = v;
        markChanged();
    }

    public List<TerminalMode> getTerminalModes() {
        if (terminalModes == null) {
            terminalModes = PersistHelper.children(this, TerminalMode.class, TerminalMode.Properties.TERMINAL);
        }
        return terminalModes;
    }

    public void setTerminalModes(List<TerminalMode> v) {
        terminalModes = v == null ? null : new ArrayList<TerminalMode>(v);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, terminalModes, TerminalMode.class, TerminalMode.Properties.TERMINAL);
    }

    public static final String SERVER_MATE = "ServerMate";
    public static final String WAITER_MATE = "WaiterMate";

    /** Columns of the terminal table. */
    public static final Property[] COMMON_PROPS = {Properties.LABEL, Properties.TERMINAL_TYPE, Properties.IP_ADDRESS, Properties.LOCATION, Properties.SYSTEM_STATE};

    private static Terminal serverMate;

    public Terminal() {
    }

    public Terminal(String address, String terminalType) {
        this.ipAddress = address;
        this.terminalType = terminalType;
    }

    public String getName() {
        return getLabel();
    }

    public String getIPAddress() {
        return ipAddress;
    }

    public void setIPAddress(String v) {
        setIpAddress(v);
    }

    /** The terminal's network address (an IP literal is not looked up). */
    public InetAddress getAddress() {
        if (ipAddress == null || ipAddress.trim().length() == 0) {
            return null;
        }
        try {
            return InetAddress.getByName(ipAddress.trim());
        } catch (UnknownHostException e) {
            throw new IllegalStateException("Unknown terminal address " + ipAddress, e);
        }
    }

    /** An unsaved copy with the same settings (no modes, no ID). */
    public Terminal copy() {
        Terminal t = new Terminal();
        for (Property<?> p : getProperties()) {
            String n = p.getName();
            if (n.equals("ID") || n.equals("modCount") || n.equals("terminalModes") || n.equals("address")) {
                continue;
            }
            PropertiedObject.PropsHelper.setPropertyValue(t, p, PropertiedObject.PropsHelper.getPropertyValue(this, p));
        }
        t.setLabel("Copy of " + getLabel());
        return t;
    }

    /** Cash drawers wired to this terminal. */
    public List<CashDrawer> getConnectedCashDrawers() {
        List<CashDrawer> result = new ArrayList<CashDrawer>();
        for (CashDrawer c : CashDrawer.getAllCashDrawers()) {
            if (c.getTerminals().contains(this)) {
                result.add(c);
            }
        }
        return result;
    }

    /** Cash drawers this terminal may use: its own, else (no assigned drawers) every drawer of its location's terminals. */
    public List<CashDrawer> getAvailableLogicallyConnectedCashDrawers() {
        List<CashDrawer> own = getConnectedCashDrawers();
        if (isHasAssignedCashdrawers() || getLocation() == null) {
            return own;
        }
        List<CashDrawer> result = new ArrayList<CashDrawer>(own);
        for (Terminal t : getAllTerminals()) {
            if (!t.equals(this) && getLocation().equals(t.getLocation())) {
                for (CashDrawer c : t.getConnectedCashDrawers()) {
                    if (!result.contains(c)) {
                        result.add(c);
                    }
                }
            }
        }
        return result;
    }

    /** The shift this terminal trades in: the site's open shift (the latest one not closed), null when none. */
    public Shift getShift() {
        return PersistenceManager.getObject(Shift.class, Query.select(Shift.class).isNull(Shift.Properties.CLOSE_TIME)
                .orderByDesc(Shift.Properties.ID).limit(1).toString());
    }

    public static List<Terminal> getAllTerminals() {
        return PersistHelper.active(Terminal.class, Properties.LABEL);
    }

    public static List<Terminal> getAllTerminalsExceptServer() {
        List<Terminal> result = new ArrayList<Terminal>();
        for (Terminal t : getAllTerminals()) {
            if (!SERVER_MATE.equals(t.getTerminalType())) {
                result.add(t);
            }
        }
        return result;
    }

    public static List<Terminal> getAllWaiterMateTerminals() {
        List<Terminal> result = new ArrayList<Terminal>();
        for (Terminal t : getAllTerminals()) {
            if (WAITER_MATE.equals(t.getTerminalType())) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * Finds the POS server's terminal row: the active ServerMate terminal whose address is {@code server}
     * (the first app_server of the configuration). Throws when there is none.
     */
    public static synchronized Terminal setupServerMate(String server) {
        List<Terminal> found = PersistenceManager.getObjectList(Terminal.class, Query.select(Terminal.class).active(Terminal.class)
                .equals(Properties.TERMINAL_TYPE, SERVER_MATE).equals(Properties.IP_ADDRESS, server).toString());
        if (found.isEmpty()) {
            throw new IllegalStateException("No active ServerMate terminal with address " + server);
        }
        serverMate = found.get(0);
        return serverMate;
    }

    /** The POS server's terminal found by {@link #setupServerMate(String)}. */
    public static synchronized Terminal getServerMateTerminal() {
        return serverMate;
    }
}
