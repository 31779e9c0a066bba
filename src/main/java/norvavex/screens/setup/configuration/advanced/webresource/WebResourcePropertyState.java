/*
 * Defines an editable table of key and value properties attached to web resources. Rows are edited
 * in table cells instead of in a separate editor. The resource cell uses an autocomplete combo
 * over all web resources. Searches list every property sorted by resource. New rows point at the
 * BarTabs resource and start with an empty key and value.
 */
package norvavex.screens.setup.configuration.advanced.webresource;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.config.webresource.WebResource;
import ordermate.database.config.webresource.WebResourceProperty;
import ordermate.database.config.webresource.WebResourceType;

public class WebResourcePropertyState extends AbstractEditableTableState<WebResourceProperty>
{
  /**
   * Returns null because editing is done through the editable columns built in createCentralArea.
   */
  @Override
  protected ObjectEditor<WebResourceProperty> createObjectEditor()
  {
    return null;
  }

  public String getTypeName()
  {
    return "Web Resource Property";
  }

  @Override
  protected NorvaVexObjectSearch<WebResourceProperty> createSearchPanelFactory()
  {
    PropertySearcher<WebResourceProperty> searcher = new PropertySearcher<WebResourceProperty>(WebResourceProperty.class)
    {
      // Ordering by RESOURCE groups each resource's properties together in the results.
      protected ObjectQuery getBaseQuery()
      {
        return Query.select(WebResourceProperty.class).
          orderBy(WebResourceProperty.Properties.RESOURCE);
      }
    };

    ObjectPropertySearch<WebResourceProperty> search = new ObjectPropertySearch<WebResourceProperty>(WebResourceProperty.class, searcher, new BasicEventList<WebResourceProperty>());
    return search;
  }

  @Override
  protected TableStateCentralArea<WebResourceProperty> createCentralArea()
  {
    ColumnTableFormat format = new ColumnTableFormat();
    // WebResource.getAllResources is read once, when the central area is built, so resources added
    // later are not offered until it is rebuilt.
    format.addColumn(new EditablePropertyColumnFormat(WebResourceProperty.Properties.RESOURCE).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(WebResource.getAllResources()))));
    // KEY and VALUE use the default cell editing of EditablePropertyColumnFormat.
    format.addColumn(new EditablePropertyColumnFormat(WebResourceProperty.Properties.KEY));
    format.addColumn(new EditablePropertyColumnFormat(WebResourceProperty.Properties.VALUE));

    PersistentObjectTable<WebResourceProperty> table = new PersistentObjectTable<WebResourceProperty>(getObjectList(), format);

    return table;
  }

  @Override
  protected Class<WebResourceProperty> getDisplayingType()
  {
    return WebResourceProperty.class;
  }

  /**
   * Each call reads the BarTabs web resource from persistence, looking it up by the string form of
   * WebResource.getByType.
   */
  @Override
  protected WebResourceProperty createNewObject()
  {
    WebResource defaultResource = PersistenceManager.getObject(WebResource.class, WebResource.getByType(WebResourceType.BarTabs).toString());
    // The empty key and value are left for the user to fill in the new row's cells.
    WebResourceProperty property = new WebResourceProperty(defaultResource,"","");
    return property;
  }
}
