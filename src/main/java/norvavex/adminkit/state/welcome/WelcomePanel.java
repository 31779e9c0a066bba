package norvavex.adminkit.state.welcome;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.painter.Painter;

/**
 * Panel that shows a welcome message to users as well
 * as links to various states within the application.
 **/
public class WelcomePanel extends JPanel
{
    private Color backgroundColor1 = new Color(70, 0, 0);
    private Color backgroundColor2 = new Color(197, 52, 57);
    private Color welcomeTextColor = Color.white;
    private Color applicationNameTextColor = Color.white;
    private Color restaurantTextColor = Color.white;
    private Color descriptionTextColor = Color.white;
    private Font welcomeFont =  new Font("Arial", Font.BOLD, 14);
    private Font applicationNameFont = new Font("Arial", Font.BOLD | Font.ITALIC, 30);
    private Font restaurantNameFont = new Font("Arial", Font.BOLD, 20);
    private Font descriptionTextFont = new Font("Arial", Font.ITALIC, 17);
    private String welcomeText = "welcome to";
    private String applicationNameText = "NorvaVex";
    private final String restaurantText;
    private int textMarginFromRight = 30;
    private int textMarginFromTop = 60;
    /**
     * Derived offsets: the banner image starts at 80 and the link grid at 120, so changing
     * textMarginFromTop moves all three.
     */
    private int imageMarginFromTop = textMarginFromTop + 20;
    private int linkMarginFromTop = imageMarginFromTop + 40;
    private int linkMarginFromLeft = 60;
    private int restaurantNameMarginFromLeft = 20;
    private Painter<WelcomePanel> painter = new DefaultPainter();

    public final Signal statePressed = Signals.createSignal(GUIStateI.class, "selectedState");
    private List buttons;
    private JPanel buttonPanel;
    private JLabel descLabel;
    private JLabel locLabel;


