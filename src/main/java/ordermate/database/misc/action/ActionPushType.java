package ordermate.database.misc.action;

public enum ActionPushType {

    GET("Get"),
    POST("Post"),
    PUT("Put");

    private final String label;

    ActionPushType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
