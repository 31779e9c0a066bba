/*
 * Edits several item summaries selected in a table at once: it builds one editor per column and,
 * on save, writes each editor's value to every selected summary. The option group, default add and
 * default option columns get buttons that open dialogs backed by dedicated multi editors; these
 * editors are created lazily and applied to the selection on save. Text and checkbox columns are
 * bound with Beans Binding, and their values are copied to each selected row on save. Other
 * columns fall back to the base class. save clears the editors and bindings, so initialise must
 * run again before any further editing.
 */
package norvavex.screens.setup.menu.menuitemsetup.multi;

import au.com.ordermate.persistence.PropertiedObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;
import norvavex.components.table.EditMultiple;
import norvavex.components.table.PersistentObjectTable;
import norvavex.screens.setup.menu.menuitemsetup.multi.defadds.MultiDefaultAddEditor;
import norvavex.screens.setup.menu.menuitemsetup.multi.defoption.MultiDefaultOptionEditor;
import norvavex.screens.setup.menu.menuitemsetup.multi.optiongroup.MultiOptionGroupLinkEditor;

import ordermate.database.inventory.ItemSummary;
import ordermate.gui.binding.BindingHelper;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;

public class ItemSummaryEditMultiple extends EditMultiple implements ActionListener {

    /**
     * Kept as fields so that actionPerformed and saveWrapper can tell the three buttons apart by
     * identity.
     */
    private JButton optionGroupsButton;
    private JButton defaultAddsButton;
    private JButton defaultOptionsButton;

    /**
     * Each is created on the first press of its button and kept until save, or until a failed
     * canDisplay check. A null editor means its dialog never opened, so saveWrapper skips that
     * column.
     */
    private MultiOptionGroupLinkEditor optionGroupEditor;
    private MultiDefaultAddEditor defaultAddEditor;
    private MultiDefaultOptionEditor defaultOptionsEditor;

    private BindingHelper< ItemSummary > bindings;
    /**
     * Maps each text or checkbox wrapper to the binding that ties its component to a summary
     * property; saveWrapper uses it to find the value to copy.
     */
    private Map< EditMultiple.EditorWrapper, Binding > wrapperBindingMap;

    @Override
    public void initialise( PersistentObjectTable objectTable, PropertiedObject.Property[] propertiesToExclude ) {
        // Set up before super.initialise so that any editors created during that call find the
        // helper and map ready; READ_WRITE lets edits in a component flow back to the bound
        // summary.
        bindings = new BindingHelper<>();
        bindings.setStrategy( AutoBinding.UpdateStrategy.READ_WRITE );
        wrapperBindingMap = new HashMap<>();
        super.initialise( objectTable, propertiesToExclude );
        ItemSummary summary = (ItemSummary) getTable().getSelectedObject();
        bindings.setObject( summary );
    }

    @Override
    protected EditMultiple.EditorWrapper createEditorComponent( TableColumn column ) {
        // The column identifier is compared with ItemSummary properties to choose the editor:
        // three collection properties get dialog buttons, five properties get a text field, two
        // get a checkbox, and anything else gets the base editor.
        Object identifier = column.getIdentifier();
        EditMultiple.EditorWrapper wrapper;
        if( ItemSummary.Properties.OPTION_GROUPS.equals( identifier ) ) {
            optionGroupsButton = new JButton( "Option Groups..." );
            optionGroupsButton.addActionListener( this );
            wrapper = wrap( optionGroupsButton, column );
        } else
            if( ItemSummary.Properties.DEFAULT_ADDS.equals( identifier ) ) {
                defaultAddsButton = new JButton( "Default Adds..." );
                defaultAddsButton.addActionListener( this );
                wrapper = wrap( defaultAddsButton, column );
            } else
                if( ItemSummary.Properties.DEFAULT_OPTIONS.equals( identifier ) ) {
                    defaultOptionsButton = new JButton( "Default Options..." );
                    defaultOptionsButton.addActionListener( this );
                    wrapper = wrap( defaultOptionsButton, column );
                } else
                    if( ItemSummary.Properties.NAME.equals( identifier ) ||
                        ItemSummary.Properties.SHORT_NAME.equals( identifier ) ||
                        ItemSummary.Properties.ICON.equals( identifier ) ||
                        ItemSummary.Properties.LOYALTY_ADD.equals( identifier ) ||
                        ItemSummary.Properties.LOYALTY_REDEEM.equals( identifier ) ) {
                        // Create a text field
                        wrapper = makeText( (PropertiedObject.Property) identifier, column );
                    } else
                        if( ItemSummary.Properties.OPEN_PRICE.equals( identifier ) ||
                            ItemSummary.Properties.AUTO_ITEM_NOTE.equals( identifier ) ) {
                            wrapper = makeCheck( (PropertiedObject.Property) identifier, column );
                        } else {
                            wrapper = super.createEditorComponent( column );
                        }
        return wrapper;
    }

    private EditMultiple.EditorWrapper makeText( PropertiedObject.Property property, TableColumn column ) {
        // The text field is bound through its text property; the checkbox in makeCheck is bound
        // through selected.
        JTextField field = new JTextField( 20 );
        field.setName( "multi-" + property.getName() );
        EditMultiple.EditorWrapper wrapper = wrap( field, column );
        wrapperBindingMap.put( wrapper, bindings.createBinding( property, field, "text" ) );
        return wrapper;
    }

