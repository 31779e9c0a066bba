package ordermate.database.kiosk.pages;

import au.com.ordermate.persistence.PropertiedObject.Property;

public class ImageAndTextKioskPage extends KioskPage {

    public static class Props extends KioskPage.Props {
        public Property<String> PAGE_IMAGE;
        public Property<String> PAGE_TEXT;
    }

    public static final Props Properties = new Props();

    private String pageImage;
    private String pageText;

    public String getPageImage() {
        return pageImage;
    }

    public void setPageImage(String v) {
        pageImage = v;
        markChanged();
    }

    public String getPageText() {
        return pageText;
    }

    public void setPageText(String v) {
        pageText = v;
        markChanged();
    }

    @Override
    public KioskPageType getKioskPageType() {
        return KioskPageType.ImageAndText;
    }
}
