package ordermate.database.workflow;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import java.util.ArrayList;
import java.util.List;

public class WorkflowManager {

    private static final WorkflowManager INSTANCE = new WorkflowManager();
    private List<Workflow> prototypes = new ArrayList<Workflow>();

    private WorkflowManager() {
    }

    public static WorkflowManager getInstance() {
        return INSTANCE;
    }

    /** Reloads the active workflow prototypes; returns how many there are. */
    public synchronized int restartManager() {
        prototypes = PersistenceManager.getObjectList(Workflow.class, Query.select(Workflow.class).active(Workflow.class)
                .equals(Workflow.Properties.PROTOTYPE, Boolean.TRUE).orderBy(Workflow.Properties.SEQUENCE).toString());
        return prototypes.size();
    }
}
