/*
 * Uploads native crash reports left on disk, and starts native crash interception through a class
 * loaded by reflection. reportPendingCrashes sends every non-empty file in the crash directory,
 * oldest first. It then picks an empty file, reusing one or creating a new one, and passes it to
 * the interceptor for the next crash. The interceptor instance and its reflected methods are
 * static state guarded by one lock. notifyJavaCodeFinished and gotSignal2 do nothing until
 * initInterceptor has set them.
 */
package com.jalvibex.library.ndk;

import android.text.TextUtils;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexInternalAdapter;
import com.jalvibex.library.data.CrashInfo;
import com.jalvibex.library.data.IssueType;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.util.FileHelper;
import com.jalvibex.library.util.ListUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.NumberUtils;
import com.fullstory.FS;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.commonscopy.io.FileUtils;
import org.apache.commonscopy.io.FilenameUtils;

public class NativeCrashHandler
{
    private static final String tag = "b";

    /**
     * Guards interceptor and the reflected methods, so readers never see them while
     * initInterceptor is setting them.
     */
    private static final Object lock = new Object();
    private static Object interceptor = null;
    private static Method gotSignalMethod = null;
    private static Method javaCodeFinishedMethod = null;
    /**
     * Set after the first failed gotSignal call; gotSignal2 then returns false without invoking
     * again.
     */
    private static boolean gotSignalFailed = false;

    /**
     * Returns true when at least one crash file was uploaded. Any exception here, such as one from
     * preparing the target file, is logged and gives false even if files were already uploaded.
     */
    public static boolean reportPendingCrashes( boolean startInterception, String logInterceptionErrorTag )
    {
        boolean isAnyCrashReported = false;

        try
        {
            String crashInfoDirPath = JalvibexCore.getInstance().getStorage().getNativeCrashDirPath();

            File crashDir = new File( crashInfoDirPath );
            // Non-empty files hold recorded crashes; zero-length files are prepared targets that
            // nothing has written yet.
            File[] crashFiles = crashDir.listFiles( new FileFilter()
                                                    {
                                                        @Override
                                                        public boolean accept( File pathname )
                                                        {
                                                            return pathname.length() > 0;
                                                        }
                                                    } );

            isAnyCrashReported = uploadCrashFiles( crashFiles );

            File[] emptyFiles = crashDir.listFiles( new FileFilter()
            {
                @Override
                public boolean accept( File pathname )
                {
                    return pathname.length() == 0;
                }
            } );

            String crashInfoFilePath;
            // Reusing an existing empty file keeps repeated starts from piling up new targets;
            // otherwise a new name is stamped with the current time.
            if ( ! ListUtils.isArrayEmpty( emptyFiles ) )
            {
                crashInfoFilePath = emptyFiles[0].getPath();
            }
            else
            {
                crashInfoFilePath = FilenameUtils.concat( crashInfoDirPath, "crashInfo_" + System.currentTimeMillis() );
                File crashInfoFile = new File( crashInfoFilePath );
                FileHelper.createFile( crashInfoFile, true );
            }

            // The target file is prepared even when interception is not started.
            if ( startInterception )
            {
                initInterceptor( crashInfoFilePath, logInterceptionErrorTag );
            }

        }
        catch ( Exception ex )
        {
            Logger2.logError( tag, "NativeCrashHandler failed", ex );
            return false;
        }

        return isAnyCrashReported;
    }

    public static void notifyJavaCodeFinished()
    {
        synchronized ( lock )
        {
            if ( interceptor != null &&
                 javaCodeFinishedMethod != null )
            {
                try
                {
                    javaCodeFinishedMethod.invoke( interceptor );
                }
                catch ( Exception | UnsatisfiedLinkError ex )
                {
                    Logger2.logError( tag, "Failed to call setJavaCodeFinishedRecording() method", ex );
                }
            }
        }
    }

    /**
     * Returns what the interceptor's ndkCrashed method reports. Returns false when interception
     * never started or an earlier call failed.
     */
    public static boolean gotSignal2()
    {
        boolean result = false;
        
        synchronized ( lock )
        {
            if ( interceptor != null &&
                 gotSignalMethod != null &&
                 ! gotSignalFailed )
            {
                try
                {
                    Object resultRaw = gotSignalMethod.invoke( interceptor );
                    result = (Boolean)resultRaw;
                }
                catch ( Exception | UnsatisfiedLinkError ex )
                {
                    Logger2.logError( tag, "Failed to call gotSignal() method", ex );
                    
                    // No code here clears this flag, so after one failure the method is not
                    // invoked again.
                    gotSignalFailed = true;
                }
            }
        }

        return result;
    }

