package norvavex.adminkit.dialogs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

import ordermate.OrderMate;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * A label that looks like a web link: clicking it opens the URI in the desktop browser and
 * emits linkClicked.
 */
class LinkLabel extends JLabel {

    private final Signal<?, ?, ?, ?, ?> linkClicked = Signals.createSignal();
    private final URI target;

    LinkLabel(URI target, String text) {
        super(text);
        this.target = target;
    }

    /**
     * Sets the link look (blue underlined text, hand cursor) and the click handling.
     */
    void initializeSettings() {
        setText("<html><u>" + getText() + "</u></html>");
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setToolTipText(String.valueOf(target));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                openLink();
                linkClicked.emit();
            }
        });
    }

    private void openLink() {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(target);
            }
        } catch (Exception ex) {
            OrderMate.LOG.warn("Could not open link " + target, ex);
        }
    }

    Signal<?, ?, ?, ?, ?> getLinkClicked() {
        return linkClicked;
    }
}
