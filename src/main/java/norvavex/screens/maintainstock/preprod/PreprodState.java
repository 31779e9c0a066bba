/*
 * Lists the ingredient usages consumed by pre-production runs, grouped by the run that produced
 * them, with a stock-group tree and search filters for date, area and user. New opens a modal
 * PreProdObjectEditor. On OK, PreProdManager saves the produced usage and takes the ingredient
 * stock; every consumed usage is then stamped with the current date. Delete reverts the whole run
 * that owns the selected ingredient row through the manager. The stockAreas and users lists feed
 * the search combos and are reloaded in reaquireSearchOptions.
 */
package norvavex.screens.maintainstock.preprod;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.ServiceLocator;
import au.com.ordermate.persistence.cache.PersistentObjDescriptor;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.EditorDialog;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.TreeFilterPanel;
import norvavex.components.actions.AbstractActions;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.SplitTableState;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tree.StockGroupTreeFilterPanel;

import ordermate.OrderMate;
import ordermate.database.searchers.stock.PreProdConsumeUsageSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.usage.PreProdConsumeUsage;
import ordermate.database.stock.usage.PreProdManager;
import ordermate.database.stock.usage.PreProdProduceUsage;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * state which provides maintenance for pre produced stock items in the database by producing ingredients
 */
public class PreprodState extends AbstractTableState<PreProdConsumeUsage>
{
  /**
   * Shared by the central area's tree filter and the search fields, which all set filters on this
   * one searcher.
   */
  private final PreProdConsumeUsageSearcher searcher = new PreProdConsumeUsageSearcher();
  private EventList<StockArea> stockAreas = new BasicEventList<StockArea>();
  private EventList<User> users = new BasicEventList<User>();

  /**
   * Created on first use and reused, so each New dialog resets it with createObject instead of
   * building a new editor.
   */
  private PreProdObjectEditor creatorEditor;

