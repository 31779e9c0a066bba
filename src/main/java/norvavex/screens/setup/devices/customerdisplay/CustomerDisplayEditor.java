/*
 * Tabbed editor for one customer display that hands the display, or one of its resource sets, to
 * seven sub-editors and saves them together. The tabs are built once in the constructor. setObject
 * pushes the sub-objects into each tab before the base class takes the display. saveObject asks
 * every tab to save and then runs the base save.
 */
package norvavex.screens.setup.devices.customerdisplay;

import norvavex.components.CompositeObjectEditor;

import ordermate.database.misc.customerdisplay.AbstractCustomerDisplay;

public class CustomerDisplayEditor extends CompositeObjectEditor<AbstractCustomerDisplay> {

	private CustomerDisplayGeneralEditor generalEditor;
	private ConfigResourceEditingPanel advertPanel;
	private ConfigResourceEditingPanel bannerPanel;
	private ConfigResourceEditingPanel orderPanel;
	private ConfigResourceEditingPanel internalPanel;
	private CustomerDisplayMessageEditor messageEditor;

	private CustomerDisplayFontEditor fontEditor;

	public CustomerDisplayEditor() {
		super();
		setupComponents();
	}

	@Override
	public void setObject(AbstractCustomerDisplay display) {
		// On null the tabs keep their previous objects, and only the base class receives null.
		if (display != null) {

			advertPanel.setObject(display.getAdvertisementSet());
			bannerPanel.setObject(display.getBannerSet());
			orderPanel.setObject(display.getOrderSet());
			// The Internal tab edits the display's general resource set, while the three tabs
			// above edit the advertisement, banner and order sets.
			internalPanel.setObject(display.getResourceSet());
			messageEditor.setObject(display);
			fontEditor.setObject(display);
			generalEditor.setObject(display);
		}
		super.setObject(display);
	}

	@Override
	public void saveObject() {
		generalEditor.saveObject();
		bannerPanel.saveObject();
		advertPanel.saveObject();
		orderPanel.saveObject();
		internalPanel.saveObject();
		messageEditor.saveObject();
		fontEditor.saveObject();
		// Each tab is saved before the base class save runs.
		super.saveObject();

	}

	private void setupComponents() {
		// Only the general tab shares this editor's bindings and listener. Its bound fields
		// therefore go through the same binding helper as the composite.
		generalEditor = new CustomerDisplayGeneralEditor(getBindings(), getListener());
		fontEditor = new CustomerDisplayFontEditor();
		messageEditor = new CustomerDisplayMessageEditor();
		internalPanel = new ConfigResourceEditingPanel();
		advertPanel = new ConfigResourceEditingPanel();
		bannerPanel = new ConfigResourceEditingPanel();
		orderPanel = new ConfigResourceEditingPanel();

		addObjectEditorTabUnsafe("General", generalEditor);
		addObjectEditorTabUnsafe("Font", fontEditor);
		addObjectEditorTabUnsafe("Messages", messageEditor);
		addObjectEditorTabUnsafe("Advertising", advertPanel);
		addObjectEditorTabUnsafe("Banner", bannerPanel);
		addObjectEditorTabUnsafe("Order", orderPanel);
		addObjectEditorTabUnsafe("Internal", internalPanel);

	}

}
