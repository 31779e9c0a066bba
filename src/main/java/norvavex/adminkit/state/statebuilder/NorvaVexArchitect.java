/*
 * Builds the admin application's whole navigation tree once, at construction, into one
 * NorvaVexBlueprintArchitecture that callers read through getBlueprintArchitecture. The
 * constructor runs buildArchitecture, which adds the top-level entries in a fixed order and hands
 * each area to a private builder: daily tasks, maintenance, customers and debtors, reports and
 * setup. Nested builders pass a parent key string or state class down, so each child attaches
 * under an entry added just before it. Chained setters then give each entry its title, tooltip,
 * icon, permission, tab type, constructor, extra parameters and build conditions. Stock control,
 * license flags and the custom report list are read during the build, so the tree reflects their
 * values at that moment.
 */
package norvavex.adminkit.state.statebuilder;

import au.com.ordermate.application.StateBuildCondition;
import au.com.ordermate.application.StateType;
import au.com.ordermate.util.Pair;
import au.com.ordermate.util.image.IconLoader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.state.reports.closedaccounts.ClosedAccountsCompositeState;
import norvavex.adminkit.state.statebuilder.statebuildcondition.AccountingStateBuildCondition;
import norvavex.adminkit.state.statebuilder.statebuildcondition.EftposStateBuildCondition;
import norvavex.adminkit.state.statebuilder.statebuildcondition.LiquorFileStateBuildCondition;
import norvavex.adminkit.state.statebuilder.statebuildcondition.StockControlStateBuildCondition;
import norvavex.adminkit.state.users.UsersState;
import norvavex.adminkit.state.users.permission.SetupPermissionsState;
import norvavex.adminkit.state.users.users.UsersSetupState;
import norvavex.adminkit.state.welcome.WelcomeState;
import norvavex.components.table.AbstractTableState;
import norvavex.screens.customers.CustomerCategoryState;
import norvavex.screens.customers.CustomerLoyaltyFunctionsState;
import norvavex.screens.customers.CustomersState;
import norvavex.screens.customers.LoyaltyPointsState;
import norvavex.screens.dailytasks.ItemCountState;
import norvavex.screens.dailytasks.accounting.AccountingExportState;
import norvavex.screens.debtor.debtorgroups.DebtorGroupState;
import norvavex.screens.debtor.debtors.DebtorsState;
import norvavex.screens.debtor.debtorsales.DebtorSalesState;
import norvavex.screens.favorites.FavoritesState;
import norvavex.screens.maintainstock.adjust.StockAdjustmentCompositeState;
import norvavex.screens.maintainstock.invoice.StockInvoiceState;
import norvavex.screens.maintainstock.preprod.PreprodState;
import norvavex.screens.maintainstock.stocktake.StockTakeCompositeState;
import norvavex.screens.maintainstock.suggested.SuggestedOrderingReportState;
import norvavex.screens.maintainstock.transfer.StockTransferCompositState;
import norvavex.screens.maintainstock.waste.StockWastageCompositeState;
import norvavex.screens.maintenance.advanced.contest.ContestSetupState;
import norvavex.screens.maintenance.advanced.humpback.HumpSyncState;
import norvavex.screens.maintenance.advanced.permission.StoreSyncState;
import norvavex.screens.maintenance.advanced.unknown.linking.SalesUnknownLinkingState;
import norvavex.screens.maintenance.advanced.unknown.unlinking.SalesUnknownUnlinkingState;
import norvavex.screens.messaging.sms.SmsActivatedPhoneNumbersState;
import norvavex.screens.messaging.sms.SmsHistoryState;
import norvavex.screens.messaging.sms.SmsMessagingState;
import norvavex.screens.messaging.sms.SmsScheduledTableState;
import norvavex.screens.reports.accountType.AccountTypeCompositeState;
import norvavex.screens.reports.adjustments.AdjustmentsReportSearchState;
import norvavex.screens.reports.adjustments.configurable.ConfigurableDiscountReportState;
import norvavex.screens.reports.adjustments.configurable.ConfigurableSurchargeReportState;
import norvavex.screens.reports.adjustments.periods.DailyDiscountsReportState;
import norvavex.screens.reports.adjustments.periods.DailySurchargesReportState;
import norvavex.screens.reports.adjustments.periods.MonthlyDiscountsReportState;
import norvavex.screens.reports.adjustments.periods.MonthlySurchargesReportState;
import norvavex.screens.reports.adjustments.periods.QuarterlyDiscountsReportState;
import norvavex.screens.reports.adjustments.periods.QuarterlySurchargesReportState;
import norvavex.screens.reports.adjustments.periods.WeeklyDiscountsReportState;
import norvavex.screens.reports.adjustments.periods.WeeklySurchargesReportState;
import norvavex.screens.reports.adjustments.periods.YearlyDiscountsReportState;
import norvavex.screens.reports.adjustments.periods.YearlySurchargesReportState;
import norvavex.screens.reports.cogs.COGSJasperState;
import norvavex.screens.reports.cogs.COGSReportState;
import norvavex.screens.reports.combos.ComboSoldReportCompositeState;
import norvavex.screens.reports.combos.ComboSoldReportSearchState;
import norvavex.screens.reports.combos.DailyComboReportCompositeState;
import norvavex.screens.reports.combos.MonthlyComboReportCompositeState;
import norvavex.screens.reports.combos.QuarterlyComboReportCompositeState;
import norvavex.screens.reports.combos.WeeklyComboReportCompositeState;
import norvavex.screens.reports.combos.YearlyComboReportCompositeState;
import norvavex.screens.reports.coupon.CouponReportState;
import norvavex.screens.reports.covers.CoversReportSearchState;
import norvavex.screens.reports.covers.substates.DailyCoversReportState;
import norvavex.screens.reports.covers.substates.DayOfWeekCoversReportState;
import norvavex.screens.reports.covers.substates.MonthlyCoversReportState;
import norvavex.screens.reports.covers.substates.WeeklyCoversReportState;
import norvavex.screens.reports.custom.CustomReportStateHelper;
import norvavex.screens.reports.custom.FormalCustomReportState;
import norvavex.screens.reports.dailysales.DailySalesReportSearchState;
import norvavex.screens.reports.dailysales.DailySalesReportState;
import norvavex.screens.reports.dailysummary.DailySummaryByAccountTypeReportState;
import norvavex.screens.reports.dailysummary.DailySummaryByCategoryReportState;
import norvavex.screens.reports.dailysummary.DailySummaryByLocationReportState;
import norvavex.screens.reports.dailysummary.DailySummaryReportState;
import norvavex.screens.reports.dailysummary.DailySummaryTotalReportState;
import norvavex.screens.reports.debtor.DebtorSalesItemReportState;
import norvavex.screens.reports.debtor.DebtorSalesItemTableState;
import norvavex.screens.reports.debtortransaction.DebtorTransactionSummaryReportSearchState;
import norvavex.screens.reports.debtortransaction.DebtorTransactionSummaryReportState;
import norvavex.screens.reports.driver.DriverManifestReportState;
import norvavex.screens.reports.events.EventsCompositeState;
import norvavex.screens.reports.feedback.FeedbackReportState;
import norvavex.screens.reports.feedback.FeedbackTableState;
import norvavex.screens.reports.finance.DenominationReportState;
import norvavex.screens.reports.futureorder.FutureOrderState;
import norvavex.screens.reports.futureorder.FutureOrderTableState;
import norvavex.screens.reports.hourlysales.HourlySalesByCategoryState;
import norvavex.screens.reports.hourlysales.HourlySalesByItemState;
import norvavex.screens.reports.hourlysales.HourlySalesBySectionState;
import norvavex.screens.reports.hourlysales.HourlySalesByUserState;
import norvavex.screens.reports.hourlysales.HourlySalesReportTableState;
import norvavex.screens.reports.itemgp.ItemGPCompositeState;
import norvavex.screens.reports.itemssold.substates.adhocreport.AdhocItemSoldReportState;
import norvavex.screens.reports.itemssold.substates.adhocreport.ItemSoldReportSearchState;
import norvavex.screens.reports.itemssold.substates.composites.DailyItemSoldCompositeState;
import norvavex.screens.reports.itemssold.substates.composites.MonthlyItemSoldCompositeState;
import norvavex.screens.reports.itemssold.substates.composites.QuarterlyItemsSoldCompositeState;
import norvavex.screens.reports.itemssold.substates.composites.WeeklyItemSoldCompositeState;
import norvavex.screens.reports.itemssold.substates.composites.YearlyItemSoldCompositeState;
import norvavex.screens.reports.itemssold.substates.summary.SummaryReportViewSubState;
import norvavex.screens.reports.itemsunsold.ItemUnsoldReportCompositeState;
import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.kts.DailyKTSReportState;
import norvavex.screens.reports.kts.KTSReportSearchState;
import norvavex.screens.reports.kts.MonthlyKTSReportState;
import norvavex.screens.reports.kts.QuarterlyKTSReportState;
import norvavex.screens.reports.kts.WeeklyKTSReportState;
import norvavex.screens.reports.kts.YearlyKTSReportState;
import norvavex.screens.reports.options.DailyOptionsReportCompositeState;
import norvavex.screens.reports.options.MonthlyOptionsReportCompositeState;
import norvavex.screens.reports.options.OptionsReportCompositeState;
import norvavex.screens.reports.options.OptionsReportSearchState;
import norvavex.screens.reports.options.QuarterlyOptionsReportCompositeState;
import norvavex.screens.reports.options.WeeklyOptionsReportCompositeState;
import norvavex.screens.reports.options.YearlyOptionsReportCompositeState;
import norvavex.screens.reports.periodstock.PeriodStockReportCompositeState;
import norvavex.screens.reports.periodtrend.DailyPeriodTrendReportState;
import norvavex.screens.reports.periodtrend.MonthlyPeriodTrendReportState;
import norvavex.screens.reports.periodtrend.QuarterlyPeriodTrendReportState;
import norvavex.screens.reports.periodtrend.WeeklyPeriodTrendReportState;
import norvavex.screens.reports.periodtrend.YearlyPeriodTrendReportState;
import norvavex.screens.reports.pluses.DailyPlusesReportCompositeState;
import norvavex.screens.reports.pluses.MonthlyPlusesReportCompositeState;
import norvavex.screens.reports.pluses.PlusesReportCompositeState;
import norvavex.screens.reports.pluses.PlusesReportSearchState;
import norvavex.screens.reports.pluses.QuarterlyPlusesReportCompositeState;
import norvavex.screens.reports.pluses.WeeklyPlusesReportCompositeState;
import norvavex.screens.reports.pluses.YearlyPlusesReportCompositeState;
import norvavex.screens.reports.productivity.ProductivityReportSearchState;
import norvavex.screens.reports.productivity.ProductivityReportState;
import norvavex.screens.reports.reconciliation.ReconciliationState;
import norvavex.screens.reports.reconciliation.pettycash.PettyCashJasperState;
import norvavex.screens.reports.reconciliation.pettycash.PettyCashReportState;
import norvavex.screens.reports.reconciliation.pettycash.PettyCashReportTableState;
import norvavex.screens.reports.reconciliation.report.ReconciliationReportState;
import norvavex.screens.reports.refunds.DailyRefundReportState;
import norvavex.screens.reports.refunds.MonthlyRefundReportState;
import norvavex.screens.reports.refunds.QuarterlyRefundReportState;
import norvavex.screens.reports.refunds.RefundReportCompositeState;
import norvavex.screens.reports.refunds.RefundReportSearchState;
import norvavex.screens.reports.refunds.WeeklyRefundReportState;
import norvavex.screens.reports.refunds.YearlyRefundReportState;
import norvavex.screens.reports.reservation.DailyReservationState;
import norvavex.screens.reports.reservation.ReservationsReportSearchState;
import norvavex.screens.reports.salesbyarea.SalesByAreaCompositeState;
import norvavex.screens.reports.salesbydaypart.ComboSalesByDayPartReportState;
import norvavex.screens.reports.salesbydaypart.ComprehensiveSalesByDayPartReportState;
import norvavex.screens.reports.salesbydaypart.ItemSalesByDayPartReportState;
import norvavex.screens.reports.salesbydaypart.MenuSectionSalesByDayPartReportState;
import norvavex.screens.reports.salesbydaypart.OptionSalesByDayPartReportState;
import norvavex.screens.reports.salesbydaypart.PlusSalesByDayPartReportState;
import norvavex.screens.reports.saleshistory.SalesHistoryReportSearchState;
import norvavex.screens.reports.saleshistory.substates.DailySalesHistoryReportCompositeState;
import norvavex.screens.reports.saleshistory.substates.MonthlySalesHistoryReportCompositeState;
import norvavex.screens.reports.saleshistory.substates.QuarterlySalesHistoryReportCompositeState;
import norvavex.screens.reports.saleshistory.substates.WeeklySalesHistoryReportCompositeState;
import norvavex.screens.reports.saleshistory.substates.YearlySalesHistoryReportCompositeState;
import norvavex.screens.reports.salestotakings.SalesToTakingsReportState;
import norvavex.screens.reports.salesyearonyear.SalesYearOnYearCompositeReportState;
import norvavex.screens.reports.salesyearonyear.SalesYearOnYearSearchState;
import norvavex.screens.reports.sata.SATAJasperState;
import norvavex.screens.reports.sata.SATATableState;
import norvavex.screens.reports.satr.SATRJasperState;
import norvavex.screens.reports.satr.SATRTableState;
import norvavex.screens.reports.snapshot.SnapshotTotalReportState;
import norvavex.screens.reports.staff.category.StaffCategoryReportState;
import norvavex.screens.reports.staff.combo.StaffComboReportState;
import norvavex.screens.reports.staff.contest.ContestReportState;
import norvavex.screens.reports.staff.deletion.StaffDeletionReportState;
import norvavex.screens.reports.staff.deletion.StaffDeletionReportTableState;
import norvavex.screens.reports.staff.group.StaffGroupReportState;
import norvavex.screens.reports.staff.item.StaffItemReportState;
import norvavex.screens.reports.stockhistory.StockHistoryReportState;
import norvavex.screens.reports.stockonhand.StockOnHandCompositeState;
import norvavex.screens.reports.takings.TakingsSummaryReportState;
import norvavex.screens.reports.tax.TaxReportCompositeState;
import norvavex.screens.reports.timesheet.FinanceTimesheetState;
import norvavex.screens.reports.tips.TipsReportCompositeState;
import norvavex.screens.reports.transaction.FinanceTransactionReportCompositeState;
import norvavex.screens.reports.usage.StockUsageCompositeState;
import norvavex.screens.reports.vouchers.audit.VoucherAuditCompositeState;
import norvavex.screens.reports.vouchers.summary.VoucherCompositeState;
import norvavex.screens.reports.vouchers.transactions.VoucherTransactionCompositeState;
import norvavex.screens.reports.weekdaysales.WeekdaySalesByHourReportSearchState;
import norvavex.screens.reports.weekdaysales.WeekdaySalesByHourReportState;
import norvavex.screens.setup.configuration.accounting.AccountingConfigurationState;
import norvavex.screens.setup.configuration.accounting.AccountingCustomerAccountState;
import norvavex.screens.setup.configuration.accounting.AccountingInvoiceState;
import norvavex.screens.setup.configuration.accounting.AccountingQuickbooksSetupState;
import norvavex.screens.setup.configuration.accounting.AccountingSalesSetupState;
import norvavex.screens.setup.configuration.accounting.GLAccountLinkSetupState;
import norvavex.screens.setup.configuration.accounting.GLAccountSetupState;
import norvavex.screens.setup.configuration.actions.ConfigActionSetupState;
import norvavex.screens.setup.configuration.advanced.BarcodePrefixState;
import norvavex.screens.setup.configuration.advanced.BusinessInfoState;
import norvavex.screens.setup.configuration.advanced.CompositeAdvancedPropertyState;
import norvavex.screens.setup.configuration.advanced.ExperimentalFeatureState;
import norvavex.screens.setup.configuration.advanced.FailoverSetupState;
import norvavex.screens.setup.configuration.advanced.GroovyConsoleState;
import norvavex.screens.setup.configuration.advanced.HOConfigState;
import norvavex.screens.setup.configuration.advanced.PermissionGroupState;
import norvavex.screens.setup.configuration.advanced.SchedulerSetupState;
import norvavex.screens.setup.configuration.advanced.StoreGroupSetupState;
import norvavex.screens.setup.configuration.advanced.appconfig.ApplicationConfigState;
import norvavex.screens.setup.configuration.advanced.backup.ConfigBackupState;
import norvavex.screens.setup.configuration.advanced.cloudback.CloudBackConfigState;
import norvavex.screens.setup.configuration.advanced.customparameters.CustomParametersState;
import norvavex.screens.setup.configuration.advanced.custompermission.CustomNorvaVexStatePermissionState;
import norvavex.screens.setup.configuration.advanced.custompermission.CustomReportPermissionState;
import norvavex.screens.setup.configuration.advanced.diamondback.DiamondReportConfigState;
import norvavex.screens.setup.configuration.advanced.diff.VersionDiffState;
import norvavex.screens.setup.configuration.advanced.drivertracking.DriverTrackingConfigState;
import norvavex.screens.setup.configuration.advanced.exportsales.SalesExportFilterState;
import norvavex.screens.setup.configuration.advanced.financeunit.FinanceUnitState;
import norvavex.screens.setup.configuration.advanced.messaging.MailState;
import norvavex.screens.setup.configuration.advanced.messaging.SmsState;
import norvavex.screens.setup.configuration.advanced.piggy.PiggyConfigState;
import norvavex.screens.setup.configuration.advanced.salesexport.SalesExportIntegrationState;
import norvavex.screens.setup.configuration.advanced.stylesheet.ConfigStyleSheetSetupState;
import norvavex.screens.setup.configuration.advanced.taxcode.TaxCodeState;
import norvavex.screens.setup.configuration.advanced.webresource.WebResourceIntegrationState;
import norvavex.screens.setup.configuration.advanced.webresource.WebResourceLogConfigState;
import norvavex.screens.setup.configuration.advanced.webresource.WebResourcePropertyState;
import norvavex.screens.setup.configuration.advanced.webresource.WebResourceState;
import norvavex.screens.setup.configuration.advanced.webresource.WebResourceUserState;
import norvavex.screens.setup.configuration.adyen.AdyenIntegrationConfigState;
import norvavex.screens.setup.configuration.bartabs.BarTabsConfigurationState;
import norvavex.screens.setup.configuration.cards.CustomerCardState;
import norvavex.screens.setup.configuration.courses.CoursesState;
import norvavex.screens.setup.configuration.dayparts.DayPartState;
import norvavex.screens.setup.configuration.deliveryzones.ConfigureZonesState;
import norvavex.screens.setup.configuration.deliveryzones.StreetZoningState;
import norvavex.screens.setup.configuration.departments.DepartmentState;
import norvavex.screens.setup.configuration.discountreasons.DiscountReasonState;
import norvavex.screens.setup.configuration.docket.grouping.DocketGroupingState;
import norvavex.screens.setup.configuration.docket.sorting.DocketSortingState;
import norvavex.screens.setup.configuration.docketimage.DocketImageState;
import norvavex.screens.setup.configuration.feedback.AckState;
import norvavex.screens.setup.configuration.feedback.AnswersState;
import norvavex.screens.setup.configuration.feedback.QuestionsState;
import norvavex.screens.setup.configuration.giftvoucher.GiftVoucherConfigurationSetupState;
import norvavex.screens.setup.configuration.integrations.PosIntegrationsState;
import norvavex.screens.setup.configuration.internationalization.InternationalizationState;
import norvavex.screens.setup.configuration.invoices.InvoiceIntegrationSetupState;
import norvavex.screens.setup.configuration.labour.LabourIntegrationState;
import norvavex.screens.setup.configuration.locations.LocationsState;
import norvavex.screens.setup.configuration.locations.SalesLocationState;
import norvavex.screens.setup.configuration.loyalty.LoyaltyIntegrationState;
import norvavex.screens.setup.configuration.menulog.PrintOnlyOnlineConfigurationState;
import norvavex.screens.setup.configuration.onlineintegration.OnlineConfigurationSetupState;
import norvavex.screens.setup.configuration.onlineintegration.OnlineIntegrationETASetupState;
import norvavex.screens.setup.configuration.onlineintegration.WebResourceLogState;
import norvavex.screens.setup.configuration.onlineterminalmap.OnlineTerminalMapState;
import norvavex.screens.setup.configuration.opay.OpaySettingsConfigState;
import norvavex.screens.setup.configuration.opay.OpayTippingConfigState;
import norvavex.screens.setup.configuration.printergroup.PrinterGroupState;
import norvavex.screens.setup.configuration.printing.DebtorPrintingConfigState;
import norvavex.screens.setup.configuration.printing.DocketTemplateState;
import norvavex.screens.setup.configuration.report.ReportPropertyState;
import norvavex.screens.setup.configuration.report.config.ReportConfigState;
import norvavex.screens.setup.configuration.report.config.schedule.ReportConfigScheduleState;
import norvavex.screens.setup.configuration.report.custom.CustomReportSetupState;
import norvavex.screens.setup.configuration.restaurantdiary.RDConfigState;
import norvavex.screens.setup.configuration.shift.ShiftState;
import norvavex.screens.setup.configuration.systemproperty.SystemPropertyState;
import norvavex.screens.setup.configuration.table.LogicalTableStateSetupState;
import norvavex.screens.setup.configuration.table.TableSectionState;
import norvavex.screens.setup.configuration.waitermateproperty.configcolor.ConfigColourState;
import norvavex.screens.setup.configuration.waitermateproperty.quicksalenavinfo.QuickSaleNavInfoState;
import norvavex.screens.setup.configuration.waitermateproperty.screenlayouts.ScreenLayoutState;
import norvavex.screens.setup.configuration.webpayment.WebPaymentState;
import norvavex.screens.setup.configuration.workflow.WorkflowSetupState;
import norvavex.screens.setup.devices.calleridunit.CallerIDUnitState;
import norvavex.screens.setup.devices.camera.CameraState;
import norvavex.screens.setup.devices.cashdrawer.CashdrawerState;
import norvavex.screens.setup.devices.customerdisplay.CustomerDisplayState;
import norvavex.screens.setup.devices.eftpos.EftposState;
import norvavex.screens.setup.devices.kts.KTSDocketPrinterState;
import norvavex.screens.setup.devices.payoffprinter.PayoffPrinterState;
import norvavex.screens.setup.devices.physicalprinter.PhysicalPrinterState;
import norvavex.screens.setup.devices.poledisplay.PoleDisplayState;
import norvavex.screens.setup.devices.printerlocations.PrinterLocationsState;
import norvavex.screens.setup.devices.proximity.ProximityState;
import norvavex.screens.setup.devices.receiptprinters.ReceiptPrinterState;
import norvavex.screens.setup.devices.scales.ScalesState;
import norvavex.screens.setup.devices.terminal.TerminalState;
import norvavex.screens.setup.devices.virtualprinter.VirtualPrinterState;
import norvavex.screens.setup.menu.addremoves.AddRemoveState;
import norvavex.screens.setup.menu.adjustments.DiscountState;
import norvavex.screens.setup.menu.adjustments.SurchargeState;
import norvavex.screens.setup.menu.categories.CategoriesState;
import norvavex.screens.setup.menu.combosetup.ComboState;
import norvavex.screens.setup.menu.coupon.CouponSetupState;
import norvavex.screens.setup.menu.coupon.admin.CouponAdministrationState;
import norvavex.screens.setup.menu.menuimport.ImportExportMenuState;
import norvavex.screens.setup.menu.menuimport.XMLImportExportState;
import norvavex.screens.setup.menu.menuitemsetup.MenuItemSetupState;
import norvavex.screens.setup.menu.menusection.MenuSectionsState;
import norvavex.screens.setup.menu.options.InventoryOptionState;
import norvavex.screens.setup.menu.pluses.InventoryAddGroupState;
import norvavex.screens.setup.menu.pricelevels.PriceLevelsLoyaltyState;
import norvavex.screens.setup.menu.pricelevels.PriceLevelsSetupState;
import norvavex.screens.setup.menu.prices.PriceState;
import norvavex.screens.setup.menu.profiles.ProfileLinkingState;
import norvavex.screens.setup.menu.profiles.ProfilesState;
import norvavex.screens.setup.menu.sectionimport.SectionImportState;
import norvavex.screens.setup.menu.sizes.InventorySizeState;
import norvavex.screens.setup.menu.triggers.TriggersState;
import norvavex.screens.setup.menu.upsell.UpsellTableState;
import norvavex.screens.setup.stock.SetupStockParLevelsState;
import norvavex.screens.setup.stock.areas.SetupStockAreasState;
import norvavex.screens.setup.stock.items.SetupStockItemsState;
import norvavex.screens.setup.stock.liquorfile.LiquorfileSetupState;
import norvavex.screens.setup.stock.liquorfile.PriceBookState;
import norvavex.screens.setup.stock.liquorfile.PricebookLinkingState;
import norvavex.screens.setup.stock.liquorfile.ScandataExportState;
import norvavex.screens.setup.stock.options.OptionsUsageState;
import norvavex.screens.setup.stock.suppliers.SetupSuppliersState;
import norvavex.screens.setup.stock.units.UnitsUsageState;

