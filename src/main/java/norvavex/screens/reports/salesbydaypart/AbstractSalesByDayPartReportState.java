/*
 * Drives a day-part sales report that shows its results in a table. Each subclass supplies a
 * searcher, which is wrapped in a compiler when the object is built. Start is refused with an
 * error dialog when no day parts are configured. The search panel is built around the compiler's
 * searcher and the shared refresh action, and it is subscribed to the helper's bus. After every
 * refresh, the helper builds a new table model from the compiler and puts it into the central
 * area.
 */
package norvavex.screens.reports.salesbydaypart;

import au.com.ordermate.search.control.RefreshAction;

import javax.swing.table.TableModel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.TableModelCentralArea;
import norvavex.components.table.TableStateCentralArea;

import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportCompiler;
import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportHelper;
import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;

public abstract class AbstractSalesByDayPartReportState extends AbstractTableState {

  private final RefreshAction refresh = new RefreshAction(this);
  private TableModelCentralArea area;
  /**
   * createSearcher is called while fields are initialised, before any subclass constructor body
   * runs, so an override must not read subclass fields.
   */
  private final SalesByDayPartReportCompiler compiler =
      new SalesByDayPartReportCompiler(createSearcher());

  public AbstractSalesByDayPartReportState(String stateTitle) {
    super(stateTitle, null, "View sales broken down by day part.");
  }

  protected abstract AbstractSalesByDayPartSearcher createSearcher();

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
  protected void postRefresh() {
    // This relies on createCentralArea having run first, because area is assigned only there.
    TableModel tableModel = SalesByDayPartReportHelper.INSTANCE.createTableModel(compiler);
    area.setTableModel(tableModel);
    super.postRefresh();
  }

  @Override
  protected TableStateCentralArea createCentralArea() {
    // The area is created once and then reused, so the instance that postRefresh updates is the
    // one on screen.
    if (area == null) {
      area = new TableModelCentralArea(true);
      area.enableAlternateRowHighlighting();
    }
    return area;
  }

  @Override
  protected Class getDisplayingType() {
    return String.class;
  }

  @Override
  public NorvaVexObjectSearch createSearchPanelFactory() {
    SalesByDayPartSearch search = buildSearch();
    // Subscribing lets this search receive the parameters that any day-part search publishes on
    // the shared bus.
    SalesByDayPartReportHelper.INSTANCE.getBus().subscribe(search);
    return search;
  }

  private SalesByDayPartSearch buildSearch() {
    return new SalesByDayPartSearch(compiler.getSearcher(), refresh);
  }

}
