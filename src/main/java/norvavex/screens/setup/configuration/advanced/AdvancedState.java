/*
 * Builds the god-only "Advanced Config" screen as a parent of many configuration sub-states,
 * registered in the order the constructor adds them. Some children are also held in fields and the
 * rest are created and handed straight to addSubState. checkUpdate uses three of the held
 * children, groupSetup, schedulerSetup and advancedSystemPropertyState, and when one of them
 * reports a change it records an update notice through SystemCurrentInfo.setUpdate.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.util.image.IconLoader;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.setup.configuration.advanced.appconfig.ApplicationConfigState;
import norvavex.screens.setup.configuration.advanced.messaging.MessagingState;
import norvavex.screens.setup.configuration.advanced.taxcode.TaxCodeState;
import norvavex.screens.setup.configuration.feedback.FeedbackState;
import norvavex.screens.setup.configuration.internationalization.InternationalizationState;
import norvavex.screens.setup.configuration.loyalty.LoyaltyIntegrationState;
import norvavex.screens.setup.configuration.restaurantdiary.RDConfigState;

import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.users.AllPermissions;

public class AdvancedState extends BasicNorvaVexState {
	private StoreGroupSetupState groupSetup;
	private SchedulerSetupState schedulerSetup;
	private ApplicationConfigState appConfigState;
	private BarcodePrefixState barcodePrefixState;
	private HOConfigState hoConfigState;
	private LoyaltyIntegrationState loyaltyState;
	private RDConfigState restaurantdiaryState;
	private TaxCodeState taxCodeState;
	private InternationalizationState internationalisationState;

	private CompositeAdvancedPropertyState advancedSystemPropertyState;

	public AdvancedState() {

		super("Advanced Config", AllPermissions.GOD_ONLY, "Configure advanced settings");

		// The composite properties state is registered first, ahead of business info and every
		// other child, and is kept in a field because checkUpdate polls it.
		advancedSystemPropertyState = new CompositeAdvancedPropertyState();
		this.addSubState(advancedSystemPropertyState);
		
		this.addSubState(new BusinessInfoState());

		groupSetup = new StoreGroupSetupState();
		this.addSubState(groupSetup);

		schedulerSetup = new SchedulerSetupState();
		this.addSubState(schedulerSetup);

		appConfigState = new ApplicationConfigState();
		this.addSubState(appConfigState);

		barcodePrefixState = new BarcodePrefixState();
		this.addSubState(barcodePrefixState);

		hoConfigState = new HOConfigState();
		this.addSubState(hoConfigState);
		
		internationalisationState = new InternationalizationState();
		this.addSubState(internationalisationState);

		loyaltyState = new LoyaltyIntegrationState();
		this.addSubState(loyaltyState);

		restaurantdiaryState = new RDConfigState();
		this.addSubState(restaurantdiaryState);

		BasicNorvaVexState groovyConsole = new GroovyConsoleState();
		this.addSubState(groovyConsole);

		FeedbackState feedbackState = new FeedbackState();
		this.addSubState(feedbackState);

		PermissionGroupState permissionGroupState = new PermissionGroupState(AllPermissions.GOD_ONLY);
		this.addSubState(permissionGroupState);

		FailoverSetupState failoverSetupState = new FailoverSetupState();
		this.addSubState(failoverSetupState);

		MessagingState messagingState = new MessagingState();
		this.addSubState(messagingState);

		taxCodeState = new TaxCodeState();
		this.addSubState(taxCodeState);

		this.setSmallIcon(IconLoader.get("/ordermate/images/ordermate_icon.png"));

	}

	@Override
	public boolean checkUpdate() {
		// The || chain short-circuits: when groupSetup reports a change, schedulerSetup and
		// advancedSystemPropertyState are not asked at all on that call, so any work their own
		// checkUpdate does is skipped until the next call.
		if (groupSetup.checkUpdate() || schedulerSetup.checkUpdate() || advancedSystemPropertyState.checkUpdate()){
			SystemCurrentInfo.setUpdate("Advanced configuration changed"); 
		}
		// Returns false whether or not a change was found; a change is reported only through the
		// SystemCurrentInfo.setUpdate call above.
		return false;
	}

}
