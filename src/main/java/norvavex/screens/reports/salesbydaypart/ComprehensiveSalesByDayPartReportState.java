/*
 * Jasper-based report that combines the separate day-part reports into one. It subscribes to the
 * shared day-part bus, so every refresh of any day-part search pushes its dates and tax flag into
 * each sub-provider's searcher. Start is blocked with an error dialog when no day parts are
 * configured.
 */
package norvavex.screens.reports.salesbydaypart;

import au.com.ordermate.notify.Notifiable;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportHelper;
import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportParams;
import ordermate.database.reports.sales.bydaypart.provider.ComprehensiveSalesByDayPartReportProvider;
import ordermate.database.reports.sales.bydaypart.provider.SalesByDayPartReportProvider;
import ordermate.database.users.AllPermissions;

public class ComprehensiveSalesByDayPartReportState extends JasperReportState
    implements Notifiable<SalesByDayPartReportParams> {

  public ComprehensiveSalesByDayPartReportState() {
    super(
        new ComprehensiveSalesByDayPartReportProvider(),
        "Comprehensive Report",
        AllPermissions.ACCESS_SALES_REPORT,
        "A collection of all Sales by Day Part Reports into a single,"
            + " comprehensive report that is exportable to PDF.");
    // Subscribing in the constructor means parameters are received from construction onward,
    // before onStart has run.
    SalesByDayPartReportHelper.INSTANCE.getBus().subscribe(this);
  }

  @Override
  protected void onStart() {
    if (!SalesByDayPartReportHelper.INSTANCE.canRunReport()) {
      Dialogs.showErrorDialog(
          "Cannot run report!",
          "There are no day parts configured in the system. This report requires day parts to run.");
    } else {
      super.onStart();
    }
  }

  @Override
  public void notified(SalesByDayPartReportParams updateObject) {
    // The cast holds only while getProvider yields the ComprehensiveSalesByDayPartReportProvider
    // given to super.
    ComprehensiveSalesByDayPartReportProvider compProvider =
        (ComprehensiveSalesByDayPartReportProvider) getProvider();
    for (SalesByDayPartReportProvider provider : compProvider.getProviders()) {
      // The same parameters are applied to every sub-report, so they all share one date range and
      // tax setting.
      provider.getCompiler().getSearcher().applyParams(updateObject);
    }
  }

}
