/*
 * A wizard step for creating a report configuration: the user picks a report type, names the
 * configuration, sets its filters and, for the "Custom" type, picks a saved custom report.
 * Choosing an entry in the report type list runs actionPerformed, which builds a fresh
 * ReportConfig through refreshFilterTableAndUpdateBusinessObject, emits it on newObjectReceived,
 * hands it to the filter editor, and then shows or hides the prompt, the filter editor, the date
 * help label, the custom report selector or a "no filters" message. When the wizard moves on,
 * prepareForStateChange checks the selection, copies the label, saves the editor's filters, fills
 * the "Custom Report" property for custom reports and saves the config. The panels and combo boxes
 * are fields shared by the build methods and the event handler, so initCentralContent must run
 * before any event or state change.
 */
package norvavex.screens.setup.configuration.report.config.wizard;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.control.SearchFilterControl;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.wizard.AbstractWizardState;
import norvavex.adminkit.wizard.WizardTextEntry;
import norvavex.screens.setup.configuration.report.config.ReportConfigFilterEditor;

import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportProperty;
import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.maker.ConfigurableReportMaker;
import ordermate.database.reports.maker.OMReportMakerFactory;

/**
 * The state is its own listener for both combo boxes, but actionPerformed only reacts when the
 * source is the report type list, so picking an entry in the custom report list triggers nothing
 * here.
 */
public class ReportConfigWizardState extends AbstractWizardState implements ActionListener
{
    private JComboBox reportMakerList;
    private WizardTextEntry reportConfigLabelEntry;
    private JLabel filterSelectionPrompt;
    private JLabel filterDateRangeHelpLabel;
    private JLabel noFiltersLabel;
    /**
     * BorderLayout panel holding the prompt at PAGE_START, the filter wrapper at CENTER and the
     * date help label at PAGE_END; noFiltersLabel is added at WEST or removed again depending on
     * the chosen type.
     */
    private JPanel hotswapComponentWrapper;
    /**
     * Child 0 is the filter editor; the custom report selector is inserted at child 1 only while
     * "Custom" is chosen.
     */
    private JPanel filterPropertySetterWrapper;
    private ReportConfigFilterEditor filterEditor;

    private final String filterPromptText = "<html><b>Which filters would you like to apply to the report?</b></html>";

    private final String customPromptText = "<html><b>Which custom report would you like to create a configuration for?</b></html>";

    private final String filterDateRangeExplanation =
            "<html><b>Need help with date filters?</b><br><font color=\"#4C4C4C\">Example filter value for <b>Date</b> to report on 5 days ago:</font> <b>-5d</b><br><font color=\"#4C4C4C\">Example filter value for <b>Date Range</b> to report on the last 2 months:</font> <b>-2m : now</b></html>";

    /**
     * Together with noFiltersPost this wraps the chosen type name, so a type named X shows "The X
     * has no filters to set."
     */
    private final String noFiltersPre = "<html><font size=\"5\" color=\"#666666\">The ";

    private final String noFiltersPost = " has no filters to set.</font></html>";

    private JPanel customReportSelectionWrapper;
    private JLabel customReportSelectionPrompt;
    private JComboBox customReportTypeSelection;
    private JLabel noCustomsAvailableLabel;

    public ReportConfigWizardState()
    {
        super(null);
    }

    @Override
    public JPanel initCentralContent()
    {
        JPanel toReturn = new JPanel();
        toReturn.setLayout(new BoxLayout(toReturn, BoxLayout.Y_AXIS));

        // Must run first, because every field used below is null until initComponents creates it.
        initComponents();

        //Set all components to left alignment
        reportMakerList.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        reportConfigLabelEntry.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        hotswapComponentWrapper.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        // Adding order sets the vertical order: type list, name entry, then the swappable filter
        // area; the custom selector is not added here but inserted into the filter wrapper later.
        toReturn.add(reportMakerList);
        toReturn.add(reportConfigLabelEntry);
        toReturn.add(hotswapComponentWrapper);

        return toReturn;
    }

