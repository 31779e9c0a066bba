/*
 * Edits a docket image record, where group, label, sequence and the high-definition flag are bound
 * fields but the picture is held separately in theImage. Loading a jpg or png shrinks it to the
 * chosen printer width, halved when High Def is off, and flattens transparency onto white.
 * setObject reads the stored picture and rebuilds the group choices from the database. saveObject
 * writes the picture back after the base save, then has the server clear the image finder's cache.
 */
package norvavex.screens.setup.configuration.docketimage;

import au.com.ordermate.dockets.DocketImageFinder;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.ImageHelper;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.misc.resource.DocketImage;
import ordermate.database.reports.general.StringReport;
import ordermate.gui.FieldPanelBuilder;
import ordermate.services.misc.CallMethodOnClassExecutable;

public class DocketImageEditor extends AbstractObjectEditor<DocketImage> implements ActionListener
{
	private JButton importFile;
	private JLabel imageLabel;
	private JComboBox maxWidthCombo;
	private JCheckBox hiDPICheck;
	/**
	 * Shared by setObject, importFile, modifyImage, setImage and saveObject; null means nothing is
	 * loaded, and the casts to Image rely on it also being an Image.
	 */
	private RenderedImage theImage;
    private JComboBox groupCombo;

    public DocketImageEditor()
	{
		setupComponents();
	}


	private void setupComponents()
	{

		FieldPanelBuilder builder = new FieldPanelBuilder();

        // These three choices last only until setObject swaps in the list built from the database;
        // editable lets a new group name be typed.
        groupCombo = setupComboBox(DocketImage.Properties.IMAGE_GROUP, GlazedLists.eventListOf("Logo", "Footer", "Divider"));
        groupCombo.setEditable(true);

        builder.addRow("Group", groupCombo);
		builder.addRow("Label", setupTextField(DocketImage.Properties.LABEL, 20));
        builder.addRow("Sequence", setupIntSpinner(DocketImage.Properties.SEQUENCE, 1, 0, Integer.MAX_VALUE, 1, 4));

        builder.addRow("High Def", hiDPICheck = setupCheckBox(DocketImage.Properties.HIGH_DPI));
		// modifyImage reads this to decide whether the printer width limit is halved.
		hiDPICheck.setSelected(true);

		importFile = new JButton("Load Picture...");
		importFile.addActionListener(this);
        // Each entry starts with a pixel width followed by a space; modifyImage keeps only the
        // text before the first space, so a typed plain number such as 640 also works.
        maxWidthCombo = new JComboBox(new Object[] {"512 (Epson)", "576 (Senor)"});
        maxWidthCombo.setEditable(true);


        builder.addRow("Printer Width", maxWidthCombo);
		builder.addRow("Image", importFile);


		add(builder.getPanel());


		imageLabel = new JLabel("No image");

		JScrollPane scrolly = new JScrollPane(imageLabel);
		scrolly.getViewport().setPreferredSize(new Dimension(680, 450));
		add(scrolly);



	}

	@Override
	public void setObject(DocketImage docko)
	{
		super.setObject(docko);
		theImage = docko.getImage().getImage();
		setImage();



        // One row per distinct image group, ordered by group, with the group name returned as the
        // value column.
        List<StringReport> reports = PersistenceManager.getObjectList(StringReport.class, Query.select(DocketImage.Properties.ID).selectFunc("image_group as 'value'").groupBy(DocketImage.Properties.IMAGE_GROUP).orderBy(DocketImage.Properties.IMAGE_GROUP).toString());
        EventList<String> list = GlazedLists.eventListOf("Logo", "Footer","Footer2", "Divider");
        for (StringReport nextReport : reports)
        {
            // Removing before adding avoids duplicates and moves a stored default to the end: with
            // stored Footer and Promo the list becomes Logo, Footer2, Divider, Footer, Promo.
            list.remove(nextReport.getValue());
            list.add(nextReport.getValue());
        }
        groupCombo.setModel(new EventComboBoxModel(list));
        // A new model loses the selection, so the record's own group is selected again.
        groupCombo.setSelectedItem(docko.getImageGroup());
    }


	private void setImage()
	{
		if (theImage != null)
		{
			imageLabel.setIcon(new ImageIcon((Image) theImage));
			imageLabel.setText("Width " + theImage.getWidth() + " Height " + theImage.getHeight());
		}
		else
		{
			imageLabel.setText("No Image Loaded");
			imageLabel.setIcon(null);
		}
	}

	@Override
	public void saveObject()
	{
		super.saveObject();
		// Skipped when no picture was ever loaded. The image is
		// re-fitted to its own size rather than scaled.
		if (theImage != null)
		{
			getObject().getImage().setImage(new ImageHelper().fitImageTo((Image) theImage, theImage.getWidth(), theImage.getHeight()));
		}

		// Run through runSync after the save, calling getInstance and then clearCache on the image
		// finder class by name.
		CallMethodOnClassExecutable exec = new CallMethodOnClassExecutable(DocketImageFinder.class.getCanonicalName(), new String[]{"getInstance", "clearCache"});
		PersistenceManager.getServerConnection().runSync(exec);
	}

	private void importFile()
	{
		JFileChooser chooser = new JFileChooser();


		chooser.setFileFilter(new FileNameExtensionFilter("Image Files (jpg,  png)", "jpg", "png"));


		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				// If read throws, theImage keeps its previous picture; if it returns null, the
				// previous picture is dropped and the label shows no image.
				theImage = ImageIO.read(chooser.getSelectedFile());

				// ImageIO.read returns null for files it cannot decode
				if (theImage != null)
				{
					modifyImage();
				}
				setImage();

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

    private void modifyImage()
    {
        // 512 stays when the text does not parse. For "576 (Senor)" the text before the space
        // gives 576, halved to 288 with High Def off, and only wider images are fitted to that.
        int width = 512;
        String maxString = String.valueOf(maxWidthCombo.getSelectedItem());
        if (maxString != null)
        {
            try
            {
                int index = maxString.indexOf(" ");
                if (index > 0)
                {
                    maxString = maxString.substring(0, index);
                }
                width = Integer.parseInt(maxString);
            }
            catch (Exception e)
            {
            }
        }

        if (!hiDPICheck.isSelected())
        {
            width /= 2;
        }

        ImageHelper helper = new ImageHelper();
        if (theImage.getWidth() > width)
        {
            // Integer.MAX_VALUE as the height bound leaves width as the only constraint.
            theImage = (RenderedImage) helper.fitImageTo((Image) theImage, width, Integer.MAX_VALUE);
        }
        //remove the alpha

        theImage = helper.removeAlpha((Image) theImage, Color.WHITE);
    }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == importFile)
		{
			importFile();
		}
	}
}
