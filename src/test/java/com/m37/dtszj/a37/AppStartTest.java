/*
 * Checks how the app's start copies the Assembly-CSharp.bytes asset into the files directory as
 * Assembly-CSharp.dll. The copy happens on first start and is skipped on a later start of the same
 * version. It is redone when the stored lastversion differs, and a failed read never leaves a
 * half-written file. The test also checks that the SDK received the package name.
 */
package com.m37.dtszj.a37;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.game37.sdk.platform.AtlasGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void copiesDllOnceAndReplacesItOnVersionChange() throws Exception {
        // Robolectric has already run onCreate once before the test body starts.
        WeCustomApplication app = (WeCustomApplication) RuntimeEnvironment.getApplication();
        File dll = new File(app.getFilesDir(), "Assembly-CSharp.dll");
        InputStream in = app.getAssets().open("Assembly-CSharp.bytes");
        ByteArrayOutputStream asset = new ByteArrayOutputStream();
        in.transferTo(asset);
        in.close();
        // Robolectric started the app: the asset was copied and the SDK started.
        assertArrayEquals(asset.toByteArray(), Files.readAllBytes(dll.toPath()));
        assertEquals("com.m37.dtszj.a37", AtlasGameSDK.PACKAGENAME);

        // Overwriting the file with marker content shows whether a second onCreate copies again.
        Files.write(dll.toPath(), "kept".getBytes());
        app.onCreate();
        assertEquals("kept", new String(Files.readAllBytes(dll.toPath())));

        SharedPreferences prefs = app.getSharedPreferences("mgame", 0);
        // An older stored version makes the next start copy again and store the current version,
        // 1.0.
        prefs.edit().putString("lastversion", "0.9").commit();
        app.onCreate();
        assertArrayEquals(asset.toByteArray(), Files.readAllBytes(dll.toPath()));
        assertEquals("1.0", prefs.getString("lastversion", ""));
    }

    /** The asset cannot be read, as when a read fails midway. */
    @Implements(AssetManager.AssetInputStream.class)
    public static class FailingAssetStream {
        /**
         * Replaces read(byte[]) so that any copy using it fails on its first chunk.
         */
        @Implementation
        protected int read(byte[] b) throws IOException {
            throw new IOException("read failed");
        }
    }

    @Test
    @Config(shadows = FailingAssetStream.class)
    public void failedCopyLeavesNoPartialDll() {
        WeCustomApplication app = (WeCustomApplication) RuntimeEnvironment.getApplication();
        // The file must not exist after the failed copy.
        assertFalse(new File(app.getFilesDir(), "Assembly-CSharp.dll").exists());
    }
}