    private void initComponents()
    {
        List<String> types = new ArrayList<>();
        // The placeholder is item 0 and the default selection; actionPerformed and
        // prepareForStateChange both compare against this exact text, so all three must change
        // together.
        types.add("Select a report...");
        types.addAll(getReportMakersAsynchronously());

        // Items are plain Strings, which is why the selected item is cast to String wherever it is
        // read.
        reportMakerList = new JComboBox(types.toArray());
        reportMakerList.setPreferredSize(new Dimension(424, 50));
        reportMakerList.addActionListener(this);

        ComponentUtils.setupComboBox(reportMakerList);

        reportConfigLabelEntry = new WizardTextEntry("Enter a name for your new report configuration:");
        reportConfigLabelEntry.setBorder(new EmptyBorder(5, 0, 5, 0));
        //Build the filter selection
        initFilterSelectionContents();

        // Built eagerly, so the custom report query runs when the step is built even if "Custom"
        // is never chosen.
        initCustomReportSelectionContents();

        noFiltersLabel = new JLabel();
        noFiltersLabel.setBorder(new EmptyBorder(0, 3, 0, 0));

        //A helpful little hack to reduce setVisible calls - initialise whether or not these components are explicitly
        //hidden the same way they will be hidden when noFiltersForType is selected.
        filterSelectionPrompt.setVisible(false);
        filterPropertySetterWrapper.setVisible(false);
        filterDateRangeHelpLabel.setVisible(false);
    }

    private void initFilterSelectionContents()
    {
        //Build the filter selection
        hotswapComponentWrapper = new JPanel();
        hotswapComponentWrapper.setLayout(new BorderLayout());

        filterSelectionPrompt = new JLabel(filterPromptText);
        filterSelectionPrompt.setBorder(new EmptyBorder(2, 2, 6, 0));

        //Filter editor for current bean
        filterEditor = new ReportConfigFilterEditor();
        filterEditor.setPreferredSize(new Dimension(500, 140));

        //Remove the Search button from the editor
        removeSearchButton();

        // GridLayout(0, 1) means one column and as many rows as children, each the same height, so
        // adding the custom selector splits the space evenly with the filter editor.
        filterPropertySetterWrapper = new JPanel(new GridLayout(0, 1));

        filterPropertySetterWrapper.add(filterEditor, 0);

        filterDateRangeHelpLabel = new JLabel(filterDateRangeExplanation);
        filterDateRangeHelpLabel.setBorder(new EmptyBorder(6, 0, 0, 0));

        // The prompt sits above the filters and the date help below, so showing or hiding each one
        // leaves the others in place.
        hotswapComponentWrapper.add(filterSelectionPrompt, BorderLayout.PAGE_START);
        hotswapComponentWrapper.add(filterPropertySetterWrapper, BorderLayout.CENTER);
        hotswapComponentWrapper.add(filterDateRangeHelpLabel, BorderLayout.PAGE_END);
    }

    private void initCustomReportSelectionContents()
    {
        customReportSelectionWrapper = new JPanel();
        customReportSelectionWrapper.setLayout(new BoxLayout(customReportSelectionWrapper, BoxLayout.Y_AXIS));
        customReportSelectionWrapper.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        customReportSelectionPrompt = new JLabel(customPromptText, JLabel.LEFT);
        customReportSelectionPrompt.setBorder(new EmptyBorder(6, 0, 6, 0));

        //Get the available custom reports
        List<CustomReport> reports =
                PersistenceManager.getObjectList(CustomReport.class, Query.select(CustomReport.class).toString());

        // Holds every CustomReport returned by the query; with none, the item count is 0 and
        // choosing "Custom" shows the red warning label instead of offering a choice.
        customReportTypeSelection = new JComboBox(reports.toArray());
        customReportTypeSelection.setPreferredSize(new Dimension(424, 50));
        customReportTypeSelection.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        customReportTypeSelection.addActionListener(this);

        ComponentUtils.setupComboBox(customReportTypeSelection);

        noCustomsAvailableLabel = new JLabel("<html><i><font color=\"red\">Note: There are no custom reports set up.</font></i></html>");
        noCustomsAvailableLabel.setBorder(new EmptyBorder(2, 0, 0, 0));
        noCustomsAvailableLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        noCustomsAvailableLabel.setVisible(false); //Will be made visible if no custom reports configured

        customReportSelectionWrapper.add(customReportSelectionPrompt);
        customReportSelectionWrapper.add(customReportTypeSelection);
        customReportSelectionWrapper.add(noCustomsAvailableLabel);
    }

