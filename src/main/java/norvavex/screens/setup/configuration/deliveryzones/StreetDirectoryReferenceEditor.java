/*
 * Edits one street directory entry. The street name is a text field; street type, suburb,
 * postcode, page, grid position and delivery zone are combo boxes, each set up with its property
 * and a not-empty validator. The constructor lays out the form with initial combo models. It then
 * calls populateLists, which queues a task on the Swing event thread. The task loads every entry
 * and zone, collects the distinct values for each field, and swaps in sorted models with
 * autocomplete. The combos become editable only after that.
 */
package norvavex.screens.setup.configuration.deliveryzones;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import norvavex.components.AbstractObjectEditor;

import ordermate.OrderMate;
import ordermate.database.delivery.DeliveryZone;
import ordermate.database.delivery.StreetDirectoryReference;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.Binding;

public class StreetDirectoryReferenceEditor extends AbstractObjectEditor<StreetDirectoryReference>
{
    /**
     * This field is created during field initialisation so the constructor can bind to it at once;
     * the combos are created by setupComboBox instead.
     */
    private JTextField streetName = new JTextField(30);
    private JComboBox streetType;
    private JComboBox suburb;
    private JComboBox postCode;
    private JComboBox pageNumber;
    private JComboBox gridPosition;
    private JComboBox deliveryZone;

    /**
     * These sets are assigned only inside the task that populateLists queues, which runs after the
     * constructor has built its first combo models.
     */
    private Set<String> allStreetTypes;
    private Set<String> allSuburbs;
    private Set<String> allPostCodes;
    private Set<String> allPageNumbers;
    private Set<String> allGridPositions;

    private List<DeliveryZone> allZones;

    public StreetDirectoryReferenceEditor()
    {
        super();
        // Unlike the combos, the street name is bound directly to the text field's text property
        // and gets its own not-empty validator.
        Binding streetNameBinding = getBindings().createBinding(
           StreetDirectoryReference.Properties.STREET_NAME, streetName, "text");
        streetNameBinding.setValidator(new NotEmptyValidator());


        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Street Name ", streetName);
        streetName.setName("streetName");

        streetType = setupComboBox(StreetDirectoryReference.Properties.STREET_TYPE,
                     new EventComboBoxModel(GlazedLists.eventList(allStreetTypes)),new NotEmptyValidator());
        builder.addRow("Street Type", streetType);
        streetType.setName("streetType");

        suburb = setupComboBox(StreetDirectoryReference.Properties.SUBURB,
                              new EventComboBoxModel(GlazedLists.eventList(allSuburbs)),new NotEmptyValidator());
        builder.addRow("Suburb", suburb);
        suburb.setName("suburb");

        postCode = setupComboBox(StreetDirectoryReference.Properties.POSTCODE,
                                new EventComboBoxModel(GlazedLists.eventList(allPostCodes)),new NotEmptyValidator());
        builder.addRow("Post Code", postCode);
        postCode.setName("postCode");

        pageNumber = setupComboBox(StreetDirectoryReference.Properties.PAGE,
                                    new EventComboBoxModel(GlazedLists.eventList(allPageNumbers)),new NotEmptyValidator());
        builder.addRow("Page ",pageNumber);
        pageNumber.setName("pageNumber");

        gridPosition = setupComboBox(StreetDirectoryReference.Properties.GRID_POSITION,
                                    new EventComboBoxModel(GlazedLists.eventList(allGridPositions)),new NotEmptyValidator());
        builder.addRow("Grid Position", gridPosition);
        gridPosition.setName("gridPosition");

        // This first zone model lists zones in findAll order; the queued task replaces it with one
        // sorted by label.
        deliveryZone = setupComboBox(StreetDirectoryReference.Properties.ZONE,
                                     new EventComboBoxModel(GlazedLists.eventList(DeliveryZone.findAll())),new NotEmptyValidator());

        builder.addRow("Delivery Zone ", deliveryZone);
        deliveryZone.setName("deliveryZone");

        add(builder.getPanel());

        // This call must come after every combo exists, because the queued task replaces the model
        // of each combo field.
        populateLists();


    }

    private void populateLists()
    {

        Runnable r = new Runnable()
        {
            public void run()
            {
                // New TreeSets on each run give sorted values without duplicates, so suburbs read
                // as B, A, B become the choices A, B.
                allStreetTypes = new TreeSet<String>();
                allSuburbs = new TreeSet<String>();
                allPostCodes = new TreeSet<String>();
                allPageNumbers = new TreeSet<String>();
                allGridPositions = new TreeSet<String>();

                // With DeliveryZoneComparator the set sorts zones by label and keeps only one zone
                // per label.
                TreeSet<DeliveryZone> allZones = new TreeSet<DeliveryZone>(new DeliveryZoneComparator());
                allZones.addAll(DeliveryZone.findAll());

                List<StreetDirectoryReference> allEntries = StreetDirectoryReference.getAllEntries();

                for (StreetDirectoryReference ref : allEntries)
                {
                    allStreetTypes.add(ref.getStreetType());

                    allSuburbs.add( ref.getSuburb());

                    allPostCodes.add(ref.getPostcode());

                    // Page and grid position can be missing on an entry, and a naturally ordered
                    // TreeSet rejects null, so missing values are skipped.
                    if (ref.getPage() != null)
                    {
                        allPageNumbers.add(ref.getPage());
                    }

                    if (ref.getGridPosition() != null)
                    {
                        allGridPositions.add(ref.getGridPosition());
                    }
                }

                // Each call replaces the combo's model with the collected values and adds
                // autocomplete over them.
                addAutoCompleteSupport(allStreetTypes,streetType);
                addAutoCompleteSupport(allSuburbs,suburb);
                addAutoCompleteSupport(allPostCodes,postCode);
                addAutoCompleteSupport(allPageNumbers,pageNumber);
                addAutoCompleteSupport(allGridPositions,gridPosition);

                deliveryZone.setModel(new EventComboBoxModel(GlazedLists.eventList(allZones)));

                // combo boxes are made editable only after their models are filled
                streetType.setEditable(true);
                suburb.setEditable(true);
                postCode.setEditable(true);
                pageNumber.setEditable(true);
                gridPosition.setEditable(true);
                deliveryZone.setEditable(true);


            }
        };

        // invokeLater only queues the task, so the lists fill after the constructor returns. An
        // error raised while scheduling is printed and logged, not thrown.
        try
        {
            SwingUtilities.invokeLater(r);
        } catch (Exception ex)
        {
            ex.printStackTrace();
            OrderMate.LOG.info(ex.getMessage(), ex);
        }
    }

    /**
     * Builds an event list from the sorted set, makes it the combo's model, and installs
     * GlazedLists autocomplete over that same list. The install has to happen on the Swing event
     * thread, which the task queued in populateLists provides.
     */
    private void addAutoCompleteSupport(Set set, JComboBox comboBox)
    {
        EventList listFromSet = GlazedLists.eventList(set);
        comboBox.setModel(new EventComboBoxModel(listFromSet));

        // Support autocomplete in the combo box for additions.
        AutoCompleteSupport.install(comboBox,listFromSet);
    }
    
}
