package au.com.ordermate.guicore.progress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import au.com.ordermate.util.image.IconLoader;

/**
 * The startup splash: logo (when the image is there), product name, version, the current task and
 * a progress bar.
 * setProgress and setMessage may be called from any thread.
 */
public class VersionSplashWindow extends JWindow
{
    private static final long serialVersionUID = 1L;

    private final JProgressBar progressBar;
    private final JLabel messageLabel;

    public VersionSplashWindow(int totalSteps, String version, String productName)
    {
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBackground(Color.WHITE);
        content.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(16, 24, 16, 24)));

        ImageIcon logo = IconLoader.get("/ordermate/images/logo_2024_primary_transparent_240.png");
        JLabel title = new JLabel(productName, logo.getIconWidth() > 1 ? logo : null, SwingConstants.CENTER);
        title.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        title.setHorizontalTextPosition(SwingConstants.CENTER);
        title.setVerticalTextPosition(SwingConstants.BOTTOM);
        content.add(title, BorderLayout.NORTH);

        JLabel versionLabel = new JLabel("Version " + version, SwingConstants.CENTER);
        versionLabel.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        content.add(versionLabel, BorderLayout.CENTER);

        JPanel bottom = new JPanel(new BorderLayout(0, 4));
        bottom.setOpaque(false);
        messageLabel = new JLabel(" ");
        messageLabel.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
        progressBar = new JProgressBar(0, Math.max(1, totalSteps));
        progressBar.setStringPainted(false);
        bottom.add(messageLabel, BorderLayout.NORTH);
        bottom.add(progressBar, BorderLayout.SOUTH);
        content.add(bottom, BorderLayout.SOUTH);

        setContentPane(content);
        setSize(420, 200);
    }

    public void setProgress(final int value)
    {
        runOnEdt(new Runnable()
        {
            @Override
            public void run()
            {
                progressBar.setValue(value);
            }
        });
    }

    public void setMessage(final String message)
    {
        runOnEdt(new Runnable()
        {
            @Override
            public void run()
            {
                messageLabel.setText(message == null || message.isEmpty() ? " " : message);
            }
        });
    }

    /**
     * Centres the window on the screen and shows it.
     */
    public void startSplashScreen()
    {
        runOnEdt(new Runnable()
        {
            @Override
            public void run()
            {
                setLocationRelativeTo(null);
                setAlwaysOnTop(false);
                setVisible(true);
                toFront();
            }
        });
    }

    private static void runOnEdt(Runnable runnable)
    {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        }
        else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
