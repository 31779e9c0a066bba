package ordermate.database.misc;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Date;
import ordermate.database.finance.debtors.matchingstrategy.CustomerToDebtorMatchingStrategy;
import ordermate.database.finance.tax.TaxCode;
import ordermate.database.io.PersistHelper;
import ordermate.database.misc.enums.DeterminePatrons;
import ordermate.database.misc.enums.DocketSortingType;
import ordermate.database.misc.enums.DriverAssignmentSettlementType;
import ordermate.database.misc.enums.FormAutoComboType;
import ordermate.database.misc.enums.ItemBarcodeType;
import ordermate.database.misc.enums.LanguageSupportType;
import ordermate.database.misc.enums.LoyaltyType;
import ordermate.database.misc.enums.MessageServerType;
import ordermate.database.misc.enums.OnlineIntegrationIDStrategy;
import ordermate.database.misc.enums.OpenAccountInReconciliationStrategy;
import ordermate.database.misc.enums.OversellModeType;
import ordermate.database.misc.enums.PhoneOrderForceContactStrategy;
import ordermate.database.misc.enums.PropertyIntegrationType;
import ordermate.database.misc.enums.ReservationIntegrationType;
import ordermate.database.misc.enums.ReservationWarnType;
import ordermate.database.sales.AccountType;
import ordermate.database.sales.printSummary.collecting.CollectionStrategy;
import ordermate.database.stock.StockInvoicePricePreference;
import ordermate.misc.logging.ErrorTrackingProvider;

