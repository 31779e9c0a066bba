package ordermate.database.misc.resource;

public enum ConfigResourceType {

    IMAGE("Image"),
    ANIMATION("Animation"),
    VIDEO("Video");

    private final String label;

    ConfigResourceType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
