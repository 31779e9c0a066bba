package ordermate.database.hardware.physical.kts;

public enum KTSMilestoneAction {

    None("None"),
    Flash("Flash"),
    Beep("Beep"),
    ChangeColour("Change Colour");

    private final String label;

    KTSMilestoneAction(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
