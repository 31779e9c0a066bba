package au.com.ordermate.util.image;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Image operations: tinting, fitting into a size, flattening transparency and shrinking to a
 * byte size.
 */
public class ImageHelper
{
    /**
     * Blends the non-transparent pixels towards the colour by alpha (0 keeps the image, 1 paints
     * them in the colour); transparency is kept.
     */
    public BufferedImage tintImage(Image image, Color tint, float alpha)
    {
        BufferedImage result = toBuffered(image, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, Math.max(0f, Math.min(1f, alpha))));
        g.setColor(tint);
        g.fillRect(0, 0, result.getWidth(), result.getHeight());
        g.dispose();
        return result;
    }

    /**
     * Scales the image to fit inside width x height, keeping its proportions.
     */
    public BufferedImage fitImageTo(Image image, int width, int height)
    {
        BufferedImage source = toBuffered(image, BufferedImage.TYPE_INT_ARGB);
        double scale = Math.min(width / (double) source.getWidth(), height / (double) source.getHeight());
        int w = Math.max(1, (int) Math.round(source.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(source.getHeight() * scale));
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.drawImage(source, 0, 0, w, h, null);
        g.dispose();
        return result;
    }

    /**
     * The image drawn over the background colour, without an alpha channel.
     */
    public BufferedImage removeAlpha(Image image, Color background)
    {
        BufferedImage source = toBuffered(image, BufferedImage.TYPE_INT_ARGB);
        BufferedImage result = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, result.getWidth(), result.getHeight());
        g.drawImage(source, 0, 0, null);
        g.dispose();
        return result;
    }

    /**
     * Encodes the image in the format, scaling it down step by step until it fits in maxBytes.
     */
    public byte[] shrinkToByteSize(BufferedImage image, int maxBytes, ImageFormat format) throws IOException
    {
        if (image == null) {
            throw new IOException("Not a readable image");
        }
        BufferedImage current = format.hasAlpha() ? image : removeAlpha(image, Color.WHITE);
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(current, format.getFormatName(), out)) {
                throw new IOException("No writer for " + format);
            }
            if (out.size() <= maxBytes || (current.getWidth() <= 1 && current.getHeight() <= 1)) {
                return out.toByteArray();
            }
            int w = Math.max(1, (int) (current.getWidth() * 0.8));
            int h = Math.max(1, (int) (current.getHeight() * 0.8));
            BufferedImage smaller = fitImageTo(current, w, h);
            current = format.hasAlpha() ? smaller : removeAlpha(smaller, Color.WHITE);
        }
    }

    /**
     * A copy of the image (fully loaded) as a BufferedImage of the type.
     */
    static BufferedImage toBuffered(Image image, int type)
    {
        Image loaded = image instanceof BufferedImage ? image : new ImageIcon(image).getImage();
        int w = Math.max(1, loaded.getWidth(null));
        int h = Math.max(1, loaded.getHeight(null));
        BufferedImage result = new BufferedImage(w, h, type);
        Graphics2D g = result.createGraphics();
        g.drawImage(loaded, 0, 0, null);
        g.dispose();
        return result;
    }
}
