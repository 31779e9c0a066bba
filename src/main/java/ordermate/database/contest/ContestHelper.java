package ordermate.database.contest;

import java.util.List;

public class ContestHelper {

    public static final ContestHelper INSTANCE = new ContestHelper();

    private ContestHelper() {
    }

    /** The contest's list of entities of {@code type} (the live list, edits go into the contest). */
    @SuppressWarnings("unchecked")
    public <T> List<T> getBusinessObjects(Contest contest, ContestEntityType type) {
        return (List<T>) list(contest, type);
    }

    private List<?> list(Contest contest, ContestEntityType type) {
        switch (type) {
        case Category: return contest.getCategories();
        case Section: return contest.getSections();
        case Item: return contest.getItems();
        case ItemUnit: return contest.getItemUnits();
        case Combo: return contest.getCombos();
        case PlusGroup: return contest.getPlusGroups();
        case Plus: return contest.getPluses();
        case OptionGroup: return contest.getOptionGroups();
        default: return contest.getOptions();
        }
    }
}
