/*
 * Shows a button whose text is the object currently chosen for a single-value filter, or "   Any
 * " when nothing is chosen. Clicking it opens a single- or multi-item search dialog; the result is
 * written into the filter and the registered refresh action runs. The field also listens to the
 * filter, so a value set elsewhere updates the button text. The updating flag keeps that listener
 * from reacting while the click handler writes the value itself.
 */
package norvavex.components.search.searchfield;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.SingleValueQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.searchfield.java.SearchGuiField;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.AbstractSearchDialog;
import norvavex.components.search.MultiItemSearchDialog;
import norvavex.components.search.SingleSearchDialog;
import norvavex.components.tableformat.ColumnTableFormat;

/**
 * searchStateDialog is fixed at construction as a multi- or single-item dialog. refreshAction
 * holds only the latest action passed to addAction, apart from the refresh given to the superclass
 * constructor.
 */
public class ObjectSearchField extends SearchGuiField implements ActionListener, PropertyChangeListener {
    private AbstractSearchDialog searchStateDialog;
    private SingleValueQuerySearchFilter searchProperty;
    private Object foundObject;
    private JButton searchButton = new JButton();
    private Action refreshAction;
    private boolean updating = false;

    /**
     * Uses an ObjectSearchFilter over prop and no extra refresh action.
     */
    public ObjectSearchField(PropertiedObject.Property prop,
                             NorvaVexObjectSearch objectSearchState,
                             ColumnTableFormat searchDialogFormat,
                             String typeName) {
        this(prop, objectSearchState, searchDialogFormat, typeName, null);
    }

    public ObjectSearchField(PropertiedObject.Property prop,
                             NorvaVexObjectSearch objectSearchState,
                             ColumnTableFormat searchDialogFormat,
                             String typeName, Action action) {
        this(new ObjectSearchFilter(prop), objectSearchState, searchDialogFormat, typeName, action);
    }

    public ObjectSearchField(SingleValueQuerySearchFilter searchProp,
                             NorvaVexObjectSearch objectSearchState,
                             ColumnTableFormat searchDialogFormat,
                             String typeName, Action action) {
        // Defaults to single selection and the standard application icon.
        this(searchProp, objectSearchState, searchDialogFormat, typeName, action, false, null);
    }

    public ObjectSearchField(SingleValueQuerySearchFilter searchProp,
                             NorvaVexObjectSearch objectSearchState,
                             ColumnTableFormat searchDialogFormat,
                             String typeName, Action action, boolean multiSelect) {
        this(searchProp, objectSearchState, searchDialogFormat, typeName, action, multiSelect, null);
    }

    /**
     * The label passed to the superclass is the type name followed by ": ".
     */
    public ObjectSearchField(SingleValueQuerySearchFilter searchProp,
                             NorvaVexObjectSearch objectSearchState,
                             ColumnTableFormat columns,
                             String typeName, Action refresh,
                             boolean multiSelect, ImageIcon dialogIcon) {
        super(typeName + ": ", refresh);
        ImageIcon iconToUse = dialogIcon;
        if (iconToUse == null) {
            iconToUse = IconLoader.get("/ordermate/images/ordermate_icon.png");
        }
        if (multiSelect) {
            searchStateDialog = new MultiItemSearchDialog(objectSearchState, columns, typeName, iconToUse);
        } else {
            searchStateDialog = new SingleSearchDialog(objectSearchState, columns, typeName, iconToUse);
        }
        this.searchProperty = searchProp;
        // The initial button text follows any value the filter already holds. A null value or an
        // empty collection, such as an empty multi-select result, shows "   Any   ".
        this.foundObject = this.searchProperty.getSearchValue();
        this.searchProperty.addPropertyChangeListener(this);

        if (this.foundObject == null ||
            ((foundObject instanceof Collection) && ((Collection) foundObject).isEmpty())) {
            searchButton.setText("   Any   ");
        } else {
            searchButton.setText(this.foundObject.toString());
        }
        searchButton.setPreferredSize(new Dimension(125, 25));
        searchButton.addActionListener(this);
    }

    public QuerySearchFilter getSearchProperty() {
        return this.searchProperty;
    }

    public java.awt.Component getGuiComponent() {
        return this.searchButton;
    }

    /**
     * Resets only the button text and the cached object; the filter's value is left unchanged.
     */
    public void reset() {
        searchButton.setText("   Any   ");
        this.foundObject = null;
    }

    public void actionPerformed(ActionEvent e) {
        updating = true;
        if (isEnabled()) {
            if (e.getSource().equals(this.searchButton)) {
                // The dialog is parented to the application frame. A null result resets the button
                // and then clears the filter value.
                foundObject = searchStateDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());
                if (foundObject != null) {
                    this.searchButton.setText(foundObject.toString());
                } else {
                    this.reset();
                }
                this.searchProperty.setSearchValue(foundObject);
                if (this.refreshAction != null) {
                    this.refreshAction.actionPerformed(e);
                }
            }
        } else {
            // When the field is disabled, a click only clears the filter value.
            this.searchProperty.setSearchValue(null);
        }
        updating = false;
    }

    public void addAction(Action action) {
        this.refreshAction = action;
    }

    /**
     * While updating is set, the click handler is writing the value itself, so this listener
     * ignores the change event. Unlike the constructor, it shows an empty collection through its
     * toString rather than "   Any   ".
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (!updating) {
            foundObject = this.searchProperty.getSearchValue();
            if (foundObject != null) {
                this.searchButton.setText(foundObject.toString());
            } else {
                this.searchButton.setText("   Any   ");
            }
        }
    }

    public void setVisible(boolean flag) {
        this.getGuiComponent().setVisible(flag);
    }

    public boolean isVisible() {
        return this.getGuiComponent().isVisible();
    }

    /**
     * Disabling also clears the filter value. That fires propertyChange, which resets the button
     * text to "   Any   ".
     */
    public void setEnabled(boolean flag) {
        this.getGuiComponent().setEnabled(flag);
        if (!flag) {
            this.searchProperty.setSearchValue(null);
        }
    }

    public boolean isEnabled() {
        return this.getGuiComponent().isEnabled();
    }
}
