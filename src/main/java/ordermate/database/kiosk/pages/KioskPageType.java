package ordermate.database.kiosk.pages;

import ordermate.database.kiosk.KioskPath;

public enum KioskPageType {

    ImageAndText("Image And Text"),
    GridOrdering("Grid Ordering"),
    TabbedOrdering("Tabbed Ordering");

    private final String label;

    KioskPageType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
    /** A new unsaved page of this type on {@code path}. */
    public KioskPage createKioskPage(KioskPath path) {
        KioskPage page;
        switch (this) {
        case ImageAndText:
            page = new ImageAndTextKioskPage();
            break;
        case GridOrdering:
            page = new GridOrderingKioskPage();
            break;
        default:
            page = new TabbedOrderingKioskPage();
            break;
        }
        page.setPath(path);
        page.setLabel("New " + label + " Page");
        return page;
    }
}
