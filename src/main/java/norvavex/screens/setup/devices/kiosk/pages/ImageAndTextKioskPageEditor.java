/*
 * A sub-editor for image-and-text kiosk pages, with two 40-column text fields bound to the page
 * image and the page text.
 */
package norvavex.screens.setup.devices.kiosk.pages;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.kiosk.pages.ImageAndTextKioskPage;
import ordermate.gui.FieldPanelBuilder;

class ImageAndTextKioskPageEditor extends AbstractObjectEditor
{


    /**
     * Binds the fields through setupTextField; values reach the page when the host editor calls
     * setObject and saveObject on it.
     */
    ImageAndTextKioskPageEditor()
    {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Image", setupTextField(ImageAndTextKioskPage.Properties.PAGE_IMAGE, 40));
        builder.addRow("Text", setupTextField(ImageAndTextKioskPage.Properties.PAGE_TEXT, 40));
        add(builder.getPanel());
    }

}
