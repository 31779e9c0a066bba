package au.com.ordermate.persistence;

import java.util.List;

import au.com.ordermate.persistence.cache.CachedFKReference;

/**
 * Test-only tables and domain classes for the persistence tests, on the database norvavex.db.url names.
 */
public final class PersistenceFixture
{
    private PersistenceFixture()
    {
    }

    /** Points the connection at the test database (unless a URL is given) and recreates the test tables. */
    public static void createTables()
    {
        if (System.getProperty("norvavex.db.url") == null)
        {
            System.setProperty("norvavex.db.url", "jdbc:mariadb://127.0.0.1:3306/norvavex_test");
        }
        PersistenceDelegate db = PersistenceManager.getPersistenceDelegate();
        db.executeUpdate("DROP TABLE IF EXISTS test_b_widget", null);
        db.executeUpdate("DROP TABLE IF EXISTS test_b_group", null);
        db.executeUpdate("CREATE TABLE test_b_group (ID BIGINT AUTO_INCREMENT PRIMARY KEY, mod_count INT NOT NULL DEFAULT 0,"
                + " name VARCHAR(64)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4", null);
        db.executeUpdate("CREATE TABLE test_b_widget (ID BIGINT AUTO_INCREMENT PRIMARY KEY, mod_count INT NOT NULL DEFAULT 0,"
                + " Name VARCHAR(64), qty INT, live TINYINT(1), created DATETIME, system_state VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',"
                + " FK_test_b_group BIGINT, class_type VARCHAR(64)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4", null);
        PersistenceManager.initialise(null);
    }

    @Table("test_b_group")
    public static class Group extends PersistentDisplayableObject implements Saveable
    {
        public static class Props extends PersistentDisplayableObject.Props
        {
            @Children(type = Widget.class, parent = "group")
            public Property<List<Widget>> WIDGETS;
        }

        public static final Props Properties = new Props();

        private List<Widget> widgets;

        public List<Widget> getWidgets()
        {
            if (widgets == null)
            {
                widgets = PersistenceManager.getObjectList(Widget.class,
                        au.com.ordermate.oquery.Query.select(Widget.class).equals(Widget.Properties.GROUP, this).toString());
            }
            return widgets;
        }
    }

    @Table("test_b_widget")
    public static class Widget extends PersistentDisplayableObject implements SaveableChild
    {
        public static class Props extends PersistentDisplayableObject.Props
        {
            @Column("Name")
            public Property<String> LABEL;
            public Property<Integer> QTY;
            public Property<Boolean> LIVE;
            public Property<java.util.Date> CREATED;
            public Property<String> SYSTEM_STATE;
            public Property<Group> GROUP;
        }

        public static final Props Properties = new Props();

        private Integer qty;
        private Boolean live;
        private java.util.Date created;
        private String systemState = "ACTIVE";
        private CachedFKReference<Group> group = new CachedFKReference<>(Group.class);

        public Integer getQty()
        {
            return qty;
        }

        public void setQty(Integer qty)
        {
            this.qty = qty;
            markChanged();
        }

        public Boolean getLive()
        {
            return live;
        }

        public void setLive(Boolean live)
        {
            this.live = live;
            markChanged();
        }

        public java.util.Date getCreated()
        {
            return created;
        }

        public void setCreated(java.util.Date created)
        {
            this.created = created;
            markChanged();
        }

        public String getSystemState()
        {
            return systemState;
        }

        public void setSystemState(String systemState)
        {
            this.systemState = systemState;
            markChanged();
        }

        public Group getGroup()
        {
            return group.resolve();
        }

        public void setGroup(Group g)
        {
            group.set(g);
            markChanged();
        }
    }

    /** A subclass stored in the widget table, told apart by class_type. */
    public static class SpecialWidget extends Widget
    {
    }
}
