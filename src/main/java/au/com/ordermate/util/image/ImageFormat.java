package au.com.ordermate.util.image;

import java.util.Locale;

/**
 * Image file formats that images can be written in.
 */
public enum ImageFormat
{
    PNG("png", true),
    JPEG("jpg", false),
    GIF("gif", true),
    BMP("bmp", false);

    private final String formatName;
    private final boolean alpha;

    ImageFormat(String formatName, boolean alpha)
    {
        this.formatName = formatName;
        this.alpha = alpha;
    }

    public String getFormatName()
    {
        return formatName;
    }

    public boolean hasAlpha()
    {
        return alpha;
    }

    /**
     * The format for a file extension or format name ("png", "JPG", "jpeg", ...).
     *
     * @throws IllegalArgumentException for an unknown format
     */
    public static ImageFormat parseString(String text)
    {
        String name = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (name.equals("jpeg") || name.equals("jpg")) {
            return JPEG;
        }
        for (ImageFormat format : values()) {
            if (format.formatName.equals(name)) {
                return format;
            }
        }
        throw new IllegalArgumentException("Unknown image format: " + text);
    }
}
