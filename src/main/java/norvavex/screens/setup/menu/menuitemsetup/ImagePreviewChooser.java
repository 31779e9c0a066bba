/*
 * File chooser limited to png, jpg and gif files that shows a scaled preview of the selected file
 * in an accessory panel. The panel listens to the chooser's property changes. Each time the
 * selected file changes, it rebuilds its contents: it reads the file with ImageIO, fits the image
 * to the panel's inner size and shows it as an icon. When the file is not a readable image it
 * shows a message instead.
 */
package norvavex.screens.setup.menu.menuitemsetup;

import au.com.ordermate.util.image.ImageHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import ordermate.OrderMate;

public class ImagePreviewChooser extends JFileChooser
{
    private PreviewPanel previewPanel;

    public ImagePreviewChooser()
    {
        // FileNameExtensionFilter matches these extensions ignoring case and still lets
        // directories through, so the user can move between folders.
        super.setFileFilter(new FileNameExtensionFilter(".png, .jpg, .gif", "png", "jpg", "gif"));
        previewPanel = new PreviewPanel(this);
        super.setAccessory(previewPanel);
    }

    public class PreviewPanel extends JPanel implements PropertyChangeListener
    {
        /**
         * Width of the empty border on every side; it is also subtracted twice from each dimension
         * of the preview area.
         */
        private final int DEFAULTINSET = 5;

        public PreviewPanel(JFileChooser chooser)
        {
            super(new BorderLayout());
            // Registering on the chooser is what makes a new file selection reach propertyChange.
            chooser.addPropertyChangeListener(this);

            setPreferredSize(new Dimension(300, 300));
            setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                    new EmptyBorder(new Insets(DEFAULTINSET, DEFAULTINSET, DEFAULTINSET, DEFAULTINSET))));
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // The chooser fires many kinds of property events; only a change of selected file
            // rebuilds the preview.
            if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(evt.getPropertyName()))
            {
                JFileChooser chooser = (JFileChooser) evt.getSource();
                // The new value is null when the selection is cleared; ImageIO.read then throws
                // IllegalArgumentException, which lands in the catch and shows the
                // cannot-be-loaded message.
                File newFile = (File) evt.getNewValue();
                updatePreview(newFile);
            }
        }

        private void updatePreview(File toPreview)
        {
            // Removes the previous label so that only one preview is shown at a time.
            removeAll();

            Dimension DIM = getPreferredSize();
            // subtract the inset
            DIM = new Dimension(DIM.width - DEFAULTINSET * 2, DIM.height - DEFAULTINSET * 2);

            JLabel label = new JLabel();
            label.setPreferredSize(DIM);
            add(label);

            Image image = null;

            try
            {
                // ImageIO.read returns null when no installed reader recognises the file, which
                // leads to the not-valid text; read failures throw and go to the catch.
                image = ImageIO.read(toPreview);
                if (image != null)
                {
                    ImageHelper helper = new ImageHelper();
                    image = helper.fitImageTo(image, DIM.width, DIM.height);
                    label.setIcon(new ImageIcon(image));
                }
                else
                {
                    label.setText("This is not a valid image");
                }
            } catch (Exception ex)
            {
                // if the image cannot be loaded, no icon is shown
                OrderMate.LOG.warn("The given resource is not a valid image:"
                        + (toPreview != null ? toPreview.getAbsolutePath() : null));
                label.setText("This image cannot be loaded.");
            }

            // Components were added to a panel that is already displayed, so it has to be
            // validated and repainted for the new label to appear.
            validate();
            repaint();
        }
    }
}
