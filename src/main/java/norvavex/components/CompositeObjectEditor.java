/*
 * Combines several object editors on one form: an optional master editor at the top and further
 * editors as tabs below. When a connected child emits objectEdited, gotObjectEdited saves the
 * object and re-emits the signal, but only if the whole GUI is valid. refresh passes on to every
 * AbstractObjectEditor held. Children added through addObjectEditorTab must share this editor's
 * READ_WRITE BindingHelper, so that its validity covers their fields.
 */
package norvavex.components;

import au.com.ordermate.gui.ObjectEditor;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import ordermate.gui.binding.BindingHelper;

import org.jdesktop.beansbinding.AutoBinding;

public class CompositeObjectEditor<T> extends AbstractObjectEditor<T> {

    private final JTabbedPane tabbedPane = new JTabbedPane();

    private final List<ObjectEditor<T>> objectEditors = new ArrayList<ObjectEditor<T>>();

    public CompositeObjectEditor(AbstractObjectEditor<T> masterEditorPanel) {
        super();

        // A READ_WRITE helper is built, bridged and installed here, before any child can ask for
        // it.
        BindingHelper<T> bindings = new BindingHelper<T>(AutoBinding.UpdateStrategy.READ_WRITE);
        bindings.bridgePropertyValid(this);
        setBindings(bindings);
        
        setLayout(new BorderLayout());
        if (masterEditorPanel != null) {
            JComponent masterPanel = masterEditorPanel.getComponent();
            objectEditors.add(masterEditorPanel);
            // The master is also kept in objectEditors so refresh reaches it; the handler is named
            // by a string matching gotObjectEdited, so renaming that method breaks the connection.
            masterEditorPanel.objectEdited.connect(this, "gotObjectEdited");
            add(masterPanel, BorderLayout.NORTH);

        }
        add(tabbedPane, BorderLayout.CENTER);
    }

    public CompositeObjectEditor() {
        this(null); // control your own composition
    }

    public void addObjectEditorTab(String title, AbstractObjectEditor<T> editor) {
        // Compared with equals, so a child built with this editor's getBindings() passes, while
        // one with its own helper is rejected.
        if (!editor.getBindings().equals(getBindings())) {
            throw new IllegalArgumentException(
                            "child editor should have the same bindings " +
                            "as composite editor.  Pass composite editors bindings into child " +
                            "editors constructor.");
        }   
        addObjectEditorTabUnsafe(title, editor);
    }
    
    /**
     * Unsafe because no constraints on bindings of editor you pass in.
     * The new tab must be valid for composite Editor to be valid.
     * You must also ensure that editor is indeed valid, and correctly bound to object.
     */
    public void addObjectEditorTabUnsafe(String title, ObjectEditor editor) {
        tabbedPane.addTab(title, editor.getComponent());
        objectEditors.add(editor);

        // Only AbstractObjectEditor children are connected; edits in other editor types do not
        // trigger a save.
        if (editor instanceof AbstractObjectEditor) {
            ((AbstractObjectEditor) editor).objectEdited.connect(this, "gotObjectEdited");
        }
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    public void gotObjectEdited() {
        // Invalid input in any bound field blocks both the save and the signal, so listeners only
        // hear about states that were saved.
        if (isGuiValid()) {
            saveObject();
            objectEdited.emit();
        }
    }

    @Override
    public BindingHelper<T> getBindings() {
       return super.getBindings();
    }

    
    @Override
    public void refresh() {
        super.refresh();
        for (ObjectEditor editor : objectEditors) {
            if (editor instanceof AbstractObjectEditor) {
                ((AbstractObjectEditor) editor).refresh();
            }
        }
    }

}
