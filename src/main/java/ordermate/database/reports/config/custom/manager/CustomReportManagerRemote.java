package ordermate.database.reports.config.custom.manager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

import ordermate.database.reports.config.custom.CustomReport;

/** The server's store of custom reports kept as files (not in the database). */
public interface CustomReportManagerRemote extends Remote {

    List<CustomReport> getAvailableCustomReports() throws RemoteException;

    /** Reads the report files again. */
    void refreshAvailableReports() throws RemoteException;
}
