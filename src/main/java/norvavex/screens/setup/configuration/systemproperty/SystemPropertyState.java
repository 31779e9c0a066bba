/*
 * Screen state for editing system properties. It gives the parent a title, the permission required
 * and a description, and holds the label text for each property field as public constants. Saves
 * go through a deferred save strategy built from this state. Each time the object is acquired, the
 * local persistence caches are cleared and the SystemPropertyEditor is collapsed before
 * SystemProperty.getInstance() is returned, so the editor's setObject guard lets the object
 * through again. The refresh action collapses the editor before delegating, and both casts rely on
 * createObjectEditor returning a SystemPropertyEditor.
 */
package norvavex.screens.setup.configuration.systemproperty;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.misc.SystemProperty;
import ordermate.database.users.AllPermissions;

public class SystemPropertyState extends ObjectEditorState
{

	/**
	 * Each constant holds the display text for one property field. They are public and static, so
	 * any class can use them as field labels.
	 */
	public static final String TABLE_POSITIONS_REVERT_LABEL = "Table Positions Revert";
	/**
	 * The label itself tells the user that the time is entered in 24-hour form.
	 */
	public static final String CHANGE_DAY_TIME_LABEL = "New Trading Day Creation Time (24h)";
	public static final String SHOW_PAYMENT_STATUS_LABEL = "Show Payment Status";
	public static final String SHOW_SECTION_ON_DOCKETS_LABEL = "Show Section on Dockets";
	public static final String LOYALTY_ENABLED_LABEL = "Loyalty Enabled";
	public static final String LOYALTY_POINTS_TYPE_LABEL = "Loyalty Points Type";
	public static final String DEFAULT_PATRONS_PER_TABLE_LABEL = "Default Patrons per Table";
	public static final String SPLIT_BILL_ENABLED_LABEL = "Split Bills";
	public static final String DRIVER_ASSIGNMENT_SETTLE_LABEL = "Driver Assignment and Settlement for Deliveries";
	public static final String CCTV_ENABLED_LABEL = "CCTV";
	public static final String BAR_STOCK_ENABLED_LABEL = "Barstock";
	/**
	 * The integration labels here and below name a type or an id to be chosen or entered.
	 */
	public static final String PROPERTY_INTEGRATION_LABEL = "Property Integration Type";
	public static final String RMS_CASH_ACCOUNT_LABEL = "RMS Cash Account Id";
	public static final String RESERVATION_WARN_LABEL = "Reservation Warn Type";
	public static final String RESERVATION_INTEGRATION_LABEL = "Reservation Integration Type";
	/**
	 * The docket location labels that follow each name the kind of docket they apply to: prep,
	 * receipt, takings, sales, reservations and skims.
	 */
	public static final String PREP_DOCKET_LOCATION_LABEL = "Prep Docket Location";
	public static final String RECEIPT_DOCKET_LOCATION_LABEL = "Receipt Docket Location";
	public static final String TAKINGS_DOCKET_LOCATION_LABEL = "Takings Docket Location";
	public static final String SALES_DOCKET_LOCATION_LABEL = "Sales Docket Location";
	public static final String RESERVATIONS_DOCKET_LOCATION_LABEL = "Reservations Docket Location";
	public static final String SKIMS_DOCKET_LOCATION_LABEL = "Skims Docket Location";
	public static final String MESSAGE_SERVER_ENABLED_LABEL = "Message Server";
	/**
	 * The server poll time and the updater poll time below have separate labels, so they appear as
	 * two distinct fields.
	 */
	public static final String MESSAGE_SERVER_POLL_TIME_LABEL = "Message Server Poll Time";
	public static final String MESSAGE_UPDATER_POLL_TIME_LABEL = "Message Updater Poll Time";
	public static final String ADVANCED_ADD_REMOVE_ENABLED_LABEL = "Advanced Add Remove";
	public static final String PORTIONED_MODS_ENABLED_LABEL = "Portioned Mods";
	public static final String REPLICATION_ENABLED_LABEL = "Replication";
	public static final String MANUAL_CHANGE_OF_DAY_LABEL = "Manual Change of Day";
	public static final String BLIND_SKIM_ENABLED_LABEL = "Blind Skim";
	public static final String LIMIT_OF_ORDER_NUMBER_LABEL = "Limit of Order Number";
	public static final String AUTO_FILL_LAST_COMMENT_LABEL = "Auto-fill Last Comment";
	public static final String AUTO_FILL_LAST_ITEMS_PHONE_LABEL = "Auto-fill Last Items Phone";
	public static final String AUTO_FILL_LAST_ITEMS_TAKEAWAY_LABEL = "Auto-fill Last Items Takeaway";
	public static final String AUTO_FILL_LAST_ITEMS_QUICKSALE_LABEL = "Auto-fill Last Items Quicksale";
	public static final String PRINTER_REDIRECTION_LABEL = "Printer Redirection";
	public static final String PRINTER_REDIRECTION_TIMEOUT_LABEL = "Printer Redirection Timeout";
	public static final String PRICE_BY_DEAREST_LABEL = "Price by Dearest";
	public static final String PRICE_OVERRIDE_MODS_LABEL = "Price Override Mods";
	/**
	 * Three separate credit limit labels, one each for accounts, tabs and rooms.
	 */
	public static final String ACCOUNT_CREDIT_LIMIT_LABEL = "Account Credit Limit";
	public static final String TAB_CREDIT_LIMIT_LABEL = "Tab Credit Limit";
	public static final String ROOM_CREDIT_LIMIT_LABEL = "Room Credit Limit";
	public static final String SINGLE_PAYMENT_MODE_LABEL = "Single Payment Mode";
	public static final String AUTO_TAB_SELECTION_LABEL = "Auto-Tab Selection";
	public static final String RETRO_CUST_PRICE_UPDATES_LABEL = "Retro customer price updates";
	/**
	 * The redeem ratio and the add ratio below are labelled as two separate values.
	 */
	public static final String LOYALTY_REDEEM_RATIO_LABEL = "Loyalty Redeem Ratio";
	public static final String LOYALTY_ADD_RATIO_LABEL = "Loyalty Add Ratio";
	public static final String AUTO_CLOCK_ON_LABEL = "Auto-Clockon";
	public static final String FADE_BACKGROUND_LABEL = "Fade Background";
	public static final String FORM_AUTO_COMBO_LABEL = "Form Auto Combo";
	public static final String MAX_NUMB_FIGURES_LABEL = "Max Number of Figures";
	public static final String MESSAGE_OF_THE_DAY_LABEL = "Message of the Day";
	public static final String REMOTE_MONITOR_URL_LABEL = "Remote Monitor URL";
	public static final String TAKINGS_EX_DISCOUNTS_LABEL = "Takings Ex Discounts";
	public static final String DEFAULT_DOCKET_SORTING_LABEL = "Default Docket Sorting";
	public static final String DEBTOR_DOCKET_LOCATION_LABEL = "Debtor Docket Location";
	/**
	 * The constant name says order number, while its text names a purchase order number.
	 */
	public static final String NEXT_ORDER_NUMBER_LABEL = "Next Purchase Order Number";
	public static final String AUTO_GENERATE_PLU_LABEL = "Auto Generate PLU";
	public static final String LOCK_STOCKLESS_ITEMS_LABEL = "Lock Stockless Items";
	public static final String TABLE_IMAGES_PATH_LABEL = "Table Images Path";
	public static final String LIQUORFILE_ENABLED_LABEL = "Liquorfile Enabled";
	public static final String SHOW_TRANSFER_SUMMARY_LABEL = "Show Transfer Summary";
	public static final String FRACTIONAL_QUANTITIES_LABEL = "Fractional quantities";
	/**
	 * The username, password and active labels below form one group of three.
	 */
	public static final String TWITTER_USERNAME_LABEL = "Twitter username";
	public static final String TWITTER_PASSWORD_LABEL = "Twitter password";
	public static final String TWITTER_ACTIVE_LABEL = "Twitter active";
	public static final String HAPPY_CUSTOMER_ENABLED_LABEL = "Customer feedback";
	public static final String RESERVATIONS_ENABLED_LABEL = "Reservations system";
	public static final String NEVER_PRINT_DELETED_LABEL = "Never print deleted";
	public static final String NEVER_PRINT_TRANSFERRED_LABEL = "Never print transferred";
	public static final String WARN_ON_REMOVE_DISCOUNT_WHEN_TRANSFER_LABEL = "Warn on transfer discount removal";
	public static final String DELIVERY_FEE_COUNTS_TO_MIN_ORDER_AMOUNT_LABEL = "Delivery fee included in order minimum";
	public static final String FINANCE_INTEGRATION_LABEL = "Finance Integration Type";
	public static final String INVOICE_PAYMENT_DETAIL_LABEL = "Invoice Payment Details Text";
	public static final String COMBO_BY_COST_LABEL = "Apportion Combos by Item Cost";
	public static final String ONLINE_INTEGRATION_MODE_LABEL = "Online Ordering Mode";
	public static final String DONT_PRINT_SEAT_ALL_LABEL = "Dont print seat all if only seat";
	public static final String ENFORCE_BIOMETRIC_CLOCKON_LABEL = "Enforce Fingerprint Clock-On";
	/**
	 * Has no _LABEL suffix, like several constants further down, but holds label text in the same
	 * way.
	 */
	public static final String USE_DELIVERY_ZONES = "Use Delivery Zones";
	public static final String POLE_DEFAULT1_LABEL = "Pole Display Default Text Line 1";
	public static final String POLE_DEFAULT2_LABEL = "Pole Display Default Text Line 2";
	public static final String DETERMINE_PATRONS_LABEL = "Determine Patrons By";
	public static final String RECEIPT_GROUPING_LABEL = "Receipt Docket Grouping";
	public static final String ONLINE_INTEGRATION_ID_STRATEGY_LABEL = "Online Integration ID Strategy";
	public static final String BLOCK_DUPLICATE_ONLINE_ORDERS = "Block Duplicate Online Orders";
	/**
	 * The text asks for a percentage and says the warning applies below that value.
	 */
	public static final String PROFIT_MARGIN_PERC_LABEL = "Warn If Profit Margin Below (%)";
	public static final String DELIVERY_FEE = "Delivery Fee";
	public static final String SUGGESTED_ORDERING_INC_PURCHASES_LABEL = "Suggested Ordering inc Purchases";
	public static final String CUST_PORTAL_PASSWORD_DOCKET_MSG_LABEL = "Customer Password Docket Text";
	public static final String QUICKSALE_DEFAULT_ACC_TYPE_LABEL = "Default Quick Sale Account Type";
	public static final String PROMPT_NAME_BARTAB_LABEL = "Prompt for Bartab Name on Swipe";
	public static final String COURSE_PRINTED_LABEL = "Print Course on Change";
	public static final String PRINT_WASTAGE_DOCKETS_LABEL = "Print Wastage Dockets";
	public static final String CAMERA_VIEW_IP_LABEL = "Camera Viewer IP";
	public static final String CAMERA_VIEW_PORT_LABEL = "Camera Viewer Port";
	public static final String ITEM_BARCODE_TYPE_LABEL = "Item Barcode Type";
	public static final String PRINT_CUST_PWD_ON_QUICK_ADD_LABEL = "Print Password On Quick Add Customer";
	public static final String STOCK_INVOICE_PRICE_PREFERENCE_LABEL = "Stock Invoice Price Preference";
	public static final String PURCHASE_ORDER_PREFIX_LABEL = "Purchase Order Prefix";
	public static final String SHOW_SIZES_ON_COMBO_ITEMS = "Show Sizes on Combo Items";
	public static final String FINE_DINING_SEATS = "Fine Dining Seats";
	public static final String FUTURE_ORDER_DOCKET_TIME = "Future Order Docket Time";
	public static final String SINGLE_COURSE_PRINTING_LABEL = "Single Course Printing";
	public static final String COVERS_AND_SEATS_SEPARATED = "Covers and Seats Separated";
	public static final String CUSTOMER_ASSIGNMENT_TO_SEATS = "Allow Customer Assignment per Seat";
	/**
	 * These two labels name the print-only and full online integration modes, separately from the
	 * ONLINE_INTEGRATION_MODE_LABEL field label above.
	 */
	public static final String ONLINE_INTEGRATION_MODE_PRINT_ONLY_LABEL = "Online Integration Print Only";
	public static final String ONLINE_INTEGRATION_MODE_FULL_LABEL = "Online Integration Full";
	public static final String LOCK_DEBTOR_WITHOUT_CUSTOMER_SET = "Lock Debtor Without Customer Set";
	public static final String CUSTOMER_TO_DEBTOR_MATCHING_STRATEGY = "Debtor Account Selection Strategy";
	public static final String PRINT_BAR_TAB_TRANSFERS_LABEL = "Print Transfer Dockets for Bar Tab Transfers";
	public static final String HIDE_NO_ITEMS_LABEL = "Hide Courses without Items in Summary";
	public static final String PHONE_ORDER_FORCE_STRATEGY = "Force Contact Detail for Phone Order";
	public static final String REASSIGN_CUSTOMER_COMMENT_LABEL = "Reassign Customer Comments to Account Comments";
	public static final String SHOW_CHANGE_LABEL = "Show Change";
	public static final String STOCK_PRICE_WARN_LABEL = "Stock Price Warn";
	public static final String STOCK_REQ_AUTO_PRINT_LABEL = "Auto Print Stock Requisition";
	public static final String ONLINE_PHONE_SET_TIME_DUE_LABEL = "Online/Phone Set Now as Time";
	public static final String LABOUR_FIGURES_CLOCKED_OFF_ONLY = "Labour Figures for Clocked-off Only";
	public static final String RECONCILIATION_STRATEGY_FOR_OPEN_ACCOUNTS = "Strategy for Open Accounts during Reconciliation";
	public static final String EX_TAX = "Ex Tax";
	/**
	 * The dollar sign is literal text in this string.
	 */
	public static final String PRINT_ZERO_DOLLAR_ITEMS_LABEL = "Show $0 items on receipt";
	public static final String KTS_UNHOLD_TO_END_OF_QUEUE_LABEL = "KTS Print Un-held Dockets to Back of Queue";
	public static final String PRINT_BIG_CHINESE = "Large Chinese Characters on PREP dockets";
	public static final String PRINT_QUEUE_CRAWLER = "Print Queue Crawler";
	public static final String MULTI_PROCESSOR_PRINTING = "Multi Processor Printing";
	public static final String PRINT_PORT_OPTIMISATION = "Print Port Optimisation";
	public static final String SPLIT_CHINESE = "Split Chinese Characters";
	/**
	 * Ends with a colon, unlike the other labels.
	 */
	public static final String IGNORE_SPLIT_CHINESE = "Do Not Split Characters:";
	public static final String ON_THREAD_INTEGRATION = "On-Thread Processing of Integration";
	public static final String INCLUDE_MIDDLE_CHECKSUM = "Barcode Includes Middle Checksum";
	/**
	 * The restart note is part of the label text itself.
	 */
	public static final String LANGUAGE_SUPPORT = "Language Support (needs restart to take effect)";
	public static final String SHOW_SOH_IN_FRONT_END_LABEL = "Show Stock on Hand in WaiterMate";
	/**
	 * The text starts with a space, as does the next constant's; the space is part of the string.
	 */
	public static final String OVERSELL_MODE_LABEL = " Stock on Hand Oversell Strategy";
	public static final String STOCK_COUNTDOWN_OVERSELL_MODE_LABEL = " Item Countdown Oversell Strategy";
	/**
	 * The item countdown labels from here down share that topic with the editor's Item Countdown
	 * tab.
	 */
	public static final String STOCK_COUNTDOWN_RESET_LABEL = "Item Countdown Reset Schedule";
	public static final String STOCK_COUNTDOWN_REMOVE_ALL_LABEL = "Remove All Item Countdowns";
	public static final String STOCK_COUNTDOWN_ENABLED_LABEL = "Enable Item Countdown";
	public static final String SHOW_STOCK_COUNTDOWN_IN_FRONT_END_LABEL = "Show Item Countdown in WaiterMate";
	/**
	 * The constant name and its text describe the setting in different words: the name speaks of
	 * unlinked items, the text of zero stock on hand oversell.
	 */
	public static final String DISABLES_UNLINKED_ITEMS_LABEL = "Zero Stock on Hand Oversell";
	public static final String EMAIL_SENDER_LABEL = "Email Sender";