  public PreprodState()
  {
    super("Pre production",
          AllPermissions.ACCESS_PRE_PRODUCTION_SCREEN,
          "Screen for producing stock items from other stock items");

    this.addAction(new AbstractActions.NewAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        createNew();
      }
    });

    // Added as selection dependent, so the action relies on a row being selected.
    this.addSelectionDependentAction(new AbstractActions.DeleteAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        delete();
      }
    });
  }

  public boolean supportsNew()
  {
    return true;
  }

  private void delete()
  {
    // A null selection does nothing; otherwise the run that produced this ingredient row is
    // deleted, not just the row.
    PreProdConsumeUsage usage = getCentralArea().getSelectedObject();
    if (usage != null)
    {
      try
      {
        // use the manager to delete this
        PreProdManager manager = ServiceLocator.locate(PreProdManager.class);
        manager.deleteUsageAndRevertStock(usage.getProducedUsage());
        refresh();
      }
      catch (Exception ex)
      {
        Dialogs.showErrorDialog("Could not delete", "Could not delete pre production");
        OrderMate.LOG.error("Could not delete usage : " + usage, ex);
      }
    }
  }

  private void createNew()
  {
    // the usage creator modal dialog
    if (creatorEditor == null)
      creatorEditor = new PreProdObjectEditor(this);
    // A new dialog wraps the reused editor each time, and createObject clears what the previous
    // run left in it.
    final EditorDialog dialog = new EditorDialog(creatorEditor);
    creatorEditor.createObject();

    // Nothing is saved unless the dialog returns true.
    if (dialog.doModal())
    {
      // Copies the final quantity from the GUI into the object before it is sent to the manager.
      creatorEditor.saveObject();
      final PreProdProduceUsage usage = creatorEditor.getObject();
      try
      {
        final PersistentObjDescriptor<PreProdProduceUsage> descriptor = ServiceLocator
            .locate(PreProdManager.class)
            .saveUsageAndUseStock(usage);
        // The table is refreshed before the consumed usages get their usage date below.
        refresh();

        // Reloads the saved usage by the ID in the descriptor so its consumed usages are the
        // persisted ones.
        PreProdProduceUsage produceUsage = PersistenceManager.getByID(descriptor.getID(), PreProdProduceUsage.class);
        // set the date for all ingredients to now
        Date now = new Date();
        for (PreProdConsumeUsage consumeUsage : produceUsage.getConsumedUsages())
        {
          consumeUsage.setUsageDate(now);
          PersistenceManager.saveChild(consumeUsage);
        }

      }
      catch (Exception ex)
      {
        OrderMate.LOG.error("Error in preprod, could not produce " + usage, ex);
        Dialogs.showErrorDialog("Could not produce : " + usage.getStockItem(), "An error occurred communication with the server:\n" + ex.getMessage());
      }
    }
  }

  protected TableStateCentralArea<PreProdConsumeUsage> createCentralArea()
  {
    // Renders the produced-usage column as the item followed by its quantity used with the sign
    // flipped by multiply(-1.0).
    Format produceUsageFormat = new Format()
    {
      public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
      {
        if (obj != null)
        {
          PreProdProduceUsage item = (PreProdProduceUsage) obj;
          toAppendTo.append(item.getStockItem() + " - " + item.getQuantityUsed().multiply(-1.0));
        }
        return toAppendTo; 
      }

      public Object parseObject(String source, ParsePosition pos)
      {
        // Parsing yields null, so this format only displays values.
        return null;
      }
    };

    PersistentObjectTable<PreProdConsumeUsage> centralTable = new PersistentObjectTable<PreProdConsumeUsage>(
        this.getSearchFactory().getObjectList(),
        new ColumnTableFormat(new ColumnFormat[]{
            new PropertyColumnFormat(PreProdConsumeUsage.Properties.PRODUCED_USAGE, produceUsageFormat),
            new PropertyColumnFormat(PreProdConsumeUsage.Properties.STOCK_ITEM),
            new PropertyColumnFormat(PreProdConsumeUsage.Properties.QUANTITY_USED),
            new PropertyColumnFormat("Date", PreProdConsumeUsage.Properties.CREATION_DATE),
            new PropertyColumnFormat(PreProdConsumeUsage.Properties.USER),
            new PropertyColumnFormat(PreProdConsumeUsage.Properties.STOCK_AREA),
            new PropertyColumnFormat("Cost", PreProdConsumeUsage.Properties.HISTORICAL_COST),
        })
    );

    // The stock-group tree sets the searcher's stock group filter and sits beside the table in a
    // horizontal split.
    TreeFilterPanel treePanel = new StockGroupTreeFilterPanel(this.getSearchFactory(), (ISingleValueSearchFilter)searcher.
        getStockGroupFilter());
    SplitTableState<PreProdConsumeUsage> splitter = SplitTableState.createHorizontalSplit(treePanel, centralTable);
    // Rows are grouped by the run that produced them, with "Cost" passed as the second grouping
    // argument.
    centralTable.groupOn("Produced Usage", "Cost");
    return splitter;
  }

  protected Class<PreProdConsumeUsage> getDisplayingType()
  {
    return PreProdConsumeUsage.class;
  }


  protected NorvaVexObjectSearch<PreProdConsumeUsage> createSearchPanelFactory()
  {
    ObjectPropertySearch<PreProdConsumeUsage> guiSearch = new ObjectPropertySearch<PreProdConsumeUsage>(
        PreProdConsumeUsage.class,
        (ObjectQuerySearcher) searcher,
        new BasicEventList<PreProdConsumeUsage>()
    )
    {
      // Reloads the area and user lists in place, so the combos built on them show current data.
      public void reaquireSearchOptions()
      {
        // refresh the combos
        NorvaVexAdminGuiUtils.getInstance().refreshList(stockAreas, StockArea.getStockAreas());
        NorvaVexAdminGuiUtils.getInstance().refreshList(users, User.getUsers());
      }
    };

    // One RefreshAction serves every search field and the Go button, so any of them reruns the
    // same search.
    final RefreshAction refresh = new RefreshAction(guiSearch);

    DateRangeSearchField dateRangeSearchField = new DateRangeSearchField("Created",
                                                                         searcher.getCreationDateRangeFilter(),
                                                                         new Date(),
                                                                         refresh
    );

    ComboSearchField stockAreaSearchField = new ComboSearchField("Stock Area",
                                                                 searcher.getStockAreaFilter(),
                                                                 true,
                                                                 refresh,
                                                                 stockAreas
    );

    final MultiSelectComboSearchField userSearchField = new MultiSelectComboSearchField("User",
                                                                    refresh,
                                                                    users,
                                                                    null, searcher.getUserFilter(),
                                                                    new JCheckBoxCellRenderer()
    );

    guiSearch.addSearchField(dateRangeSearchField);
    guiSearch.addSearchField(stockAreaSearchField);
    guiSearch.addSearchField(userSearchField);

    JPanel searchPanel = guiSearch.getSearchPanel();
    // The panel ObjectPropertySearch built is cleared and laid out again: area and user combos on
    // the west, date pickers and Go on the east.
    searchPanel.removeAll();
    searchPanel.setLayout(new BorderLayout());

    JPanel datePanel = new JPanel();

    // Three columns (label, gap, picker, gap, button) and the gaps; "To:" lands on row 3 after
    // nextLine.
    FormLayout layout = new FormLayout("right:pref, 3dlu, " +
                                       "left:pref, 3dlu, " +
                                       "left:pref"
    );
    datePanel.setLayout(layout);
    DefaultFormBuilder formBuilder = new DefaultFormBuilder(layout, datePanel);
    formBuilder.append("From:", dateRangeSearchField.getDateRangePanel().getStartPicker());
    formBuilder.nextLine();
    formBuilder.append("To:", dateRangeSearchField.getDateRangePanel().getEndPicker());
    JButton goButton = new JButton(IconLoader.get("/ordermate/images/button_ok.png"));
    goButton.setToolTipText("Go");
    goButton.addActionListener(refresh);
    CellConstraints cc = new CellConstraints();
    // Places the Go button at column 5, rows 1 to 3, so it sits beside both date pickers.
    formBuilder.add(goButton, cc.xywh(5, 1, 1, 3));

    FieldPanelBuilder builder = new FieldPanelBuilder(0);
    builder.addRow("Area:", stockAreaSearchField.getComboBox());
    builder.addRow("User:", userSearchField.getComboBox());

    searchPanel.add(formBuilder.getPanel(), BorderLayout.EAST);
    searchPanel.add(builder.getPanel(), BorderLayout.WEST);

    return guiSearch;
  }
}
