package ordermate.database.config;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;

@Table("config_backup")
public class ConfigBackup extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Boolean> ENABLED;
        public Property<String> BACKUP_DIR;
        public Property<String> BATCH_FILE;
        public Property<String> COPY_DIR;
        public Property<String> LOCAL_LOC;
        public Property<String> LAN_LOC;
        public Property<String> LAN_USER;
        public Property<String> LAN_PASS;
        public Property<String> REMOTE_LOC;
        public Property<String> REMOTE_USER;
        public Property<String> REMOTE_PASS;
        public Property<Date> LAST_SUCCESS;
        public Property<Date> LAST_ERROR;
        public Property<String> LAST_RESULT;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private String backupDir;
    private String batchFile;
    private String copyDir;
    private String localLoc;
    private String lanLoc;
    private String lanUser;
    private String lanPass;
    private String remoteLoc;
    private String remoteUser;
    private String remotePass;
    private Date lastSuccess;
    private Date lastError;
    private String lastResult;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
        markChanged();
    }

    public String getBackupDir() {
        return backupDir;
    }

    public void setBackupDir(String v) {
        backupDir = v;
        markChanged();
    }

    public String getBatchFile() {
        return batchFile;
    }

    public void setBatchFile(String v) {
        batchFile = v;
        markChanged();
    }

    public String getCopyDir() {
        return copyDir;
    }

    public void setCopyDir(String v) {
        copyDir = v;
        markChanged();
    }

    public String getLocalLoc() {
        return localLoc;
    }

    public void setLocalLoc(String v) {
        localLoc = v;
        markChanged();
    }

    public String getLanLoc() {
        return lanLoc;
    }

    public void setLanLoc(String v) {
        lanLoc = v;
        markChanged();
    }

    public String getLanUser() {
        return lanUser;
    }

    public void setLanUser(String v) {
        lanUser = v;
        markChanged();
    }

    public String getLanPass() {
        return lanPass;
    }

    public void setLanPass(String v) {
        lanPass = v;
        markChanged();
    }

    public String getRemoteLoc() {
        return remoteLoc;
    }

    public void setRemoteLoc(String v) {
        remoteLoc = v;
        markChanged();
    }

    public String getRemoteUser() {
        return remoteUser;
    }

    public void setRemoteUser(String v) {
        remoteUser = v;
        markChanged();
    }

    public String getRemotePass() {
        return remotePass;
    }

    public void setRemotePass(String v) {
        remotePass = v;
        markChanged();
    }

    public Date getLastSuccess() {
        return lastSuccess;
    }

    public void setLastSuccess(Date v) {
        lastSuccess = v;
        markChanged();
    }

    public Date getLastError() {
        return lastError;
    }

    public void setLastError(Date v) {
        lastError = v;
        markChanged();
    }

    public String getLastResult() {
        return lastResult;
    }

    public void setLastResult(String v) {
        lastResult = v;
        markChanged();
    }
}
