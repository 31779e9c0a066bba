package norvavex.adminkit.state.welcome;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.image.IconLoader;
import au.com.ordermate.util.image.ImageResizeHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.LayerUI;

/**
 * Layer that paints a gradient quadrilateral on the right side of the component and then the logo
 * inside it.
 */
public class RightPolygon extends LayerUI<JComponent> {

	/***** PRIVATE METHODS *****/

	/**
	 * Create the Polygon at the right of the component.
	 *
	 * @param jc
	 *            JComponent
	 * @return Polygon
	 */
	private Polygon createRightPolygon(JComponent jc) {
		int width = jc.getWidth();
		int height = jc.getHeight();

		// The top edge starts at 91% of the width and the bottom edge at 65%, so the left side
		// slants. For example, with width 1000 the points are (910,0), (1000,0), (1000,h) and
		// (650,h).
		int pTopStartX = MathsUtils.getPercentageOf(width, 91);
		int pBottomStartX = MathsUtils.getPercentageOf(width, 65);

		/*
		 * Starting with top left.
		 */
		int[] polX = { pTopStartX, width, width, pBottomStartX };
		int[] polY = { 0, 0, height, height };

		return new Polygon(polX, polY, polX.length);
	}

	private Image createLogo() {
		double newWidth = 200d;

		ImageIcon logoIcon = IconLoader.get("/ordermate/images/logo_2024_transparent.png");
		// Scales the logo to 200 pixels wide. It is reloaded and rescaled on every paint.
		double scaleFactor = newWidth / logoIcon.getIconWidth();

		/*
		 * Use the image resize helper to reduce the size.
		 */
		ImageResizeHelper imageResizeHelper = new ImageResizeHelper();
		return imageResizeHelper.rescaleImageIcon(logoIcon, scaleFactor, 4).getImage();
	}

	private void drawLogo(Graphics2D g2, JComponent jc) {
		/*
		 * Create the logo image.
		 */
		Image logoImage = createLogo();

		/*
		 * Get the appropriate points to draw the logo.
		 */
		Polygon polygon = createRightPolygon(jc);

		/*
		 * Calculate the drawing point.
		 */
		int bottomStartX = polygon.xpoints[3];
		int bottomStartY = polygon.ypoints[3];

		// Width of the bottom edge. With width 1000 it is 1000 - 650 = 350.
		int width = polygon.xpoints[2] - polygon.xpoints[3];
		int imageWidth = logoImage.getWidth(null);
		int imageHeight = logoImage.getHeight(null);

		// Centres the logo on the bottom edge, shifted 20 pixels right and lifted 25 pixels above
		// the bottom. With a 350 px edge and a 200 px logo, the x position is 650 + 75 + 20 = 745.
		int imageStartX = bottomStartX + (width - imageWidth) / 2 + 20;
		int imageStartY = bottomStartY - imageHeight - 25;

		/*
		 * Draw the logo.
		 */
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(logoImage, imageStartX, imageStartY, null);
	}

	/**
	 * Override - Paint onto the layer.
	 */
	@Override
	public void paint(Graphics g, JComponent jc) {
		// The layer's component is painted first, so the polygon and the logo are drawn on top of
		// it.
		super.paint(g, jc);

		Graphics2D g2 = (Graphics2D) g;

		/*
		 * Draw the gradient Polygon.
		 */
		drawGradientPolygon(g2, jc);

		/*
		 * draw the logo.
		 */
		drawLogo(g2, jc);
	}

	/**
	 * Draw the gradient polygon at the right of the component.
	 *
	 * @param g2
	 *            Graphics2D.
	 * @param jc
	 *            JComponent.
	 */
	private void drawGradientPolygon(Graphics2D g2, JComponent jc) {
		/*
		 * Get the polygon to be drawn.
		 */
		Polygon polygon = createRightPolygon(jc);

		/*
		 * Split back into four points.
		 */
		Point p1 = new Point(polygon.xpoints[0], polygon.ypoints[0]);
		Point p2 = new Point(polygon.xpoints[1], polygon.ypoints[1]);
		Point p3 = new Point(polygon.xpoints[2], polygon.ypoints[2]);
		Point p4 = new Point(polygon.xpoints[3], polygon.ypoints[3]);

		/*
		 * Add the generated points for the smaller polygon.
		 */
		Polygon smallPolygon = new Polygon();
		smallPolygon.addPoint(p1.x, p1.y);
		smallPolygon.addPoint(p2.x, p2.y);
		smallPolygon.addPoint(p3.x, p3.y);
		smallPolygon.addPoint(p4.x, p4.y);

		/*
		 * Now create the main gradient fill.
		 */
		Point startLgp = new Point((p1.x - p4.x) / 2, (p4.y - p1.y) / 2);
		Point endLgp = new Point(polygon.xpoints[2], polygon.ypoints[2]);
		LinearGradientPaint lgp = new LinearGradientPaint(startLgp, endLgp, new float[] { 0f, 1f }, new Color[] {
				ComponentColors.WELCOME_GRADIENT_START, ComponentColors.WELCOME_GRADIENT_END });

		/*
		 * Set the rendering hint for anti-aliased images.
		 */
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		/*
		 * Draw the main polygon.
		 */
		g2.setPaint(lgp);
		g2.fillPolygon(smallPolygon);
	}
}