    @Override
    public String getInstructionText()
    {
        return "Which report would you like to create a configuration for?";
    }

    @Override
    public String getTitleBarText()
    {
        return "Create a report configuration";
    }

    @Override
    public boolean prepareForStateChange(PersistentObject object)
    {
        String selectedReport = ((String) reportMakerList.getSelectedItem());
        // && binds tighter than ||, so the custom report check only rejects when the config's type
        // is "Custom" and no custom report is selected; a null selection or the placeholder is
        // rejected regardless of type.
        if (selectedReport == null || "Select a report...".equals(selectedReport) ||
                        "Custom".equals(((ReportConfig) object).getType()) &&
                                        customReportTypeSelection.getSelectedItem() == null)
        {
            //Show an error message and PREVENT TRANSITION
            Dialogs.showMessageDialog("Oops!", "Please select a valid report type for this report configuration.");
            return false;
        }
        else
        {
            //Add the label to the Report Config.
            String label = reportConfigLabelEntry.getInput();
            // A null or empty entry leaves the config's existing label untouched rather than
            // blanking it.
            if (label != null && !label.isEmpty())
            {
                ((ReportConfig) object).setLabel(label);
            }

            //Save this object's filters (this is ugly right now. TODO find a nicer way to save filters)
            filterEditor.saveObject();

            //IF VIEW CUSTOM REPORT -> SET THE VALUE OF THE "Custom Report" report property by name.
            if ("Custom".equals(selectedReport))
            {
                // The custom report's title is stored as the value of the property named "Custom
                // Report", so the config must carry a property with that exact name.
                CustomReport selectedCustomReport = (CustomReport) customReportTypeSelection.getSelectedItem();
                ((ReportConfig) object).getReportProperty("Custom Report").setValue(selectedCustomReport.getTitle());
            }
            //And save it.
            ((ReportConfig) object).save();
            // Returning true lets the wizard move on, and only after the config has been saved.
            return true;
        }
    }

