package ordermate.database.misc.application;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

@Table("config_application")
public class ApplicationConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Application> APPLICATION;
        public Property<Integer> MAXIMUM_MEMORY;
        public Property<Integer> STARTING_MEMORY;
    }

    public static final Props Properties = new Props();

    private Application application;
    private int maximumMemory;
    private int startingMemory;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application v) {
        application = v;
        markChanged();
    }

    public int getMaximumMemory() {
        return maximumMemory;
    }

    public void setMaximumMemory(int v) {
        maximumMemory = v;
        markChanged();
    }

    public int getStartingMemory() {
        return startingMemory;
    }

    public void setStartingMemory(int v) {
        startingMemory = v;
        markChanged();
    }
}