@Table("system_property")
public class SystemProperty extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Price> ACCOUNT_CREDIT_LIMIT;
        public Property<Boolean> ADVANCED_ADD_REMOVE_ENABLED;
        public Property<Boolean> AUTO_CLOCK_ON;
        public Property<Boolean> AUTO_FILL_LAST_COMMENT;
        public Property<Boolean> AUTO_FILL_LAST_ITEMS_PHONE;
        public Property<Boolean> AUTO_FILL_LAST_ITEMS_QUICKSALE;
        public Property<Boolean> AUTO_FILL_LAST_ITEMS_TAKEAWAY;
        public Property<Integer> AUTO_GENERATE_PLU;
        public Property<Boolean> AUTO_PRINT_STOCK_REQ;
        public Property<Boolean> AUTO_TAB_SELECTION;
        public Property<Boolean> BAR_STOCK_ENABLED;
        @Column("fk_base_tax_code") public Property<TaxCode> BASE_TAX_CODE;
        public Property<Boolean> BLIND_SKIM_ENABLED;
        public Property<Boolean> BLOCK_DUPLICATE_ONLINE_ORDERS;
        public Property<String> CAMERA_VIEW_IP;
        public Property<String> CAMERA_VIEW_PORT;
        public Property<Boolean> CCTV_ENABLED;
        public Property<Date> CHANGE_DAY_TIME;
        public Property<Boolean> COMBOS_AS_DISCOUNT;
        public Property<Boolean> COMBO_BY_COST;
        public Property<Boolean> COURSE_PRINTED;
        public Property<Boolean> COVERS_AND_SEATS_SEPARATED;
        public Property<Boolean> CUSTOMER_ASSIGNMENT_PER_SEAT;
        public Property<CustomerToDebtorMatchingStrategy> CUSTOMER_TO_DEBTOR_MATCHING_STRATEGY;
        public Property<String> CUS_PORTAL_PASSWORD_MSG;
        public Property<String> DB_CHECK_SCHEDULE;
        public Property<String> DEBTOR_DOCKET_LOCATION;
        public Property<DocketSortingType> DEFAULT_DOCKET_SORTING;
        public Property<Integer> DEFAULT_PATRONS_PER_TABLE;
        public Property<AccountType> DEFAULT_QUICKSALE_ACC_TYPE;
        public Property<Boolean> DELIVERY_FEE_COUNTS_TO_MIN_ORDER_AMOUNT;
        public Property<Price> DELIVERY_FEE_PRICE;
        public Property<DeterminePatrons> DETERMINE_PATRONS;
        public Property<Boolean> DONT_PRINT_SEAT_ALL_WHEN_IT_IS_ONLY_SEAT_FOR_AN_ITEM;
        public Property<DriverAssignmentSettlementType> DRIVER_ASSIGNMENT_SETTLEMENT;
        public Property<String> EMAIL_SENDER;
        public Property<Boolean> ENFORCE_BASE_PRICES_ENABLED;
        public Property<Boolean> ENFORCE_BIOMETRIC_CLOCKON;
        public Property<ErrorTrackingProvider> ERROR_TRACKING_PROVIDER;
        public Property<Boolean> EX_TAX;
        public Property<Boolean> FADE_BACKGROUND;
        public Property<FormAutoComboType> FORM_AUTO_COMBO;
        public Property<Boolean> FRACTIONAL_QTYS;
        public Property<Integer> FUTURE_ORDER_DOCKET_TIME;
        public Property<Boolean> HAPPY_CUSTOMER_ENABLED;
        public Property<Boolean> HIDE_NO_ITEMS_IN_SUMMARY;
        public Property<String> IGNORE_SPLIT_CHINESE;
        public Property<Boolean> INCLUDE_MIDDLE_CHECKSUM;
        public Property<String> INVOICE_PAYMENT_DETAIL;
        public Property<ItemBarcodeType> ITEM_BARCODE_TYPE;
        public Property<Boolean> KTS_UNHOLD_TO_END_OF_QUEUE;
        public Property<Boolean> LABOUR_FIGURES_CLOCKED_OFF_ONLY;
        public Property<LanguageSupportType> LANGUAGE_SUPPORT;
        public Property<Integer> LIMIT_OF_ORDER_NUMBER;
        public Property<Boolean> LIQUORFILE_ENABLED;
        public Property<Boolean> LOCK_DEBTOR_WITHOUT_CUSTOMER_SET;
        public Property<Boolean> LOCK_STOCKLESS_ITEMS;
        public Property<Double> LOYALTY_ADD_RATIO;
        public Property<Boolean> LOYALTY_ENABLED;
        public Property<LoyaltyType> LOYALTY_POINTS_TYPE;
        public Property<Double> LOYALTY_REDEEM_RATIO;
        public Property<Boolean> MANUAL_CHANGE_OF_DAY;
        public Property<Integer> MAX_NUMB_FIGURES;
        public Property<String> MESSAGE_OF_THE_DAY;
        public Property<Integer> MESSAGE_SERVER_POLL_TIME;
        public Property<MessageServerType> MESSAGE_SERVER_TYPE;
        public Property<Integer> MESSAGE_UPDATER_POLL_TIME;
        public Property<String> MULTI_PROCESSOR_PRINTING;
        public Property<Boolean> NEVER_PRINT_DELETED;
        public Property<Boolean> NEVER_PRINT_TRANSFERRED;
        public Property<Integer> NEXT_ORDER_NUMBER;
        public Property<Boolean> ONLINE_INTEGRATION_FULL;
        public Property<OnlineIntegrationIDStrategy> ONLINE_INTEGRATION_ID_STRATEGY;
        public Property<Boolean> ONLINE_INTEGRATION_PRINT_DOCKET_ONLY;
        public Property<Boolean> ONLINE_PHONE_SET_TIME_DUE;
        public Property<Boolean> ON_THREAD_INTEGRATION;
        public Property<OpenAccountInReconciliationStrategy> OPEN_ACCOUNT_IN_RECONCILIATION_STRATEGY;
        public Property<String> ORDER_NUMBER_PREFIX;
        public Property<OversellModeType> OVERSELL_MODE;
        public Property<PhoneOrderForceContactStrategy> PHONE_ORDER_FORCE_STRATEGY;
        public Property<String> POLE_DEFAULT_LINE1;
        public Property<String> POLE_DEFAULT_LINE2;
        public Property<Boolean> PORTIONED_MODS_ENABLED;
        public Property<String> PREP_DOCKET_LOCATION;
        public Property<Boolean> PREVIOUS_SALES_LOCAL_TERMINAL_ONLY;
        public Property<Boolean> PRICE_BY_DEAREST;
        public Property<Boolean> PRICE_OVERRIDE_MODS;
        public Property<Boolean> PRINTER_REDIRECTION;
        public Property<Integer> PRINTER_TIMEOUT;
        public Property<Boolean> PRINT_BAR_TAB_TRANSFERS;
        public Property<Boolean> PRINT_BIG_CHINESE;
        public Property<Boolean> PRINT_CUST_PWD_ON_QUICK_ADD;
        public Property<Boolean> PRINT_PORT_OPTIMISATION;
        public Property<Boolean> PRINT_QUEUE_CRAWLER;
        public Property<Boolean> PRINT_WASTAGE_DOCKETS;
        public Property<Boolean> PRINT_ZERO_DOLLAR_ITEMS;
        public Property<Double> PROFIT_MARGIN_PERC;
        public Property<Boolean> PROMPT_NAME_BARTAB;
        public Property<PropertyIntegrationType> PROPERTY_INTEGRATION;
        public Property<Boolean> REASSIGN_CUSTOMER_COMMENT;
        public Property<String> RECEIPT_DOCKET_LOCATION;
        public Property<CollectionStrategy> RECEIPT_GROUPING;
        public Property<Boolean> RECONCILIATION_SYSTEM_TOTAL_INCLUDES_TIPS;
        public Property<String> REMOTE_MONITOR_URL;
        public Property<Boolean> REPLICATION_ENABLED;
        public Property<String> RESERVATIONS_DOCKET_LOCATION;
        public Property<Boolean> RESERVATIONS_ENABLED;
        public Property<ReservationIntegrationType> RESERVATION_INTEGRATION;
        public Property<ReservationWarnType> RESERVATION_WARN;
        public Property<Boolean> RETRO_CUST_PRICE_UPDATES;
        public Property<Long> RMS_CASH_ACCOUNT_ID;
        public Property<Price> ROOM_CREDIT_LIMIT;
        public Property<String> SALES_DOCKET_LOCATION;
        public Property<SeatsMode> SEATS_MODE;
        public Property<Boolean> SHOW_ACC_ID;
        public Property<Boolean> SHOW_CHANGE;
        public Property<Boolean> SHOW_PAYMENT_STATUS;
        public Property<Boolean> SHOW_SECTION_ON_DOCKETS;
        public Property<Boolean> SHOW_SIZES_ON_COMBO_ITEMS;
        public Property<Boolean> SHOW_SOH_IN_FRONT_END;
        public Property<Boolean> SHOW_STOCK_COUNT_IN_FRONT_END;
        public Property<Boolean> SHOW_TRANSFER_SUMMARY;
        public Property<Boolean> SINGLE_COURSE_PRINTING;
        public Property<Boolean> SINGLE_PAYMENT_MODE;
        public Property<String> SKIMS_DOCKET_LOCATION;
        public Property<Boolean> SPLIT_BILL_ENABLED;
        public Property<Boolean> SPLIT_CHINESE;
        public Property<Boolean> STOCK_CONTROL_ENABLED;
        public Property<Boolean> STOCK_COUNTDOWN_ENABLED;
        public Property<OversellModeType> STOCK_COUNTDOWN_OVERSELL_MODE;
        public Property<StockInvoicePricePreference> STOCK_INVOICE_PRICE_PREFERENCE;
        public Property<Double> STOCK_PRICE_WARN;
        public Property<Boolean> SUGGESTED_ORDER_INC_PURCHASES;
        public Property<String> SUPPORT_MESSAGE1;
        public Property<String> SUPPORT_MESSAGE2;
        public Property<String> TABLE_IMAGES_PATH;
        public Property<Boolean> TABLE_POSITIONS_REVERT;
        public Property<Price> TAB_CREDIT_LIMIT;
        public Property<String> TAKINGS_DOCKET_LOCATION;
        public Property<Boolean> TAKINGS_EX_DISCOUNTS;
        public Property<Boolean> TRAINING_MODE_ENABLED;
        public Property<String> UPDATEMATE_SCRIPT_DIR;
        public Property<Boolean> USE_DELIVERY_ZONES;
        public Property<Boolean> WARN_ON_REMOVE_DISCOUNT_WHEN_TRANSFER;
        public Property<Long> WORKFLOW_FREQUENCY;
        public Property<Boolean> TWITTER_ACTIVE;
        public Property<String> TWITTER_USER_NAME;
        public Property<String> TWITTER_ACCESS_TOKEN;
        public Property<String> TWITTER_ACCESS_SECRET_TOKEN;
    }

    public static final Props Properties = new Props();

    private Price accountCreditLimit;
    private boolean advancedAddRemoveEnabled;
    private boolean autoClockOn;
    private boolean autoFillLastComment;
    private boolean autoFillLastItemsPhone;
    private boolean autoFillLastItemsQuicksale;
    private boolean autoFillLastItemsTakeaway;
    private int autoGeneratePlu;
    private boolean autoPrintStockReq;
    private boolean autoTabSelection;
    private boolean barStockEnabled;
    private CachedFKReference<TaxCode> baseTaxCode;
    private boolean blindSkimEnabled;
    private boolean blockDuplicateOnlineOrders;
    private String cameraViewIp;
    private String cameraViewPort;
    private boolean cctvEnabled;
    private Date changeDayTime = timeOfDay(4, 0);
    private boolean combosAsDiscount;
    private boolean comboByCost;
    private boolean coursePrinted;
    private boolean coversAndSeatsSeparated;
    private boolean customerAssignmentPerSeat;
    private CustomerToDebtorMatchingStrategy customerToDebtorMatchingStrategy;
    private String cusPortalPasswordMsg;
    private String dbCheckSchedule;
    private String debtorDocketLocation;
    private DocketSortingType defaultDocketSorting;
    private int defaultPatronsPerTable;
    private AccountType defaultQuicksaleAccType;
    private boolean deliveryFeeCountsToMinOrderAmount;
    private Price deliveryFeePrice;
    private DeterminePatrons determinePatrons;
    private boolean dontPrintSeatAllWhenItIsOnlySeatForAnItem;
    private DriverAssignmentSettlementType driverAssignmentSettlement;
    private String emailSender;
    private boolean enforceBasePricesEnabled;
    private boolean enforceBiometricClockon;
    private ErrorTrackingProvider errorTrackingProvider;
    private boolean exTax;
    private boolean fadeBackground;
    private FormAutoComboType formAutoCombo;
    private boolean fractionalQtys;
    private int futureOrderDocketTime;
    private boolean happyCustomerEnabled;
    private boolean hideNoItemsInSummary;
    private String ignoreSplitChinese;
    private boolean includeMiddleChecksum;
    private String invoicePaymentDetail;
    private ItemBarcodeType itemBarcodeType;
    private boolean ktsUnholdToEndOfQueue;
    private boolean labourFiguresClockedOffOnly;
    private LanguageSupportType languageSupport;
    private int limitOfOrderNumber;
    private boolean liquorfileEnabled;
    private boolean lockDebtorWithoutCustomerSet;
    private boolean lockStocklessItems;
    private double loyaltyAddRatio;
    private boolean loyaltyEnabled;
    private LoyaltyType loyaltyPointsType;
    private double loyaltyRedeemRatio;
    private boolean manualChangeOfDay;
    private int maxNumbFigures = 3;
    private String messageOfTheDay;
    private int messageServerPollTime;
    private MessageServerType messageServerType;
    private int messageUpdaterPollTime;
    private String multiProcessorPrinting;
    private boolean neverPrintDeleted;
    private boolean neverPrintTransferred;
    private int nextOrderNumber;
    private boolean onlineIntegrationFull;
    private OnlineIntegrationIDStrategy onlineIntegrationIdStrategy;
    private boolean onlineIntegrationPrintDocketOnly;
    private boolean onlinePhoneSetTimeDue;
    private boolean onThreadIntegration;
    private OpenAccountInReconciliationStrategy openAccountInReconciliationStrategy;
    private String orderNumberPrefix;
    private OversellModeType oversellMode;
    private PhoneOrderForceContactStrategy phoneOrderForceStrategy;
    private String poleDefaultLine1;
    private String poleDefaultLine2;
    private boolean portionedModsEnabled;
    private String prepDocketLocation;
    private boolean previousSalesLocalTerminalOnly;
    private boolean priceByDearest;
    private boolean priceOverrideMods;
    private boolean printerRedirection;
    private int printerTimeout;
    private boolean printBarTabTransfers;
    private boolean printBigChinese;
    private boolean printCustPwdOnQuickAdd;
    private boolean printPortOptimisation;
    private boolean printQueueCrawler;
    private boolean printWastageDockets;
    private boolean printZeroDollarItems;
    private double profitMarginPerc;
    private boolean promptNameBartab;
    private PropertyIntegrationType propertyIntegration = PropertyIntegrationType.NONE;
    private boolean reassignCustomerComment;
    private String receiptDocketLocation;
    private CollectionStrategy receiptGrouping;
    private boolean reconciliationSystemTotalIncludesTips;
    private String remoteMonitorUrl;
    private boolean replicationEnabled;
    private String reservationsDocketLocation;
    private boolean reservationsEnabled;
    private ReservationIntegrationType reservationIntegration;
    private ReservationWarnType reservationWarn;
    private boolean retroCustPriceUpdates;
    private Long rmsCashAccountId;
    private Price roomCreditLimit;
    private String salesDocketLocation;
    private SeatsMode seatsMode;
    private boolean showAccId;
    private boolean showChange;
    private boolean showPaymentStatus;
    private boolean showSectionOnDockets;
    private boolean showSizesOnComboItems;
    private boolean showSohInFrontEnd;
    private boolean showStockCountInFrontEnd;
    private boolean showTransferSummary;
    private boolean singleCoursePrinting;
    private boolean singlePaymentMode;
    private String skimsDocketLocation;
    private boolean splitBillEnabled;
    private boolean splitChinese;
    private boolean stockControlEnabled;
    private boolean stockCountdownEnabled;
    private OversellModeType stockCountdownOversellMode;
    private StockInvoicePricePreference stockInvoicePricePreference;
    private double stockPriceWarn;
    private boolean suggestedOrderIncPurchases;
    private String supportMessage1;
    private String supportMessage2;
    private String tableImagesPath;
    private boolean tablePositionsRevert;
    private Price tabCreditLimit;
    private String takingsDocketLocation;
    private boolean takingsExDiscounts;
    private boolean trainingModeEnabled;
    private String updatemateScriptDir;
    private boolean useDeliveryZones;
    private boolean warnOnRemoveDiscountWhenTransfer;
    private Long workflowFrequency;
    private boolean twitterActive;
    private String twitterUserName;
    private String twitterAccessToken;
    private String twitterAccessSecretToken;

    public Price getAccountCreditLimit() {
        return accountCreditLimit;
    }

    public void setAccountCreditLimit(Price v) {
        accountCreditLimit = v;
        markChanged();
    }

    public boolean isAdvancedAddRemoveEnabled() {
        return advancedAddRemoveEnabled;
    }

    public void setAdvancedAddRemoveEnabled(boolean v) {
        advancedAddRemoveEnabled = v;
        markChanged();
    }

    public boolean isAutoClockOn() {
        return autoClockOn;
    }

    public void setAutoClockOn(boolean v) {
        autoClockOn = v;
        markChanged();
    }

    public boolean isAutoFillLastComment() {
        return autoFillLastComment;
    }

    public void setAutoFillLastComment(boolean v) {
        autoFillLastComment = v;
        markChanged();
    }

    public boolean isAutoFillLastItemsPhone() {
        return autoFillLastItemsPhone;
    }

    public void setAutoFillLastItemsPhone(boolean v) {
        autoFillLastItemsPhone = v;
        markChanged();
    }

    public boolean isAutoFillLastItemsQuicksale() {
        return autoFillLastItemsQuicksale;
    }

    public void setAutoFillLastItemsQuicksale(boolean v) {
        autoFillLastItemsQuicksale = v;
        markChanged();
    }

    public boolean isAutoFillLastItemsTakeaway() {
        return autoFillLastItemsTakeaway;
    }

    public void setAutoFillLastItemsTakeaway(boolean v) {
        autoFillLastItemsTakeaway = v;
        markChanged();
    }

    public int getAutoGeneratePlu() {
        return autoGeneratePlu;
    }

    public void setAutoGeneratePlu(int v) {
        autoGeneratePlu = v;
        markChanged();
    }

    public boolean isAutoPrintStockReq() {
        return autoPrintStockReq;
    }

    public void setAutoPrintStockReq(boolean v) {
        autoPrintStockReq = v;
        markChanged();
    }

    public boolean isAutoTabSelection() {
        return autoTabSelection;
    }

    public void setAutoTabSelection(boolean v) {
        autoTabSelection = v;
        markChanged();
    }

    public boolean isBarStockEnabled() {
        return barStockEnabled;
    }

    public void setBarStockEnabled(boolean v) {
        barStockEnabled = v;
        markChanged();
    }

    public TaxCode getBaseTaxCode() {
        return baseTaxCode == null ? null : baseTaxCode.resolve();
    }

    public void setBaseTaxCode(TaxCode v) {
        if (baseTaxCode == null) {
            baseTaxCode = new CachedFKReference<TaxCode>(TaxCode.class);
        }
        baseTaxCode.set(v);
        markChanged();
    }

    public boolean isBlindSkimEnabled() {
        return blindSkimEnabled;
    }

    public void setBlindSkimEnabled(boolean v) {
        blindSkimEnabled = v;
        markChanged();
    }

    public boolean isBlockDuplicateOnlineOrders() {
        return blockDuplicateOnlineOrders;
    }

    public void setBlockDuplicateOnlineOrders(boolean v) {
        blockDuplicateOnlineOrders = v;
        markChanged();
    }

    public String getCameraViewIp() {
        return cameraViewIp;
    }

    public void setCameraViewIp(String v) {
        cameraViewIp = v;
        markChanged();
    }

    public String getCameraViewPort() {
        return cameraViewPort;
    }

    public void setCameraViewPort(String v) {
        cameraViewPort = v;
        markChanged();
    }

    public boolean isCctvEnabled() {
        return cctvEnabled;
    }

    public void setCctvEnabled(boolean v) {
        cctvEnabled = v;
        markChanged();
    }

    public Date getChangeDayTime() {
        return changeDayTime;
    }

    public void setChangeDayTime(Date v) {
        changeDayTime = v;
        markChanged();
    }

    public boolean isCombosAsDiscount() {
        return combosAsDiscount;
    }

    public void setCombosAsDiscount(boolean v) {
        combosAsDiscount = v;
        markChanged();
    }

    public boolean isComboByCost() {
        return comboByCost;
    }

    public void setComboByCost(boolean v) {
        comboByCost = v;
        markChanged();
    }

    public boolean isCoursePrinted() {
        return coursePrinted;
    }

    public void setCoursePrinted(boolean v) {
        coursePrinted = v;
        markChanged();
    }

    public boolean isCoversAndSeatsSeparated() {
        return coversAndSeatsSeparated;
    }

    public void setCoversAndSeatsSeparated(boolean v) {
        coversAndSeatsSeparated = v;
        markChanged();
    }

    public boolean isCustomerAssignmentPerSeat() {
        return customerAssignmentPerSeat;
    }

    public void setCustomerAssignmentPerSeat(boolean v) {
        customerAssignmentPerSeat = v;
        markChanged();
    }

    public CustomerToDebtorMatchingStrategy getCustomerToDebtorMatchingStrategy() {
        return customerToDebtorMatchingStrategy;
    }

    public void setCustomerToDebtorMatchingStrategy(CustomerToDebtorMatchingStrategy v) {
        customerToDebtorMatchingStrategy = v;
        markChanged();
    }

    public String getCusPortalPasswordMsg() {
        return cusPortalPasswordMsg;
    }

    public void setCusPortalPasswordMsg(String v) {
        cusPortalPasswordMsg = v;
        markChanged();
    }

    public String getDbCheckSchedule() {
        return dbCheckSchedule;
    }

    public void setDbCheckSchedule(String v) {
        dbCheckSchedule = v;
        markChanged();
    }

    public String getDebtorDocketLocation() {
        return debtorDocketLocation;
    }

    public void setDebtorDocketLocation(String v) {
        debtorDocketLocation = v;
        markChanged();
    }

    public DocketSortingType getDefaultDocketSorting() {
        return defaultDocketSorting;
    }

    public void setDefaultDocketSorting(DocketSortingType v) {
        defaultDocketSorting = v;
        markChanged();
    }

    public int getDefaultPatronsPerTable() {
        return defaultPatronsPerTable;
    }

    public void setDefaultPatronsPerTable(int v) {
        defaultPatronsPerTable = v;
        markChanged();
    }

    public AccountType getDefaultQuicksaleAccType() {
        return defaultQuicksaleAccType;
    }

    public void setDefaultQuicksaleAccType(AccountType v) {
        defaultQuicksaleAccType = v;
        markChanged();
    }

    public boolean isDeliveryFeeCountsToMinOrderAmount() {
        return deliveryFeeCountsToMinOrderAmount;
    }

    public void setDeliveryFeeCountsToMinOrderAmount(boolean v) {
        deliveryFeeCountsToMinOrderAmount = v;
        markChanged();
    }

    public Price getDeliveryFeePrice() {
        return deliveryFeePrice;
    }

    public void setDeliveryFeePrice(Price v) {
        deliveryFeePrice = v;
        markChanged();
    }

    public DeterminePatrons getDeterminePatrons() {
        return determinePatrons;
    }

    public void setDeterminePatrons(DeterminePatrons v) {
        determinePatrons = v;
        markChanged();
    }

    public boolean isDontPrintSeatAllWhenItIsOnlySeatForAnItem() {
        return dontPrintSeatAllWhenItIsOnlySeatForAnItem;
    }

    public void setDontPrintSeatAllWhenItIsOnlySeatForAnItem(boolean v) {
        dontPrintSeatAllWhenItIsOnlySeatForAnItem = v;
        markChanged();
    }

    public DriverAssignmentSettlementType getDriverAssignmentSettlement() {
        return driverAssignmentSettlement;
    }

    public void setDriverAssignmentSettlement(DriverAssignmentSettlementType v) {
        driverAssignmentSettlement = v;
        markChanged();
    }

    public String getEmailSender() {
        return emailSender;
    }

    public void setEmailSender(String v) {
        emailSender = v;
        markChanged();
    }

    public boolean isEnforceBasePricesEnabled() {
        return enforceBasePricesEnabled;
    }

    public void setEnforceBasePricesEnabled(boolean v) {
        enforceBasePricesEnabled = v;
        markChanged();
    }

    public boolean isEnforceBiometricClockon() {
        return enforceBiometricClockon;
    }

    public void setEnforceBiometricClockon(boolean v) {
        enforceBiometricClockon = v;
        markChanged();
    }

    public ErrorTrackingProvider getErrorTrackingProvider() {
        return errorTrackingProvider;
    }

    public void setErrorTrackingProvider(ErrorTrackingProvider v) {
        errorTrackingProvider = v;
        markChanged();
    }

    public boolean isExTax() {
        return exTax;
    }

    public void setExTax(boolean v) {
        exTax = v;
        markChanged();
    }

    public boolean isFadeBackground() {
        return fadeBackground;
    }

    public void setFadeBackground(boolean v) {
        fadeBackground = v;
        markChanged();
    }

    public FormAutoComboType getFormAutoCombo() {
        return formAutoCombo;
    }

    public void setFormAutoCombo(FormAutoComboType v) {
        formAutoCombo = v;
        markChanged();
    }

    public boolean isFractionalQtys() {
        return fractionalQtys;
    }

    public void setFractionalQtys(boolean v) {
        fractionalQtys = v;
        markChanged();
    }

    public int getFutureOrderDocketTime() {
        return futureOrderDocketTime;
    }

    public void setFutureOrderDocketTime(int v) {
        futureOrderDocketTime = v;
        markChanged();
    }

    public boolean isHappyCustomerEnabled() {
        return happyCustomerEnabled;
    }

    public void setHappyCustomerEnabled(boolean v) {
        happyCustomerEnabled = v;
        markChanged();
    }

    public boolean isHideNoItemsInSummary() {
        return hideNoItemsInSummary;
    }

    public void setHideNoItemsInSummary(boolean v) {
        hideNoItemsInSummary = v;
        markChanged();
    }

    public String getIgnoreSplitChinese() {
        return ignoreSplitChinese;
    }

    public void setIgnoreSplitChinese(String v) {
        ignoreSplitChinese = v;
        markChanged();
    }

    public boolean isIncludeMiddleChecksum() {
        return includeMiddleChecksum;
    }

    public void setIncludeMiddleChecksum(boolean v) {
        includeMiddleChecksum = v;
        markChanged();
    }

    public String getInvoicePaymentDetail() {
        return invoicePaymentDetail;
    }

    public void setInvoicePaymentDetail(String v) {
        invoicePaymentDetail = v;
        markChanged();
    }

    public ItemBarcodeType getItemBarcodeType() {
        return itemBarcodeType;
    }

    public void setItemBarcodeType(ItemBarcodeType v) {
        itemBarcodeType = v;
        markChanged();
    }

    public boolean isKtsUnholdToEndOfQueue() {
        return ktsUnholdToEndOfQueue;
    }

    public void setKtsUnholdToEndOfQueue(boolean v) {
        ktsUnholdToEndOfQueue = v;
        markChanged();
    }

    public boolean isLabourFiguresClockedOffOnly() {
        return labourFiguresClockedOffOnly;
    }

    public void setLabourFiguresClockedOffOnly(boolean v) {
        labourFiguresClockedOffOnly = v;
        markChanged();
    }

    public LanguageSupportType getLanguageSupport() {
        return languageSupport;
    }

    public void setLanguageSupport(LanguageSupportType v) {
        languageSupport = v;
        markChanged();
    }

    public int getLimitOfOrderNumber() {
        return limitOfOrderNumber;
    }

    public void setLimitOfOrderNumber(int v) {
        limitOfOrderNumber = v;
        markChanged();
    }

    public boolean isLiquorfileEnabled() {
        return liquorfileEnabled;
    }

    public void setLiquorfileEnabled(boolean v) {
        liquorfileEnabled = v;
        markChanged();
    }

    public boolean isLockDebtorWithoutCustomerSet() {
        return lockDebtorWithoutCustomerSet;
    }

    public void setLockDebtorWithoutCustomerSet(boolean v) {
        lockDebtorWithoutCustomerSet = v;
        markChanged();
    }

    public boolean isLockStocklessItems() {
        return lockStocklessItems;
    }

    public void setLockStocklessItems(boolean v) {
        lockStocklessItems = v;
        markChanged();
    }

    public double getLoyaltyAddRatio() {
        return loyaltyAddRatio;
    }

    public void setLoyaltyAddRatio(double v) {
        loyaltyAddRatio = v;
        markChanged();
    }

    public boolean isLoyaltyEnabled() {
        return loyaltyEnabled;
    }

    public void setLoyaltyEnabled(boolean v) {
        loyaltyEnabled = v;
        markChanged();
    }

    public LoyaltyType getLoyaltyPointsType() {
        return loyaltyPointsType;
    }

    public void setLoyaltyPointsType(LoyaltyType v) {
        loyaltyPointsType = v;
        markChanged();
    }

    public double getLoyaltyRedeemRatio() {
        return loyaltyRedeemRatio;
    }

    public void setLoyaltyRedeemRatio(double v) {
        loyaltyRedeemRatio = v;
        markChanged();
    }

    public boolean isManualChangeOfDay() {
        return manualChangeOfDay;
    }

    public void setManualChangeOfDay(boolean v) {
        manualChangeOfDay = v;
        markChanged();
    }

    public int getMaxNumbFigures() {
        return maxNumbFigures;
    }

    public void setMaxNumbFigures(int v) {
        maxNumbFigures = v;
        markChanged();
    }

    public String getMessageOfTheDay() {
        return messageOfTheDay;
    }

    public void setMessageOfTheDay(String v) {
        messageOfTheDay = v;
        markChanged();
    }

    public int getMessageServerPollTime() {
        return messageServerPollTime;
    }

    public void setMessageServerPollTime(int v) {
        messageServerPollTime = v;
        markChanged();
    }

    public MessageServerType getMessageServerType() {
        return messageServerType;
    }

    public void setMessageServerType(MessageServerType v) {
        messageServerType = v;
        markChanged();
    }

    public int getMessageUpdaterPollTime() {
        return messageUpdaterPollTime;
    }

    public void setMessageUpdaterPollTime(int v) {
        messageUpdaterPollTime = v;
        markChanged();
    }

    public String getMultiProcessorPrinting() {
        return multiProcessorPrinting;
    }

    public void setMultiProcessorPrinting(String v) {
        multiProcessorPrinting = v;
        markChanged();
    }

    public boolean isNeverPrintDeleted() {
        return neverPrintDeleted;
    }

    public void setNeverPrintDeleted(boolean v) {
        neverPrintDeleted = v;
        markChanged();
    }

    public boolean isNeverPrintTransferred() {
        return neverPrintTransferred;
    }

    public void setNeverPrintTransferred(boolean v) {
        neverPrintTransferred = v;
        markChanged();
    }

    public int getNextOrderNumber() {
        return nextOrderNumber;
    }

    public void setNextOrderNumber(int v) {
        nextOrderNumber = v;
        markChanged();
    }

    public boolean isOnlineIntegrationFull() {
        return onlineIntegrationFull;
    }

    public void setOnlineIntegrationFull(boolean v) {
        onlineIntegrationFull = v;
        markChanged();
    }

    public OnlineIntegrationIDStrategy getOnlineIntegrationIdStrategy() {
        return onlineIntegrationIdStrategy;
    }

    public void setOnlineIntegrationIdStrategy(OnlineIntegrationIDStrategy v) {
        onlineIntegrationIdStrategy = v;
        markChanged();
    }

    public boolean isOnlineIntegrationPrintDocketOnly() {
        return onlineIntegrationPrintDocketOnly;
    }

    public void setOnlineIntegrationPrintDocketOnly(boolean v) {
        onlineIntegrationPrintDocketOnly = v;
        markChanged();
    }

    public boolean isOnlinePhoneSetTimeDue() {
        return onlinePhoneSetTimeDue;
    }

    public void setOnlinePhoneSetTimeDue(boolean v) {
        onlinePhoneSetTimeDue = v;
        markChanged();
    }

    public boolean isOnThreadIntegration() {
        return onThreadIntegration;
    }

    public void setOnThreadIntegration(boolean v) {
        onThreadIntegration = v;
        markChanged();
    }

    public OpenAccountInReconciliationStrategy getOpenAccountInReconciliationStrategy() {
        return openAccountInReconciliationStrategy;
    }

    public void setOpenAccountInReconciliationStrategy(OpenAccountInReconciliationStrategy v) {
        openAccountInReconciliationStrategy = v;
        markChanged();
    }

    public String getOrderNumberPrefix() {
        return orderNumberPrefix;
    }

    public void setOrderNumberPrefix(String v) {
        orderNumberPrefix = v;
        markChanged();
    }

    public OversellModeType getOversellMode() {
        return oversellMode;
    }

    public void setOversellMode(OversellModeType v) {
        oversellMode = v;
        markChanged();
    }

    public PhoneOrderForceContactStrategy getPhoneOrderForceStrategy() {
        return phoneOrderForceStrategy;
    }

    public void setPhoneOrderForceStrategy(PhoneOrderForceContactStrategy v) {
        phoneOrderForceStrategy = v;
        markChanged();
    }

    public String getPoleDefaultLine1() {
        return poleDefaultLine1;
    }

    public void setPoleDefaultLine1(String v) {
        poleDefaultLine1 = v;
        markChanged();
    }

    public String getPoleDefaultLine2() {
        return poleDefaultLine2;
    }

    public void setPoleDefaultLine2(String v) {
        poleDefaultLine2 = v;
        markChanged();
    }

    public boolean isPortionedModsEnabled() {
        return portionedModsEnabled;
    }

    public void setPortionedModsEnabled(boolean v) {
        portionedModsEnabled = v;
        markChanged();
    }

    public String getPrepDocketLocation() {
        return prepDocketLocation;
    }

    public void setPrepDocketLocation(String v) {
        prepDocketLocation = v;
        markChanged();
    }

    public boolean isPreviousSalesLocalTerminalOnly() {
        return previousSalesLocalTerminalOnly;
    }

    public void setPreviousSalesLocalTerminalOnly(boolean v) {
        previousSalesLocalTerminalOnly = v;
        markChanged();
    }

    public boolean isPriceByDearest() {
        return priceByDearest;
    }

    public void setPriceByDearest(boolean v) {
        priceByDearest = v;
        markChanged();
    }

    public boolean isPriceOverrideMods() {
        return priceOverrideMods;
    }

    public void setPriceOverrideMods(boolean v) {
        priceOverrideMods = v;
        markChanged();
    }

    public boolean isPrinterRedirection() {
        return printerRedirection;
    }

    public void setPrinterRedirection(boolean v) {
        printerRedirection = v;
        markChanged();
    }

    public int getPrinterTimeout() {
        return printerTimeout;
    }

    public void setPrinterTimeout(int v) {
        printerTimeout = v;
        markChanged();
    }

    public boolean isPrintBarTabTransfers() {
        return printBarTabTransfers;
    }

    public void setPrintBarTabTransfers(boolean v) {
        printBarTabTransfers = v;
        markChanged();
    }

    public boolean isPrintBigChinese() {
        return printBigChinese;
    }

    public void setPrintBigChinese(boolean v) {
        printBigChinese = v;
        markChanged();
    }

    public boolean isPrintCustPwdOnQuickAdd() {
        return printCustPwdOnQuickAdd;
    }

    public void setPrintCustPwdOnQuickAdd(boolean v) {
        printCustPwdOnQuickAdd = v;
        markChanged();
    }

    public boolean isPrintPortOptimisation() {
        return printPortOptimisation;
    }

    public void setPrintPortOptimisation(boolean v) {
        printPortOptimisation = v;
        markChanged();
    }

    public boolean isPrintQueueCrawler() {
        return printQueueCrawler;
    }

    public void setPrintQueueCrawler(boolean v) {
        printQueueCrawler = v;
        markChanged();
    }

    public boolean isPrintWastageDockets() {
        return printWastageDockets;
    }

    public void setPrintWastageDockets(boolean v) {
        printWastageDockets = v;
        markChanged();
    }

    public boolean isPrintZeroDollarItems() {
        return printZeroDollarItems;
    }

    public void setPrintZeroDollarItems(boolean v) {
        printZeroDollarItems = v;
        markChanged();
    }

    public double getProfitMarginPerc() {
        return profitMarginPerc;
    }

    public void setProfitMarginPerc(double v) {
        profitMarginPerc = v;
        markChanged();
    }

    public boolean isPromptNameBartab() {
        return promptNameBartab;
    }

    public void setPromptNameBartab(boolean v) {
        promptNameBartab = v;
        markChanged();
    }

    public PropertyIntegrationType getPropertyIntegration() {
        return propertyIntegration;
    }

    public void setPropertyIntegration(PropertyIntegrationType v) {
        propertyIntegration = v;
        markChanged();
    }

    public boolean isReassignCustomerComment() {
        return reassignCustomerComment;
    }

    public void setReassignCustomerComment(boolean v) {
        reassignCustomerComment = v;
        markChanged();
    }

    public String getReceiptDocketLocation() {
        return receiptDocketLocation;
    }

    public void setReceiptDocketLocation(String v) {
        receiptDocketLocation = v;
        markChanged();
    }

    public CollectionStrategy getReceiptGrouping() {
        return receiptGrouping;
    }

    public void setReceiptGrouping(CollectionStrategy v) {
        receiptGrouping = v;
        markChanged();
    }

    public boolean isReconciliationSystemTotalIncludesTips() {
        return reconciliationSystemTotalIncludesTips;
    }

    public void setReconciliationSystemTotalIncludesTips(boolean v) {
        reconciliationSystemTotalIncludesTips = v;
        markChanged();
    }

    public String getRemoteMonitorUrl() {
        return remoteMonitorUrl;
    }

    public void setRemoteMonitorUrl(String v) {
        remoteMonitorUrl = v;
        markChanged();
    }

    public boolean isReplicationEnabled() {
        return replicationEnabled;
    }

    public void setReplicationEnabled(boolean v) {
        replicationEnabled = v;
        markChanged();
    }

    public String getReservationsDocketLocation() {
        return reservationsDocketLocation;
    }

    public void setReservationsDocketLocation(String v) {
        reservationsDocketLocation = v;
        markChanged();
    }

    public boolean isReservationsEnabled() {
        return reservationsEnabled;
    }

    public void setReservationsEnabled(boolean v) {
        reservationsEnabled = v;
        markChanged();
    }

    public ReservationIntegrationType getReservationIntegration() {
        return reservationIntegration;
    }

    public void setReservationIntegration(ReservationIntegrationType v) {
        reservationIntegration = v;
        markChanged();
    }

    public ReservationWarnType getReservationWarn() {
        return reservationWarn;
    }

    public void setReservationWarn(ReservationWarnType v) {
        reservationWarn = v;
        markChanged();
    }

    public boolean isRetroCustPriceUpdates() {
        return retroCustPriceUpdates;
    }

    public void setRetroCustPriceUpdates(boolean v) {
        retroCustPriceUpdates = v;
        markChanged();
    }

    public Long getRmsCashAccountId() {
        return rmsCashAccountId;
    }

    public void setRmsCashAccountId(Long v) {
        rmsCashAccountId = v;
        markChanged();
    }

    public Price getRoomCreditLimit() {
        return roomCreditLimit;
    }

    public void setRoomCreditLimit(Price v) {
        roomCreditLimit = v;
        markChanged();
    }

    public String getSalesDocketLocation() {
        return salesDocketLocation;
    }

    public void setSalesDocketLocation(String v) {
        salesDocketLocation = v;
        markChanged();
    }

    public SeatsMode getSeatsMode() {
        return seatsMode;
    }

    public void setSeatsMode(SeatsMode v) {
        seatsMode = v;
        markChanged();
    }

    public boolean isShowAccId() {
        return showAccId;
    }

    public void setShowAccId(boolean v) {
        showAccId = v;
        markChanged();
    }

    public boolean isShowChange() {
        return showChange;
    }

    public void setShowChange(boolean v) {
        showChange = v;
        markChanged();
    }

    public boolean isShowPaymentStatus() {
        return showPaymentStatus;
    }

    public void setShowPaymentStatus(boolean v) {
        showPaymentStatus = v;
        markChanged();
    }

    public boolean isShowSectionOnDockets() {
        return showSectionOnDockets;
    }

    public void setShowSectionOnDockets(boolean v) {
        showSectionOnDockets = v;
        markChanged();
    }

    public boolean isShowSizesOnComboItems() {
        return showSizesOnComboItems;
    }

    public void setShowSizesOnComboItems(boolean v) {
        showSizesOnComboItems = v;
        markChanged();
    }

    public boolean isShowSohInFrontEnd() {
        return showSohInFrontEnd;
    }

    public void setShowSohInFrontEnd(boolean v) {
        showSohInFrontEnd = v;
        markChanged();
    }

    public boolean isShowStockCountInFrontEnd() {
        return showStockCountInFrontEnd;
    }

    public void setShowStockCountInFrontEnd(boolean v) {
        showStockCountInFrontEnd = v;
        markChanged();
    }

    public boolean isShowTransferSummary() {
        return showTransferSummary;
    }

    public void setShowTransferSummary(boolean v) {
        showTransferSummary = v;
        markChanged();
    }

    public boolean isSingleCoursePrinting() {
        return singleCoursePrinting;
    }

    public void setSingleCoursePrinting(boolean v) {
        singleCoursePrinting = v;
        markChanged();
    }

    public boolean isSinglePaymentMode() {
        return singlePaymentMode;
    }

    public void setSinglePaymentMode(boolean v) {
        singlePaymentMode = v;
        markChanged();
    }

    public String getSkimsDocketLocation() {
        return skimsDocketLocation;
    }

    public void setSkimsDocketLocation(String v) {
        skimsDocketLocation = v;
        markChanged();
    }

    public boolean isSplitBillEnabled() {
        return splitBillEnabled;
    }

    public void setSplitBillEnabled(boolean v) {
        splitBillEnabled = v;
        markChanged();
    }

    public boolean isSplitChinese() {
        return splitChinese;
    }

    public void setSplitChinese(boolean v) {
        splitChinese = v;
        markChanged();
    }

    public boolean isStockControlEnabled() {
        return stockControlEnabled;
    }

    public void setStockControlEnabled(boolean v) {
        stockControlEnabled = v;
        markChanged();
    }

    public boolean isStockCountdownEnabled() {
        return stockCountdownEnabled;
    }

    public void setStockCountdownEnabled(boolean v) {
        stockCountdownEnabled = v;
        markChanged();
    }

    public OversellModeType getStockCountdownOversellMode() {
        return stockCountdownOversellMode;
    }

    public void setStockCountdownOversellMode(OversellModeType v) {
        stockCountdownOversellMode = v;
        markChanged();
    }

    public StockInvoicePricePreference getStockInvoicePricePreference() {
        return stockInvoicePricePreference;
    }

    public void setStockInvoicePricePreference(StockInvoicePricePreference v) {
        stockInvoicePricePreference = v;
        markChanged();
    }

    public double getStockPriceWarn() {
        return stockPriceWarn;
    }

    public void setStockPriceWarn(double v) {
        stockPriceWarn = v;
        markChanged();
    }

    public boolean isSuggestedOrderIncPurchases() {
        return suggestedOrderIncPurchases;
    }

    public void setSuggestedOrderIncPurchases(boolean v) {
        suggestedOrderIncPurchases = v;
        markChanged();
    }

    public String getSupportMessage1() {
        return supportMessage1;
    }

    public void setSupportMessage1(String v) {
        supportMessage1 = v;
        markChanged();
    }

    public String getSupportMessage2() {
        return supportMessage2;
    }

    public void setSupportMessage2(String v) {
        supportMessage2 = v;
        markChanged();
    }

    public String getTableImagesPath() {
        return tableImagesPath;
    }

    public void setTableImagesPath(String v) {
        tableImagesPath = v;
        markChanged();
    }

    public boolean isTablePositionsRevert() {
        return tablePositionsRevert;
    }

    public void setTablePositionsRevert(boolean v) {
        tablePositionsRevert = v;
        markChanged();
    }

    public Price getTabCreditLimit() {
        return tabCreditLimit;
    }

    public void setTabCreditLimit(Price v) {
        tabCreditLimit = v;
        markChanged();
    }

    public String getTakingsDocketLocation() {
        return takingsDocketLocation;
    }

    public void setTakingsDocketLocation(String v) {
        takingsDocketLocation = v;
        markChanged();
    }

    public boolean isTakingsExDiscounts() {
        return takingsExDiscounts;
    }

    public void setTakingsExDiscounts(boolean v) {
        takingsExDiscounts = v;
        markChanged();
    }

    public boolean isTrainingModeEnabled() {
        return trainingModeEnabled;
    }

    public void setTrainingModeEnabled(boolean v) {
        trainingModeEnabled = v;
        markChanged();
    }

    public String getUpdatemateScriptDir() {
        return updatemateScriptDir;
    }

    public void setUpdatemateScriptDir(String v) {
        updatemateScriptDir = v;
        markChanged();
    }

    public boolean isUseDeliveryZones() {
        return useDeliveryZones;
    }

    public void setUseDeliveryZones(boolean v) {
        useDeliveryZones = v;
        markChanged();
    }

    public boolean isWarnOnRemoveDiscountWhenTransfer() {
        return warnOnRemoveDiscountWhenTransfer;
    }

    public void setWarnOnRemoveDiscountWhenTransfer(boolean v) {
        warnOnRemoveDiscountWhenTransfer = v;
        markChanged();
    }

    public Long getWorkflowFrequency() {
        return workflowFrequency;
    }

    public void setWorkflowFrequency(Long v) {
        workflowFrequency = v;
        markChanged();
    }

    public boolean isTwitterActive() {
        return twitterActive;
    }

    public void setTwitterActive(boolean v) {
        twitterActive = v;
        markChanged();
    }

    public String getTwitterUserName() {
        return twitterUserName;
    }

    public void setTwitterUserName(String v) {
        twitterUserName = v;
        markChanged();
    }

    public String getTwitterAccessToken() {
        return twitterAccessToken;
    }

    public void setTwitterAccessToken(String v) {
        twitterAccessToken = v;
        markChanged();
    }

    public String getTwitterAccessSecretToken() {
        return twitterAccessSecretToken;
    }

    public void setTwitterAccessSecretToken(String v) {
        twitterAccessSecretToken = v;
        markChanged();
    }

    private static SystemProperty instance;

    static {
        PersistenceManager.getInstance().registerCache(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /** The site's single settings row (created with defaults on first use). */
    public static synchronized SystemProperty getInstance() {
        if (instance == null) {
            instance = PersistHelper.single(SystemProperty.class);
        }
        return instance;
    }

    /** A time of day (on 1 January 1970, local time). */
    private static Date timeOfDay(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1970, Calendar.JANUARY, 1, hour, minute);
        return c.getTime();
    }

    /**
     * Reads the row again into the one shared instance, so every screen holding it has the stored values and version
     * (what a screen's Cancel and each showing of Ordermate Properties expect when they clear the caches).
     */
    public static synchronized void refresh() {
        SystemProperty stored = instance == null ? null : PersistHelper.single(SystemProperty.class);
        if (stored != null) {
            try {
                for (Field f : SystemProperty.class.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.set(instance, f.get(stored));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            instance.setModCount(stored.getModCount());
        }
    }

    /** Rate of the base tax code as a fraction (0.1 for 10 %), 0 when none is set. */
    public double getBaseTaxRate() {
        TaxCode code = getBaseTaxCode();
        Object rate = code == null ? null : PropertiedObject.PropsHelper.getPropertyValue(code, TaxCode.Properties.RATE);
        return rate instanceof Number ? ((Number) rate).doubleValue() : 0.0;
    }

    public String getBaseTaxLabel() {
        TaxCode code = getBaseTaxCode();
        return code == null || code.getCode() == null ? "Tax" : code.getCode();
    }

    public boolean isTwitterEnabled() {
        return twitterActive && twitterAccessToken != null && twitterAccessToken.length() > 0;
    }
}
