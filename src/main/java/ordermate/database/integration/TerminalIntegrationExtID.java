package ordermate.database.integration;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.Saveable;
import ordermate.database.hardware.Terminal;

/** The id an external system uses for a terminal. */
public class TerminalIntegrationExtID extends AbstractIntegrationExtID implements Saveable {

    public static class Props extends AbstractIntegrationExtID.Props {
        @Column("fk_terminal") public Property<Terminal> TERMINAL;
    }

    public static final Props Properties = new Props();

    private Terminal terminal;

    public Terminal getTerminal() { return terminal; }
    public void setTerminal(Terminal terminal) { this.terminal = terminal; }

    public String getReferencedLabel() { return terminal == null ? "" : terminal.getLabel(); }
}
