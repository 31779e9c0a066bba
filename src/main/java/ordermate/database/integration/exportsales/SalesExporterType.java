package ordermate.database.integration.exportsales;

/** The workforce systems sales and timesheets are exported to. */
public enum SalesExporterType {
    Deputy, Tanda;
}
