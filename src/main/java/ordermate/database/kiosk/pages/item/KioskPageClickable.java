package ordermate.database.kiosk.pages.item;

import ordermate.database.kiosk.pages.AbstractOrderingKioskPage;

public class KioskPageClickable extends KioskPageItem {

    public static class Props extends KioskPageItem.Props {
    }

    public static final Props Properties = new Props();

    public KioskPageClickable() {
    }

    public KioskPageClickable(AbstractOrderingKioskPage page) {
        super(page);
    }

    @Override
    public KioskPageItemType getItemType() {
        return KioskPageItemType.Clickable;
    }
}
