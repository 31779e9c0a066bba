/*
 * Provides a small borderless internal frame holding a single round button that runs the action
 * passed to the constructor. The button paints itself as a circle with a radial gradient that
 * darkens on rollover or press, with an icon drawn at a fixed position. The static
 * showFloatingFrame method shows or hides the frame most recently constructed and raises or lowers
 * it in the stacking order.
 */
package norvavex.adminkit.state.welcome;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class FloatingButtonFrame extends JInternalFrame {

    /**
     * Set by each constructor call, so only the newest frame is reached through showFloatingFrame.
     */
    private static FloatingButtonFrame instance = null;
    private RoundedButton roundedButton;

    public FloatingButtonFrame(Action action) {
        super("", false, false, false, false);
        instance = this;
        setBorder(ComponentUtils.EMPTY_BORDER);
        setBackground(ComponentColors.TRANSPARENT_COLOR);
        getContentPane().setLayout(new BorderLayout());
        InternalFrameUI ifu = getUI();
        ((BasicInternalFrameUI) ifu).setNorthPane(null);
        setSize(ComponentUtils.DIM_32);
        roundedButton = new RoundedButton(IconLoader.get("/norvavex/images/expandlr.png"));
        roundedButton.setName("floatingButton");
        getContentPane().add(roundedButton, BorderLayout.CENTER);
        setOpaque(false);
        setVisible(true);
        roundedButton.addActionListener(action);
    }

    public class RoundedButton extends JButton {

        private ImageIcon icon;
        RadialGradientPaint gradientPaintLight = null;
        RadialGradientPaint gradientPaintDark = null;

        public RoundedButton(ImageIcon icon) {
            super();
            setBorderPainted(false);
            setContentAreaFilled(false);
            setOpaque(false);
            setBackground(ComponentColors.TRANSPARENT_COLOR);
            this.icon = icon;
        }

        protected void paintComponent(Graphics g) {
            initGradients(this);
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            ButtonModel model = getModel();
            RadialGradientPaint radialGradientPaint = null;
            // The light gradient is used only when the button is neither under the mouse nor
            // pressed.
            if (!model.isRollover() && !model.isPressed()) {
                radialGradientPaint = gradientPaintLight;
            } else {
                radialGradientPaint = gradientPaintDark;
            }

            g2.setPaint(radialGradientPaint);
            // The width, height and arc sizes all equal the component height, so this fills a
            // circle of that diameter.
            g2.fillRoundRect(0, 0, getHeight(), getHeight(), getHeight(), getHeight());

            // The icon is drawn at fixed offsets of 6 and 8 pixels, whatever the button's size.
            g2.drawImage(icon.getImage(), 6, 8, null);
        }

        public void paintImmediately(int x, int y, int w, int h) {
            super.paintImmediately(0, 0, 0, 0);
        }

        /**
         * Both gradients are built only on the first paint, from the height at that moment; for a
         * height of 32 the centre is (16, 16) and the radius is 32.
         */
        private void initGradients(final JComponent c) {
            Float height = new Integer(String.valueOf(c.getHeight())).floatValue();
            float[] dist = {0.0f, 1.0f};
            Color[] darkerColors = {ComponentColors.LIGHT_GRAY, ComponentColors.ERROR_PANEL_BG_COLOR};
            Color[] colors = {ComponentColors.WHITE, ComponentColors.LIGHT_GRAY};
            if (gradientPaintLight == null) {
                Point2D center = new Point2D.Float((float) height / 2f, (float) height / 2f);
                gradientPaintLight = new RadialGradientPaint(center, (float) height, center, dist, colors,
                        MultipleGradientPaint.CycleMethod.NO_CYCLE);

                gradientPaintDark = new RadialGradientPaint(center, (float) height, center, dist, darkerColors,
                        MultipleGradientPaint.CycleMethod.NO_CYCLE);
            }
        }
    }

    public static void showFloatingFrame(boolean show) {
        // Does nothing until at least one frame has been constructed.
        if (instance != null) {
            instance.setVisible(show);
            if (show) {
                instance.toFront();
            } else {
                instance.toBack();
            }
        }
    }
}
