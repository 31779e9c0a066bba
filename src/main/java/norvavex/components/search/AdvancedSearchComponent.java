package norvavex.components.search;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;

/**
 * Search fields kept out of the search bar: an "Advanced..." button opens them in a dialog,
 * "Clear" resets them. The searcher's results are refreshed after either. The button shows how
 * many advanced fields currently filter the search.
 */
public class AdvancedSearchComponent {

    private static final String ADVANCED_TEXT = "Advanced...";

    private final List<String> labels = new ArrayList<String>();
    private final List<SearchGuiField> fields = new ArrayList<SearchGuiField>();
    private RefreshAction refreshAction;
    private JPanel buttonPanel;
    private JButton advancedButton;

    /**
     * The fields added edit filters the searcher already holds.
     */
    public AdvancedSearchComponent(ObjectQuerySearcher<?> searcher) {
    }

    public void setRefreshAction(RefreshAction refresh) {
        refreshAction = refresh;
    }

    public void addSearchFieldToAdvanced(String label, SearchGuiField field) {
        labels.add(label);
        fields.add(field);
    }

    public JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
            advancedButton = new JButton(ADVANCED_TEXT);
            advancedButton.setName("advancedSearchButton");
            advancedButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showAdvancedDialog();
                }
            });
            JButton clearButton = new JButton("Clear");
            clearButton.setToolTipText("Clear the advanced search fields");
            clearButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    clearAdvanced();
                }
            });
            buttonPanel.add(advancedButton);
            buttonPanel.add(clearButton);
        }
        return buttonPanel;
    }

    private void showAdvancedDialog() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(4, 4, 4, 4);
        gbc.anchor = GridBagConstraints.LINE_START;
        for (int i = 0; i < fields.size(); i++) {
            gbc.gridy = i;
            gbc.gridx = 0;
            panel.add(new JLabel(labels.get(i)), gbc);
            gbc.gridx = 1;
            panel.add(fields.get(i).getGuiComponent(), gbc);
        }
        if (Dialogs.showOkCancelCustomDialog("Advanced Search", "<html>Narrow the search with these fields.</html>", panel)) {
            refresh();
        }
    }

    private void clearAdvanced() {
        for (SearchGuiField field : fields) {
            field.reset();
        }
        refresh();
    }

    private void refresh() {
        if (advancedButton != null) {
            int active = 0;
            for (SearchGuiField field : fields) {
                if (field.getSearchProperty() != null && field.getSearchProperty().hasSearchValue()) {
                    active++;
                }
            }
            advancedButton.setText(active == 0 ? ADVANCED_TEXT : "Advanced (" + active + ")...");
        }
        if (refreshAction != null) {
            refreshAction.doRefresh();
        }
    }
}
