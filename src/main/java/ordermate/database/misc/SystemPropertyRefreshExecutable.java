package ordermate.database.misc;

import au.com.ordermate.persistence.Executable;

public class SystemPropertyRefreshExecutable extends Executable<Boolean> {

    private static final long serialVersionUID = 1L;

    /** Re-reads the settings row in this process (the server runs in-process). */
    @Override
    public Boolean execute() {
        SystemProperty.refresh();
        SystemProperty.getInstance();
        return Boolean.TRUE;
    }
}
