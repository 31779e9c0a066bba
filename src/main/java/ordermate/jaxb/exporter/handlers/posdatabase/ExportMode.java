package ordermate.jaxb.exporter.handlers.posdatabase;

/**
 * How much a menu XML export holds. Incremental: only the chosen objects (items only when some are
 * chosen). Full: the chosen objects and every active item of the chosen menu groups.
 */
public enum ExportMode {
    Incremental, Full
}
