package ordermate.database.misc.resource;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

@Table("config_small_image")
public class ConfigSmallImage extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("image") public Property<byte[]> IMAGE_DATA;
        public Property<Integer> IMAGE_WIDTH;
        public Property<Integer> IMAGE_HEIGHT;
    }

    public static final Props Properties = new Props();

    private byte[] imageData;
    private int imageWidth;
    private int imageHeight;

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] v) {
        imageData = v;
        markChanged();
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int v) {
        imageWidth = v;
        markChanged();
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int v) {
        imageHeight = v;
        markChanged();
    }
    /** The picture, null when none is stored. */
    public BufferedImage getImage() {
        if (imageData == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(imageData));
        } catch (IOException e) {
            throw new IllegalStateException("Stored image cannot be read", e);
        }
    }

    /** Stores {@code image} as PNG and records its size. */
    public void setImage(Image image) {
        if (image == null) {
            setImageData(null);
            setImageWidth(0);
            setImageHeight(0);
            return;
        }
        BufferedImage b = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)), BufferedImage.TYPE_INT_ARGB);
        b.getGraphics().drawImage(image, 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(b, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException("Image cannot be encoded", e);
        }
        setImageData(out.toByteArray());
        setImageWidth(b.getWidth());
        setImageHeight(b.getHeight());
    }
}
