package au.com.ordermate.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceFixture.Group;
import au.com.ordermate.persistence.PersistenceFixture.SpecialWidget;
import au.com.ordermate.persistence.PersistenceFixture.Widget;

import ordermate.database.ConcurrentDatabaseModificationException;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.RDConfiguration;
import ordermate.database.integration.piggy.PiggyConfig;

public class PersistenceManagerTest
{
    @Before
    public void setUp()
    {
        PersistenceFixture.createTables();
    }

    private static Widget widget(String label, Group group)
    {
        Widget w = new Widget();
        w.setLabel(label);
        w.setQty(3);
        w.setLive(true);
        w.setCreated(new Date(1700000000000L));
        w.setGroup(group);
        w.saveChild();
        return w;
    }

    @Test
    public void savesLoadsAndCascadesThroughTheDatabase()
    {
        Group group = new Group();
        group.setLabel("Bar");
        group.save();
        Widget w = widget("Tap", group);
        assertTrue(w.isPersistent());

        PersistenceManager.getInstance().clearLocalCaches();
        Widget loaded = PersistenceManager.getByID(w.getID(), Widget.class);
        assertEquals("Tap", loaded.getLabel());
        assertEquals(Integer.valueOf(3), loaded.getQty());
        assertEquals(Boolean.TRUE, PersistenceManager.getPersistenceDelegate().executeQuery("SELECT live FROM test_b_widget WHERE ID = ?", new Object[] { w.getID() })[0][0]);
        assertEquals(1700000000000L, loaded.getCreated().getTime());
        assertEquals("Bar", loaded.getGroup().getLabel());
        assertFalse(loaded.hasChanged());

        Group reloaded = PersistenceManager.reacquire(group);
        reloaded.getWidgets().get(0).setQty(7);
        reloaded.save();
        assertEquals(Integer.valueOf(7), PersistenceManager.reacquire(w).getQty());
    }

    @Test
    public void activeRuleAndDeletes()
    {
        Group group = new Group();
        group.save();
        Widget active = widget("A", group);
        Widget inactive = widget("B", group);
        inactive.setSystemState(SystemState.INACTIVE_STATE.getName());
        inactive.saveChild();

        String activeQuery = Query.select(Widget.class).active(Widget.class).toString();
        List<Widget> found = PersistenceManager.getObjectList(Widget.class, activeQuery);
        assertEquals(1, found.size());
        assertTrue(SystemState.isActive(found.get(0)));
        assertFalse(SystemState.isActive(inactive));
        assertTrue(SystemState.ACTIVE_STATE.equals(active.getSystemState()));

        active.deleteChild();
        assertEquals("DELETED", PersistenceManager.reacquire(active).getSystemState());
        assertTrue(PersistenceManager.getObjectList(Widget.class, activeQuery).isEmpty());

        group.delete();
        assertNull(PersistenceManager.reacquire(group));
        assertEquals("DELETED", PersistenceManager.reacquire(inactive).getSystemState());
    }

    @Test
    public void staleCopyIsRefusedUntilReacquired()
    {
        Widget w = widget("W", null);
        String sql = "SELECT * FROM test_b_widget WHERE ID = ?";
        Widget first = PersistenceManager.getObject(Widget.class, sql, w.getID());
        Widget second = PersistenceManager.getObject(Widget.class, sql, w.getID());
        first.setQty(10);
        first.saveChild();
        second.setQty(20);
        try
        {
            second.saveChild();
            fail("a stale copy was saved over a newer row");
        }
        catch (ConcurrentDatabaseModificationException expected)
        {
            // the row moved on since second was read
        }
        Widget fresh = PersistenceManager.reacquire(second);
        assertEquals(Integer.valueOf(10), fresh.getQty());
        fresh.setQty(20);
        fresh.saveChild();
        assertEquals(Integer.valueOf(20), PersistenceManager.reacquire(first).getQty());
    }

    /** Saving a group rewrites only the children whose values differ from their rows (marked changed or not). */
    @Test
    public void cascadeRewritesOnlyTheChildrenThatDiffer()
    {
        Group group = new Group();
        group.save();
        Widget kept = widget("Kept", group);
        Widget moved = widget("Moved", group);
        Widget elsewhere = PersistenceManager.reacquire(kept);

        Group loaded = PersistenceManager.reacquire(group);
        for (Widget w : loaded.getWidgets())
        {
            if ("Moved".equals(w.getLabel()))
            {
                w.setQty(9);
                w.clearChanged();
            }
        }
        loaded.save();
        assertEquals(Integer.valueOf(9), PersistenceManager.reacquire(moved).getQty());
        elsewhere.setQty(5);
        elsewhere.saveChild();
        assertEquals(Integer.valueOf(5), PersistenceManager.reacquire(kept).getQty());
    }

    /** A new row saved again unchanged keeps its version, though the database rounds its time; a copy read meanwhile saves. */
    @Test
    public void aNewRowSavedAgainUnchangedKeepsItsVersion()
    {
        Widget w = new Widget();
        w.setLabel("New");
        w.setCreated(new Date(1700000000123L));
        w.saveChild();
        Widget copy = PersistenceManager.reacquire(w);
        w.saveChild();
        copy.setQty(5);
        copy.saveChild();
        assertEquals(Integer.valueOf(5), PersistenceManager.reacquire(w).getQty());
    }

    @Test
    public void subclassRowsComeBackAsTheirClass()
    {
        widget("plain", null);
        SpecialWidget special = new SpecialWidget();
        special.setLabel("special");
        special.saveChild();

        PersistenceManager.getInstance().clearLocalCaches();
        assertTrue(PersistenceManager.getByID(special.getID(), Widget.class) instanceof SpecialWidget);
        List<SpecialWidget> only = PersistenceManager.getObjectList(SpecialWidget.class, Query.select(SpecialWidget.class).toString());
        assertEquals(1, only.size());
        assertEquals("special", only.get(0).getLabel());
        assertEquals(2, PersistenceManager.getObjectList(Widget.class, Query.select(Widget.class).toString()).size());
    }

    /** Column names that are reserved words (key) are written and read back. */
    @Test
    public void reservedWordColumnsAreStored()
    {
        RDConfiguration rd = RDConfiguration.getInstance();
        rd.setKey("rdkey");
        rd.save();
        assertEquals("rdkey", PersistenceManager.reacquire(rd).getKey());
    }

    /** A single-row setting is the same object on each look-up, and saving it saves the web service settings it owns. */
    @Test
    public void ownedWebServiceSettingsAreSavedWithTheOwner()
    {
        PiggyConfig.getConfig().setEnabled(true);
        PiggyConfig.getConfig().getWebConfig().setUrl("https://pms.example.com");
        PiggyConfig.getConfig().save();

        PersistenceManager.getInstance().clearLocalCaches();
        assertTrue(PiggyConfig.getConfig().isEnabled());
        assertEquals("https://pms.example.com", PiggyConfig.getConfig().getWebConfig().getUrl());
        PiggyConfig.getConfig().getWebConfig().setUrl("https://pms2.example.com");
        PiggyConfig.getConfig().save();
        assertEquals("https://pms2.example.com", PersistenceManager.getPersistenceDelegate().executeQuery(
                "SELECT url FROM config_integration_webservice WHERE ID = ?", new Object[] { PiggyConfig.getConfig().getWebConfig().getID() })[0][0]);
    }
}
