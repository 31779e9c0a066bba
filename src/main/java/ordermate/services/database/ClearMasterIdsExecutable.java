package ordermate.services.database;

import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.persistence.PropertiedObject;

import ordermate.jaxb.exporter.handlers.posdatabase.PosXMLIntegrator;

/** Removes the master IDs from every menu row (so the menu can be merged afresh). */
public class ClearMasterIdsExecutable extends Executable<Boolean> {

    @Override
    public Boolean execute() {
        PersistenceMetaData meta = PersistenceManager.getPersistenceMetaData();
        for (Class<?> c : PosXMLIntegrator.MASTER_ID_CLASSES) {
            String column = meta.getPropertyColumn(PropertiedObject.PropsHelper.getProperties(c).getProperty("masterId"));
            PersistenceManager.getPersistenceDelegate().executeUpdate("UPDATE " + meta.getTable(c) + " SET " + column + " = NULL", null);
        }
        PersistenceManager.getInstance().clearLocalCaches();
        return Boolean.TRUE;
    }
}