	public SystemPropertyState()
	{
		super("Ordermate Properties", AllPermissions.ORDERMATE_PROPERTIES, "Configure Ordermate system properties");

		// Replaces the parent's save strategy with a deferred one built around this state; the
		// factory decides when edits are written.
		setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
	}


	protected void init()
	{
		super.init();
		// Runs after super.init(), so whatever the parent sets up is in place before the panel is
		// named after this state.
		getScreenPanel().setName(getName());
	}


	public void onStart()
	{
		// init() runs on every start, so the panel name is set again each time the state starts.
		init();
	}


	public void doRefreshAction()
	{
		((SystemPropertyEditor) getObjectEditor()).collapse();
		super.doRefreshAction();
	}


	protected PersistentObject acquireObject()
	{
		// The caches are cleared before SystemProperty.getInstance() is called, so that call runs
		// against emptied local caches.
		PersistenceManager.getInstance().clearLocalCaches();
		// The collapsed editor loads them again, so the screen shows them each time it is shown.
		((SystemPropertyEditor) getObjectEditor()).collapse();
		// The object comes from getInstance rather than from a selection, so the screen edits
		// whichever instance that returns.
		return SystemProperty.getInstance();
	}


	protected AbstractObjectEditor createObjectEditor()
	{
		// The casts in doRefreshAction and acquireObject depend on this type; returning another
		// editor would make them throw ClassCastException.
		return new SystemPropertyEditor();
	}
}
