package ordermate.database.misc.colour;

import java.awt.Color;

public enum ConfigColorSetEntry {

    BLACK("Black"),
    WHITE("White"),
    GREY("Grey"),
    RED("Red"),
    ORANGE("Orange"),
    YELLOW("Yellow"),
    GREEN("Green"),
    BLUE("Blue"),
    PURPLE("Purple"),
    PINK("Pink");

    private final String label;

    ConfigColorSetEntry(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    public Color getColor() {
        switch (this) {
        case BLACK: return Color.BLACK;
        case WHITE: return Color.WHITE;
        case GREY: return Color.GRAY;
        case RED: return Color.RED;
        case ORANGE: return Color.ORANGE;
        case YELLOW: return Color.YELLOW;
        case GREEN: return Color.GREEN;
        case BLUE: return Color.BLUE;
        case PURPLE: return new Color(128, 0, 128);
        default: return Color.PINK;
        }
    }
}
