package ordermate.database.reports.config.custom;

/** The border drawn round the cells of a custom report's columns. */
public enum JasperBorder {
    NONE(0f), THIN(0.5f), MEDIUM(1f), THICK(2f);

    private final float width;

    JasperBorder(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }
}
