package ordermate.database.message;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;

@Table("message_command")
public class Command extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
    }

    public static final Props Properties = new Props();

    public static List<Command> getAllCommands() {
        return PersistenceManager.getObjectList(Command.class, Query.select(Command.class).orderBy(Properties.LABEL).toString());
    }
}
