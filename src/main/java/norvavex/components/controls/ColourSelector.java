/*
 * A small bordered swatch that shows the current colour as its background. When the mouse is
 * released while the control is enabled, a colour chooser opens over the application frame, seeded
 * with the current colour. The colour it returns is stored, painted and reported as a "color"
 * property change.
 */
package norvavex.components.controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import norvavex.NorvaVex;

public class ColourSelector extends JLabel
{
    private Color color;

    public ColourSelector()
    {
        this(Color.white);
    }

    public ColourSelector(Color c)
    {
        Border border = LineBorder.createBlackLineBorder();
        setBorder(border);
        setPreferredSize(new Dimension(40, 20));
        // JLabel is not opaque by default, and without this the background colour would not be
        // painted.
        setOpaque(true);
        this.color = c;
        setBackground(color);

        addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                if (isEnabled())
                {
                    Color newColor = NullableColourChooser.getInstance()
                        .selectNullableColour(NorvaVex.getApplicationFrame(), color);
                    // The returned colour is applied as it is, without any check.
                    setColor(newColor);
                }
            }
        });
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color newColor)
    {
        Color oldColor = this.color;
        this.color = newColor;
        setBackground(newColor);
        // This is a reference comparison, and firePropertyChange also suppresses the event when
        // both values are non-null and equal, so only a real change is announced.
        if (oldColor != newColor)
            firePropertyChange("color", oldColor, newColor);
    }
}
