/*
 * String constants for LoadNorvavexDefaultsTask: report names, each stored as a default config's
 * report name, and cron/time-range pairs, where the cron becomes the schedule and the range
 * becomes the search value of the report's single filter. Each cron is used only with the range on
 * the line below it.
 */
package norvavex.startup;

class DefaultReportsList
{
	/**
	 * Private and empty, so the class is used only through its static constants.
	 */
	private DefaultReportsList() {}
	
	public static final String ITEMS_DELETED				= "Items Deleted";
	public static final String ITEM_SOLD 					= "Item Sold";
	public static final String DAILY_SUMMARY_CATEGORY 		= "Daily Summary By Category";
	public static final String DAILY_SUMMARY_ACCOUNT 		= "Daily Summary By Account Type";
	public static final String RECONCILIATION 				= "Reconciliation";
	public static final String TAKINGS_SUMMARY 				= "Takings Summary";
	public static final String SATA 						= "Sales And Takings Analysis";
	public static final String ACCOUNT_SALES 				= "Account Sales";
	public static final String DISCOUNTS_BY_USER 			= "Discounts By User";
	
	
	// CRON schedule for 9am everyday
	public static final String DAILY_CRON 				= "0 0 9 1/1 * ? * ";
	/**
	 * Passed with DAILY_CRON to every daily default, and stored as the filter's search value.
	 */
	public static final String DAILY_TIME_RANGE			= "-1d";

	// CRON schedule for 9am Monday
	public static final String WEEKLY_CRON 				= "0 0 9 ? * MON * ";
	public static final String WEEKLY_TIME_RANGE		= "-7d: Now";
	
	// CRON schedule for 9am on the 1st of every month
	public static final String MONTHLY_CRON 			= "0 0 9 1 1/1 ? * ";
	public static final String MONTHLY_TIME_RANGE		= "-1m: Now";
}
