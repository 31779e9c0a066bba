package norvavex.components.search;

import au.com.ordermate.search.searchfield.java.SearchGuiField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The container/layout manager for a search form, which contains various search fields for
 * filtering a main list of items. The layout manager tries to arrange the fields in columns.
 *
 */
public class SearchBarPanel extends JPanel {

    // --------------------

    private JPanel fieldPanel;
    /**
     * Insertion order is display order. Field names are keys, so adding the same label twice
     * replaces the earlier component in its original position.
     */
    private LinkedHashMap<String,Component> fieldMap;

    private int cols = 0;

    private int minimumCompSize = 0;

    private int minimumLabelSize = 0;

    private boolean enabled = false;

    /**
     * Basic constructor.
     */
    public SearchBarPanel() {
        super(new BorderLayout());

        fieldPanel = new JPanel();

        addComponentListener(new SearchResizer());

        fieldMap = new LinkedHashMap<String,Component>();

        add(fieldPanel, BorderLayout.CENTER);
    }


    /** {@inheritDoc} Sets the state of the containing fields first. */
    public void setEnabled(final boolean status) {
        // Swing state must change on the event dispatch thread. Off that thread the change is
        // deferred, so isEnabled may still report the old value right after this call.
        if (SwingUtilities.isEventDispatchThread()) {
            updateEnabled(status);
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    updateEnabled(status);
                }
            });
        }
    }

    /**
     *
     * @param value
     */
    private void updateEnabled(boolean value) {
        this.enabled = value;

        for (Component comp : fieldMap.values()) {
                comp.setEnabled(value);
        }

        super.setEnabled(value);
    }

    @Override
    public boolean isEnabled() {
        // Reports the value last applied through updateEnabled, not the superclass flag.
        return enabled;
    }

    /**
     * Adds a search field to the beginning of the search panel.
     * Search panel must be refreshed to show the change.
     *
     * @param fieldName
     * @param guiComp
     */
    public void prependSearchField(String fieldName, Component guiComp) {
        LinkedHashMap<String,Component> oldMap = fieldMap;
        // Rebuilds the map so the new field comes first. If its name already exists, putAll then
        // restores the old component under that name in first position.
        fieldMap = new LinkedHashMap<String,Component>();

        addSearchField(fieldName, guiComp);
        fieldMap.putAll(oldMap);
    }

    /**
     * Adds a search field to the end of the search panel.
     * Search panel must be refreshed to show the change.
     *
     * @param searchField
     */
    public void addSearchField(SearchGuiField searchField) {
        addSearchField(searchField.getLabel(), searchField.getGuiComponent());
    }

    /**
     * Inserts a search field GUI component into the panel immediately after the specified component.
     * Search panel must be refreshed to show the change.
     *
     * @param fieldName
     * @param guiComp
     */
    public void insertSearchFieldAfter(String fieldName, Component guiComp, Component toAddAfter) {
        LinkedHashMap<String, Component> oldMap = fieldMap;
        fieldMap = new LinkedHashMap<String,Component>();

        boolean foundComp = false;

        // Compared by identity. Throws IllegalArgumentException after the rebuild when the
        // component is absent, and in that case the map holds all the old fields and not the new
        // one.
        for (Map.Entry<String, Component> entry : oldMap.entrySet()) {
            Component comp = entry.getValue();
            addSearchField(entry.getKey(), comp);
            if (comp == toAddAfter) {
                addSearchField(fieldName, guiComp);
                foundComp = true;
            }
        }
        if (foundComp) {
            return;
        }
        throw new IllegalArgumentException("Could not find component to add after : " + toAddAfter);
    }

    /**
     * Adds a search field to the end of the search panel.
     * Search panel must be refreshed to show the change.
     *
     * @param fieldName
     * @param guiComp
     */
    public void addSearchField(String fieldName, Component guiComp) {
        fieldMap.put(fieldName, guiComp);
    }

    /**
     * Cleans up anything associated with the current search fields.
     */
    public void clearFieldPanel() {

        fieldPanel.removeAll();

        fieldMap.clear();
    }

    /**
     * Rebuilds the field panel with the given number of fields across.
     */
    public void setup(int numFieldsAcross) {
        remove(fieldPanel);

        SearchPanelBuilder builder = new SearchPanelBuilder(numFieldsAcross);

        builder.placeFields(fieldMap);

        fieldPanel = builder.getPanel();

        add(fieldPanel, BorderLayout.CENTER);


        revalidate();
        repaint();
    }

    /**
     * Refreshes the layout
     */
    public void refreshLayout() {
        refreshLayout(false);
    }

    /**
     * Refreshes the layout
     */
    public void refreshLayout(boolean dontCheck) {
        // calculate minimum comp size and label size:
        if(minimumCompSize == 0) {
            // Measured only once, from the first nonzero layout. Label widths go into
            // minimumCompSize and other component widths into minimumLabelSize; only their sum is
            // used below.
            Component[] components = fieldPanel.getComponents();
            for(int i = 0; i < components.length; i++) {
                if(components[i] instanceof JLabel) {
                    if(components[i].getWidth() > minimumCompSize) {
                        minimumCompSize = components[i].getWidth();
                    }
                } else {
                    if(components[i].getWidth() > minimumLabelSize) {
                        minimumLabelSize = components[i].getWidth();
                    }
                }
            }
        }

        int numCols = 1;
        if(minimumCompSize > 0) {
            // This is integer division, so ceil has no effect. For example, a width of 900 with
            // 200 + 150 gives 2 columns, and a panel narrower than one column gives 0, which is
            // raised to 1.
            numCols = (int)Math.ceil(fieldPanel.getWidth() / (minimumCompSize + minimumLabelSize));
        }

        // Rebuilds only when the column count changes, unless a rebuild is forced.
        if(dontCheck || (cols == 0 || (cols != numCols))) {
            cols = (numCols == 0) ? 1 : numCols;

            setup(cols);
        }
    }

    /**
     * Refreshes the search panel layout when the panel is resized.
     */
    private class SearchResizer extends ComponentAdapter {

        @Override
        public void componentResized(ComponentEvent e) {
            refreshLayout();
        }
    }
}
