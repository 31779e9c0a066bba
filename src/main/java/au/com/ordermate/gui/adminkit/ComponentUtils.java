package au.com.ordermate.gui.adminkit;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.border.Border;

/**
 * Shared fonts, borders and sizes, and the standard combo box set-up.
 */
public class ComponentUtils
{
    public static final Font SANS_SERIF_PLAIN_11 = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
    public static final Font SANS_SERIF_PLAIN_14 = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
    public static final Font SANS_SERIF_PLAIN_16 = new Font(Font.SANS_SERIF, Font.PLAIN, 16);
    public static final Font SANS_SERIF_PLAIN_20 = new Font(Font.SANS_SERIF, Font.PLAIN, 20);
    public static final Font SANS_SERIF_PLAIN_42 = new Font(Font.SANS_SERIF, Font.PLAIN, 42);
    public static final Font SANS_SERIF_BOLD_12 = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    public static final Font SANS_SERIF_BOLD_14 = new Font(Font.SANS_SERIF, Font.BOLD, 14);
    public static final Font SANS_SERIF_BOLD_30 = new Font(Font.SANS_SERIF, Font.BOLD, 30);

    public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();
    public static final Border FAVOURITE_WITH_MORE_BORDER = BorderFactory.createEmptyBorder(4, 8, 0, 8);
    public static final Border FAVOURITE_WITH_NO_BORDER = BorderFactory.createEmptyBorder(4, 8, 8, 8);
    public static final Border MORE_LABEL_BORDER = BorderFactory.createEmptyBorder(0, 8, 8, 8);
    public static final Border TOP_LABEL_PANEL_BORDER = BorderFactory.createEmptyBorder(8, 8, 4, 8);

    public static final Dimension DIM_32 = new Dimension(32, 32);

    /** Rows shown in an open combo box list before it scrolls. */
    static final int COMBO_ROWS = 20;

    private ComponentUtils()
    {
    }

    public static void setupComboBox(JComboBox comboBox)
    {
        comboBox.setMaximumRowCount(COMBO_ROWS);
    }
}
