package ordermate.gui.themes;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.OceanTheme;

/**
 * The Metal theme of the program: Ocean with blue-grey controls and a red accent.
 */
public class OrderMateTheme extends OceanTheme
{
    public static final Color ORDERMATE_RED = new Color(0xC0, 0x1E, 0x2E);

    private static final ColorUIResource PRIMARY1 = new ColorUIResource(0x2B, 0x4C, 0x6F);
    private static final ColorUIResource PRIMARY2 = new ColorUIResource(0x8F, 0xB0, 0xD0);
    private static final ColorUIResource PRIMARY3 = new ColorUIResource(0xC8, 0xDA, 0xEC);

    @Override
    public String getName()
    {
        return "OrderMate";
    }

    @Override
    protected ColorUIResource getPrimary1()
    {
        return PRIMARY1;
    }

    @Override
    protected ColorUIResource getPrimary2()
    {
        return PRIMARY2;
    }

    @Override
    protected ColorUIResource getPrimary3()
    {
        return PRIMARY3;
    }
}
