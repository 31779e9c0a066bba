package ordermate.database.sales;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;

/** A menu item sold, made of one or more components. */
public class SalesItem extends SalesLineItem {

    public static class Props extends SalesLineItem.Props {
        @Column("fk_sales_customer")
        public Property<Customer> CUSTOMER;
        @Children(type = SalesComponent.class, parent = "salesItem")
        public Property<List<SalesComponent>> COMPONENT_LIST;
    }

    public static final Props Properties = new Props();

    private Customer customer;
    private List<SalesComponent> componentList;

    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }

    public List<SalesComponent> getComponentList() {
        if (componentList == null) {
            componentList = isPersistent() ? PersistenceManager.getObjectList(SalesComponent.class, Query.select(SalesComponent.class)
                    .equals(SalesComponent.Properties.SALES_ITEM, this).orderBy(SalesComponent.Properties.ID).toString())
                    : new ArrayList<SalesComponent>();
        }
        return componentList;
    }

    public void setComponentList(List<SalesComponent> componentList) { this.componentList = componentList; }

    @Override
    public List<SalesItem> getSalesItems() {
        return Collections.singletonList(this);
    }
}
