package ordermate.database.finance.reconciliation.entries;

import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;

/** Sales rung up by mistake in the shift, with why. */
public class OverRingEntry extends AbstractReconciliationEntry {

    public static class Props extends AbstractReconciliationEntry.Props {
        public Property<String> DESCRIPTION;
    }

    public static final Props Properties = new Props();

    private String description;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
