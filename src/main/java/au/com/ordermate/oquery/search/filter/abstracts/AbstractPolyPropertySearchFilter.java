package au.com.ordermate.oquery.search.filter.abstracts;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * A criterion over several chosen properties, joined by AND or OR.
 */
public abstract class AbstractPolyPropertySearchFilter implements QuerySearchFilter {

    public enum Condition {
        AND, OR
    }

    private final List<PropertiedObject.Property> properties = new ArrayList<>();
    private Condition condition = Condition.AND;

    public PropertiedObject.Property[] getProperties() {
        return properties.toArray(new PropertiedObject.Property[0]);
    }

    public void setProperties(List<PropertiedObject.Property> chosen) {
        properties.clear();
        properties.addAll(chosen);
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public boolean hasSearchValue() {
        return !properties.isEmpty() && condition != null;
    }

    public void clearSearch() {
        properties.clear();
    }

    /** The first chosen property, if any. */
    public PropertiedObject.Property getProperty() {
        return properties.isEmpty() ? null : properties.get(0);
    }

    public void setProperty(PropertiedObject.Property prop) {
        properties.clear();
        if (prop != null) {
            properties.add(prop);
        }
    }
}