import ordermate.OrderMate;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.license.LicenseType;
import ordermate.database.misc.license.PersistentLicenseManager;
import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.searchers.reports.YearOnYearPeriod;
import ordermate.database.stock.StockControlProperty;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

/**
 * Each instance owns one architecture and fills it in its constructor. Stock, license and custom
 * report values read directly during the build are fixed for that instance, so a new instance is
 * needed to pick up changes to them. The builders share no state except that architecture and the
 * create-favorites flag they toggle on it. They only add to it and never read back what they
 * added.
 */
public class NorvaVexArchitect {

    /**
     * The single architecture this instance fills. It is initialised at its declaration because
     * field initialisers run before the constructor body, so it already exists when
     * buildArchitecture runs. getBlueprintArchitecture hands out this same object, so callers see
     * every entry the builders added.
     */
    private NorvaVexBlueprintArchitecture architectPlans = new NorvaVexBlueprintArchitecture();

    /**
     * The whole build runs here, so the architecture is complete before any caller can reach it
     * through getBlueprintArchitecture. There is no separate initialisation call to make, and no
     * required call order.
     */
    public NorvaVexArchitect() {
        buildArchitecture();
    }

    /**
     * Returns the field itself, not a copy, so every caller works on the same architecture the
     * builders filled. A change one caller makes to it is seen by every other holder of this
     * instance.
     */
    public NorvaVexBlueprintArchitecture getBlueprintArchitecture(){
        return architectPlans;
    }

    /**
     * Adds eight top-level entries in sequence: Welcome, Daily Tasks, Maintenance, Customers and
     * Debtors, Reports, Favourites, Setup and Logout. Each builder adds its own root with a null
     * parent before any child that names that root's key. Moving a builder call changes the order
     * in which the roots are added.
     */
    private void buildArchitecture(){
        // Grab this for repeated use during the build.
        NorvaVexBlueprintArchitecture plans = getBlueprintArchitecture();

        // root branches
        plans.addBlueprint("Welcome", WelcomeState.class, (String)null).setStateIcon(IconLoader.get("/norvavex/images/home.png"));
        // Daily Tasks and, through buildMaintenance, buildStockMenu each read StockControlProperty
        // themselves when they run. They do not share one reading.
        buildDailyTasks(plans);
        buildMaintenance(plans);
        buildCustomersAndDebtors(plans);
        // Reports is built before Favourites. buildReports turns the create-favorites flag on for
        // its standard groups and leaves it false on return, so Favourites and everything after it
        // are added with the flag off.
        buildReports(plans);
        // Favourites and Logout are plain blueprints with a null parent, not branches, so each is
        // a single top-level entry with no children added here. Favourites also gets a custom
        // title and tooltip, while Welcome and Logout get only icons.
        plans.addBlueprint("Favourites", FavoritesState.class, (String)null).setStateTitle("My Favourites").setStateTooltip("View your favourite screens").setStateIcon(IconLoader.get("/norvavex/images/favourite.png"));
        buildSetup(plans);
        // Logout is added last and uses LoginState as its state class.
        plans.addBlueprint("Logout", LoginState.class, (String)null).setStateIcon(IconLoader.get("/norvavex/images/exit.png"));
    }

