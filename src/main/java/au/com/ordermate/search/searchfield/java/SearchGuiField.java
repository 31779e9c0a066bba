package au.com.ordermate.search.searchfield.java;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import au.com.ordermate.search.SearchFilterI;

/**
 * A search widget: it edits one filter and runs the refresh action when its value changes.
 * getSearchProperty() copies the widget's value into the filter and returns the filter.
 */
public abstract class SearchGuiField {

    private final String label;
    private final Action refreshAction;
    private JLabel jLabel;

    protected SearchGuiField(String label, Action refreshAction) {
        this.label = label;
        this.refreshAction = refreshAction;
    }

    public abstract Component getGuiComponent();

    public abstract SearchFilterI getSearchProperty();

    public abstract void reset();

    public abstract void addAction(Action action);

    public void setVisible(boolean flag) {
        getGuiComponent().setVisible(flag);
        getJLabelForComponent().setVisible(flag);
    }

    public boolean isVisible() {
        return getGuiComponent().isVisible();
    }

    public void setEnabled(boolean flag) {
        getGuiComponent().setEnabled(flag);
    }

    public boolean isEnabled() {
        return getGuiComponent().isEnabled();
    }

    public String getLabel() {
        return label;
    }

    protected Action getRefreshAction() {
        return refreshAction;
    }

    public JLabel getJLabelForComponent() {
        if (jLabel == null) {
            jLabel = new JLabel(label);
            jLabel.setLabelFor(getGuiComponent());
        }
        return jLabel;
    }

    /** Runs the refresh action, if there is one. */
    protected void fireRefresh(Object source) {
        if (refreshAction != null && refreshAction.isEnabled()) {
            refreshAction.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "refresh"));
        }
    }

    /** Any change to a document runs the listener. */
    public static class DocumentListenerAdapter implements DocumentListener {
        private final ActionListener listener;

        public DocumentListenerAdapter(ActionListener listener) {
            this.listener = listener;
        }

        private void changed(DocumentEvent e) {
            listener.actionPerformed(new ActionEvent(e.getDocument(), ActionEvent.ACTION_PERFORMED, "documentChanged"));
        }

        public void insertUpdate(DocumentEvent e) {
            changed(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changed(e);
        }

        public void changedUpdate(DocumentEvent e) {
            changed(e);
        }
    }
}
