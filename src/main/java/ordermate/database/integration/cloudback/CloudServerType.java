package ordermate.database.integration.cloudback;

/** Which cloud service the site syncs with. */
public enum CloudServerType {
    Hive, Nudge;
}
