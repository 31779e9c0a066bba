package ordermate.database.kiosk.pages;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.kiosk.KioskPath;

@Table("config_kiosk_page")
public abstract class KioskPage extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_path") public Property<KioskPath> PATH;
        public Property<Integer> SEQUENCE;
        public Property<String> WELCOME_TEXT;
        public Property<Boolean> FORCED;
        public Property<String> BACKGROUND;
        public Property<Boolean> ONE_TOUCH_ORDERING;
        public Property<Boolean> FAST_FINISH;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<KioskPath> path;
    private int sequence;
    private String welcomeText;
    private boolean forced;
    private String background;
    private boolean oneTouchOrdering;
    private Boolean fastFinish;

    public KioskPath getPath() {
        return path == null ? null : path.resolve();
    }

    public void setPath(KioskPath v) {
        if (path == null) {
            path = new CachedFKReference<KioskPath>(KioskPath.class);
        }
        path.set(v);
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String v) {
        welcomeText = v;
        markChanged();
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean v) {
        forced = v;
        markChanged();
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String v) {
        background = v;
        markChanged();
    }

    public boolean isOneTouchOrdering() {
        return oneTouchOrdering;
    }

    public void setOneTouchOrdering(boolean v) {
        oneTouchOrdering = v;
        markChanged();
    }

    public Boolean getFastFinish() {
        return fastFinish;
    }

    public void setFastFinish(Boolean v) {
        fastFinish = v;
        markChanged();
    }

    public abstract KioskPageType getKioskPageType();
}