    public WelcomePanel(String appName, String locationName, List<GUIStateI> states)
    {
        // A null layout means every child needs an explicit location and size, which is why each
        // label and the button panel set both.
        super(null, true); // yes, double buffered

        // setup text and font attributes
        restaurantText = locationName;
        applicationNameText = appName;

        // create a listener for all state buttons.
        // The listener will be attached to each button's mouse listener
        RolloverTextMouseListener rolloverListener = new RolloverTextMouseListener();

        // create buttons for each state
        buttons = new ArrayList(states.size());
        for(Iterator i=states.iterator(); i.hasNext();)
        {
            // Final so the anonymous listener below can capture it.
            final GUIStateI state = (GUIStateI) i.next();

            //create a new button for the state
            final WelcomeLinkButton button = new WelcomeLinkButton(state);
            button.addMouseMotionListener(rolloverListener);
            button.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Emits the state held by the clicked button, so every button shares the one
                    // statePressed signal.
                    statePressed.emit(button.getState());
                }
            });
            buttons.add(button);
        }

        //handle restaurant color/font attributes
        locLabel = new JLabel(restaurantText);
        // The location label shows only when the frame's product name is exactly "NorvaVex"; any
        // other product name hides it.
        locLabel.setVisible(GuiApp.getAppComplex().getApplicationFrame().getProductName().equals("NorvaVex"));

        locLabel.setLocation(restaurantNameMarginFromLeft, imageMarginFromTop );
        locLabel.setSize(500, 40);
        locLabel.setOpaque(false);
        locLabel.setForeground(restaurantTextColor);
        locLabel.setFont(restaurantNameFont);
        add(locLabel);

        buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setBorder(null);
        // Called before the grid layout is set, so the buttons are first added under the panel's
        // default layout; the grid applies once it is installed below.
        refreshPanel();
        addMouseMotionListener(rolloverListener);

        // Zero rows with two columns lets the grid grow downwards as many rows as the visible
        // buttons need.
        GridLayout layout = new GridLayout(0, 2);
        buttonPanel.setLayout(layout);
        layout.setHgap(40);
        layout.setVgap(20);

        // The size is taken once from the preferred size here; a later refreshPanel that changes
        // which buttons are visible does not resize the panel.
        buttonPanel.setSize(buttonPanel.getPreferredSize());
        buttonPanel.setLocation(linkMarginFromLeft,linkMarginFromTop );

        add(buttonPanel);

        //handle description text color/font attributes
        descLabel = new JLabel();
        descLabel.setLocation(restaurantNameMarginFromLeft, 380);
        descLabel.setSize(500, 40);
        descLabel.setOpaque(false);
        descLabel.setForeground(descriptionTextColor);
        descLabel.setFont(descriptionTextFont);
        add(descLabel);
    }

    public String getRestaurantName()
    {
        return restaurantText;
    }

    /**
     * Sets the Painter to be used with this instance.
     *
     * @param newPainter the new Painter, must not be null
     * @throws IllegalArgumentException if newPainter is null
     * @see org.jdesktop.swingx.painter.Painter
     */
    public void setPainter(Painter<WelcomePanel> newPainter)
    {
        // A null painter would make paintComponent throw on every repaint.
        if (newPainter == null)
            throw new IllegalArgumentException("Painter cannot be null.");
        this.painter = newPainter;
    }

    /**
     * Rebuilds the button panel so that it only shows the
     * buttons that are visible after their security state is updated.
     */
    public void refreshPanel()
    {
        // Buttons are kept in the buttons list even when hidden, so a later refresh can show them
        // again once their security state allows.
        buttonPanel.removeAll();

        // loop through all the buttons, and if their
        // is security available for them and they can be seen, display them.
        for (Iterator i = buttons.iterator(); i.hasNext();)
        {
            WelcomeLinkButton button = (WelcomeLinkButton) i.next();
            // Security is re-evaluated on every refresh, before visibility is checked.
            button.updateSecurityState();
            if (button.isVisible())
            {
                buttonPanel.add(button);
            }
        }
        revalidate();
        repaint();
    }

    /**
     * Class handles rollover event for text
     */
    private class RolloverTextMouseListener extends MouseMotionAdapter
    {
        @Override
        public void mouseMoved(MouseEvent e)
        {
            // The same listener is on the panel itself, so moving off a button onto the background
            // clears the description.
            if (e.getSource() instanceof WelcomeLinkButton)
            {
                WelcomeLinkButton button = (WelcomeLinkButton) e.getSource();

                descLabel.setText(button.getState().getDescription());
                descLabel.repaint();
            }
            else
            {
                descLabel.setText("");
                descLabel.repaint();
            }
            descLabel.repaint();
        }
    }

    @Override
    public void paintComponent(Graphics g)
    {
        // The painter draws over whatever the superclass paints, filling the whole width and
        // height.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        painter.paint(g2, this, getWidth(), getHeight());
    }

    /**
     * The default painter paints a nice sunset.
     */
    private class DefaultPainter implements Painter<WelcomePanel>
    {
        @Override
        public void paint(Graphics2D g2, WelcomePanel panel, int width, int height)
        {

            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The incoming paint is saved and restored after each gradient so later painting on
            // this Graphics is not left with a gradient.
            Paint storedPaint = g2.getPaint();

            // paint the background with a sunset gradient
            g2.setPaint(new GradientPaint(0.0f, 0.0f, backgroundColor2, width, height, backgroundColor1));
            g2.fillRect(0, 0, width, height);

            g2.setPaint(storedPaint);

            // paint lines through the background
            g2.setColor(backgroundColor2);
            // One-pixel stripes every 6 pixels, e.g. rows 0, 6, 12 and so on, over the gradient.
            for (int y = 0; y < height; y += 6)
            {
                g2.fillRect(0, y, width, 1);
            }

            // paint the welcome banner image
            g2.drawImage(IconLoader.getImage("/ordermate/images/welcome_background.jpg"), 0, imageMarginFromTop, panel);

            // find the drawing position of the welcome text
            int welcomeTextWidth = g2.getFontMetrics(welcomeFont).stringWidth(welcomeText);
            //draw welcome string
            g2.setColor(welcomeTextColor);
            g2.setFont(welcomeFont);
            // Right-aligned: x is the width minus the text width minus the 30 pixel margin, and y
            // sits 30 pixels above the application name baseline.
            g2.drawString(welcomeText, width - welcomeTextWidth - textMarginFromRight, textMarginFromTop - 30);

            // find the drawing position of the application name text
            int applicationNameTextWidth = g2.getFontMetrics(applicationNameFont).stringWidth(applicationNameText);
            g2.setColor(applicationNameTextColor);
            g2.setFont(applicationNameFont);
            g2.drawString(applicationNameText, width - applicationNameTextWidth - textMarginFromRight, textMarginFromTop);

            //draw small line
            g2.setPaint(new GradientPaint(0.0f, 0.0f, new Color(1.0f, 1.0f, 1.0f, 0.0f),
                    width, 0.0f, applicationNameTextColor));
            // The underline runs from the left edge to the right margin, 5 pixels below the name
            // baseline, fading in from transparent white.
            g2.fillRect(0, textMarginFromTop + 5, width - textMarginFromRight, 3);

            g2.setPaint(storedPaint);

        }
    }

}
