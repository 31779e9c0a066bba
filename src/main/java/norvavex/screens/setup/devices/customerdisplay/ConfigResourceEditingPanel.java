/*
 * Lets the user edit the resources of a ConfigResourceSet in a table, with a preview of the
 * selected row's file beside it. The table rows come from the set's resource collection, and
 * adding or removing a row goes straight to the set through the parent-list hooks. Selecting a row
 * rebuilds the preview panel. The file is read with ImageIO, scaled to fit the preview area and
 * shown as an icon, or a message is shown when it cannot be read.
 */
package norvavex.screens.setup.devices.customerdisplay;

import au.com.ordermate.util.image.ImageHelper;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.util.Arrays;
import java.util.Collection;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.renderers.FileSelectCellEditor;

import ordermate.OrderMate;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.misc.resource.ConfigResource;
import ordermate.database.misc.resource.ConfigResourceSet;
import ordermate.database.misc.resource.ConfigResourceType;
import ordermate.reports.table.ColumnFormat;

public class ConfigResourceEditingPanel extends TableListObjectEditor<ConfigResourceSet, ConfigResource> {

	/**
	 * DIM sets the preview panel's preferred size and also bounds the image scaling in
	 * updatePreview, so changing it changes both.
	 */
	private final Dimension DIM = new Dimension(300, 500);

	private JPanel previewPanel = new JPanel();

	public ConfigResourceEditingPanel() {
		super(new PersistentObjectTable<ConfigResource>(
				new BasicEventList<ConfigResource>(), new ConfigResourceTableFormat()));
		// Uses the BorderLayout.EAST constraint so the preview sits next to the table rather than
		// replacing it.
		add(previewPanel, BorderLayout.EAST);
		previewPanel.setPreferredSize(DIM);
	}

	@Override
	public void gotObjectSelected(ConfigResource resource) {
		updatePreview(resource);
	}

	@Override
	public ConfigResource createNewObject() {
		// New rows start as IMAGE resources with a placeholder label; the user fills in the path
		// afterwards.
		ConfigResource resource = new ConfigResource("New Resource", ConfigResourceType.IMAGE);
		return resource;
	}

	@Override
	public void addObjectToParent(ConfigResource toAdd) {
		getObject().addResource(toAdd);
	}

	@Override
	public void removeObjectFromParent(ConfigResource toRemove) {
		getObject().removeResource(toRemove);
	}

	@Override
	public Collection<ConfigResource> getParentList() {
		return getObject().getResources();
	}

	static class ConfigResourceTableFormat extends ColumnTableFormat {

		ConfigResourceTableFormat() {
			// Both combo columns are limited to the two listed values each. The path column uses a
			// file chooser editor, so the path can be picked instead of typed.
			super(new ColumnFormat[] {
					new EditablePropertyColumnFormat(ConfigResource.Properties.LABEL),
					new EditablePropertyColumnFormat(ConfigResource.Properties.SYSTEM_STATE)
							.setCustomEditor(new AutoCompleteComboCellEditor<SystemState>(
									GlazedLists.eventListOf(SystemState.ACTIVE_STATE, SystemState.INACTIVE_STATE))),
					new EditablePropertyColumnFormat(ConfigResource.Properties.RESOURCE_PATH)
							.setCustomEditor(new FileSelectCellEditor()),
					new EditablePropertyColumnFormat(ConfigResource.Properties.MILLI_SECONDS),
					new EditablePropertyColumnFormat(ConfigResource.Properties.RESOURCE_TYPE)
							.setCustomEditor(new AutoCompleteComboCellEditor<ConfigResourceType>(
									GlazedLists.eventList(
											Arrays.asList(ConfigResourceType.IMAGE, ConfigResourceType.ANIMATION)))) });
		}

	}

	private void updatePreview(ConfigResource resource) {
		// Old content is cleared first, so a null selection leaves the preview empty rather than
		// showing the previous image.
		previewPanel.removeAll();

		if (resource == null) {
			return;
		}

		JLabel label = new JLabel();

		previewPanel.add(label);

		Image image = null;

		try {
			// ImageIO.read returns null when no reader recognises the file, which the else branch
			// handles. A missing path makes new File throw NullPointerException, and that lands in
			// the catch along with read errors.
			image = ImageIO.read(new File(resource.getResourcePath()));
			if (image != null) {
				ImageHelper helper = new ImageHelper();
				// Scaling to DIM keeps large images inside the 300 by 500 preview area.
				image = helper.fitImageTo(image, DIM.width, DIM.height);
				label.setIcon(new ImageIcon(image));
			} else {
				label.setText("This is not a valid image");
			}

		} catch (Exception ex) {
			OrderMate.LOG.warn("The given resource is not a valid image:" + resource.getResourcePath());
			label.setText("This image cannot be loaded.");
		}

		// The panel's children were replaced after layout, so validate and repaint are needed
		// before the new label appears.
		previewPanel.validate();
		previewPanel.repaint();
	}

}
