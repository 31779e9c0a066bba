package ordermate.database.gui;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * A font setting (family, size, bold, italic, colour) stored as text: "family|size|bold|italic|rgb".
 */
public class FontAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String family = "Dialog";
    private int size = 12;
    private boolean bold;
    private boolean italic;
    private Color colour = Color.BLACK;

    public FontAttributes() {
    }

    public FontAttributes(String family, int size, boolean bold, boolean italic, Color colour) {
        this.family = family;
        this.size = size;
        this.bold = bold;
        this.italic = italic;
        this.colour = colour;
    }

    /** Reads the stored text form; null or malformed text gives null. */
    public static FontAttributes valueOf(String text) {
        if (text == null) {
            return null;
        }
        String[] p = text.split("\\|");
        if (p.length != 5) {
            return null;
        }
        try {
            return new FontAttributes(p[0], Integer.parseInt(p[1]), Boolean.parseBoolean(p[2]), Boolean.parseBoolean(p[3]),
                    new Color(Integer.parseInt(p[4]), true));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Font getFont() {
        return new Font(family, (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0), size);
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public Color getColour() {
        return colour;
    }

    public void setColour(Color colour) {
        this.colour = colour;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FontAttributes && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** The stored text form (see {@link #valueOf(String)}). */
    @Override
    public String toString() {
        return family + "|" + size + "|" + bold + "|" + italic + "|" + (colour == null ? Color.BLACK : colour).getRGB();
    }
}
