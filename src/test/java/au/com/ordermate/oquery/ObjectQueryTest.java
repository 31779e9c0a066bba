package au.com.ordermate.oquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PersistenceFixture;
import au.com.ordermate.persistence.PersistenceFixture.Group;
import au.com.ordermate.persistence.PersistenceFixture.Widget;
import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.Literal;
import au.com.ordermate.sql.queries.Operator;
import au.com.ordermate.sql.queries.SQLColumn;
import au.com.ordermate.sql.queries.SelectQuery;

public class ObjectQueryTest
{
    @Test
    public void builtQueriesReadAsExpectedAndRunOnMariaDB()
    {
        PersistenceFixture.createTables();
        Group group = new Group();
        group.setLabel("G'1");
        group.save();

        ObjectQuery q = Query.select(Widget.class).active(Widget.class).equals(Widget.Properties.GROUP, group)
                .not().equals(Widget.Properties.QTY, null).group().startsWith(Widget.Properties.LABEL, "a_")
                .or().wherePropertyIn(Widget.Properties.QTY, Collections.emptyList()).endGroup()
                .orderByDesc(PersistentObject.Properties.ID).limit(5, 10);
        assertEquals("SELECT test_b_widget.* FROM test_b_widget WHERE test_b_widget.system_state = 'ACTIVE'"
                + " AND test_b_widget.FK_test_b_group = " + group.getID() + " AND NOT (test_b_widget.qty IS NULL)"
                + " AND (test_b_widget.Name LIKE 'a\\\\_%' OR 1 = 0) ORDER BY test_b_widget.ID DESC LIMIT 5 OFFSET 10", q.toString());
        PersistenceManager.getObjectList(Widget.class, q.toString());

        ObjectQuery joined = Query.select(Widget.Properties.LABEL, "value").linkUsing(Widget.Properties.GROUP)
                .equals(Group.Properties.LABEL, "G'1").groupBy(Widget.Properties.LABEL);
        assertEquals("SELECT test_b_widget.Name AS value FROM test_b_widget, test_b_group WHERE test_b_widget.FK_test_b_group"
                + " = test_b_group.ID AND test_b_group.name = 'G''1' GROUP BY test_b_widget.Name", joined.toString());
        PersistenceManager.getPersistenceDelegate().executeQuery(joined.toString(), null);

        ObjectQuery left = new ObjectQuery().selectFunc("0 as mod_count").from("test_b_widget", null)
                .joinLeft(Group.class, Widget.Properties.GROUP).whereFunction("test_b_group.ID IS NULL");
        assertTrue(left.toString().contains("FROM test_b_widget LEFT JOIN test_b_group ON test_b_widget.FK_test_b_group = test_b_group.ID WHERE"));
        PersistenceManager.getPersistenceDelegate().executeQuery(left.copy().limit(1).toString(), null);
        assertEquals("SELECT COUNT(*) AS value FROM test_b_group", Query.count(Group.class, "value").toString());

        SelectQuery select = SQL.createQuery(new String[] { "test_b_widget", "test_b_group" });
        select.addSelectValue("test_b_widget.Name");
        select.addSelectValue("test_b_widget.qty,");
        select.addWhere(SQL.join("test_b_widget", "test_b_group"));
        select.addWhere(new SQLColumn("test_b_widget", "Name"), Operator.LIKE, Literal.getAddQuotes("it's%"));
        select.addWhereOr(new String[] { null, SQL.isActive("test_b_widget"), "test_b_widget.qty > 1" });
        select.addOrderBy("test_b_widget.Name", false);
        select.addLimit(3);
        assertEquals("SELECT test_b_widget.Name, test_b_widget.qty FROM test_b_widget, test_b_group WHERE test_b_widget.FK_test_b_group = test_b_group.ID"
                + " AND test_b_widget.Name LIKE 'it''s%' AND (test_b_widget.system_state = 'ACTIVE' OR test_b_widget.qty > 1)"
                + " ORDER BY test_b_widget.Name DESC LIMIT 3", select.toString());
        PersistenceManager.getPersistenceDelegate().executeQuery(select.toString(), null);
    }

    @Test
    public void aLimitAppliesToTheWholeUnion()
    {
        PersistenceFixture.createTables();
        for (String label : new String[] { "a", "b" })
        {
            Group group = new Group();
            group.setLabel(label);
            group.save();
        }
        ObjectQuery q = Query.select(Group.class).equals(Group.Properties.LABEL, "a")
                .union("SELECT test_b_group.* FROM test_b_group WHERE test_b_group.name = 'b'").limit(1);
        assertEquals(1, PersistenceManager.getObjectList(Group.class, q.toString()).size());
    }
}
