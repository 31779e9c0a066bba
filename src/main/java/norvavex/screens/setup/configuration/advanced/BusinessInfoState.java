/*
 * Shows the BusinessInfo singleton in a form with deferred saving and a refresh action. The
 * constructor maps the business name and business number rows to ACCESS_BUSINESS_NAME_NUMBER, and
 * the inner editor asks for each row's visibility by those same keys, leaving the row out unless
 * the answer is "ENABLED". Other rows depend on the active money locale: en_NZ adds a GST number
 * row and en_GB relabels the state combo as County. Every bound field uses read-write binding.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.search.control.RefreshAction;

import ca.odell.glazedlists.GlazedLists;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.internationalization.RegionChangerComboBox;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.misc.BusinessInfo;
import ordermate.database.sales.CustomerSearch;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;
import ordermate.gui.FieldPanelBuilder;
import ordermate.internationalization.Internationalization;

import org.jdesktop.beansbinding.AutoBinding;

/**
 * Provides access to the BusinessInfo object.
 */
public class BusinessInfoState extends ObjectEditorState {

	/**
	 * Filled on the first acquireObject call and returned unchanged after that, so later calls
	 * reuse the same BusinessInfo object instead of fetching it again.
	 */
	private BusinessInfo instance = null;

	/**
	 * Keys into the item permission map; the editor looks up row visibility with these same
	 * constants.
	 */
	private static final String BUSINESS_NAME = "Business Name";
	private static final String BUSINESS_Number = "Business Number";
	public BusinessInfoState() {
		super("Business Info", AllPermissions.ACCESS_BUSINESS_INFO,
				"Allows the user to modify the business information");

		this.setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));

		// The map is set here in the constructor, before any editor exists, because
		// setupComponents asks for visibility by these keys.
		Map<String, Permission> itemPermissionMap = new HashMap<String, Permission>();
		itemPermissionMap.put(BUSINESS_NAME, AllPermissions.ACCESS_BUSINESS_NAME_NUMBER);
		itemPermissionMap.put(BUSINESS_Number, AllPermissions.ACCESS_BUSINESS_NAME_NUMBER);
		setItemsPermission(itemPermissionMap);

		this.addAction(new RefreshAction(this));
	}

	@Override
	protected Object acquireObject() {
		if (instance == null)
			instance = BusinessInfo.getInstance();

		return instance;
	}

	@Override
	protected AbstractObjectEditor createObjectEditor() {
		return new BusinessInfoEditor();
	}

	class BusinessInfoEditor extends AbstractObjectEditor {

		/**
		 * Components are built directly in the constructor, after the read-write strategy is set,
		 * so every binding made by the setup helpers is editable.
		 */
		BusinessInfoEditor() {
			// Set all binding to read-write to allow editing.
			this.getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
			setupComponents();
		}

		public void setupComponents() {
			FieldPanelBuilder builder = new FieldPanelBuilder();

			// Any visibility other than "ENABLED" drops the row entirely rather than showing it
			// disabled.
			if (BusinessInfoState.this.getItemVisibility(BUSINESS_NAME).equals("ENABLED")) {
				builder.addRow("Business Name", setupTextField(BusinessInfo.Properties.NAME, 20));
			}

			if (BusinessInfoState.this.getItemVisibility(BUSINESS_Number).equals("ENABLED")) {
				builder.addRow("Business Number", setupTextField(BusinessInfo.Properties.ABN, 20));
			}

			builder.addRow("Business Number Type", setupTextField(BusinessInfo.Properties.BUSINESS_NUMBER_TYPE, 20),
					"The business number type for your country/region: ABN, NZBN, RN etc.");

			// With a money locale whose toString is "en_NZ" the GST number row is added; for
			// "en_AU" or any other locale it is absent.
			if (Internationalization.getActiveResourceBundleForMoney().getLocale().toString().equals("en_NZ")) {
				builder.addRow("GST Number", setupTextField(BusinessInfo.Properties.GST_NUM, 20),
						"For New Zealand only.");
			}

			builder.addRow("Telephone", setupTextField(BusinessInfo.Properties.PHONE, 20));
			builder.addRow("Business Location", setupTextField(BusinessInfo.Properties.LOCATION, 40));
			builder.addRow("Address 1", setupTextField(BusinessInfo.Properties.ADDRESS1, 40));
			builder.addRow("Address 2", setupTextField(BusinessInfo.Properties.ADDRESS2, 40));
			builder.addRow("Message", setupTextField(BusinessInfo.Properties.MESSAGE, 40));

			// The country combo is not bound to a BusinessInfo property; it is a
			// RegionChangerComboBox prepared by ComponentUtils and given a fixed component name.
			JComboBox countryComboBox = new RegionChangerComboBox();

			ComponentUtils.setupComboBox(countryComboBox);

			countryComboBox.setName("countryComboBox");
			builder.addRow("Country", countryComboBox);

			String stateText = "State";

			// Same locale check as the GST row: "en_GB" labels the combo County and every other
			// locale keeps State; only the label changes, the bound property stays DEFAULT_STATE.
			if (Internationalization.getActiveResourceBundleForMoney().getLocale().toString().equals("en_GB")) {
				stateText = "County";
			}

			// The choices come from CustomerSearch.getStates when the editor is built, and the
			// selection binds to DEFAULT_STATE.
			builder.addRow(stateText, setupComboBox(BusinessInfo.Properties.DEFAULT_STATE, GlazedLists.eventListOf(CustomerSearch.getStates())));
			builder.addRow("Number Of Delivery Phone Lines", setupIntSpinner(BusinessInfo.Properties.NUMBER_OF_LINES, 1, 0, 255, 0, 4));
			builder.addRow("Phone Area Code Prefix", setupTextField(BusinessInfo.Properties.PHONE_AREA_CODE_PREFIX, 10));
			builder.addRow("Default Float Amount", setupPriceField(BusinessInfo.Properties.DEFAULT_FLOAT_AMOUNT, 10));
			builder.addRow("Logo", setupTextField(BusinessInfo.Properties.LOGO, 40));
			builder.addRow("Label Logo", setupTextField(BusinessInfo.Properties.LABEL_LOGO, 40));
			builder.addRow("Label Report", setupTextField(BusinessInfo.Properties.LABEL_REPORT, 40));
			// The combo offers only the two strings "24h" and "12h" for the docket hour format.
			builder.addRow("Docket Hour Format", setupComboBox(BusinessInfo.Properties.DOCKET_HOUR_FORMAT, GlazedLists.eventListOf("24h", "12h")));

			builder.addRow("Menu Import FTP User", setupTextField(BusinessInfo.Properties.MENU_IMPORT_FTP_USER, 40));
			builder.addRow("Menu Import FTP Password", setupTextField(BusinessInfo.Properties.MENU_IMPORT_FTP_PASSWORD, 40));
			builder.addRow("Menu Import FTP Server", setupTextField(BusinessInfo.Properties.MENU_IMPORT_FTP_SERVER, 40));
			builder.addRow("Menu Import FTP Folder", setupTextField(BusinessInfo.Properties.MENU_IMPORT_FTP_FOLDER, 40));
			
			add(builder.getPanel());
		}
	}
}
