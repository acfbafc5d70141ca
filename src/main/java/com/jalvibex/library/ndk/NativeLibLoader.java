/*
 * Loads the core native library and, on request, the crash interception library. Three sources are
 * tried in turn: System.loadLibrary, a copy previously extracted under the app's files directory,
 * and a fresh extraction from the installed APK or its splits for the device's supported ABIs.
 * init records success in volatile flags, so a library is not loaded again after it succeeds,
 * while failed loads are retried on the next call.
 */
package com.jalvibex.library.ndk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.jalvibex.library.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader
{
    private static final String tag = "c";

    private static final LibraryName jalvibexNativeLib = new LibraryName( "jalvibex-native" );
    private static final LibraryName ndkInterceptLib = new LibraryName( "jalvibex-ndk-intercept" );

    public static volatile boolean nativeLoaded = false;
    public static volatile boolean ndkInterceptLoaded = false;

    /**
     * Synchronized so concurrent callers cannot load the same library twice. The intercept library
     * is tried only when requested, and its load errors are not logged.
     */
    public static synchronized void init( Context context, boolean loadInterceptLibraryIfNeeded )
    {
        if ( ! nativeLoaded )
        {
            nativeLoaded = loadLibrary( context, jalvibexNativeLib, true );
        }

        // Once the intercept library is loaded, later calls return here whatever the flag says.
        if ( ndkInterceptLoaded )
        {
            return;
        }

        if ( loadInterceptLibraryIfNeeded )
        {
            ndkInterceptLoaded = loadLibrary( context, ndkInterceptLib, false );
        }
    }

    /**
     * Returns true from the first source that loads. Any other Throwable is caught, optionally
     * logged, and turns into false.
     */
    private static boolean loadLibrary( Context context, LibraryName library, boolean logErrors )
    {
        try
        {
            try
            {
                System.loadLibrary( library.libName );
                Logger2.log( tag, "Loaded library in normal way" );
                return true;
            }
            catch ( Error ex )
            {
                if ( logErrors )
                {
                    Logger2.logError( tag, "initNativeLibs normal way failed:", ex );
                }

                File libDir = new File( context.getFilesDir(), "lib" );
                libDir.mkdirs();

                // searching for local library
                File localSo = new File( libDir, library.localSoName );
                if ( localSo.exists() )
                {
                    try
                    {
                        System.load( localSo.getAbsolutePath() );
                        Logger2.log( tag, "Loaded as local library" );
                        return true;
                    }
                    catch ( Error loadError )
                    {
                        // Deleting the unloadable copy forces a fresh extraction below.
                        localSo.delete();
                    }
                }

                // load from apk and store as a local library
                if ( loadFromApk( context, libDir, localSo, library, logErrors ) )
                {
                    Logger2.log( tag, "Loaded library from APK" );
                    return true;
                }
            }
        }
        catch ( Throwable ex )
        {
            if ( logErrors )
            {
                Logger2.logError( tag, "", ex );
            }
        }
        Logger2.log( tag, "Failed to load library:" + library.libName );
        return false;
    }

    /**
     * Empties libDir, finds the library inside an APK, copies it to soFile and loads that path.
     * Returns false when no entry matches or when copying or loading fails. The ZipFile opened by
     * findLibraryInApk is closed in finally on every path past the lookup.
     */
    private static boolean loadFromApk( Context context, File libDir, File soFile,
                                        LibraryName libName, boolean logErrors )
    {
        // clean up before copying
        try
        {
            // Every file in libDir is removed, including local copies of the other library, since
            // both share this directory. A null listing throws and is swallowed by the empty
            // catch.
            for ( File file : libDir.listFiles() )
            {
                file.delete();
            }
        }
        catch ( Exception e )
        {
        }

        // search for the suitable APK library
        ZipLibEntry entry = findLibraryInApk( context, libName.soName );
        if ( entry == null )
        {
            return false;
        }

        InputStream libIn = null;
        FileOutputStream libOut = null;

        try
        {
            // extract and load
            libIn = entry.zipFile.getInputStream( entry.zipEntry );
            libOut = new FileOutputStream( soFile );
            byte[] buf = new byte[4096];
            int len;
            while ( ( len = libIn.read( buf ) ) > 0 )
            {
                Thread.yield();
                libOut.write( buf, 0, len );
            }
            // Closed before loading so all bytes are in the file; finally closes it again, which
            // FileOutputStream tolerates.
            libOut.close();

            try
            {
                System.load( soFile.getAbsolutePath() );
            }
            catch ( Error ex )
            {
                if ( logErrors )
                {
                    Logger2.logError( tag, "loadFromApk failed:", ex );
                }
                return false;
            }
            return true;
        }
        catch ( Exception ex )
        {
            if ( logErrors )
            {
                Logger2.logError( tag, "loadFromApk failed:", ex );
            }
            return false;
        }
        finally
        {
            try
            {
                if ( libOut != null )
                {
                    libOut.close();
                }
            }
            catch ( Exception e )
            {
                if ( logErrors )
                {
                    Logger2.logError( tag, "loadFromApk failed:", e );
                }
            }
            try
            {
                if ( libIn != null )
                {
                    libIn.close();
                }
            }
            catch ( Exception e )
            {
                if ( logErrors )
                {
                    Logger2.logError( tag, "loadFromApk failed:", e );
                }
            }
            try
            {
                if ( entry.zipFile != null )
                {
                    entry.zipFile.close();
                }
            }
            catch ( Exception e )
            {
                if ( logErrors )
                {
                    Logger2.logError( tag, "loadFromApk failed:", e );
                }
            }
        }
    }

    /**
     * Build.SUPPORTED_ABIS lists ABIs in the device's order of preference, so the most preferred
     * matching build is picked first.
     */
    private static String[] getSupportedAbis()
    {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * Base APK first, then any split APKs; with two splits the result is sourceDir, split 0, split
     * 1.
     */
    private static String[] getApkPaths( Context context )
    {
        ApplicationInfo info = context.getApplicationInfo();
        String[] splitSourceDirs = info.splitSourceDirs;
        if ( splitSourceDirs == null ||
                splitSourceDirs.length == 0 )
        {
            return new String[] { info.sourceDir };
        }
        String[] apkPaths = new String[ splitSourceDirs.length + 1 ];
        apkPaths[ 0 ] = info.sourceDir;
        System.arraycopy( splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.length );
        return apkPaths;
    }

    private static class ZipLibEntry
    {
        public ZipFile zipFile;
        public ZipEntry zipEntry;

        public ZipLibEntry( ZipFile zipFile, ZipEntry zipEntry )
        {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }

    /**
     * Returns the first lib/abi/name entry found, checking each APK in turn and each ABI within
     * it. A match returns with its ZipFile still open for the caller. APKs that fail to open are
     * skipped, and those without a match are closed.
     */
    private static ZipLibEntry findLibraryInApk( Context context, String soFileName )
    {
        for ( String apkPath : getApkPaths( context ) )
        {
            ZipFile zipFile = null;
            try
            {
                zipFile = new ZipFile( new File( apkPath ), ZipFile.OPEN_READ );
            }
            catch ( IOException e )
            {
            }
            if ( zipFile == null )
            {
                continue;
            }
            for ( String abi : getSupportedAbis() )
            {
                // File.separatorChar is '/' on Android, matching ZIP entry paths.
                ZipEntry zipEntry = zipFile.getEntry( "lib" + File.separatorChar + abi + File.separatorChar + soFileName );
                if ( zipEntry != null )
                {
                    return new ZipLibEntry( zipFile, zipEntry );
                }
            }
            try
            {
                zipFile.close();
            }
            catch ( IOException e )
            {
            }
        }
        return null;
    }
}
