package ordermate.database.gui;

import ordermate.database.kiosk.Kiosk;

public enum TerminalTypes {

    WaiterMate, ServerMate, Kiosk, TouchPrep;
}