    /**
     * Builds the Daily Tasks branch. The stock screens are added only when stock control is on at
     * build time. With it off, the branch still holds Timesheets, Reconciliation, Item Count and
     * Accounting Export. Each screen has its own permission, and Item Count is the only child
     * added without one.
     */
    private void buildDailyTasks(NorvaVexBlueprintArchitecture plans){
        // Read once and reused by the if below, so the seven stock screens are added all together
        // or not at all.
        boolean stockEnabled = StockControlProperty.getInstance().isStockControlEnabled();
        // Daily tasks Root
        String rootKey = "Daily Tasks";
        // rootKey is both the key given to addBranch and the parent passed to every child below.
        // Keeping it in one variable keeps them in step.
        plans.addBranch(rootKey, null)
                .setStateTitle("Daily Tasks")
                .setStateTooltip("Various tasks that are performed on a daily basis")
                .setStateIcon(IconLoader.get("/norvavex/images/daily_tasks.png"));
        // This addBlueprint overload takes only the state class and parent, with no key string, so
        // the visible name comes from setStateTitle. Entries that pass a string first use that
        // string as their key, which later calls can name as a parent.
        plans.addBlueprint(FinanceTimesheetState.class, rootKey)
                .setStateTitle("Timesheets").setStatePermission(AllPermissions.EDIT_TIMESHEET);

        // Reconciliation requires MYTILLS_RECONCILIATION. The Audit reports reuse that permission
        // for their Reconciliation and Denomination entries.
        plans.addBlueprint("Reconciliation", ReconciliationState.class, rootKey)
                .setStatePermission(AllPermissions.MYTILLS_RECONCILIATION);
        plans.addBlueprint("Item Count", ItemCountState.class, rootKey);
        // The entries inside this block get no build condition, unlike the stock branches in
        // buildStockMenu and buildStock. Stock control being off at construction is the only thing
        // that keeps them out.
        if(stockEnabled) {
            plans.addBlueprint("Invoices", StockInvoiceState.class, rootKey)
                    .setStatePermission(AllPermissions.ACCESS_INVOICES_SCREEN);
            plans.addBlueprint("Suggested Ordering", SuggestedOrderingReportState.class, rootKey)
                    .setStatePermission(AllPermissions.ACCESS_SUGGESTED_ORDER_SCREEN);
            plans.addBlueprint("Stocktakes", StockTakeCompositeState.class, rootKey)
                    .setStateTitle("Stocktakes").setStateTooltip("StockTake and filter Stock Items")
                    .setStatePermission(AllPermissions.ACCESS_STOCKTAKES_SCREEN);
            plans.addBlueprint("Stock on Hand Adjustments", StockAdjustmentCompositeState.class, rootKey)
                    .setStatePermission(AllPermissions.ACCESS_ADJUSTMENT_SCREEN);
            plans.addBlueprint("Transfers", StockTransferCompositState.class, rootKey)
                    .setStatePermission(AllPermissions.ACCESS_TRANSFER_SCREEN);
            plans.addBlueprint("Wastage", StockWastageCompositeState.class, rootKey)
                    .setStatePermission(AllPermissions.ACCESS_WASTAGES_SCREEN);
            plans.addBlueprint("Pre Production", PreprodState.class, rootKey)
                    .setStatePermission(AllPermissions.ACCESS_PRE_PRODUCTION_SCREEN);
        }
        // Added after the stock block, so with stock enabled it is the last child of the branch.
        // Unlike the stock screens it is added regardless of settings, carrying an
        // AccountingStateBuildCondition object together with the CONFIG_INTEGRATIONS permission.
        plans.addBlueprint("Accounting Export", AccountingExportState.class, rootKey)
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS)
                .addConditions(new AccountingStateBuildCondition());
    }

    /**
     * Builds the Maintenance branch and its four sub-branches in order: Menu, Stock, General and
     * Advanced. buildStockMenu may add nothing at all when stock control is off, so Maintenance
     * can end up with three sub-branches.
     */
    private void buildMaintenance(NorvaVexBlueprintArchitecture plans){
        // Maintenance Root
        String rootKey = "Maintenance";
        // The literal "Maintenance" equals rootKey, and the four sub-builder calls below pass the
        // same literal as parent. If one of these strings is changed without the others, the
        // children name a parent key that was never added.
        plans.addBranch("Maintenance", null)
                .setStateTitle("Maintenance")
                .setStateTooltip("Perform tasks to create and manage the various menu/stock/business components")
                .setStateIcon(IconLoader.get("/norvavex/images/maintenance.png"));
        // Each string passed here becomes the key of a sub-branch, and each sub-builder uses that
        // key as the parent of its own children.
        buildMaintenanceMenu(plans, "MenuState", "Maintenance");
        buildStockMenu(plans, "StockState", "Maintenance");
        buildGeneralMenu(plans, "GeneralState", "Maintenance");
        buildAdvancedMaintananceMenu(plans, "AdvancedMaintenanceState", "Maintenance");
    }

    /**
     * Builds the Menu sub-branch. It holds plain menu screens plus four composites (Profiles,
     * Items, Price Levels and Menu Import/Export), each filled with tabbed children. The two
     * coupon screens are added at the end only when the coupons license flag is set at build time.
     */
    private void buildMaintenanceMenu(NorvaVexBlueprintArchitecture plans, String menuStateName, String parentClassKey){
        // The branch requires MENU_SECTION_EDIT, while its children carry their own, different
        // permissions. For example, Categories uses ACCESS_SALES_REPORT and Sizes has none.
        plans.addBranch(menuStateName, parentClassKey)
                .setStateTitle("Menu")
                .setStateTooltip("Configure various menu items")
                .setStatePermission(AllPermissions.MENU_SECTION_EDIT);

        String profilesKey = "ProfilesState";
        // A composite takes only a key and a parent, with no state class of its own. The two
        // blueprints after it name profilesKey as their parent and are marked TABBED_STATE, and
        // all three entries use ACCESS_MENU_PROFILES.
        plans.addCompositeState(profilesKey, menuStateName)
                .setStateTitle("Profiles")
                .setStatePermission(AllPermissions.ACCESS_MENU_PROFILES)
                .setStateTooltip("View, create and modify menu profiles and link them to terminals");
        // Profiles and Profiles Linking are the two tabs of the composite just added. Each repeats
        // the composite's permission.
        plans.addBlueprint("Profiles", ProfilesState.class, profilesKey)
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.ACCESS_MENU_PROFILES);
        plans.addBlueprint("Profiles Linking", ProfileLinkingState.class, profilesKey)
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.ACCESS_MENU_PROFILES);

        plans.addBlueprint("Categories", CategoriesState.class, menuStateName)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint("Sizes", InventorySizeState.class, menuStateName);
        plans.addBlueprint("Sections", MenuSectionsState.class, menuStateName)
                .setStatePermission(AllPermissions.MENU_SECTION_EDIT);
        plans.addBlueprint("Advanced Add/Removes", AddRemoveState.class, menuStateName)
                .setStatePermission(AllPermissions.INVENTORY_SIZES);
        plans.addBlueprint("Plus Groups", InventoryAddGroupState.class, menuStateName)
                .setStatePermission(AllPermissions.INVENTORY_ADDS);
        plans.addBlueprint("Options", InventoryOptionState.class, menuStateName)
                .setStatePermission(AllPermissions.INVENTORY_OPTIONS);
        // The composite key "Inventory Item State" is repeated as a literal in its two tabs, so
        // all three strings must match exactly for the tabs to name an entry that exists.
        plans.addCompositeState("Inventory Item State", menuStateName)
                .setStateTitle("Items")
                .setStateTooltip("Modify your menu items, pricing and specials.");
        // Items needs EDIT_PRICES while Item Prices needs only VIEW_PRICES. The Items composite
        // sets no permission itself, unlike the Price Levels composite below.
        plans.addBlueprint(MenuItemSetupState.class, "Inventory Item State").setStateTitle("Items").setStateType(StateType.TABBED_STATE).setStatePermission(AllPermissions.EDIT_PRICES);
        plans.addBlueprint(PriceState.class, "Inventory Item State").setStateTitle("Item Prices").setStateType(StateType.TABBED_STATE).setStatePermission(AllPermissions.VIEW_PRICES);
        // The Price Levels composite and both its tabs all carry VIEW_PRICE_LEVELS.
        plans.addCompositeState("Price Level State", menuStateName)
                .setStateTitle("Price Levels")
                .setStatePermission(AllPermissions.VIEW_PRICE_LEVELS)
                .setStateTooltip("View, create and modify price levels.");
        plans.addBlueprint(PriceLevelsSetupState.class, "Price Level State").setStateTitle("Price Levels").setStateType(StateType.TABBED_STATE).setStatePermission(AllPermissions.VIEW_PRICE_LEVELS);
        plans.addBlueprint(PriceLevelsLoyaltyState.class, "Price Level State").setStateTitle("Price Level Loyalty").setStateType(StateType.TABBED_STATE).setStatePermission(AllPermissions.VIEW_PRICE_LEVELS);

        plans.addBlueprint("Combos", ComboState.class, menuStateName)
                .setStateTitle("Combos")
                .setStatePermission(AllPermissions.VIEW_COMBOS);
        // The import/export composite and both its tabs share IMPORT_MENU. The tabs are added by
        // class with titles and reach the composite only through the repeated literal key.
        plans.addCompositeState("Menu Import Export", menuStateName)
                .setStatePermission(AllPermissions.IMPORT_MENU)
                .setStateTitle("Menu Import/Export")
                .setStateTooltip("Import/Export the menu from/to external files");
        plans.addBlueprint(ImportExportMenuState.class,"Menu Import Export").setStateTitle("CSV Menu Import/Export").setStateType(StateType.TABBED_STATE).setStatePermission(AllPermissions.IMPORT_MENU);
        plans.addBlueprint(XMLImportExportState.class,"Menu Import Export").setStateTitle("XML Menu Import / Export").setStateType(StateType.TABBED_STATE).setStatePermission(AllPermissions.IMPORT_MENU);

        // Section Import shares IMPORT_MENU but is added directly under the menu branch, outside
        // the import/export composite.
        plans.addBlueprint(SectionImportState.class, menuStateName).setStateTitle("Section Import").setStatePermission(AllPermissions.IMPORT_MENU);

        // CouponsIntegrationEnabled
        if(PersistentLicenseManager.getInstance().getBoolean(LicenseType.CouponsIntegrationEnabled)) {
            // Both coupon entries share ACCESS_COUPONS_SCREEN. The license flag is read here for
            // this builder only; buildGeneral reads it again when it adds the Coupon Report.
            plans.addBlueprint("Setup Coupons", CouponSetupState.class, menuStateName)
                    .setStatePermission(AllPermissions.ACCESS_COUPONS_SCREEN)
                    .setStateTitle("Coupons");
            plans.addBlueprint("Setup Coupons Admin", CouponAdministrationState.class, menuStateName)
                    .setStatePermission(AllPermissions.ACCESS_COUPONS_SCREEN)
                    .setStateTitle("Coupons Admin");
        }
    }

    /**
     * Builds the Stock sub-branch and its LiquorFile sub-branch. It returns at once, adding
     * nothing, when stock control is off at build time. When stock control is on, the stock branch
     * also carries a StockControlStateBuildCondition, and the LiquorFile branch and each of its
     * four screens carry their own LiquorFileStateBuildCondition.
     */
    private void buildStockMenu(NorvaVexBlueprintArchitecture plans, String stockSetupName, String parentClassKey){
        // Stock Root
        if(!StockControlProperty.getInstance().isStockControlEnabled())
            return;

        // stockSetupName is the key buildMaintenance passes in, "StockState". It is the parent of
        // every stock child below, including the LiquorFile branch.
        plans.addBranch(stockSetupName, parentClassKey)
                .setStateTitle("Stock")
                .setStateTooltip("Setup your site to use stock control")
                .addConditions(new StockControlStateBuildCondition());
        // Suppliers, areas and items are plain children, each with its own ACCESS_..._SCREEN
        // permission.
        plans.addBlueprint("Stock Suppliers", SetupSuppliersState.class, stockSetupName).setStatePermission(AllPermissions.ACCESS_SUPPLIERS_SCREEN);
        plans.addBlueprint("Stock Areas", SetupStockAreasState.class, stockSetupName).setStatePermission(AllPermissions.ACCESS_STOCK_AREAS_SCREEN);
        plans.addBlueprint("Stock Items", SetupStockItemsState.class, stockSetupName).setStatePermission(AllPermissions.ACCESS_STOCK_ITEMS_SCREEN);

        // Ingredients is a composite keyed by a literal, with two tabs for item and option
        // ingredients. The composite sets only a tooltip, so the permissions sit on the two tabs.
        plans.addCompositeState("Ingredients", stockSetupName)
                .setStateTooltip("View the setup state for item and option ingredients");
        plans.addBlueprint("Item Ingredients", UnitsUsageState.class, "Ingredients").setStateType(StateType.TABBED_STATE).setStatePermission(AllPermissions.ACCESS_ITEM_INGREDIENTS_SCREEN);
        plans.addBlueprint("Option Ingredients", OptionsUsageState.class, "Ingredients").setStateType(StateType.TABBED_STATE).setStatePermission(AllPermissions.ACCESS_OPTION_INGREDIENTS_SCREEN);

        // Par levels is added after the Ingredients composite, directly under the stock branch,
        // and uses ACCESS_STOCK_CONTROL_OPTIONS.
        plans.addBlueprint("Stock Par Levels", SetupStockParLevelsState.class, stockSetupName).setStatePermission(AllPermissions.ACCESS_STOCK_CONTROL_OPTIONS);

        // LiquorFile Root
        String liqFileKey = "LiquorFile";
        // LiquorFile sits one level below the stock branch rather than under Maintenance, so it is
        // added only along with the stock branch.
        plans.addBranch(liqFileKey, stockSetupName)
                .setStateTitle("LiquorFile")
                .setStateTooltip("LMGM Liquor File management")
                .addConditions(new LiquorFileStateBuildCondition());

        // Each LiquorFile screen gets its own new LiquorFileStateBuildCondition instead of sharing
        // one, unlike buildStock, which shares a single stockCond. Liquor File setup needs
        // GOD_ONLY, PriceBook and Linking share PRICEBOOK_LINKING, and Scandata Export uses
        // SCANDATA_EXPORT.
        plans.addBlueprint(LiquorfileSetupState.class, liqFileKey)
                .setStateTitle("Liquor File")
                .addConditions(new LiquorFileStateBuildCondition())
                .setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(PriceBookState.class, liqFileKey)
                .setStateTitle("PriceBook")
                .addConditions(new LiquorFileStateBuildCondition())
                .setStatePermission(AllPermissions.PRICEBOOK_LINKING);
        plans.addBlueprint(PricebookLinkingState.class, liqFileKey)
                .setStateTitle("Linking")
                .addConditions(new LiquorFileStateBuildCondition())
                .setStatePermission(AllPermissions.PRICEBOOK_LINKING);
        plans.addBlueprint(ScandataExportState.class, liqFileKey)
                .setStateTitle("Scandata Export")
                .addConditions(new LiquorFileStateBuildCondition())
                .setStatePermission(AllPermissions.SCANDATA_EXPORT);
    }

    /**
     * Builds the General maintenance sub-branch: a Users entry with two tabbed children keyed
     * under it, followed by discounts, surcharges, upsells and triggers, each with its own
     * permission.
     */
    private void buildGeneralMenu(NorvaVexBlueprintArchitecture plans, String generalSetupName, String parentClassKey){
        // General Root
        plans.addBranch(generalSetupName, parentClassKey)
                .setStateTitle("General")
                .setStateTooltip("General Maintenance");

        // Users is a blueprint keyed "Users" with no permission of its own. The Staff Users and
        // Permission Group tabs then name that key as their parent, so a plain blueprint can act
        // as a parent just as a branch or composite does.
        plans.addBlueprint("Users", UsersState.class, generalSetupName);
        plans.addBlueprint("Staff Users", UsersSetupState.class,"Users")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.ACCESS_USERS_SCREEN);
        plans.addBlueprint("Permission Group", SetupPermissionsState.class,"Users")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.ACCESS_PERMISSIONS_SCREEN);
        // Discounts and Surcharges share PRICE_ADJUSTMENTS.
        plans.addBlueprint("Discounts", DiscountState.class, generalSetupName)
                .setStatePermission(AllPermissions.PRICE_ADJUSTMENTS);
        plans.addBlueprint("Surcharges", SurchargeState.class, generalSetupName)
                .setStatePermission(AllPermissions.PRICE_ADJUSTMENTS);
        plans.addBlueprint("Upsells", UpsellTableState.class, generalSetupName)
                .setStatePermission(AllPermissions.EDIT_UPSELLS);
        plans.addBlueprint(TriggersState.class, generalSetupName).setStateTitle("Triggers").setStatePermission(AllPermissions.VIEW_TRIGGERS);
    }

    /**
     * Builds the Advanced maintenance sub-branch: contests, SMS messaging with three tabbed
     * children, an online menu mapping composite and two sync screens. The SMS children name their
     * parent by class rather than by a key string.
     */
    private void buildAdvancedMaintananceMenu(NorvaVexBlueprintArchitecture plans, String advancedSetupName, String parentClassKey){
        // Maintenance -> Advanced Root
        plans.addBranch(advancedSetupName, parentClassKey)
                .setStateTitle("Advanced")
                .setStateTooltip("Advanced Maintenance");
        plans.addBlueprint("Contests", ContestSetupState.class, advancedSetupName)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);

        // SmsMessagingState is added by class alone. The three tabs below pass
        // SmsMessagingState.class as their parent instead of a key, and all four entries share the
        // MESSAGING permission.
        plans.addBlueprint(SmsMessagingState.class, advancedSetupName)
                .setStateTitle("SMS Messaging")
                .setStatePermission(AllPermissions.MESSAGING)
                .setStateTooltip("Send and schedule SMS.");
        plans.addBlueprint(SmsScheduledTableState.class, SmsMessagingState.class)
                .setStateTitle("Scheduled SMS Messaging").setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.MESSAGING);
        plans.addBlueprint(SmsActivatedPhoneNumbersState.class, SmsMessagingState.class)
                .setStateTitle("Activated Phone Numbers").setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.MESSAGING);
        plans.addBlueprint(SmsHistoryState.class, SmsMessagingState.class)
                .setStateTitle("SMS History").setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.MESSAGING);

        String unknowns = "unknowns";
        // The unknowns composite is titled Online Menu Mapping. Its two tabs, "New & Unlinked" and
        // "Already Linked", and the composite itself all require CONFIG_INTEGRATIONS.
        plans.addCompositeState(unknowns, advancedSetupName)
                .setStateTitle("Online Menu Mapping")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        plans.addBlueprint(SalesUnknownLinkingState.class, unknowns)
                .setStateType(StateType.TABBED_STATE)
                .setStateTitle("New & Unlinked")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        plans.addBlueprint(SalesUnknownUnlinkingState.class, unknowns)
                .setStateType(StateType.TABBED_STATE)
                .setStateTitle("Already Linked")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);

        // Both sync screens reuse ACCESS_MENU_PROFILES, the same permission used by the Profiles
        // composite in the Menu sub-branch.
        plans.addBlueprint("HumpBack Sync", HumpSyncState.class, advancedSetupName)
                .setStatePermission(AllPermissions.ACCESS_MENU_PROFILES);
        plans.addBlueprint("Store Sync", StoreSyncState.class, advancedSetupName)
                .setStatePermission(AllPermissions.ACCESS_MENU_PROFILES);
    }

    /**
     * Builds the Customers and Debtors root: three debtor screens, a Customers composite with
     * three tabs, and Customer Category. The debtor screens use DEBTOR_EDIT_DETAILS or
     * DEBTOR_ORDER_DETAILS, and every customer entry uses CUSTOMER_ADMIN.
     */
    private void buildCustomersAndDebtors(NorvaVexBlueprintArchitecture plans){
        // Customers And Debtors Root
        String rootKey = "CustomersAndDebtorsState";
        // Passing (String)null gives the branch no parent, like the other top-level roots. The
        // cast gives the null argument the static type String.
        plans.addBranch(rootKey, (String)null)
                .setStateTitle("Customers and Debtors")
                .setStateTooltip("View, edit and report on customers and debtors")
                .setStateIcon(IconLoader.get("/norvavex/images/customer.png"));

        // The three debtor screens are added by class with titles. Debtors and Debtor Groups share
        // DEBTOR_EDIT_DETAILS, while Debtor Sales uses DEBTOR_ORDER_DETAILS.
        plans.addBlueprint(DebtorsState.class,rootKey)
                .setStateTitle("Debtors")
                .setStatePermission(AllPermissions.DEBTOR_EDIT_DETAILS);
        plans.addBlueprint(DebtorSalesState.class,rootKey)
                .setStateTitle("Debtor Sales")
                .setStatePermission(AllPermissions.DEBTOR_ORDER_DETAILS);
        plans.addBlueprint(DebtorGroupState.class, rootKey)
                .setStateTitle("Debtor Groups")
                .setStatePermission(AllPermissions.DEBTOR_EDIT_DETAILS);

        // The composite is keyed "Customers", and its three tabs name that literal as their
        // parent. Customer Category is added afterwards with rootKey as its parent, so it sits
        // beside the composite rather than inside it.
        plans.addCompositeState("Customers", rootKey)
                .setStateTitle("Customers")
                .setStatePermission(AllPermissions.CUSTOMER_ADMIN)
                .setStateTooltip("View and manage your customers.");
        plans.addBlueprint(CustomersState.class,"Customers")
                .setStateTitle("Customers")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.CUSTOMER_ADMIN);
        plans.addBlueprint(LoyaltyPointsState.class,"Customers")
                .setStateTitle("Loyalty Points")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.CUSTOMER_ADMIN);
        plans.addBlueprint(CustomerLoyaltyFunctionsState.class,"Customers")
                .setStateTitle("Customer Loyalty Functions")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.CUSTOMER_ADMIN);

        plans.addBlueprint("Customer Category", CustomerCategoryState.class, rootKey)
                .setStatePermission(AllPermissions.CUSTOMER_ADMIN);
    }

    /**
     * This one is broken into multiple sub methods.
     *
     * The sales & takings one is broken down numerous sub levels
     * @param plans Architect Plans
     */
    private void buildReports(NorvaVexBlueprintArchitecture plans){
        // Reports Root
        String rootKey = "Reports";
        // The Reports root has a null parent. Each report sub-builder below receives rootKey as
        // its parent and a fixed literal as the key of its own branch.
        plans.addBranch(rootKey, (String)null)
                .setStateTitle("Reports")
                .setStateTooltip("View and print system reports")
                .setStateIcon(IconLoader.get("/norvavex/images/reports.png"));
        // The favorites flag is turned on before the six standard report groups and off again
        // before Custom and Report Scheduling, so only entries added between these two calls are
        // added with it set. A new report group that should carry the flag has to be built between
        // them.
        plans.setCreateFavorites(true);
        buildConsolidated(plans, "Consolidated", rootKey);
        buildSalesAndTakings(plans, "SalesAndTakings", rootKey);
        buildStock(plans, "StockReports", rootKey);
        buildGeneral(plans, "General", rootKey);
        buildAudit(plans, "Audit", rootKey);
        buildVouchers(plans, "Vouchers", rootKey);
        plans.setCreateFavorites(false);
        // Custom reports and report scheduling are built after the flag is cleared.
        // buildReportScheduling receives rootKey, the Reports key, as its parent, so scheduling
        // sits under Reports.
        buildCustomReports(plans, "Custom", rootKey);
        buildReportScheduling(plans, "reportSchedulingKey", rootKey);
    }

    /**
     * Builds the Consolidated branch around Daily Summary. DailySummaryReportState gets two
     * children, by category and by account type, and each of those gets two tabs.
     * DailySummaryTotalReportState and DailySummaryByLocationReportState are each added twice,
     * once under each parent class and with different titles.
     */
    private void buildConsolidated(NorvaVexBlueprintArchitecture plans, String consolidatedReportClassName, String parentClass){
        plans.addBranch(consolidatedReportClassName, parentClass)
                .setStateTitle("Consolidated")
                .setStateTooltip("Reports that join and merge a variety of data to form a unique report");

        plans.addBlueprint(DailySummaryReportState.class, consolidatedReportClassName)
                .setStateTitle("Daily Summary");
        // Parents here are given by class, and each parent class is added before the tabs that
        // name it as parent. Both by-category and by-account-type screens require
        // ACCESS_SALES_REPORT, while their tabs set no permission.
        plans.addBlueprint(DailySummaryByCategoryReportState.class, DailySummaryReportState.class)
                .setStateTitle("Daily Summary By Category").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(DailySummaryTotalReportState.class, DailySummaryByCategoryReportState.class)
                .setStateTitle("Daily Summary Total By Category Report").setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(DailySummaryByLocationReportState.class, DailySummaryByCategoryReportState.class)
                .setStateTitle("Daily Summary By Category Report").setStateType(StateType.TABBED_STATE);

        plans.addBlueprint(DailySummaryByAccountTypeReportState.class, DailySummaryReportState.class)
                .setStateTitle("Daily Summary By Account Type").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(DailySummaryTotalReportState.class, DailySummaryByAccountTypeReportState.class)
                .setStateTitle("Daily Summary Total By Account Type Report").setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(DailySummaryByLocationReportState.class, DailySummaryByAccountTypeReportState.class)
                .setStateTitle("Daily Summary By Account Type Report").setStateType(StateType.TABBED_STATE);

        // Snapshot is a direct child of the Consolidated branch, a sibling of Daily Summary, and
        // needs ACCESS_SALES_REPORT.
        plans.addBlueprint(SnapshotTotalReportState.class,consolidatedReportClassName)
                .setStateTitle("Snapshot")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
    }

    /**
     * Builds the Sales And Takings branch, the largest report group. It covers takings, item
     * sales, period trend, staff sales, options, pluses, combos, dollars per head, sales history,
     * year on year, hourly sales, the analysis and rundown composites, sales to takings, day part
     * sales and several single reports. Most entries need ACCESS_SALES_REPORT; the debtor sales
     * items report uses DEBTOR_REPORT instead.
     */
    private void buildSalesAndTakings(NorvaVexBlueprintArchitecture plans, String salesAndTakingsReportName, String parentName){
        plans.addBranch(salesAndTakingsReportName, parentName)
                .setStateTitle("Sales And Takings")
                .setStateTooltip("Reports on Sales and Takings");

        String takingsReportKey = "TakingsReport";
        // Takings Report is a branch rather than a composite, holding three report screens that
        // each repeat ACCESS_SALES_REPORT.
        plans.addBranch(takingsReportKey, salesAndTakingsReportName)
                .setStateTitle("Takings Report")
                .setStateTooltip("Takings summary per cashdrawer and a certain period.")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(TakingsSummaryReportState.class,takingsReportKey)
                .setStateTitle("Takings Summary Report")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint("Finance Transactions", FinanceTransactionReportCompositeState.class, takingsReportKey)
                .setStateTitle("Finance Transactions")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint("Tips Report", TipsReportCompositeState.class, takingsReportKey)
                .setStateTitle("Tips Report")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);

        String salesReportKey = "SalesReport";
        plans.addBranch(salesReportKey, salesAndTakingsReportName)
                .setStateTitle("Sales Report")
                .setStateTooltip("View the sales reports for the items sold")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        // layoutHandledCompositeState adds AdhocItemSoldReportState as one blueprint under the
        // sales report branch, titled "Item Sold Report", with the default ACCESS_SALES_REPORT
        // permission.
        layoutHandledCompositeState(plans, AdhocItemSoldReportState.class, salesReportKey, "Item Sold Report",
                ItemSoldReportSearchState.class, JasperReportState.class, SummaryReportViewSubState.class);
        // Five period variants, daily to yearly, then the unsold items report, follow as plain
        // titled blueprints with ACCESS_SALES_REPORT.
        plans.addBlueprint(DailyItemSoldCompositeState.class,salesReportKey)
                .setStateTitle("Daily Items Sold")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(WeeklyItemSoldCompositeState.class,salesReportKey)
                .setStateTitle("Weekly Items Sold")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(MonthlyItemSoldCompositeState.class,salesReportKey)
                .setStateTitle("Monthly Items Sold")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(QuarterlyItemsSoldCompositeState.class,salesReportKey)
                .setStateTitle("Quarterly Items Sold")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(YearlyItemSoldCompositeState.class,salesReportKey)
                .setStateTitle("Yearly Items Sold")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(ItemUnsoldReportCompositeState.class,salesReportKey)
                .setStateTitle("Unsold Items")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);

        // Period Trend repeats the daily-to-yearly pattern with one class per period, and the
        // branch and all five children carry ACCESS_SALES_REPORT.
        String periodTrendKey = "PeriodTrend";
        plans.addBranch(periodTrendKey, salesAndTakingsReportName)
                .setStateTitle("Period Trend")
                .setStateTooltip("Sales broken down by period and time block.")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(DailyPeriodTrendReportState.class,periodTrendKey)
                .setStateTitle("Daily Period Trend")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(WeeklyPeriodTrendReportState.class,periodTrendKey)
                .setStateTitle("Weekly Period Trend")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(MonthlyPeriodTrendReportState.class,periodTrendKey)
                .setStateTitle("Monthly Period Trend")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(QuarterlyPeriodTrendReportState.class,periodTrendKey)
                .setStateTitle("Quarterly Period Trend")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(YearlyPeriodTrendReportState.class,periodTrendKey)
                .setStateTitle("Yearly Period Trend")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);

        // The Staff Sales branch is keyed by its display literal. Its five children set no
        // permission of their own; only the branch carries ACCESS_SALES_REPORT.
        plans.addBranch("Staff Sales", salesAndTakingsReportName)
                .setStateTitle("Staff Sales")
                .setStateTooltip("Sales broken down by user.")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint("Items Sold", StaffItemReportState.class, "Staff Sales");
        plans.addBlueprint("Combo Sold", StaffComboReportState.class, "Staff Sales");
        plans.addBlueprint("Menu Section Sales", StaffGroupReportState.class, "Staff Sales");
        plans.addBlueprint("Category Sales", StaffCategoryReportState.class, "Staff Sales");
        plans.addBlueprint("Contest Reports", ContestReportState.class, "Staff Sales");

        String optionsReportKey = "OptionsReport";
        plans.addBranch(optionsReportKey, salesAndTakingsReportName)
                .setStateTitle("Options Report")
                .setStateTooltip("Report on Options Sold")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        // buildStandardReport adds each Pair's class as a blueprint under optionsReportKey, using
        // the Pair's string as the title. Here that gives six entries, from the overall Options
        // Report to the yearly one, each with ACCESS_SALES_REPORT.
        buildStandardReport(plans, optionsReportKey, OptionsReportSearchState.class,
                new Pair(OptionsReportCompositeState.class, "Options Report"),
                new Pair(DailyOptionsReportCompositeState.class, "Daily Options Sold Report"),
                new Pair(WeeklyOptionsReportCompositeState.class, "Weekly Options Sold Report"),
                new Pair(MonthlyOptionsReportCompositeState.class, "Monthly Options Sold Report"),
                new Pair(QuarterlyOptionsReportCompositeState.class, "Quarterly Options Sold Report"),
                new Pair(YearlyOptionsReportCompositeState.class, "Yearly Options Sold Report")
        );

        String plussesReportKey = "PlussesReport";
        plans.addBranch(plussesReportKey, salesAndTakingsReportName)
                .setStateTitle("Pluses Sold Report")
                .setStateTooltip("Additional items added to sold items.")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        // The pluses branch is built the same way as the options branch: six entries from
        // PlusesReportCompositeState through the yearly variant, sharing the
        // PlusesReportSearchState and JasperReportState tab array.
        buildStandardReport(plans, plussesReportKey, PlusesReportSearchState.class,
                new Pair(PlusesReportCompositeState.class, "Pluses Sold Report"),
                new Pair(DailyPlusesReportCompositeState.class, "Daily Pluses Sold Report"),
                new Pair(WeeklyPlusesReportCompositeState.class, "Weekly Pluses Sold Report"),
                new Pair(MonthlyPlusesReportCompositeState.class, "Monthly Pluses Sold Report"),
                new Pair(QuarterlyPlusesReportCompositeState.class, "Quarterly Pluses Sold Report"),
                new Pair(YearlyPlusesReportCompositeState.class, "Yearly Pluses Sold Report")
        );

        plans.addBranch("Combos Sold", salesAndTakingsReportName)
                .setStateTitle("Combos Sold Report")
                .setStateTooltip("View report on combos sold.")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        // The "Combos Sold" literal is used both as the branch key and as the parentKey given to
        // buildStandardReport, so the two strings must stay identical.
        buildStandardReport(plans, "Combos Sold", ComboSoldReportSearchState.class,
                new Pair(ComboSoldReportCompositeState.class, "Combos Sold Report"),
                new Pair(DailyComboReportCompositeState.class, "Daily Combos Sold Report"),
                new Pair(WeeklyComboReportCompositeState.class, "Weekly Combos Sold Report"),
                new Pair(MonthlyComboReportCompositeState.class, "Monthly Combos Sold Report"),
                new Pair(QuarterlyComboReportCompositeState.class, "Quarterly Combos Sold Report"),
                new Pair(YearlyComboReportCompositeState.class, "Yearly Combos Sold Report")
        );

        String dollarsPerHeadKey = "DollarsPerHead";
        plans.addBranch(dollarsPerHeadKey, salesAndTakingsReportName)
                .setStateTitle("Dollars per head")
                .setStateTooltip("View and search for dollars per head report.")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        // Dollars per head uses the covers classes and gets four entries (daily, day of week,
        // weekly and monthly) rather than the daily-to-yearly set.
        buildStandardReport(plans, dollarsPerHeadKey, CoversReportSearchState.class,
                new Pair(DailyCoversReportState.class, "Daily Covers"),
                new Pair(DayOfWeekCoversReportState.class, "Day of week Covers"),
                new Pair(WeeklyCoversReportState.class, "Weekly Covers"),
                new Pair(MonthlyCoversReportState.class, "Monthly Covers")
        );

        String salesHistoryKey = "SalesHistoryReport";
        plans.addBranch(salesHistoryKey, salesAndTakingsReportName)
                .setStateTitle("Sales History Reports")
                .setStateTooltip("Summary of daily, weekly, monthly, quarterly or yearly sales across any given period.")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        // Sales history gets five entries, by day, week, month, quarter and year, all sharing the
        // SalesHistoryReportSearchState tab array.
        buildStandardReport(plans, salesHistoryKey, SalesHistoryReportSearchState.class,
                new Pair(DailySalesHistoryReportCompositeState.class, "Sales History by Day"),
                new Pair(WeeklySalesHistoryReportCompositeState.class, "Sales History by Week"),
                new Pair(MonthlySalesHistoryReportCompositeState.class, "Sales History by Month"),
                new Pair(QuarterlySalesHistoryReportCompositeState.class, "Sales History by Quarter"),
                new Pair(YearlySalesHistoryReportCompositeState.class, "Sales History by Year")
        );

        String salesYOYReportKey = "SalesYearOnYearReport";
        plans.addBranch(salesYOYReportKey, salesAndTakingsReportName)
                .setStateTitle("Year on Year Report")
                .setStateTooltip("View comparison year on year reports")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        // One constructor object is taken from SalesYearOnYearCompositeReportState and set on all
        // four year-on-year blueprints below. Each of these also gets a different YearOnYearPeriod
        // as its extra parameter, which is what tells apart the four entries of the same class.
        // getConstructors returns only public constructors, so index 0 throws if there are none,
        // and that would stop the build inside the constructor.
        Constructor<?> yoyConstructor = SalesYearOnYearCompositeReportState.class.getConstructors()[0];
        // The postfixes keep the tab keys unique across the four periods. For example, "Report by
        // Week" + pdfPostfix gives "Report by Week (PDF)", distinct from "Report by Day (PDF)" and
        // "Report by Week (Search)".
        String searchPostfix = " (Search)";
        String pdfPostfix = " (PDF)";
        String yoyByDayKey = "SalesYearOnYearReportByDay";
        // The year-on-year blueprint is keyed yoyByDayKey, and that key is then the parent of its
        // search and PDF tabs. The same key-then-tabs shape repeats for week, month and quarter.
        plans.addBlueprint(yoyByDayKey, SalesYearOnYearCompositeReportState.class, salesYOYReportKey)
                .setConstructor(yoyConstructor)
                .setStateTitle("Report by Day")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateTooltip("Year on year daily comparison reports")
                .addExtraParams(YearOnYearPeriod.DAY);
        // The search tab uses SalesYearOnYearSearchState and the PDF tab uses JasperReportState.
        // Both are TABBED_STATE with ACCESS_SALES_REPORT.
        plans.addBlueprint("Report by Day" + searchPostfix, SalesYearOnYearSearchState.class, yoyByDayKey)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint("Report by Day" + pdfPostfix, JasperReportState.class, yoyByDayKey)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateType(StateType.TABBED_STATE);

        // The week entry differs from the day entry only in its key, title, tooltip and
        // YearOnYearPeriod.WEEK; it shares the same constructor object.
        String yoyByWeekKey = "SalesYearOnYearReportByWeek";
        plans.addBlueprint(yoyByWeekKey, SalesYearOnYearCompositeReportState.class, salesYOYReportKey)
                .setConstructor(yoyConstructor)
                .setStateTitle("Report by Week")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateTooltip("Year on year week comparison reports")
                .addExtraParams(YearOnYearPeriod.WEEK);
        plans.addBlueprint("Report by Week" + searchPostfix, SalesYearOnYearSearchState.class, yoyByWeekKey)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint("Report by Week" + pdfPostfix, JasperReportState.class, yoyByWeekKey)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateType(StateType.TABBED_STATE);

        String yoyByMonthKey = "SalesYearOnYearReportByMonth";
        plans.addBlueprint(yoyByMonthKey, SalesYearOnYearCompositeReportState.class, salesYOYReportKey)
                .setConstructor(yoyConstructor)
                .setStateTitle("Report by Month")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateTooltip("Year on year month comparison reports")
                .addExtraParams(YearOnYearPeriod.MONTH);
        plans.addBlueprint("Report by Month" + searchPostfix, SalesYearOnYearSearchState.class, yoyByMonthKey)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint("Report by Month" + pdfPostfix, JasperReportState.class, yoyByMonthKey)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateType(StateType.TABBED_STATE);

        String yoyByQuarterKey = "SalesYearOnYearReportByQuarter";
        plans.addBlueprint(yoyByQuarterKey, SalesYearOnYearCompositeReportState.class, salesYOYReportKey)
                .setConstructor(yoyConstructor)
                .setStateTitle("Report by Quarter")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateTooltip("Year on year quarter comparison reports")
                .addExtraParams(YearOnYearPeriod.QUARTER);
        plans.addBlueprint("Report by Quarter" + searchPostfix, SalesYearOnYearSearchState.class, yoyByQuarterKey)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint("Report by Quarter" + pdfPostfix, JasperReportState.class, yoyByQuarterKey)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateType(StateType.TABBED_STATE);

        // The shared tab class here is HourlySalesReportTableState rather than a search state.
        // buildStandardReport pairs it with JasperReportState and adds four hourly entries: by
        // user, section, category and item.
        String hourlySalesReportKey = "HourlySalesReport";
        plans.addBranch(hourlySalesReportKey, salesAndTakingsReportName)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateTitle("Hourly Sales")
                .setStateTooltip("Sales broken down by hour");
        buildStandardReport(plans, hourlySalesReportKey, HourlySalesReportTableState.class,
                new Pair(HourlySalesByUserState.class, "Sales By Hour By User"),
                new Pair(HourlySalesBySectionState.class, "Sales By Hour By Section"),
                new Pair(HourlySalesByCategoryState.class, "Sales By Hour By Category"),
                new Pair(HourlySalesByItemState.class, "Sales By Hour By Item")
        );

        // The Sales & Takings Analysis composite carries ACCESS_SALES_REPORT and a tooltip but no
        // title. Its two tabs set their own titles, Book Keeping and Report, and no permission.
        plans.addCompositeState("Sales & Takings Analysis", salesAndTakingsReportName)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateTooltip("View a daily Book Keeping overview");
        plans.addBlueprint("Sales & Takings Analysis", SATATableState.class, "Sales & Takings Analysis")
                .setStateTitle("Book Keeping")
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint("Sales & Takings Analysis", SATAJasperState.class, "Sales & Takings Analysis")
                .setStateTitle("Report")
                .setStateType(StateType.TABBED_STATE);

        // The rundown composite follows the same shape, with tabs titled Rundown and Report, and
        // the permission only on the composite.
        plans.addCompositeState("Sales & Takings Rundown", salesAndTakingsReportName)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateTooltip("View sales and takings by day parts and locations");
        plans.addBlueprint("Sales & Takings Rundown", SATRTableState.class, "Sales & Takings Rundown")
                .setStateTitle("Rundown")
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint("Sales & Takings Rundown", SATRJasperState.class, "Sales & Takings Rundown")
                .setStateTitle("Report")
                .setStateType(StateType.TABBED_STATE);

        // Sales To Takings is a single screen directly under the branch, with a title, tooltip and
        // ACCESS_SALES_REPORT.
        plans.addBlueprint(SalesToTakingsReportState.class, salesAndTakingsReportName)
                .setStateTitle("Sales To Takings")
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateTooltip("View Sales To Takings Breakdown");

        // The day part branch is added with no title, tooltip or permission. Each of its six
        // children carries ACCESS_SALES_REPORT instead.
        plans.addBranch("Sales by Day Part Report", salesAndTakingsReportName);
        plans.addBlueprint(MenuSectionSalesByDayPartReportState.class, "Sales by Day Part Report")
                .setStateTitle("Menu Section Sales").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(ItemSalesByDayPartReportState.class, "Sales by Day Part Report")
                .setStateTitle("Item Sales").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(ComboSalesByDayPartReportState.class, "Sales by Day Part Report")
                .setStateTitle("Combo Sales").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(OptionSalesByDayPartReportState.class, "Sales by Day Part Report")
                .setStateTitle("Option Sales").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(PlusSalesByDayPartReportState.class, "Sales by Day Part Report")
                .setStateTitle("Plus Sales").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint(ComprehensiveSalesByDayPartReportState.class, "Sales by Day Part Report")
                .setStateTitle("Comprehensive Report").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);

        // The half-hourly, weekday-by-hour and user tables reports each go through
        // layoutHandledCompositeState, which adds the class under the Sales And Takings branch
        // with the given title and ACCESS_SALES_REPORT.
        layoutHandledCompositeState(plans, DailySalesReportState.class, salesAndTakingsReportName,
                "Half Hourly Sales Breakdown", DailySalesReportSearchState.class, JasperReportState.class);

        layoutHandledCompositeState(plans, WeekdaySalesByHourReportState.class, salesAndTakingsReportName,
                "Weekday Sales By Hour", WeekdaySalesByHourReportSearchState.class, JasperReportState.class);

        layoutHandledCompositeState(plans, ProductivityReportState.class, salesAndTakingsReportName,
                "User Tables", ProductivityReportSearchState.class, JasperReportState.class);

        // Account sales and Tax Report are keyed blueprints with explicit titles equal to their
        // keys, both under ACCESS_SALES_REPORT.
        plans.addBlueprint("Account sales", AccountTypeCompositeState.class, salesAndTakingsReportName)
                .setStateTitle("Account sales").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        plans.addBlueprint("Tax Report", TaxReportCompositeState.class, salesAndTakingsReportName)
                .setStateTitle("Tax Report").setStatePermission(AllPermissions.ACCESS_SALES_REPORT);
        // This call uses the overload that takes an explicit Permission, so the debtor sales items
        // entry requires DEBTOR_REPORT instead of the ACCESS_SALES_REPORT the shorter overload
        // supplies.
        layoutHandledCompositeState(plans, DebtorSalesItemReportState.class, salesAndTakingsReportName,
                "Debtor Sales Items", AllPermissions.DEBTOR_REPORT, DebtorSalesItemTableState.class);
        // The debtor transaction summary goes back to the shorter overload, so it requires
        // ACCESS_SALES_REPORT even though it is a debtor report.
        layoutHandledCompositeState(plans, DebtorTransactionSummaryReportState.class, salesAndTakingsReportName,
                "Debtor Transaction Summary", DebtorTransactionSummaryReportSearchState.class, JasperReportState.class);
    }

    /**
     * Builds the stock report branch and returns without adding anything when stock control is off
     * at build time. One StockControlStateBuildCondition, stockCond, is attached to the branch and
     * to every stock report and composite added here; only the two COGS tabs are left without it.
     */
    private void buildStock(NorvaVexBlueprintArchitecture plans, String stockKey, String rootKey){
        if(!StockControlProperty.getInstance().isStockControlEnabled())
            return;
        StockControlStateBuildCondition stockCond = new StockControlStateBuildCondition();
        plans.addBranch(stockKey, rootKey)
                .setStateTitle("Stock")
                .setStateTooltip("Reports for viewing Stock figures")
                .addConditions(stockCond);
        // Each stock report has its own ACCESS_..._REPORT permission as well as the shared
        // stockCond.
        plans.addBlueprint("Stock On Hand", StockOnHandCompositeState.class, stockKey)
                .setStateTitle("Stock On Hand")
                .setStatePermission(AllPermissions.ACCESS_STOCK_ON_HAND_REPORT)
                .addConditions(stockCond);
        plans.addBlueprint("Period Stock", PeriodStockReportCompositeState.class, stockKey)
                .setStateTitle("Period Stock")
                .setStatePermission(AllPermissions.ACCESS_PERIOD_STOCK_REPORT)
                .addConditions(stockCond);

        // COGS is a composite with ACCESS_COGS_REPORT and stockCond. Its two tabs, COGSReportState
        // and COGSJasperState, set only a title and the TABBED_STATE type.
        plans.addCompositeState("COGS Report", stockKey)
                .setStatePermission(AllPermissions.ACCESS_COGS_REPORT)
                .addConditions(stockCond)
                .setStateTooltip("View the Cost of Goods Sold Report");
        plans.addBlueprint(COGSReportState.class,"COGS Report").setStateTitle("COGS").setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(COGSJasperState.class,"COGS Report").setStateTitle("COGS Report").setStateType(StateType.TABBED_STATE);

        plans.addBlueprint("Sales By Area", SalesByAreaCompositeState.class, stockKey)
                .setStateTitle("Sales By Area")
                .setStatePermission(AllPermissions.ACCESS_SALES_BY_AREA_REPORT)
                .addConditions(stockCond);

        plans.addBlueprint("Stock Usage", StockUsageCompositeState.class, stockKey)
                .setStateTitle("Stock Usage")
                .setStatePermission(AllPermissions.ACCESS_STOCK_USAGE_REPORT)
                .addConditions(stockCond);
        plans.addBlueprint("Item GP", ItemGPCompositeState.class, stockKey)
                .setStateTitle("Item GP")
                .setStatePermission(AllPermissions.ACCESS_ITEM_GP_REPORT)
                .addConditions(stockCond);

        // Stock Item History reuses ACCESS_COGS_REPORT rather than a history-specific permission.
        plans.addBlueprint("Stock Item History", StockHistoryReportState.class, stockKey)
                .setStateTitle("Stock Item History").setStatePermission(AllPermissions.ACCESS_COGS_REPORT)
                .addConditions(stockCond);
    }

    /**
     * Builds the General reports branch: feedback, a Reservation sub-branch, the KTS period
     * reports, driver manifest and open orders. The coupon report is added last, and only when the
     * coupons license flag is set at build time.
     */
    private void buildGeneral(NorvaVexBlueprintArchitecture plans, String generalKey, String rootKey){
        plans.addBranch(generalKey, rootKey).setStateTitle("General").setStateTooltip("General Reports in NorvaVex");

        // Feedback goes through layoutHandledCompositeState, so it gets ACCESS_SALES_REPORT
        // although it sits under General.
        layoutHandledCompositeState(plans, FeedbackReportState.class, generalKey, "Feedback", FeedbackTableState.class);

        String reservationReportKey = "ReservationReport";
        // The Reservation branch requires VIEW_RESERVATIONS, while the daily reservation report
        // inside it gets ACCESS_SALES_REPORT from layoutHandledCompositeState.
        plans.addBranch(reservationReportKey, generalKey)
                .setStateTitle("Reservation")
                .setStateTooltip("Reports for reservations")
                .setStatePermission(AllPermissions.VIEW_RESERVATIONS);
        layoutHandledCompositeState(plans, DailyReservationState.class, reservationReportKey,
                "Daily Reservation Report", ReservationsReportSearchState.class, JasperReportState.class);

        String ktsReportKey = "ktsReport";
        plans.addBranch(ktsReportKey, generalKey)
                .setStatePermission(AllPermissions.ACCESS_SALES_REPORT)
                .setStateTitle("KTS Reports")
                .setStateTooltip("KTS Reports for periods.");
        // KTS gets five period entries, daily to yearly, under a branch that also requires
        // ACCESS_SALES_REPORT.
        buildStandardReport(plans, ktsReportKey, KTSReportSearchState.class,
                new Pair(DailyKTSReportState.class, "Daily KTS Report"),
                new Pair(WeeklyKTSReportState.class, "Weekly KTS Report"),
                new Pair(MonthlyKTSReportState.class, "Monthly KTS Report"),
                new Pair(QuarterlyKTSReportState.class, "Quarterly KTS Report"),
                new Pair(YearlyKTSReportState.class, "Yearly KTS Report")
        );


        layoutHandledCompositeState(plans, DriverManifestReportState.class,
                generalKey, "Driver Manifest", DriverManifestReportState.class, JasperReportState.class);
        // Open Orders is the FutureOrderState class added through the helper with the default
        // permission.
        layoutHandledCompositeState(plans, FutureOrderState.class, generalKey, "Open Orders", FutureOrderTableState.class, JasperReportState.class);

        // The coupons flag is read again here rather than shared with buildMaintenanceMenu. The
        // Coupon Report is added with no permission.
        if(PersistentLicenseManager.getInstance().getBoolean(LicenseType.CouponsIntegrationEnabled)) {
            plans.addBlueprint("Coupon Report", CouponReportState.class, generalKey);
        }
    }

    /**
     * Builds the Audit branch: closed accounts, then discount, surcharge and refund sub-branches
     * of period reports, followed by deleted items, reconciliation, denomination, petty cash and
     * the transaction journal.
     */
    private void buildAudit(NorvaVexBlueprintArchitecture plans, String auditKey, String rootKey){
        plans.addBranch(auditKey, rootKey)
                .setStateTitle("Audit")
                .setStateTooltip("Reports to evaluate the perfomrance of the business");
        // Closed Accounts is the only audit entry here gated by VIEW_CLOSED_ACCOUNTS.
        plans.addBlueprint("Closed Accounts", ClosedAccountsCompositeState.class, auditKey)
                .setStateTitle("Closed Accounts")
                .setStateTooltip("Search and filter closed accounts")
                .setStatePermission(AllPermissions.VIEW_CLOSED_ACCOUNTS);

        String discountReportKey = "discountReport";
        plans.addBranch(discountReportKey, auditKey)
                .setStateTitle("Discounts Reports")
                .setStateTooltip("Discounts Reports for periods.");
        // Discounts and surcharges use the array overload of buildStandardReport, so their shared
        // tab array starts with AdjustmentsReportSearchState. Each sub-branch gets six entries: a
        // configurable report plus daily to yearly.
        buildStandardReport(plans, discountReportKey,
                new Class[]{AdjustmentsReportSearchState.class, JasperReportState.class, JasperReportState.class},
                new Pair(ConfigurableDiscountReportState.class, "Discount Report"),
                new Pair(DailyDiscountsReportState.class , "Daily Discount Report"),
                new Pair(WeeklyDiscountsReportState.class, "Weekly Discount Report"),
                new Pair(MonthlyDiscountsReportState.class, "Monthly Discount Report"),
                new Pair(QuarterlyDiscountsReportState.class, "Quarterly Discount Report"),
                new Pair(YearlyDiscountsReportState.class, "Yearly Discount Report")
        );

        String surchargeReportKey = "surchargeReport";
        plans.addBranch(surchargeReportKey, auditKey)
                .setStateTitle("Surcharge Reports")
                .setStateTooltip("Surcharge Reports for periods.");
        buildStandardReport(plans, surchargeReportKey,
                new Class[]{AdjustmentsReportSearchState.class, JasperReportState.class, JasperReportState.class},
                new Pair(ConfigurableSurchargeReportState.class, "Surcharge Report"),
                new Pair(DailySurchargesReportState.class , "Daily Surcharge Report"),
                new Pair(WeeklySurchargesReportState.class, "Weekly Surcharge Report"),
                new Pair(MonthlySurchargesReportState.class, "Monthly Surcharge Report"),
                new Pair(QuarterlySurchargesReportState.class, "Quarterly Surcharge Report"),
                new Pair(YearlySurchargesReportState.class, "Yearly Surcharge Report")
        );

        String refundsReportKey = "refundsReport";
        plans.addBranch(refundsReportKey, auditKey)
                .setStateTitle("Refunds Reports")
                .setStateTooltip("Refunds Reports for periods.");
        // Refunds use the single-search-state overload, which builds the tab array from
        // RefundReportSearchState and JasperReportState. Like discounts and surcharges, the branch
        // itself sets no permission.
        buildStandardReport(plans, refundsReportKey, RefundReportSearchState.class,
                new Pair(RefundReportCompositeState.class, "Refunds Report"),
                new Pair(DailyRefundReportState.class, "Daily Refund Report"),
                new Pair(WeeklyRefundReportState.class, "Weekly Refund Report"),
                new Pair(MonthlyRefundReportState.class, "Monthly Refund Report"),
                new Pair(QuarterlyRefundReportState.class, "Quarterly Refund Report"),
                new Pair(YearlyRefundReportState.class, "Yearly Refund Report")
        );

        // Items Deleted goes through the helper and so requires ACCESS_SALES_REPORT.
        layoutHandledCompositeState(plans, StaffDeletionReportState.class, auditKey,
                "Items Deleted", StaffDeletionReportTableState.class, JasperReportState.class);

        // Reconciliation Report and Denomination Report share MYTILLS_RECONCILIATION with the
        // Daily Tasks Reconciliation screen.
        plans.addBlueprint(ReconciliationReportState.class, auditKey).setStateTitle("Reconciliation Report").setStatePermission(AllPermissions.MYTILLS_RECONCILIATION);
        plans.addBlueprint(DenominationReportState.class, auditKey).setStateTitle("Denomination Report").setStatePermission(AllPermissions.MYTILLS_RECONCILIATION);
        // Petty Cash gets ACCESS_SALES_REPORT from the helper, while the Transaction Journal after
        // it needs VIEW_TRANSACTION_JOURNAL.
        layoutHandledCompositeState(plans, PettyCashReportState.class, auditKey, "Petty Cash Report", PettyCashReportTableState.class, PettyCashJasperState.class);
        plans.addBlueprint(EventsCompositeState.class, auditKey).setStateTitle("Transaction Journal").setStatePermission(AllPermissions.VIEW_TRANSACTION_JOURNAL);
    }

    /**
     * Builds the Vouchers branch with three keyed reports, all gated by VOUCHER_REPORTS. The
     * branch itself sets no permission.
     */
    private void buildVouchers(NorvaVexBlueprintArchitecture plans, String voucherKey, String rootKey){
        plans.addBranch(voucherKey, rootKey)
                .setStateTitle("Vouchers")
                .setStateTooltip("Reports for Vouchers");
        plans.addBlueprint("Voucher Summary", VoucherCompositeState.class, voucherKey)
                .setStatePermission(AllPermissions.VOUCHER_REPORTS);
        plans.addBlueprint("Voucher Audit", VoucherAuditCompositeState.class, voucherKey)
                .setStatePermission(AllPermissions.VOUCHER_REPORTS);
        plans.addBlueprint("Voucher Transaction Summary", VoucherTransactionCompositeState.class, voucherKey)
                .setStatePermission(AllPermissions.VOUCHER_REPORTS);
    }

    /**
     * Builds the Custom reports branch from whatever custom reports the helper returns at build
     * time, adding one FormalCustomReportState blueprint per report. Nothing is added, not even
     * the branch, when there are no reports or when FormalCustomReportState has no public
     * constructor taking a CustomReport.
     */
    private void buildCustomReports(NorvaVexBlueprintArchitecture plans, String customReportKey, String rootKey){
        List<CustomReport> rpts = new ArrayList<CustomReport>();

        // Transient reports are added first, so their positions in rpts start at 0. The indexes
        // used in their keys below come from this combined list.
        rpts.addAll(CustomReportStateHelper.getAllTransientCustomReports());
        rpts.addAll(CustomReportStateHelper.getAllTopLevelCustomReports());
        // Returning here keeps an empty Custom branch from being added when neither source returns
        // a report.
        if(rpts.isEmpty())
            return;

        // Stays null unless the lookup succeeds, and the null check below decides whether anything
        // is built.
        Constructor stateConstruction = null;
        try {
            stateConstruction = FormalCustomReportState.class.getConstructor(CustomReport.class);
        }catch (Exception e){
            // A missing constructor is logged as a warning and the build goes on. The other
            // branches are unaffected, and only Custom is left out.
            OrderMate.LOG.warn("Required constructor missing for FormalCustomReportState!", e);
        }

        if(stateConstruction != null) {
            // The branch is added only after the constructor is found, so Custom never appears
            // without at least one report under it.
            plans.addBranch(customReportKey, rootKey).setStateTitle("Custom");

            // Each report gets its own key, title and extra parameter, but all of them share the
            // one Constructor object.
            for (CustomReport rpt : rpts) {
                // Keys start with "_DYNAMIC_". A persistent report with ID 7 and title "Sales"
                // gives "_DYNAMIC_7_Sales". A transient report at position 2 titled "Sales" gives
                // "_DYNAMIC__TRANSIENT_2_Sales", with a double underscore because the prefix
                // already ends in one.
                String uniqueKey = "_DYNAMIC_";
                if (rpt.isPersistent()) {
                    uniqueKey += rpt.getID() + "_" + rpt.getTitle();
                } else {
                    // indexOf returns the first element equal to rpt, so the number is the
                    // report's position in rpts as judged by equals.
                    uniqueKey += "_TRANSIENT_" + rpts.indexOf(rpt) + "_" + rpt.getTitle();
                }
                // The report object itself is the extra parameter, matching the single
                // CustomReport parameter of the constructor set alongside it. The visible title is
                // the report's own title.
                plans.addBlueprint(uniqueKey, FormalCustomReportState.class, customReportKey).setStateTitle(rpt.getTitle())
                        .setConstructor(stateConstruction).addExtraParams(rpt);
            }
        }
    }

    /**
     * Builds the Setup root with two sub-branches, added in order: Configuration, then Devices.
     */
    private void buildSetup(NorvaVexBlueprintArchitecture plans){
        // Configuration Root
        String rootKey = "Setup";
        plans.addBranch(rootKey, null)
                .setStateTitle("Setup")
                .setStateTooltip("Setup the system")
                .setStateIcon(IconLoader.get("/norvavex/images/settings.png"));
        buildConfiguration(plans, "Configuration", rootKey);
        buildDevices(plans, "Devices", rootKey);
    }

    /**
     * Builds the Configuration branch. Most screens are plain blueprints with a title and
     * permission. Printing options, display properties, delivery zones and online integration are
     * grouped; some entries carry inline conditions that read SystemProperty; accounting
     * integration depends on a license value; and the advanced sub-branch is added last.
     */
    private void buildConfiguration(NorvaVexBlueprintArchitecture plans, String configKey, String rootKey){
        plans.addBranch(configKey, rootKey)
                .setStateTitle("Configuration")
                .setStateTooltip("Configure System Settings")
                .setStatePermission(AllPermissions.ALL_DEVICES)
                .setStateIcon(IconLoader.get("/norvavex/images/system_settings.png"));

        plans.addBlueprint(CoursesState.class, configKey).setStateTitle("Courses").setStatePermission(AllPermissions.ACCESS_COURSES);

        String printingOptionsKey = "printingOptionsKey";
        // Printing Options is a branch gated by PRINTING_OPTIONS with three children. Only the
        // debtor print options child repeats that permission.
        plans.addBranch(printingOptionsKey, configKey)
                .setStatePermission(AllPermissions.PRINTING_OPTIONS)
                .setStateTitle("Printing Options")
                .setStateTooltip("Configure the print options")
                .setStateIcon(IconLoader.get("/ordermate/images/printerSmall.png"));
        plans.addBlueprint(DebtorPrintingConfigState.class, printingOptionsKey)
                .setStateTitle("Debtor print options")
                .setStatePermission(AllPermissions.PRINTING_OPTIONS);
        plans.addBlueprint(DocketTemplateState.class, printingOptionsKey).setStateTitle("Docket Templates");
        // This entry carries an anonymous StateBuildCondition that reads the print-docket-only
        // flag whenever checkBuildCondition is called. That differs from the license and stock
        // checks in this class, which are read once during the build.
        plans.addBlueprint(PrintOnlyOnlineConfigurationState.class, printingOptionsKey)
                .setStateTitle("Print Only Online Ordering")
                .addConditions(new StateBuildCondition() {
                    @Override
                    public boolean checkBuildCondition() {
                        // Calls SystemProperty.getInstance() on each check, so the result follows
                        // the current setting rather than a value captured when the blueprint was
                        // made.
                        return SystemProperty.getInstance().isOnlineIntegrationPrintDocketOnly();
                    }
                });
        plans.addBlueprint(PrinterGroupState.class, configKey)
                .setStateTitle("Printer Groups")
                .setStatePermission(AllPermissions.EDIT_PRINTER_GROUPS);
        plans.addBlueprint(SystemPropertyState.class, configKey)
                .setStateTitle("Ordermate Properties")
                .setStatePermission(AllPermissions.ORDERMATE_PROPERTIES);

        String displayPropsKey = "displayPropsKey";
        // The Display Properties composite has no permission. Screen Layouts and Quick Sale Nav
        // Bar share ACCESS_QUICK_SALE_NAV_INFO, and Configurable Colours uses CONFIG_COLOURS.
        plans.addCompositeState(displayPropsKey, configKey)
                .setStateTitle("Display Properties")
                .setStateTooltip("Adjust properties specific to Waitermate and PocketMate terminals");
        plans.addBlueprint(ScreenLayoutState.class, displayPropsKey)
                .setStateTitle("Screen Layouts")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.ACCESS_QUICK_SALE_NAV_INFO);
        plans.addBlueprint(QuickSaleNavInfoState.class, displayPropsKey)
                .setStateTitle("Quick Sale Nav Bar")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.ACCESS_QUICK_SALE_NAV_INFO);
        plans.addBlueprint(ConfigColourState.class, displayPropsKey)
                .setStateTitle("Configurable Colours")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.CONFIG_COLOURS);

        plans.addBlueprint(DiscountReasonState.class, configKey)
                .setStateTitle("Discount Reasons")
                .setStatePermission(AllPermissions.DISCOUNT_REASONS);
        plans.addBlueprint(DepartmentState.class, configKey).setStateTitle("Departments");

        String deliveryZoneKey = "DeliveryZones";
        // The delivery zones composite carries DELIVERY_ZONES and an inline condition on
        // isUseDeliveryZones. Its two tabs set no permission or condition of their own.
        plans.addCompositeState(deliveryZoneKey, configKey)
                .setStateTitle("Configure Zones")
                .setStateTooltip("Create zones and assign their delivery policy")
                .setStatePermission(AllPermissions.DELIVERY_ZONES)
                .addConditions(new StateBuildCondition() {
                    @Override
                    public boolean checkBuildCondition() {
                        return SystemProperty.getInstance().isUseDeliveryZones();
                    }
                });
        plans.addBlueprint(StreetZoningState.class, deliveryZoneKey).setStateTitle("Street Zoning").setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(ConfigureZonesState.class, deliveryZoneKey).setStateTitle("Configure Zones").setStateType(StateType.TABBED_STATE);

        // The Online Config composite needs CONFIG_INTEGRATIONS and checks
        // isOnlineIntegrationFull. Its four tabs (setup, ETA, web logs and terminal map) add only
        // titles and the tab type.
        plans.addCompositeState("Online Config", configKey)
                .setStateTitle("Online Integration")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS)
                .setStateTooltip("Configure online integrations")
                .addConditions(new StateBuildCondition() {
                    @Override
                    public boolean checkBuildCondition() {
                        // Like the other inline conditions, this reads the property on every call.
                        return SystemProperty.getInstance().isOnlineIntegrationFull();
                    }
                });
        plans.addBlueprint(OnlineConfigurationSetupState.class, "Online Config")
                .setStateTitle("Online Integration")
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(OnlineIntegrationETASetupState.class, "Online Config")
                .setStateTitle("ETA Setup")
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(WebResourceLogState.class, "Online Config")
                .setStateTitle("Web Logs")
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(OnlineTerminalMapState.class, "Online Config")
                .setStateTitle("Online Terminal Map")
                .setStateType(StateType.TABBED_STATE);


        plans.addBlueprint(CustomerCardState.class, configKey)
                .setStateTitle("Customer Card")
                .setStatePermission(AllPermissions.ASSIGN_LOYALTY_CARD)
                .setStateTooltip("Register, activate and deactivate customer cards.");
        plans.addBlueprint(GiftVoucherConfigurationSetupState.class, configKey)
                .setStateTitle("Voucher Schemes")
                .setStatePermission(AllPermissions.CONFIG_GIFT_VOUCHERS);
        plans.addBlueprint(PosIntegrationsState.class, configKey)
                .setStateTitle("Integrations")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        // These single screens are added by class with a title. The Opay tipping and settings
        // screens are the only ones in this run without a permission.
        plans.addBlueprint(ShiftState.class, configKey).setStateTitle("Shifts").setStatePermission(AllPermissions.EDIT_SHIFTS);
        plans.addBlueprint(OpayTippingConfigState.class, configKey).setStateTitle("Opay Tipping Defaults");
        plans.addBlueprint(OpaySettingsConfigState.class, configKey).setStateTitle("Opay Settings");
        plans.addBlueprint(DayPartState.class, configKey).setStateTitle("Day Parts").setStatePermission(AllPermissions.DAY_PARTS);
        plans.addBlueprint(WorkflowSetupState.class, configKey).setStateTitle("Workflow").setStatePermission(AllPermissions.PRINTING_OPTIONS);
        plans.addBlueprint(InvoiceIntegrationSetupState.class, configKey).setStateTitle("Invoice Integration").setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        plans.addBlueprint(LocationsState.class, configKey).setStateTitle("Terminal Locations").setStatePermission(AllPermissions.LOCATIONS);
        plans.addBlueprint(SalesLocationState.class, configKey).setStateTitle("Sales Locations").setStatePermission(AllPermissions.LOCATIONS);
        plans.addBlueprint(LogicalTableStateSetupState.class, configKey).setStateTitle("Table States").setStatePermission(AllPermissions.MOVE_TABLE);
        plans.addBlueprint(TableSectionState.class, configKey).setStateTitle("Table Sections").setStatePermission(AllPermissions.MOVE_TABLE);
        plans.addBlueprint("Setup Web Payment", WebPaymentState.class, configKey);
        // MYOBIntegrationEnabled
        if(PersistentLicenseManager.getInstance().getLicenseValue(LicenseType.MYOBIntegrationEnabled) == 1) {
            // Accounting integration is built only when the license value is exactly 1; any other
            // value, including 0, skips the whole sub-branch. When the sub-branch is built, it
            // also carries an AccountingStateBuildCondition.
            buildAccountingIntegration(plans, "accountingIntegrationKey", configKey);
        }
        plans.addBlueprint("Bar Tab Integration", BarTabsConfigurationState.class, configKey);
        plans.addBlueprint("Tax Codes", TaxCodeState.class, configKey)
                .setStatePermission(AllPermissions.EDIT_PRICES);
        plans.addBlueprint("Payment Types", FinanceUnitState.class , configKey)
                .setStatePermission(AllPermissions.PAYMENT_TYPE);
        plans.addBlueprint("Action Setup", ConfigActionSetupState.class, configKey)
                .setStatePermission(AllPermissions.ORDERMATE_PROPERTIES);
        plans.addBlueprint("Docket Images", DocketImageState.class, configKey);
        plans.addBlueprint("Docket Grouping", DocketGroupingState.class, configKey);
        plans.addBlueprint("Docket Sorting", DocketSortingState.class, configKey);
        // The advanced sub-branch is added last, after the docket screens under Configuration.
        buildAdvanced(plans, "advancedConfigKey", configKey);
    }

    /**
     * Adds seven accounting screens, each by class with a title and CONFIG_INTEGRATIONS, the same
     * permission as the branch that holds them.
     */
    private void buildAccountingIntegration(NorvaVexBlueprintArchitecture plans, String accountingIntkey, String configKey){
        plans.addBranch(accountingIntkey, configKey)
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS)
                .setStateTitle("Accounting Integration")
                .setStateTooltip("Configure Accounting Integration.")
                .addConditions(new AccountingStateBuildCondition());
        plans.addBlueprint(AccountingConfigurationState.class, accountingIntkey)
                .setStateTitle("Accounting Integration")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        plans.addBlueprint(GLAccountLinkSetupState.class, accountingIntkey)
                .setStateTitle("GL Account Links")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        plans.addBlueprint(GLAccountSetupState.class, accountingIntkey)
                .setStateTitle("GL Account Setup")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        plans.addBlueprint(AccountingSalesSetupState.class, accountingIntkey)
                .setStateTitle("Sales Setup")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        plans.addBlueprint(AccountingInvoiceState.class, accountingIntkey)
                .setStateTitle("Invoice Setup")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        plans.addBlueprint(AccountingCustomerAccountState.class, accountingIntkey)
                .setStateTitle("Customer Account")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
        plans.addBlueprint(AccountingQuickbooksSetupState.class, accountingIntkey)
                .setStateTitle("QuickBooks Setup")
                .setStatePermission(AllPermissions.CONFIG_INTEGRATIONS);
    }

    /**
     * Report Scheduling is a branch that needs ACCOUNT_ADMIN and has its own icon. Its two keyed
     * children, Report Config and Report Schedule, set nothing further.
     */
    private void buildReportScheduling(NorvaVexBlueprintArchitecture plans, String reportSchedulingKey, String configKey){
        plans.addBranch(reportSchedulingKey, configKey)
                .setStatePermission(AllPermissions.ACCOUNT_ADMIN)
                .setStateTitle("Report Scheduling")
                .setStateTooltip("Configure scheduled emailing of reports.")
                .setStateIcon(IconLoader.get("/norvavex/images/clock.png"));
        plans.addBlueprint("Report Config", ReportConfigState.class, reportSchedulingKey);
        plans.addBlueprint("Report Schedule", ReportConfigScheduleState.class, reportSchedulingKey);
    }

    /**
     * Builds the advanced configuration sub-branch, gated by GOD_ONLY on the branch. It holds
     * single screens, the sales export, feedback, messaging and custom permissions composites, and
     * a Web Resources branch with its own composite. Business Info and the advanced properties
     * screen use other permissions, and the two messaging tabs set none.
     */
    private void buildAdvanced(NorvaVexBlueprintArchitecture plans, String advancedConfigKey, String configKey){
        // Configuration -> Advanced Root
        plans.addBranch(advancedConfigKey, configKey)
                .setStatePermission(AllPermissions.GOD_ONLY)
                .setStateTitle("Advanced Config")
                .setStateTooltip("Configure advanced settings")
                .setStateIcon(IconLoader.get("/ordermate/images/ordermate_icon.png"));

        plans.addBlueprint(BusinessInfoState.class, advancedConfigKey)
                .setStateTitle("Business Info")
                .setStatePermission(AllPermissions.ACCESS_BUSINESS_INFO);
        plans.addBlueprint(CompositeAdvancedPropertyState.class, advancedConfigKey)
                .setStateTitle("Ordermate Properties")
                .setStatePermission(AllPermissions.ACCESS_ADVANCED_ORDERMATE_PROPERTIES);
        // Internationalization is the only child here given its own icon.
        plans.addBlueprint(InternationalizationState.class, advancedConfigKey)
                .setStateTitle("Internationalization")
                .setStatePermission(AllPermissions.GOD_ONLY).setStateIcon(IconLoader.get("/norvavex/images/locale16.png"));
        // Custom Parameters is keyed by a string rather than titled, while most entries around it
        // are added by class with setStateTitle.
        plans.addBlueprint("Custom Parameters", CustomParametersState.class, advancedConfigKey).setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(StoreGroupSetupState.class, advancedConfigKey).setStateTitle("Group Setup").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(SchedulerSetupState.class, advancedConfigKey).setStateTitle("Schedule").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(ApplicationConfigState.class, advancedConfigKey).setStateTitle("Application Config").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(BarcodePrefixState.class, advancedConfigKey).setStateTitle("Barcode Prefix").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(HOConfigState.class, advancedConfigKey).setStateTitle("Head Office Configuration").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(LoyaltyIntegrationState.class, advancedConfigKey).setStateTitle("Loyalty Integration").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(RDConfigState.class, advancedConfigKey).setStateTitle("Restaurant Diary").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(GroovyConsoleState.class, advancedConfigKey).setStateTitle("Dev Console").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(ExperimentalFeatureState.class, advancedConfigKey).setStateTitle("Experimental Features").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(LabourIntegrationState.class, advancedConfigKey).setStateTitle("Labour Integration").setStatePermission(AllPermissions.GOD_ONLY);

        String salesExportKey = "SalesExportConfigurationState";
        // The sales export composite and both its tabs all carry GOD_ONLY.
        plans.addCompositeState(salesExportKey, advancedConfigKey)
                .setStateTitle("Sales Export Integration")
                .setStateTooltip("Configure custom permissions to NorvaVex screens and custom reports.")
                .setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(SalesExportIntegrationState.class, salesExportKey)
                .setStateTitle("Sales Export Integration")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(SalesExportFilterState.class, salesExportKey)
                .setStateTitle("Export Mapping")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.GOD_ONLY);

        plans.addBlueprint(ReportPropertyState.class, advancedConfigKey).setStateTitle("Report Properties").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(CloudBackConfigState.class, advancedConfigKey).setStateTitle("Cloud Server Connections").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(DriverTrackingConfigState.class, advancedConfigKey).setStateTitle("Driver Tracking").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(PiggyConfigState.class, advancedConfigKey).setStateTitle("Property Management Integration").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(DiamondReportConfigState.class, advancedConfigKey).setStateTitle("DiamondBack Report").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(ConfigBackupState.class, advancedConfigKey).setStateTitle("Backup Configuration").setStatePermission(AllPermissions.GOD_ONLY);

        String webResource = "webResource";
        // Web Resources is a branch, not a composite, and has no permission itself. Its Config,
        // Properties and Users children and the Resources composite each carry GOD_ONLY.
        plans.addBranch(webResource, advancedConfigKey).setStateTitle("Web Resources").setStateTooltip("Enable Web Resources and Users");
        plans.addBlueprint(WebResourceIntegrationState.class, webResource).setStateTitle("Config").setStatePermission(AllPermissions.GOD_ONLY);

        String webResourcesDetail = "webResourcesDetail";
        // The Resources composite, nested inside Web Resources, holds two tabs: resources and log
        // levels.
        plans.addCompositeState(webResourcesDetail, webResource).setStateTitle("Resources").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(WebResourceState.class, webResourcesDetail).setStateTitle("Resources").setStatePermission(AllPermissions.GOD_ONLY).setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(WebResourceLogConfigState.class, webResourcesDetail).setStateTitle("Log Levels").setStatePermission(AllPermissions.GOD_ONLY).setStateType(StateType.TABBED_STATE);

        plans.addBlueprint(WebResourcePropertyState.class, webResource).setStateTitle("Properties").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(WebResourceUserState.class, webResource).setStateTitle("Users").setStatePermission(AllPermissions.GOD_ONLY);

        String feedbackKey = "feedbackKey";
        // The feedback composite holds three tabs for questions, answers and acknowledgement, all
        // with GOD_ONLY.
        plans.addCompositeState(feedbackKey,advancedConfigKey).setStateTitle("Feedback").setStateTooltip("Modify Feedback questions").setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(QuestionsState.class, feedbackKey).setStateTitle("Questions").setStatePermission(AllPermissions.GOD_ONLY).setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(AnswersState.class, feedbackKey).setStateTitle("Answers") .setStatePermission(AllPermissions.GOD_ONLY).setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(AckState.class, feedbackKey).setStateTitle("Acknowledgement").setStatePermission(AllPermissions.GOD_ONLY).setStateType(StateType.TABBED_STATE);

        plans.addBlueprint(PermissionGroupState.class, advancedConfigKey)
                .setStateTitle("Permission Groups")
                .setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(FailoverSetupState.class, advancedConfigKey)
                .setStateTitle("Failover")
                .setStatePermission(AllPermissions.GOD_ONLY);

        // Messaging creds
        String messagingKey = "MessagingState";
        // The Messaging composite needs GOD_ONLY, while its mail and SMS provider tabs set no
        // permission.
        plans.addCompositeState(messagingKey, advancedConfigKey)
                .setStateTitle("Messaging")
                .setStateTooltip("Configure messaging parameters (SMS, e-mail, etc.)")
                .setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(MailState.class, messagingKey)
                .setStateTitle("E-Mail Servers")
                .setStateType(StateType.TABBED_STATE);
        plans.addBlueprint(SmsState.class, messagingKey)
                .setStateTitle("SMS Provider Settings")
                .setStateType(StateType.TABBED_STATE);

        // Custom Reports Config
        plans.addBlueprint("Setup Custom Reports", CustomReportSetupState.class, advancedConfigKey).setStatePermission(AllPermissions.GOD_ONLY).setStateTitle("Setup Custom Reports");

        // Custom Permissions
        String customPermissionsKey = "CustomPermissionsConfigurationState";
        // The custom permissions composite has two tabs, one for custom reports and one for
        // NorvaVex states, all GOD_ONLY.
        plans.addCompositeState(customPermissionsKey, advancedConfigKey)
                .setStateTitle("Custom Permissions")
                .setStateTooltip("Configure custom permissions to NorvaVex screens and custom reports.")
                .setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(CustomReportPermissionState.class, customPermissionsKey)
                .setStateTitle("Custom Report Permissions")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.GOD_ONLY);
        plans.addBlueprint(CustomNorvaVexStatePermissionState.class, customPermissionsKey)
                .setStateTitle("NorvaVex State Permissions")
                .setStateType(StateType.TABBED_STATE)
                .setStatePermission(AllPermissions.GOD_ONLY);

        // Style Sheets
        plans.addBlueprint("Style Sheet Setup", ConfigStyleSheetSetupState.class, advancedConfigKey).setStatePermission(AllPermissions.GOD_ONLY);
        // Property Versions is the last entry added under the advanced sub-branch.
        plans.addBlueprint("Property Versions", VersionDiffState.class, advancedConfigKey).setStatePermission(AllPermissions.GOD_ONLY);
    }

    /**
     * Builds the Devices branch under Setup, gated by ALL_DEVICES, the same permission as the
     * Configuration branch. No device screen sets a permission of its own, and EFTPOS is the only
     * one with a build condition.
     */
    private void buildDevices(NorvaVexBlueprintArchitecture plans, String devicesKey, String rootKey){
        plans.addBranch(devicesKey, rootKey).setStateTitle("Devices").setStateTooltip("Configure Devices")
                .setStatePermission(AllPermissions.ALL_DEVICES)
        ;
        plans.addBlueprint(TerminalState.class, devicesKey)
                .setStateTitle("Terminals");
        plans.addBlueprint(PhysicalPrinterState.class, devicesKey)
                .setStateTitle("Physical Printers");
        // Virtual Printer, Payoff Printers, Receipt Printers, KTS Docket Printers and Caller ID
        // are keyed by a string. The other devices are added by class with a title.
        plans.addBlueprint("Virtual Printer", VirtualPrinterState.class, devicesKey);
        plans.addBlueprint(PrinterLocationsState.class, devicesKey)
                .setStateTitle("Printer Locations");
        plans.addBlueprint("Payoff Printers", PayoffPrinterState.class, devicesKey);
        plans.addBlueprint("Receipt Printers", ReceiptPrinterState.class, devicesKey);
        plans.addBlueprint(CashdrawerState.class, devicesKey)
                .setStateTitle("Cash Drawers");
        // EFTPOS carries an EftposStateBuildCondition that none of the other device screens has.
        plans.addBlueprint(EftposState.class, devicesKey)
                .setStateTitle("EFTPOS")
                .addConditions(new EftposStateBuildCondition());
        plans.addBlueprint(AdyenIntegrationConfigState.class, devicesKey)
                .setStateTitle("Oolio Integration");

        plans.addBlueprint(CameraState.class, devicesKey)
                .setStateTitle("CCTV Cameras");
        plans.addBlueprint(PoleDisplayState.class, devicesKey)
                .setStateTitle("Pole Displays");
        plans.addBlueprint(ProximityState.class, devicesKey)
                .setStateTitle("Proximity Readers");
        plans.addBlueprint("KTS Docket Printers", KTSDocketPrinterState.class, devicesKey);
        plans.addBlueprint(ScalesState.class, devicesKey)
                .setStateTitle("Scales");
        plans.addBlueprint(CustomerDisplayState.class, devicesKey)
                .setStateTitle("Customer Display");
        plans.addBlueprint("Caller ID", CallerIDUnitState.class,  devicesKey);
    }

    /**
     * Convenience method to build correctly the standard report strucuture
     * @param plans
     * @param parentKey
     * @param sharedSearchState The shared search state
     * @param statesToBuild The remaining sates to build
     */
    private void buildStandardReport(NorvaVexBlueprintArchitecture plans, String parentKey, Class<? extends AbstractTableState> sharedSearchState, Pair<Class<? extends CompositeGuiState>, String>... statesToBuild){
        // Wraps the shared search state and JasperReportState into a two-element tab array and
        // passes it to the array overload. For the options report that array is
        // {OptionsReportSearchState, JasperReportState}.
        buildStandardReport(plans, parentKey, new Class[]{sharedSearchState, JasperReportState.class}, statesToBuild);
    }

    /**
     * Entries are added in the order the pairs are listed at the call site. Each pair's key is the
     * state class and its value the title. An empty varargs list adds nothing, leaving the parent
     * branch as the caller added it.
     */
    private void buildStandardReport(NorvaVexBlueprintArchitecture plans, String parentKey, Class<? extends BasicNorvaVexState>[] tabStates, Pair<Class<? extends CompositeGuiState>, String>... statesToBuild){
        for (Pair<Class<? extends CompositeGuiState>, String> pair : statesToBuild) {
            // Every entry gets the same tabStates array. This five-argument call resolves to the
            // varargs overload, so each entry gets ACCESS_SALES_REPORT.
            layoutHandledCompositeState(plans, pair.getKey(), parentKey, pair.getValue(), tabStates);
        }
    }

    /**
     * Overload for the common case. It forwards AllPermissions.ACCESS_SALES_REPORT, so report
     * entries built through buildStandardReport or this method need that permission unless the
     * caller uses the Permission overload.
     */
    private <D extends CompositeGuiState> void layoutHandledCompositeState(NorvaVexBlueprintArchitecture plans, Class<D> compositeGuiStateClazz, String parentKey, String parentTitle, Class<? extends BasicNorvaVexState>... tabbedStates){
        layoutHandledCompositeState(plans, compositeGuiStateClazz, parentKey, parentTitle, AllPermissions.ACCESS_SALES_REPORT, tabbedStates);
    }

    /**
     * Adds one blueprint for the class under parentKey, by class alone without a key string, with
     * the given permission and parentTitle as its title.
     */
    private <D extends CompositeGuiState> void layoutHandledCompositeState(NorvaVexBlueprintArchitecture plans, Class<D> compositeGuiStateClazz, String parentKey, String parentTitle, Permission perm, Class<? extends BasicNorvaVexState>... tabbedStates){
        // In this case we are not classifying it as composite.
        plans.addBlueprint(compositeGuiStateClazz, parentKey).setStatePermission(perm).setStateTitle(parentTitle);
    }

}
