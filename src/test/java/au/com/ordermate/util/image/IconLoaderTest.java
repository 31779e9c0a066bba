package au.com.ordermate.util.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Scaled icons (as the Setup Web Payment toolbar asks for them) load whatever is in the cache already. */
public class IconLoaderTest {

    @Test
    public void scaledIconsLoadOneAfterAnother() {
        for (int i = 0; i < 200; i++) {
            assertEquals(1, IconLoader.get("/no/such/icon" + i + ".png", 0.5f, null, 0f).getIconWidth());
        }
    }
}
