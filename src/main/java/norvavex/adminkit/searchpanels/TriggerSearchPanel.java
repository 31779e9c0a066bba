/*
 * Builds the search query for inventory triggers. createQuery selects the ID and label columns
 * from inventory_trigger. addWheresToQuery narrows the results to labels starting with the typed
 * text, always leaves out rows whose system state is DELETED, and sorts by label. createTableModel
 * shows the results as a single "Name" column keyed on the ID field it is given.
 */
package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.Literal;
import au.com.ordermate.sql.queries.Operator;
import au.com.ordermate.sql.queries.SQLColumn;
import au.com.ordermate.sql.queries.SelectQuery;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.maps.inventory.triggers.AbstractTriggerMap;

public class TriggerSearchPanel extends AbstractAdminSearchPanel<AbstractTrigger> {

	protected static final String NAME_COL = AbstractTriggerMap.instance().getColumn(AbstractTrigger.Properties.LABEL);
	protected static final String ID_COL = AbstractTriggerMap.instance().getColumn(AbstractTrigger.Properties.ID);
	protected static final String SYSTEM_STATE_COL = AbstractTriggerMap.instance().getColumn(AbstractTrigger.Properties.SYSTEM_STATE);

	public TriggerSearchPanel() {
		super(ID_COL, NAME_COL, AbstractTrigger.class);
	}

	protected void addWheresToQuery(SelectQuery searchQuery, String typedText) {
		// Null or empty text adds no name filter, so every trigger that is not deleted is listed.
		if (typedText != null && !typedText.equalsIgnoreCase("")) {
			// This is a prefix match: typing "Re" gives LIKE 'Re%', which matches "Restock" but
			// not "Pre-order".
			searchQuery.addWhere(new SQLColumn("inventory_trigger", NAME_COL), Operator.LIKE, Literal.getAddQuotes(typedText + '%'));
		}
		// This filter is added whether or not a name was typed.
		searchQuery.addWhere(new SQLColumn("inventory_trigger", SYSTEM_STATE_COL), Operator.NOT_EQUALS, Literal.getAddQuotes("DELETED"));
		searchQuery.addOrderBy(NAME_COL);
	}

	protected SelectQuery createQuery() {
		SelectQuery query = SQL.createQuery("inventory_trigger");
		query.addSelectValue(ID_COL);
		query.addSelectValue(NAME_COL);
		return query;
	}

	protected QueryTableModel createTableModel(SelectQuery searchQuery, String dbIDField, String dbNameField, DBConnectionInterface newControl) {
		return new QueryTableModel(searchQuery, newControl, dbIDField, new String[] { dbNameField }, new String[] { "Name" });
	}
}