    /**
     * Returns true once any file has been handed to uploadNativeCrash. Unreadable or empty files
     * are skipped and left on disk, while uploaded ones are deleted.
     */
    private static boolean uploadCrashFiles( File[] crashFiles )
    {
        boolean uploaded = false;
        
        if ( crashFiles == null )
        {
            return uploaded;
        }

        Arrays.sort( crashFiles, new Comparator<File>()
                     {
                         @Override
                         public int compare( File lhs, File rhs )
                         {
                             return NumberUtils.compare( lhs.lastModified(),  rhs.lastModified() );
                         }
                     }
        );
        
        for ( int i = 0; i < crashFiles.length; i++ )
        {
            File crashFile =  crashFiles[ i ];

            String crashFilePath = crashFile.getPath();

            List<String> crashInfo;
            try
            {
                crashInfo = FileUtils.readLines( crashFile, Charset.defaultCharset() );
            }
            catch ( IOException e )
            {
                Logger2.logError(tag, "Failed to read crash file with path: " + crashFilePath, e);
                continue;
            }

            if ( ListUtils.isListEmpty( crashInfo ) )
            {
                Logger2.logWarning(tag, "Got empty crash info from crash file with path: " + crashFilePath);
                continue;
            }

            CrashInfo crashInfo2 = new CrashInfo();
            crashInfo2.isNdkCrash = true;
            crashInfo2.uuid = JalvibexCore.getInstance().getUuid();
            // Each report takes the current time, not the file's modification time, as its
            // timestamp.
            crashInfo2.timestamp = System.currentTimeMillis();

            // The file's first line becomes the title, and all lines joined with newlines become
            // the body.
            SendBundleInfo bundle = new SendBundleInfo( JalvibexCore.getInstance().getSessionInfo(),
                                                        "Native crash: " + crashInfo.get( 0 ),
                                                        TextUtils.join( "\n", crashInfo ),
                                                        JalvibexCore.getInstance().getOptions().getReportOptions() );
            bundle.Type = IssueType.Error;
            bundle.CrashInfo = crashInfo2;
            bundle.Email = JalvibexCore.getInstance().getEmail();

            // 'crashFiles' is sorted by last modification time,
            // so the last file holds the most recent crash
            boolean shouldInterrupt = i == crashFiles.length - 1;

            JalvibexInternalAdapter.uploadNativeCrash( bundle, shouldInterrupt );

            uploaded = true;

            // remove crash file after upload

            if ( ! FileHelper.deleteFile( crashFile ) )
            {
                Logger2.logWarning(tag, "Failed to remove native crash file with path: " + crashFilePath);
            }
        }
        
        return uploaded;
    }

    /**
     * Looking the class up by name means its absence surfaces as an exception caught below rather
     * than as a link failure when this class loads.
     */
    private static void initInterceptor( String crashInfoFilePath, String logInterceptionErrorTag )
    {
        try
        {
            Class<?> interceptorClass = Class.forName( "com.jalvibex.library.ndk.NativeCrashInterceptor" );

            synchronized ( lock )
            {
                interceptor = interceptorClass.newInstance();

                Method initializeMethod = interceptorClass.getMethod( "initialize",
                                                                      new Class< ? >[]
                                                                              {
                                                                                      String.class,
                                                                                      boolean.class
                                                                              } );
                // Passes the crash file path and whether logging is enabled.
                initializeMethod.invoke( interceptor, crashInfoFilePath, Logger2.enabled );

                gotSignalMethod = interceptorClass.getMethod( "ndkCrashed" );

                javaCodeFinishedMethod = interceptorClass.getMethod( "setJavaCodeFinishedRecording" );
            }
        }
        catch ( Exception | UnsatisfiedLinkError ex )
        {
            // The same hint is logged twice: under the caller-supplied tag via FS.log_w, and under
            // this class's tag via Logger2.
            FS.log_w( logInterceptionErrorTag, "Can't start NDK crashes interception. Is \"jalvibex-ndk-intercept\" library added to the app's dependency list?" );
            Logger2.logWarning( tag, "Can't start NDK crashes interception. Is \"jalvibex-ndk-intercept\" library added to the app's dependency list?" );
        }
    }
}
