/*
 * Edits a printer's key maps in a table, with an Auto-Map button above it that applies one of the
 * factory's predefined maps to the whole printer.
 */
package norvavex.screens.setup.devices.kts;

import ca.odell.glazedlists.BasicEventList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.table.TableListObjectEditor;

import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSKeyMap;
import ordermate.database.hardware.physical.kts.keymap.KTSKeyMapperFactory;

/**
 * Binds draw values to the Key Codes;
 */
public class KTSKeyMapEditor extends TableListObjectEditor<KTSDocketPrinter, KTSKeyMap>
{
    private JButton autoMapButton = new JButton("Auto-Map");

    public KTSKeyMapEditor(BasicNorvaVexState state)
    {
        // The table starts on an empty list.
        super(new KTSKeyMapTable(new BasicEventList<KTSKeyMap>(), state), false);
        autoMapButton.setAction(new AbstractAction("Auto-Map") {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                KTSKeyMapEditor.this.doAutoMap();
            }
        });
        JPanel holder = new JPanel();
        holder.add(autoMapButton);
        add(holder, BorderLayout.NORTH);
    }

    @Override
    public KTSKeyMap createNewObject()
    {
        // No new key map is made here: this returns null, and addObjectToParent ignores its
        // argument.
        return null;
    }

    @Override
    public void addObjectToParent(KTSKeyMap toAdd)
    {
        // no op
    }

    @Override
    public void removeObjectFromParent(KTSKeyMap toRemove)
    {
        // Removing a row does not take the map out of the printer. It only resets the key code to
        // VK_UNDEFINED, so the command stays listed without a key.
        toRemove.setKeyCode(KeyEvent.VK_UNDEFINED);
    }

    @Override
    public Collection<KTSKeyMap> getParentList()
    {
        // Reads the printer's own key map collection, so an object must be set before this is
        // called.
        return getObject().getKeyMaps();
    }

    /**
     * Maps using the default key map for a given stroke type.
     */
    private void doAutoMap()
    {
        // The user picks one of the factory's available maps. A null result means the dialog was
        // closed without a choice, and nothing changes.
        Object type = Dialogs.showOptionDialog("Auto-Map", "Please select a predefined type...", KTSKeyMapperFactory.getAvailableMaps());
        if (type == null)
        {
            return;
        }
        // The choice is passed to the factory as a string to configure the printer. The table is
        // then revalidated and repainted to show the result.
        KTSKeyMapperFactory.configureFor(getObject(), String.valueOf(type));
        getObjectTable().validate();
        getObjectTable().repaint();
    }
}
