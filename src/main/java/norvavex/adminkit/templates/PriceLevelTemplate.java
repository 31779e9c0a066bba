/*
 * Builds the PriceLevel editor in two parts. The first covers identity and activation: name,
 * read-only sequence, receipt flag, default flag, trigger strategy and trigger list. The second is
 * an auto-fill section that derives prices from a reference level using a dollar amount, a
 * percentage and a rule. PriceLevelEditorPanel replaces the generic edit panel.
 */
package norvavex.adminkit.templates;

import au.com.ordermate.util.Stringifier;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.searchpanels.TriggerSearchPanel;
import norvavex.adminkit.types.BusinessObjectType;
import norvavex.adminkit.types.EnumFieldType;
import norvavex.adminkit.types.IntFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.SearchArrayFieldType;
import norvavex.screens.setup.menu.pricelevels.PriceLevelEditorPanel;

import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.PriceLevelRule;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.DefaultTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;

public class PriceLevelTemplate extends ObjectTemplate {

	public PriceLevelTemplate() {
		super("Price Level", PriceLevel.class);


		setObjectTextProp("label");

		addEntry("Name",PriceLevel.Properties.LABEL, "The price levels name");
		// Sequence is shown but not edited here. Both its caption and its binding come from the
		// property constant rather than from a literal.
		addReadOnlyEntry(PriceLevel.Properties.SEQUENCE.getUserVisibleLabel(), new IntFieldType(), PriceLevel.Properties.SEQUENCE.getName(), "The price levels sequence");
		addEntry(PriceLevel.Properties.SHOW_ON_RECEIPT,"Whether to show the price level change on the receipt");

		addEntry(PriceLevel.Properties.DEFAULT_LEVEL, "Sets the price level as the default level");
		// Only these two strategies are offered, and ANY_TRIGGERS is passed as the field's
		// default. A new level therefore starts as active when any one trigger is active, until it
		// is switched to ALL_TRIGGERS.
		norvavex.adminkit.Enum triggerEnum = new norvavex.adminkit.Enum("TriggerActivation", new Object[] { TriggerActivationStrategy.ALL_TRIGGERS, TriggerActivationStrategy.ANY_TRIGGERS });
		addEntry(PriceLevel.Properties.TRIGGER_ACTIVATION_STRATEGY, new EnumFieldType(triggerEnum, EnumFieldType.STYLE_RADIO_VERT, TriggerActivationStrategy.ANY_TRIGGERS), "Do all triggers need to be active for the price level to be active");
		// The trigger list holds AbstractTrigger subtypes found through TriggerSearchPanel, and
		// DefaultTrigger is passed alongside the base class.
		SearchArrayFieldType triggers = new SearchArrayFieldType(new BusinessObjectType(AbstractTrigger.class, DefaultTrigger.class), TriggerSearchPanel.class, false);
		addEntry("Triggers",triggers, "triggers", "Triggers associated with this Price Level");

		addEntry(PriceLevel.Properties.REFERENCE_PRICE_LEVEL, new ObjectRefFieldType(PriceLevel.class), "Select the reference price level to auto fill out the prices");
		// Places the "Auto fill out Prices" heading at the reference level entry, where the
		// auto-fill fields begin.
		setSeparator(PriceLevel.Properties.REFERENCE_PRICE_LEVEL, "Auto fill out Prices");
		addEntry(PriceLevel.Properties.DOLLAR_TO_APPLY,"The value to add or remove from the reference price");
		addEntry(PriceLevel.Properties.PERCENTAGE_TO_APPLY,"The percentage to add or remove from the reference price");
		norvavex.adminkit.Enum rules = new norvavex.adminkit.Enum("Rule", PriceLevelRule.values());
		EnumFieldType type = new EnumFieldType(rules, EnumFieldType.STYLE_RADIO_VERT, PriceLevelRule.NULL_RULE);
		// The radio buttons show each rule's label, and the tooltip stringifier below shows its
		// description. Any other value falls back to String.valueOf, so a null value displays as
		// "null".
		type.setStringifier(new Stringifier() {
			public String stringify(Object obj)
			{
				if (obj != null && obj instanceof PriceLevelRule)
				{
					return ((PriceLevelRule)obj).getLabel();
				}

				return String.valueOf(obj);
			}
		});
		type.setToolTipStringifier(new Stringifier() {
			public String stringify(Object obj)
			{
				if (obj != null && obj instanceof PriceLevelRule)
				{
					return ((PriceLevelRule)obj).getDescription();
				}

				return String.valueOf(obj);
			}
		});
		addEntry(PriceLevel.Properties.RULE_TO_APPLY, type, "How the auto fill out of prices will process.");

		setEditPanelClass(PriceLevelEditorPanel.class);
	}
}
