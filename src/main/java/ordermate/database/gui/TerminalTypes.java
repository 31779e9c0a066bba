package ordermate.database.gui;

public enum TerminalTypes {

    WaiterMate, ServerMate, Kiosk, TouchPrep;
}
