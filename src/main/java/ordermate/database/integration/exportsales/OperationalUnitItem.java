package ordermate.database.integration.exportsales;

/** An operational unit (a location's area) of the workforce system. */
public class OperationalUnitItem {

    private final long id;
    private final String operationalUnitName;

    public OperationalUnitItem(long id, String operationalUnitName) {
        this.id = id;
        this.operationalUnitName = operationalUnitName;
    }

    public Long getId() { return id; }

    public String getOperationalUnitName() { return operationalUnitName; }

    @Override
    public String toString() { return operationalUnitName; }
}
