package com.galvelio.deviousFlyer;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class DeviousBackupAgent extends BackupAgentHelper
    {
    public static final String TEMPORARY_PREFS = "samr.deviousFlyer.settings.temporary";
    public static final String PERMANENT_PREFS = "samr.deviousFlyer.settings.permanent";

    // A key to uniquely identify the set of backup data
    static final String MY_PREFS_BACKUP_KEY = "myprefs";

    // Allocate a helper and add it to the backup agent
    @Override
    public void onCreate() {
        // Only the permanent preferences file is backed up; the temporary one is left out.
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, PERMANENT_PREFS);
        // The key names this data set in the backup; changing it leaves earlier backups unread.
        addHelper(MY_PREFS_BACKUP_KEY, helper);
    }

    }
