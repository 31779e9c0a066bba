package norvavex.screens.setup.menu.menuitemsetup.defaultmod;

import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.inventory.InventoryDefaultAdd;
import ordermate.database.inventory.InventoryDefaultMod;
import ordermate.database.inventory.InventoryDefaultOption;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.InventoryOptionGroupLink;

/**
 * Prices options for one unit using each option group's reduced zone and maximum from the unit's
 * links.
 */
public class DefaultModHelper {

  private final InventoryItemUnit unit;
  private final Map<InventoryOptionGroup, InventoryOptionGroupLink> linkMap;

  public DefaultModHelper(InventoryItemUnit inventoryItemUnit) {
    unit = inventoryItemUnit;
    // Keyed by option group; if two links share a group, the later one wins.
    linkMap = new HashMap<InventoryOptionGroup, InventoryOptionGroupLink>();
    for (InventoryOptionGroupLink link : unit.getOptionGroupLinks()) {
      linkMap.put(link.getOptionGroup(), link);
    }
  }

  /**
   * Each option counts against the running total of options of its own group in the list. With a
   * reduced zone of 2, the first two options of a group get the reduced price and the third pays full.
   */
  public Price getOptionsPrice(List<InventoryOption> options) {

    Map<InventoryOptionGroup, Integer> counts = new HashMap<InventoryOptionGroup, Integer>();
    Price optionTally = Price.ZERO_DOLLAR;

    for (InventoryOption option : options) {

      Integer previous = counts.get(option.getOptionGroup());
      int count = (previous == null ? 0 : previous) + 1;
      counts.put(option.getOptionGroup(), count);

      //First check if it is over, if so go straight to price.
      if (count > linkMap.get(option.getOptionGroup()).getReducedZone()) {
        optionTally = optionTally.add(option.getPrice());
        //Otherwise, discount to reduced price.
      } else {
        // A reduced factor of 0.25 on a 4.00 option charges 3.00.
        optionTally = optionTally.add(option.getPrice().multiply(1.0 - option.getReducedFactor()));
      }
    }

    return optionTally;
  }

  public Price getDefaultAddsPrice() {

    Price addTally = Price.ZERO_DOLLAR;

    for (InventoryDefaultMod mod : unit.getDefaultMods()) {
      if ((mod instanceof InventoryDefaultAdd)) {
        addTally = addTally.add(((InventoryDefaultAdd) mod).getAdd().getPrice());
      }
    }

    return addTally;
  }

  public Price getDefaultOptionPrice() {


    // Collects default options but always returns zero, whatever the defaults hold.
    if (unit.getDefaultMods().size() != 0 && unit.getOptionGroupLinks().size() != 0) {

      //Get the defaults lists.
      List<InventoryDefaultOption> defaultOptions = new ArrayList<InventoryDefaultOption>();

      for (InventoryDefaultMod mod : unit.getDefaultMods()) {
        if (mod instanceof InventoryDefaultOption) {
          defaultOptions.add((InventoryDefaultOption) mod);
        }
      }

      Price optionTally = Price.ZERO_DOLLAR;
      int count = 0;

    }

    return Price.ZERO_DOLLAR;
  }



  public Price getPriceOfOption(InventoryOption option, List<InventoryOption> currentOptions) {
    
    int index = getIndex(option, currentOptions);

    // Index is zero based within the group, so a reduced zone of 2 reduces the first two options
    // of that group.
    if( linkMap.get(option.getOptionGroup()).getReducedZone() > index) {
      return option.getPrice().multiply(1.0 - option.getReducedFactor());
    } else {
      return option.getPrice();
    }
  }

  public boolean isValidOption(InventoryOption option, List<InventoryOption> currentOptions) {

    int index = getIndex(option, currentOptions);

    InventoryOptionGroupLink link = linkMap.get(option.getOptionGroup());

    // Without a real maximum any count is allowed; a maximum of 3 allows indexes 0 to 2.
    return (!link.hasRealMaximum() || link.getMaxQty() > index);
  }

  /**
   * Counts same-group options before the first match, plus one for the match. For a, b, a of one
   * group, b gives 1. If the option is absent, the result is the count of its group minus one, or
   * -1 when none.
   */
  public int getIndex(InventoryOption option, List<InventoryOption> currentOptions) {
    //This loop tries to find the INDEX of the passed in option among ALL options of that group in the mod.
    //The exception being if we find the SAME OPTION, which means we have reached the end of the list for that group.
    int index = -1;
    for (InventoryOption nextOption : currentOptions) {
      if(option.equals(nextOption)) {
        index++;
        break;
      } else if(option.getOptionGroup().equals(nextOption.getOptionGroup())) {
        index++;
      }
    }
    return index;
  }
}