    private EditMultiple.EditorWrapper makeCheck( PropertiedObject.Property property, TableColumn column ) {
        JCheckBox box = new JCheckBox();
        box.setName( "multi-" + property.getName() );
        EditMultiple.EditorWrapper wrapper = wrap( box, column );
        wrapperBindingMap.put( wrapper, bindings.createBinding( property, box, "selected" ) );
        return wrapper;
    }

    private EditMultiple.EditorWrapper wrap( JComponent wrap, TableColumn column ) {
        // Converts the model index to a view index so the wrapper follows the table's current
        // column order; e.g. model column 3 dragged to the front gives view index 0.
        int actualCol = getTable().getTable().convertColumnIndexToView( column.getModelIndex() );
        return new EditMultiple.EditorWrapper( null, wrap, actualCol, String.valueOf( column.getHeaderValue() ) );
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        // Buttons are matched by identity; events from any other source are ignored.
        if( e.getSource() == optionGroupsButton ) {
            doOptionGroups();
        } else
            if( e.getSource() == defaultAddsButton ) {
                doDefaultAdds();
            } else
                if( e.getSource() == defaultOptionsButton ) {
                    doDefaultOptions();
                }
    }

    @Override
    protected void saveWrapper( EditorWrapper wrapper ) {
        // A dialog editor is applied to every selected summary only if its dialog was opened;
        // otherwise that column is left unchanged.
        if( optionGroupsButton == wrapper.getEditorComponent() ) {
            if( optionGroupEditor != null ) {
                optionGroupEditor.applyToList( getTable().getAllSelectedObjects() );
            }
        } else
            if( defaultAddsButton == wrapper.getEditorComponent() ) {
                if( defaultAddEditor != null ) {
                    defaultAddEditor.applyToList( getTable().getAllSelectedObjects() );
                }
            } else
                if( defaultOptionsButton == wrapper.getEditorComponent() ) {
                    if( defaultOptionsEditor != null ) {
                        defaultOptionsEditor.applyToList( getTable().getAllSelectedObjects() );
                    }
                } else
                    if( wrapperBindingMap.containsKey( wrapper ) ) {
                        Binding binding = wrapperBindingMap.get( wrapper );
                        // The target value is read once from the component before the loop. The
                        // binding is then pointed at each selected summary in turn, and the value
                        // is written directly through the source property. A failed result writes
                        // nothing to any row.
                        Binding.ValueResult value = binding.getTargetValueForSource();
                        for( Object summary : getTable().getAllSelectedObjects() ) {
                            // A bound binding is unbound before its source object changes, then
                            // the field value is written into that row.
                            if( binding.isBound() ) {
                                binding.unbind();
                            }
                            binding.setSourceObject( summary );
                            if( !value.failed() ) {
                                binding.getSourceProperty().setValue( summary, value.getValue() );
                            }
                        }
                    } else {
                        super.saveWrapper( wrapper );
                    }
    }

    @Override
    public void save() {
        // Editors, bindings and the map are dropped only after the base save has applied every
        // wrapper.
        super.save();
        optionGroupEditor = null;
        defaultAddEditor = null;
        defaultOptionsEditor = null;
        bindings = null;
        wrapperBindingMap = null;
    }

    @SuppressWarnings("unchecked")
    private void doOptionGroups() {
        // The same editor instance is reused across presses. Unlike the other two dialogs, no
        // selection check or list is passed in before it is shown.
        if( optionGroupEditor == null ) {
            optionGroupEditor = new MultiOptionGroupLinkEditor();
        }
        OkCancelDialogBuilder builder = Dialogs.getOkCancelDialogBuilder( optionGroupEditor.getComponent() );
        // Only an OK button is shown; the editor's state is applied later in saveWrapper, not when
        // the dialog closes.
        builder.hideCancel().doPack();
        builder.doShow();
    }

    private void doDefaultAdds() {
        if( defaultAddEditor == null ) {
            defaultAddEditor = new MultiDefaultAddEditor();
        }
        @SuppressWarnings("unchecked")
        List< ItemSummary > summaries = getTable().getAllSelectedObjects();
        // If canDisplay rejects the selection, the editor is discarded so saveWrapper skips the
        // default adds column, and a warning is shown instead of the dialog.
        if( defaultAddEditor.canDisplay( summaries ) ) {
            defaultAddEditor.setList( summaries );
            OkCancelDialogBuilder builder = Dialogs.getOkCancelDialogBuilder( defaultAddEditor.getComponent() );
            builder.hideCancel().doPack();
            builder.doShow();
        } else {
            defaultAddEditor = null;
            Dialogs.showWarningDialog( "Cannot Multiple Edit", "The selected items have differing Plus Groups, Multi Select is not possible." );
        }
    }

    private void doDefaultOptions() {
        if( defaultOptionsEditor == null ) {
            defaultOptionsEditor = new MultiDefaultOptionEditor();
        }
        @SuppressWarnings("unchecked")
        List< ItemSummary > summaries = getTable().getAllSelectedObjects();
        // Same flow as for default adds; a rejected selection discards the editor so no default
        // options are written on save.
        if( defaultOptionsEditor.canDisplay( summaries ) ) {
            defaultOptionsEditor.setList( summaries );
            OkCancelDialogBuilder builder = Dialogs.getOkCancelDialogBuilder( defaultOptionsEditor.getComponent() );
            builder.hideCancel().doPack();
            builder.doShow();
        } else {
            defaultOptionsEditor = null;
            Dialogs.showWarningDialog( "Cannot Multiple Edit", "The selected items have no Option Groups in common, Multi Select is not possible." );
        }
    }
}
