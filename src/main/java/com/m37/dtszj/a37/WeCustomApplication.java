/*
 * Runs at app start: it waits briefly, deletes the cached Assembly-CSharp.dll in the app's files
 * directory when the installed versionName differs from the one saved in the "mgame" preferences,
 * and copies the file from the bundled asset if it is absent. Only after that does it run the base
 * onCreate and the Atlas SDK's onCreate. The delete must come before the copy, because the copy
 * skips an existing file and would otherwise keep the old build's copy after an upgrade.
 */
package com.m37.dtszj.a37;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.atlas.gamesdk.framework.AtlasApplicationImpl;
import com.jiguang.mgame.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WeCustomApplication extends Application {
    private SharedPreferences share;
    AtlasApplicationImpl applicationImpl = new AtlasApplicationImpl();

    @Override
    public void onCreate() {
    	try {
    		// Pauses startup for 100 ms; an interruption is only printed and startup carries on.
    		Thread.sleep(100);
    	} catch (InterruptedException e) {
    		e.printStackTrace();
    	}
        // Must run before the copy, or a stale file from the previous version would block the
        // fresh asset from being copied.
        DeleteDllByUpgradeApk();
    	
        this.copyDllFromAssets();
        super.onCreate();
        applicationImpl.onCreate(this);
    }

    /**
     * Copies only when the target file is missing, so an existing file is never overwritten. On an
     * IO error the partial file is deleted, so the next start copies again.
     */
    void copyDllFromAssets() {
        String assets_dllpath = "Assembly-CSharp.bytes";
        // Same path as in DeleteDllByUpgradeApk; the two must stay identical for the upgrade
        // delete to reach the copied file.
        String dllpath = this.getFilesDir() + "/Assembly-CSharp.dll";
        if (this.fileIsExists(dllpath) == false) {
            Logger.d(dllpath);
            Logger.d("test:" + assets_dllpath);
            try (InputStream is = this.getAssets().open(assets_dllpath);
                 FileOutputStream fos = new FileOutputStream(new File(dllpath))) {
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                // read returns -1 at end of stream; writing only byteCount bytes keeps a short
                // final chunk (say 300 of 1024) from adding buffer leftovers.
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
            } catch (IOException e) {
                DeleteFile(dllpath);
            }
        }
    }
    
    void DeleteDllByUpgradeApk() {  
        share = this.getSharedPreferences("mgame", MODE_PRIVATE);  
        // Empty default on first run, so any non-empty current version counts as changed and the
        // version gets recorded.
        String lastversion = share.getString("lastversion", "");
        String curversion = GetAppVersion();  
        //更新删除dll  
        if(!curversion.equals(lastversion) ) {  
            String dllpath = this.getFilesDir() + "/Assembly-CSharp.dll";  
            DeleteFile(dllpath);  
            // commit writes synchronously, so the new version is saved before the copy runs; later
            // starts with the same version skip the delete.
            share.edit().putString("lastversion", curversion).commit() ;  
        }  
    }  

	/**
	 * Swallows all exceptions and ignores delete's result, so callers cannot tell whether the file
	 * is gone.
	 */
	public void DeleteFile(String file){  
	    try {  
	        File f = new File(file);  
	        if(f.exists()){  
	            f.delete();  
	        }  
	    } catch (Exception e) {  
	    }  
	}  

	public boolean fileIsExists(String file){  
	    try {  
	        File f = new File(file);  
	        if(!f.exists()){  
	            return false;  
	        }  
	    } catch (Exception e) {  
	        return false;  
	    }  
	    return true;  
	}  

    /**
     * Returns "" when the package lookup throws, which leaves the empty default in place.
     */
    public String GetAppVersion() {  
        String result_ver = "";  
        try {  
            PackageManager pkgMgr = this.getPackageManager();  
            PackageInfo pkginfo = pkgMgr.getPackageInfo(this.getPackageName(), 0);  
            result_ver = pkginfo.versionName;  
        } catch (Exception e) {  
        }  


        return result_ver;  
    }  
}