    @Override
    public void prepareForReturn(PersistentObject object)
    {

    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        // Events from the custom report list also arrive here and fall through without effect.
        if (source == reportMakerList)
        {
            String selected = ((String) reportMakerList.getSelectedItem());

            if ("Select a report...".equals(selected))
            {
                filterSelectionPrompt.setVisible(false);
                filterPropertySetterWrapper.setVisible(false);
                filterDateRangeHelpLabel.setVisible(false);
            }
            else if ("Custom".equals(selected))
            {
                //Remove the no filters label if present
                hotswapComponentWrapper.remove(noFiltersLabel);
                hotswapComponentWrapper.validate();
                hotswapComponentWrapper.repaint();

                // The config is rebuilt before the filter parts are shown so the editor already
                // holds the new "Custom" config when it becomes visible.
                refreshFilterTableAndUpdateBusinessObject();

                filterSelectionPrompt.setVisible(true);
                filterPropertySetterWrapper.setVisible(true);
                filterDateRangeHelpLabel.setVisible(true);
                customReportSelectionWrapper.setVisible(true);
                if (customReportTypeSelection.getItemCount() < 1)
                {
                    noCustomsAvailableLabel.setVisible(true);
                }
                // Index 1 places the selector directly under the filter editor in the
                // single-column grid.
                filterPropertySetterWrapper.add(customReportSelectionWrapper, 1);

                filterPropertySetterWrapper.validate();
                filterPropertySetterWrapper.repaint();
            }
            else
            {
                // A maker is built just to ask whether this type has any filter controls; an empty
                // list takes the "no filters" branch.
                if (OMReportMakerFactory.getInstance()
                                .createReportMaker(selected)
                                .getReportFilterControls()
                                .isEmpty())
                {
                    //Hide the filter table...
                    refreshFilterTableAndUpdateBusinessObject();

                    //Remove filter selection elements
                    filterSelectionPrompt.setVisible(false);
                    filterPropertySetterWrapper.setVisible(false);
                    filterDateRangeHelpLabel.setVisible(false);
                    //Add message stating why no filter selection available
                    noFiltersLabel.setText(noFiltersPre + selected + noFiltersPost);

                    // Added at WEST because the CENTER slot stays occupied by the hidden filter
                    // wrapper.
                    hotswapComponentWrapper.add(noFiltersLabel, BorderLayout.WEST);

                    hotswapComponentWrapper.validate();
                    hotswapComponentWrapper.repaint();
                }
                else
                {
                    //Remove the no filters label if present
                    hotswapComponentWrapper.remove(noFiltersLabel);
                    hotswapComponentWrapper.validate();
                    hotswapComponentWrapper.repaint();

                    refreshFilterTableAndUpdateBusinessObject();

                    filterSelectionPrompt.setVisible(true);

                    //If the filter editor has a Date or Date Range filter set the help label visible
                    if (filterEditor.getObject().getFilter("Date") != null ||
                                    filterEditor.getObject().getFilter("Date Range") != null)
                    {
                        filterDateRangeHelpLabel.setVisible(true);
                    }
                    else
                    {
                        filterDateRangeHelpLabel.setVisible(false);
                    }

                    //Make sure the filter table is visible
                    filterPropertySetterWrapper.setVisible(true);

                    //Leave the instance variables in case you change your mind
                    customReportSelectionWrapper.setVisible(false);
                    //Remove them from the parent if they're there
                    filterPropertySetterWrapper.remove(filterEditor);
                    filterPropertySetterWrapper.remove(customReportSelectionWrapper);
                    //Put filter editor back in, they might want to set filters for this one.
                    filterPropertySetterWrapper.add(filterEditor);
                }

                filterPropertySetterWrapper.validate();
                filterPropertySetterWrapper.repaint();
            }

            // Revalidates the whole step so the changed sizes of the inner panels are laid out
            // again.
            validate();
            repaint();
        }
    }

    private void refreshFilterTableAndUpdateBusinessObject()
    {
        //Find the selected report type for this object
        ConfigurableReportMaker maker =
                OMReportMakerFactory.getInstance()
                                                              .createReportMaker((String) reportMakerList.getSelectedItem());

        //Create a new report configuration object
        ReportConfig toHold = new ReportConfig(maker.getReportType(), "New " + maker.getReportType());
        // The maker is bound to the new config before its properties and filter controls are
        // requested from it.
        maker.setReportConfig(toHold);

        //Create the new report properties for this report type
        List<ReportProperty> properties = maker.getReportProperties();

        //Make the new object's properties reflect all available report properties
        toHold.synchronizeReportProperties(properties);

        //Make sure the new object's filters can be used to filter this type of report
        List<SearchFilterControl> filters = maker.getReportFilterControls();
        toHold.synchronizeFilters(filters);

        //Emit the object to the container editor
        newObjectReceived.emit(toHold);

        //Update the interface
        filterEditor.setObject(toHold);
    }

    private void removeSearchButton()
    {
        // Removes only the first JToolBar child; the loop stops there because removing while
        // iterating would change the child array.
        for (Component c : filterEditor.getComponents())
        {
            if (c instanceof JToolBar)
            {
                filterEditor.remove(c);
                break;
            }
        }
    }

    /**
     * Loads the names of all registered report maker types while showing a progress dialog.
     */
    private List<String> getReportMakersAsynchronously()
    {
        // Final so the anonymous task can fill it from performTask.
        final List<String> toReturn = new ArrayList<>();

        Dialogs.showProgressDialog(new AbstractTask()
        {

            @Override
            protected int getTotalSubTasks()
            {
                // Zero sub-tasks, since loading the type names is a single step.
                return 0;
            }

            @Override
            public String getName()
            {
                return "Loading report configurations...";
            }

            @Override
            protected void performTask() throws Exception
            {
                // The factory's type names become the entries after the placeholder in the report
                // type list.
                toReturn.addAll(OMReportMakerFactory.getInstance().getTypes());
            }
        });

        // Returns the list as the task has filled it.
        return toReturn;
    }
}
