package norvavex.adminkit.state.login;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.util.MathsUtils;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class ErrorIcon extends JLabel {

    private BasicStroke stroke;

    public ErrorIcon() {
        stroke = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        this.setOpaque(true);
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50,50);
    }

    @Override
    public Dimension getMaximumSize() {
        return this.getMinimumSize();
    }

    @Override
    public Dimension getPreferredSize() {
        return this.getMinimumSize();
    }

    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;

        int width = this.getWidth();
        int height = this.getHeight();

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(ComponentColors.COLOR_RED_BG);
        g2.fillRect(0, 0, width, height);

        int t1X = MathsUtils.getPercentageOf(width, 50);
        int t1Y = MathsUtils.getPercentageOf(height, 15);
        int t2X = MathsUtils.getPercentageOf(width, 20);
        int t2Y = MathsUtils.getPercentageOf(height, 75);
        int t3X = MathsUtils.getPercentageOf(width, 80);
        int t3Y = t2Y;
        int l1X = t1X, l1Y = MathsUtils.getPercentageOf(height, 35);
        int l2X = t1X, l2Y = MathsUtils.getPercentageOf(height, 55);
        int l3X = t1X, l3Y = MathsUtils.getPercentageOf(height, 65);

        g2.setColor(ComponentColors.WHITE);
        g2.setStroke(stroke);
        int xPoints[] = { t1X, t2X, t3X };
        int yPoints[] = { t1Y, t2Y, t3Y };
        Polygon triangle = new Polygon(xPoints, yPoints, xPoints.length);
        g2.drawPolygon(triangle);
        g2.drawLine(l1X, l1Y, l2X, l2Y);
        g2.drawArc(l3X - 1, l3Y - 1, 2, 2, 0, 360);
    }
}
