package norvavex.screens.setup.configuration.deliveryzones;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

/**
 * Groups street zoning and zone configuration under a single permission, each shown as a tab.
 */
public class DeliveryZoneState extends CompositeGuiState
{
    private StreetZoningState streetZoning;
    private ConfigureZonesState configureZones;

    public DeliveryZoneState()
    {
        super("Delivery Zones", AllPermissions.DELIVERY_ZONES, "Configure Delivery Zones");

        streetZoning = new StreetZoningState();
        configureZones = new ConfigureZonesState();
        addTabbedSubState(streetZoning);
        addTabbedSubState(configureZones);
    }
    
}
