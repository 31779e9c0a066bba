package norvavex.adminkit.fieldpanels;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.search.SearchPanel;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.ObjectRefFieldType;

/**
 * Field panel for a reference to another object: a selector of the referenced class's objects,
 * with Search, New and Edit buttons when the field type allows them.
 */
public class ObjectRefFieldPanel extends ObjectManagerFieldPanel<FieldType> {

    private FieldType fieldType;
    private ObjectSelectorPanel selector;
    private JButton searchButton;
    private JButton newButton;
    private JButton editButton;

    public ObjectRefFieldPanel(ObjectManager manager) {
        super(manager);
    }

    @Override
    public FieldType getFieldType() {
        return fieldType;
    }

    /**
     * Builds the panel for the type: a given selector is kept, otherwise the referenced class's
     * template supplies one.
     */
    @Override
    public void setFieldType(FieldType fType) {
        fieldType = fType;
        ObjectRefFieldType refType = (ObjectRefFieldType) fType;
        if (selector == null) {
            selector = getTemplate().getNewSelectPanel(refType.isNullAllowed(), refType.isSingleObject());
            selector.objectSelected.connect(this, "gotObjectSelected");
        }
        removeAll();
        add(selector);
        if (refType.isSearchAllowed() && refType.getSearchPanel() != null) {
            searchButton = createButton("/ordermate/images/search16.png", "Search for an item", "doSearch");
        }
        if (refType.isNewAllowed()) {
            newButton = createButton("/ordermate/images/new_icon16.png", "Create a new item", "doNew");
        }
        if (refType.isEditAllowed()) {
            editButton = createButton("/ordermate/images/edit_icon16.png", "Edit the selected item", "doEdit");
        }
        selector.getPrimaryComponent().addKeyListener(new ControlKeyListener());
        selector.getPrimaryComponent().addFocusListener(new InnerPrimaryFocusListener());
        revalidate();
    }

    private JButton createButton(String icon, String tip, final String action) {
        JButton button = new JButton(IconLoader.get(icon));
        button.setToolTipText(tip);
        button.setName(action);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if ("doSearch".equals(action)) {
                    doSearch();
                } else if ("doNew".equals(action)) {
                    doNew();
                } else {
                    doEdit();
                }
            }
        });
        add(button);
        return button;
    }

    private ObjectTemplate getTemplate() {
        return getObjectManager().getTemplate(fieldType.getJavaClass());
    }

    private JFrame getFrame() {
        return GuiApp.getAppComplex().getApplicationFrame().getFrame();
    }

    void doSearch() {
        SearchPanel panel = ((ObjectRefFieldType) fieldType).getSearchPanel();
        Long id = SearchDialog.search(getFrame(), panel, "Find " + fieldType);
        if (id != null) {
            Object found = panel.getSelectedObject(id);
            if (found != null) {
                setValue(found);
            }
        }
    }

    void doNew() {
        ObjectTemplate template = getTemplate();
        Object created = template.createNewObject();
        if (editObject(template, created)) {
            selector.updateView();
            setValue(created);
        }
    }

    void doEdit() {
        Object selected = getValue();
        if (selected != null && editObject(getTemplate(), selected)) {
            selector.updateView();
            setValue(selected);
        }
    }

    private boolean editObject(ObjectTemplate template, Object obj) {
        ObjectEditorPanel editor = template.getNewEditPanel(obj);
        if (editor != null && ObjectEditorDialog.doDialog(getFrame(), editor) == ObjectEditorDialog.RESULT_OK) {
            editor.saveObject();
            getObjectManager().saveObject(editor.getEditedObject(), template);
            return true;
        }
        return false;
    }

    public ObjectSelectorPanel getObjectSelector() {
        return selector;
    }

    /**
     * Uses the given selector instead of the template's; call before setFieldType.
     */
    public void setObjectSelector(ObjectSelectorPanel objectSelector) {
        if (selector != null) {
            selector.objectSelected.disconnect(this);
        }
        selector = objectSelector;
        selector.objectSelected.connect(this, "gotObjectSelected");
    }

    public void gotObjectSelected(Object obj) {
        if (editButton != null) {
            editButton.setEnabled(obj != null);
        }
    }

    public void gotObjectSelected(Object obj, ObjectSelectorPanel panel) {
        gotObjectSelected(obj);
    }

    @Override
    public void setValue(Object value) {
        selector.setSelectedObject(value);
        gotObjectSelected(value);
    }

    @Override
    public Object getValue() {
        return selector.getSelectedObject();
    }

    @Override
    public JComponent getPrimaryComponent() {
        return selector.getPrimaryComponent();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (selector != null) {
            selector.setEnabled(enabled);
        }
        for (JButton button : new JButton[] { searchButton, newButton, editButton }) {
            if (button != null) {
                button.setEnabled(enabled);
            }
        }
    }
}
