// STAND-IN: the POS server's backup service. Backups are made by the POS server, which is not part of this
// build, so every backup operation answers that it failed (with the reason) and none is ever running.
package servermate.services.backup;

import au.com.ordermate.util.Pair;

import ordermate.database.config.ConfigBackup;

public class BackupService {

    private static final BackupService INSTANCE = new BackupService();

    public static BackupService getInstance() {
        return INSTANCE;
    }

    public Pair<Boolean, String> runBackup(ConfigBackup config) {
        return performOperation(config, "Full Backup");
    }

    public Pair<Boolean, String> performOperation(ConfigBackup config, String operation) {
        return new Pair<Boolean, String>(Boolean.FALSE, operation + " not done: backups are made by the POS server, which is not connected");
    }

    public Boolean isRunning() {
        return Boolean.FALSE;
    }
}
