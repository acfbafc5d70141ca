/*
 * Turns a report's recorded video fragments into a recording span: either it merges the MP4
 * fragments into one trimmed movie file, or it only computes the time covered by the fragments,
 * with no video. mergeForReport is the static entry point. It may drop the report when disk memory
 * was critical, takes the no-video route for unsupported devices, and otherwise calls
 * mergeAndTrimFromStart, falling back to formRecording if that throws. Merging parses the
 * fragments, keeps the tail up to the maximum length, encodes black-frame fillers for long gaps or
 * a damaged last fragment, concatenates the video tracks, trims the start at a sync sample and
 * writes the file. The only instance state is a cached black bitmap that every filler reuses.
 */
package com.jalvibex.library.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexInternal;
import com.jalvibex.library.SdkException;
import com.jalvibex.library.Configuration2;
import com.jalvibex.library.data.CompositeVideoInfo;
import com.jalvibex.library.data.DiskMemoryLevel;
import com.jalvibex.library.data.GenerationInfo;
import com.jalvibex.library.data.IssueType;
import com.jalvibex.library.data.NoVideoReason;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.data.VideoInfoItem;
import com.jalvibex.library.encode.mediacodec.MediaCodecEncoder;
import com.jalvibex.library.resourcestore.ResourceStorage;
import com.jalvibex.library.serverapi.data.TimeStamps;
import com.jalvibex.library.util.FileUtils;
import com.jalvibex.library.util.ListUtils;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.util.Logger2;
import com.fullstory.FS;
import com.googlecode.mp4parsercopy.BasicContainer;
import com.googlecode.mp4parsercopy.authoring.Edit;
import com.googlecode.mp4parsercopy.authoring.Movie;
import com.googlecode.mp4parsercopy.authoring.Track;
import com.googlecode.mp4parsercopy.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parsercopy.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FragmentMerger {
    private final static String TAG = "b";

    /**
     * Built on the first getBlackFrame call and then shared by every filler that this merger
     * encodes.
     */
    private Bitmap cachedBlackFrame;

    /**
     * Output of buildMovie: the concatenated movie, the target length in ms plus any filler added,
     * the end timestamp of the last kept fragment (0 when nothing was kept), and the fragment
     * paths that were kept.
     */
    private static class MergeResult {
        public Movie movie;
        public long durationMs;
        public long endTimestampMs;
        public List<String> paths;

        public MergeResult(Movie movie, long durationMs) {
            this(movie, durationMs, 0, new ArrayList<String>());
        }

        public MergeResult(Movie movie, long durationMs, long endTimestampMs, List<String> paths) {
            this.movie = movie;
            this.durationMs = durationMs;
            this.endTimestampMs = endTimestampMs;
            this.paths = paths;
        }
    }

    /**
     * One fragment's video track and the path used to look up its info; isPlaceholder marks a
     * generated black-frame fragment, which gap filling skips.
     */
    private static class FragmentEntry {
        public String path;
        public Track track;
        public boolean isPlaceholder;

        public FragmentEntry(String path, Track track, boolean isPlaceholder) {
            this.path = path;
            this.track = track;
            this.isPlaceholder = isPlaceholder;
        }
    }

    /**
     * Returns null only when the report is dropped for critical disk memory; every other path
     * returns a span, with or without video.
     */
    public static RecordingSpan mergeForReport(SendBundleInfo sendBundleInfo, GenerationInfo generation, FragmentMerger merger) {
        sendBundleInfo.updateNoVideoReason();
        Configuration2 config = JalvibexCore.getInstance().getConfiguration();
        long maxLengthMs = config.getMaxRecordingLength() * 1000L;

        ResourceStorage resourceStorage = JalvibexCore.getInstance().getResourceStorage();
        String mp4Path = resourceStorage.getMoviePath(generation.Generation, generation.StorageType);
        String[] fragmentsPaths = resourceStorage.getFragmentPaths(generation.Generation, config.getVideoMode());

        IssueType issueType = sendBundleInfo.Type;
        // Crash and Error reports are never dropped for disk memory, so the check applies only to
        // other issue types.
        if (issueType != IssueType.Crash && issueType != IssueType.Error) {
            if (isDiskMemoryCritical(fragmentsPaths, sendBundleInfo.VideoInfo)) {
                FS.log_w(JalvibexInternal.TAG, "Drop report because the level of disk memory is critical.");
                Logger2.warn(TAG, "Drop report because the level of disk memory is critical.");
                return null;
            }
        }

        // With an unsupported device, every item is marked as having no video before the span is
        // formed from durations alone, so no parsing of fragments is attempted.
        if (sendBundleInfo.NoVideoReason == NoVideoReason.UnsupportedDevice && sendBundleInfo.VideoInfo != null) {
            for (Map.Entry<String, VideoInfoItem> entry : sendBundleInfo.VideoInfo.getEntries()) {
                entry.getValue().HasVideo = false;
            }

            Logger2.info(TAG, "getMovieInfo(): special case when MediaCodec suddenly stopped", true);
            return merger.formRecording(fragmentsPaths, maxLengthMs, sendBundleInfo.VideoInfo);
        }


        try {
            // use special case if the crash happened in native code
            boolean useLastSample = sendBundleInfo.CrashInfo != null && sendBundleInfo.CrashInfo.isNdkCrash;
            return merger.mergeAndTrimFromStart(fragmentsPaths, mp4Path, maxLengthMs,
                    sendBundleInfo.VideoInfo, useLastSample);
        } catch (Exception ex) {
            Logger2.error(TAG, "Failed to perform VideoEditor.mergeAndTrimFromStart() method", ex);
        }

        // Reached only after mergeAndTrimFromStart threw; the span is then built from info
        // timestamps and durations instead of the video.
        return merger.formRecording(fragmentsPaths, maxLengthMs, sendBundleInfo.VideoInfo);
    }

    /**
     * Keeps only paths that have an info entry with a non-null DurationMs, in their original
     * order, then cuts to the tail that follows the last long gap.
     */
    private static String[] getFragmentsWithDuration(String[] fragmentsPaths, CompositeVideoInfo videoInfo) {
        List<String> fragmentsWithDuration = new ArrayList<String>();

        // we do not use fragment paths without DurationMs
        for (String fragmentPath : fragmentsPaths) {
            if (videoInfo.containsKey(fragmentPath)) {
                if (videoInfo.get(fragmentPath).DurationMs != null) {
                    fragmentsWithDuration.add(fragmentPath);
                } else {
                    Logger2.warn(TAG, "Video fragment with null Duration: [" + fragmentPath + "]");
                }
            }
        }

        return trimToContinuousTail(fragmentsWithDuration.toArray(new String[fragmentsWithDuration.size()]), videoInfo);
    }

    // check that last fragment was recorded with critical level of disk memory and the fragments before it
    // were critical as well, up to a fragment with normal level of disk memory that has video
    public static boolean isDiskMemoryCritical(String[] fragmentsPaths, CompositeVideoInfo videoInfo) {
        // An empty or null list, or one with no fragment that has a duration, is never treated as
        // critical.
        if (ListUtils.isEmpty(fragmentsPaths)) {
            return false;
        }

        fragmentsPaths = getFragmentsWithDuration(fragmentsPaths, videoInfo);
        if (fragmentsPaths.length == 0) {
            return false;
        }

        VideoInfoItem lastVideoInfo = videoInfo.get(fragmentsPaths[fragmentsPaths.length - 1]);
        if (lastVideoInfo.DiskMemoryLevel != DiskMemoryLevel.Critical) {
            return false;
        }

        // Walks backward from the second-to-last fragment. For example, with A normal with video,
        // B critical and C critical, the walk passes C and B and returns true at A; if A were
        // normal without video, it would return false because A is not Critical.
        for (int i = fragmentsPaths.length - 2; i >=0; i--) {
            VideoInfoItem videoInfoItem = videoInfo.get(fragmentsPaths[i]);
            if (DiskMemoryLevel.isNormal(videoInfoItem.DiskMemoryLevel) && videoInfoItem.HasVideo) {
                return true;
            }

            if (videoInfoItem.DiskMemoryLevel != DiskMemoryLevel.Critical) {
                return false;
            }
        }

        // Every earlier fragment was critical too, so the whole run counts as critical.
        return true;
    }

    public static boolean isLastFragmentDiskLow(String[] fragmentsPaths, CompositeVideoInfo videoInfo) {
        if (ListUtils.isEmpty(fragmentsPaths)) {
            return false;
        }

        // Any level that DiskMemoryLevel.isNormal rejects counts as low, not only Critical.
        VideoInfoItem lastVideoInfo = videoInfo.get(fragmentsPaths[fragmentsPaths.length - 1]);
        return !DiskMemoryLevel.isNormal(lastVideoInfo.DiskMemoryLevel);
    }


    // keeps only the trailing fragments that follow the last gap longer than the allowed length
    private static String[] trimToContinuousTail(String[] pathsArray, CompositeVideoInfo videoInfo) {
        // Zero or one fragment has no gap to look at.
        if (pathsArray.length < 2) {
            return pathsArray;
        }

        VideoInfoItem nextItem = videoInfo.get(pathsArray[pathsArray.length - 1]);

        // Scans gaps from newest to oldest and cuts at the first gap longer than one fragment
        // length. For example, with a 10 s fragment length, A ending at 20000 ms and B starting at
        // 35000 ms give a 15000 ms gap, so the array is cut to B and later fragments.
        for (int i = pathsArray.length - 2; i >= 0; i--) {
            VideoInfoItem videoInfoItem = videoInfo.get(pathsArray[i]);
            // The configured fragment length is in seconds; multiplying by 1000 gives ms, the same
            // unit as the timestamps.
            long videoLength = JalvibexCore.getInstance().getRecordingSettings().getFragmentLength() * 1000L;
            if (nextItem.TimestampMs - videoInfoItem.getEndTimestamp() > videoLength) {
                return java.util.Arrays.copyOfRange(pathsArray, i + 1, pathsArray.length);
            }

            nextItem = videoInfoItem;
        }

        return pathsArray;
    }

    /**
     * Returns an empty movie with targetTailMs as its duration when there are no fragments, so
     * callers still find no video track.
     */
    private MergeResult buildMovie(String[] fragmentsPaths, long targetTailMs, CompositeVideoInfo paths, boolean hadFragmentWithError) throws IOException {
        if (fragmentsPaths.length == 0) {
            return new MergeResult(new Movie(), targetTailMs);
        }

        List<Movie> movies = new ArrayList<Movie>();

        boolean lastFragmentIsEmpty = false;

        // Each slot in movies matches the same index in fragmentsPaths; unreadable or empty files
        // get null so that later loops can index both lists together.
        for (int i = 0; i < fragmentsPaths.length; i++) {
            File videoFragment = new File(fragmentsPaths[i]);
            if (videoFragment.length() == 0) {
                Logger2.info(TAG, "File with path [" + fragmentsPaths[i] + "] does not exist or has zero length.", true);
                movies.add(null);
                continue;
            }

            Movie movie;
            try {
                movie = MovieCreator.build(fragmentsPaths[i]);
                movies.add(movie);
            } catch (Exception ex) {
                Logger2.warn(TAG, "Incorrect movie with path [" + fragmentsPaths[i] + "]");
                // A null is added so that movie indexes stay aligned with fragmentsPaths.
                // Zero-length files are given a null above as well.
                movies.add(null);

                // Only a parse failure of the last fragment sets this flag; a zero-length last
                // file does not.
                if (i == fragmentsPaths.length - 1) {
                    lastFragmentIsEmpty = true;
                }
            }
        }

        List<FragmentEntry> videoTracks = new ArrayList<FragmentEntry>(movies.size());
        // Only the first video track of each movie is used; a second one is logged and the rest of
        // that movie's tracks are skipped.
        for (int movieIndex = 0; movieIndex < movies.size(); movieIndex++) {
            if (movies.get(movieIndex) != null) {
                boolean containsFragmentWithVideo = false;
                for (Track track : movies.get(movieIndex).getTracks()) {
                    if (track.getHandler().equals("vide")) {
                        if (!containsFragmentWithVideo) {
                            videoTracks.add(new FragmentEntry(fragmentsPaths[movieIndex], track, false));
                            containsFragmentWithVideo = true;
                        } else {
                            Logger2.warn(TAG, "Found more than 1 track in movie with path [" + fragmentsPaths[movieIndex] + "]");
                            break;
                        }
                    }
                }
            }
        }

        boolean hasAddedFragmentsInstead = false;
        // The damaged last fragment is replaced only when there are at least two fragments and the
        // caller passed true for hadFragmentWithError; its recorded duration becomes the length of
        // the black fragment.
        if (hadFragmentWithError && lastFragmentIsEmpty && fragmentsPaths.length > 1) {
            String pathLastEmptyFragment = fragmentsPaths[fragmentsPaths.length - 1];
            long durationMs = paths.get(pathLastEmptyFragment).DurationMs;
            hasAddedFragmentsInstead = addBlackFrameForDamaged(videoTracks, paths, pathLastEmptyFragment, durationMs);
        }

        // The tail is taken before gap filling, so inserted black fragments never count toward the
        // maximum length, and pathsList holds only the original and damaged-placeholder paths.
        videoTracks = getTailTracks(videoTracks, targetTailMs);
        List<String> pathsList = getFragmentPaths(videoTracks);

        long resultTrackDurationMs = fillGapsWithBlackFrames(videoTracks, paths, targetTailMs,
                hasAddedFragmentsInstead ? 1 : 0);
        // Movies with no track in the final list are closed now; the tracks that are kept stay
        // open for concatenation and writing.
        closeUnusedMovies(movies, videoTracks);

        Movie result = new Movie();

        if (videoTracks.size() > 0) {
            result.addTrack(new ConcatenatedTrack((Track[])getVideoTracks(videoTracks)));

            // end of the recording: start of the last fragment plus its track duration
            FragmentEntry lastEntry = videoTracks.get(videoTracks.size() - 1);
            // A placeholder at the end uses the damaged fragment's path, so its recorded start
            // time is still looked up here.
            long showTime = (paths == null) ? 0 : paths.get(lastEntry.path).TimestampMs + getDurationMs(lastEntry.track);
            return new MergeResult(result, resultTrackDurationMs, showTime, pathsList);
        } else {
            return new MergeResult(result, resultTrackDurationMs);
        }

    }

    /**
     * A movie is closed only when none of its tracks appear among the kept entries.
     */
    private void closeUnusedMovies(List<Movie> movies, List<FragmentEntry> usedEntries) {
        HashSet<Track> usedTracks = new HashSet<Track>();
        for (FragmentEntry entry : usedEntries) {
            usedTracks.add(entry.track);
        }
        for (Movie movie : movies) {
            if (movie != null && Collections.disjoint(movie.getTracks(), usedTracks)) {
                closeTracks(movie);
            }
        }
    }

    /**
     * Returns 0 for a movie that has no video track.
     */
    private long getMovieDurationMs(Movie movie)
    {
        Track videoTrack = findVideoTrack(movie);
        if (videoTrack == null) {
            return 0;
        }

        return getDurationMs(videoTrack);
    }

    public RecordingSpan mergeAndTrimFromStart(String[] fragmentPaths, String outputMovieFilePath, long maxLengthMs,
                                               CompositeVideoInfo videoInfo, boolean useLastSample)
            throws IOException, SdkException {

        // Precondition for the checks that follow: only fragments with durations that form a
        // continuous tail are considered.
        String[] fragmentsWithDuration = getFragmentsWithDuration(fragmentPaths, videoInfo);
        Logger2.info(TAG, StringUtils.formatWithDefaultLocale("Got {0} video fragments to glue.", fragmentsWithDuration.length), true);

        // When the newest fragment was recorded with low disk memory, no video is built; the span
        // covers only the fragments after the last normal fragment that has video.
        if (isLastFragmentDiskLow(fragmentsWithDuration, videoInfo)) {
            return formRecordingFromFragments(getFragmentsAfterLastVideo(fragmentsWithDuration, videoInfo), maxLengthMs, videoInfo, false);
        }

        MergeResult mergeResult = buildMovie(fragmentsWithDuration, maxLengthMs, videoInfo, useLastSample);

        Track videoTrack = findVideoTrack(mergeResult.movie);
        if (videoTrack == null) {
            // Here the track is always null, so the warning is logged when there are no fragments
            // or when the first fragment is marked as having video.
            if (!hasNoVideoTrack(videoTrack, fragmentsWithDuration, videoInfo)) {
                Logger2.warn(TAG, "No video tracks found in merged movie for paths: " + Arrays.toString(fragmentPaths));
            }

            return formRecordingFromFragments(fragmentsWithDuration, maxLengthMs, videoInfo, false);
        }

        long fullLength = getDurationMs(videoTrack);
        Movie resultMovie;
        // If the merged track is no longer than the target, it is kept whole; otherwise the
        // surplus is cut from the start. For example, a 25000 ms track with a 20000 ms target
        // loses 5000 ms, rounded back to the nearest earlier sync sample.
        if (mergeResult.durationMs >= fullLength) {
            resultMovie = mergeResult.movie;
        } else {
            long trimFromStartForMicroseconds = fullLength - mergeResult.durationMs;
            resultMovie = trimMovieStart(mergeResult.movie, trimFromStartForMicroseconds);
        }

        long startTimeStamp;
        try {
            writeMovieToFile(resultMovie, outputMovieFilePath);

            // The start is derived from the length actually written, which can exceed the target
            // because cutting starts at a sync sample.
            startTimeStamp = mergeResult.endTimestampMs - getMovieDurationMs(resultMovie);
        } finally {
            // The tracks are closed even when writing fails, and before the span is returned.
            closeTracks(resultMovie);
        }

        return new RecordingSpan(startTimeStamp, mergeResult.endTimestampMs, mergeResult.paths, true);
    }


    public static String[] getFragmentsAfterLastVideo(String[] fragmentPaths, CompositeVideoInfo videoInfo) {
        if (ListUtils.isEmpty(fragmentPaths)) {
            return new String[0];
        }

        // Counts down from the end until it reaches a normal fragment that has video. For [A
        // normal with video, B low, C low] it stops at 1 and returns [B, C]; with no such fragment
        // it returns everything, and when the last fragment qualifies it returns an empty array.
        int fragmentAfterLastVideo = fragmentPaths.length;

        while (fragmentAfterLastVideo > 0) {
            VideoInfoItem videoInfoItem = videoInfo.get(fragmentPaths[fragmentAfterLastVideo - 1]);
            if (DiskMemoryLevel.isNormal(videoInfoItem.DiskMemoryLevel) && videoInfoItem.HasVideo) {
                break;
            }

            fragmentAfterLastVideo--;
        }

        String[] result = new String[fragmentPaths.length - fragmentAfterLastVideo];
        if (result.length > 0) {
            System.arraycopy(fragmentPaths, fragmentAfterLastVideo, result, 0, result.length);
        }

        return result;
    }

    /**
     * Returns true for any non-null track and false for an empty list; otherwise it depends on
     * whether the first fragment is marked as having no video.
     */
    private boolean hasNoVideoTrack(Track track, String[] fragmentPaths, CompositeVideoInfo videoInfo) {
        if (track != null) {
            return true;
        }

        if (fragmentPaths.length == 0) {
            return false;
        }

        // special case - video track is absent but there should be none
        return !videoInfo.get(fragmentPaths[0]).HasVideo;
    }

    private Track[] getVideoTracks(List<FragmentEntry> videoTracks) {
        Track[] tracks = new Track[videoTracks.size()];
        for (int i = 0; i < videoTracks.size(); i++) {
            tracks[i] = videoTracks.get(i).track;
        }
        return tracks;
    }

    /**
     * An IOException from one track is ignored so that the remaining tracks are still closed.
     */
    private void closeTracks(Movie resultMovie) {
        for (Track track : resultMovie.getTracks()) {
            try {
                track.close();
            } catch (IOException ex) {
                ;
            }
        }

    }

    /**
     * Returns the first track whose handler is "vide", or null when the movie has none.
     */
    private Track findVideoTrack(Movie movie) {
        for (Track t : movie.getTracks()) {
            if ("vide".equals(t.getHandler())) {
                return t;
            }
        }

        return null;
    }

    /**
     * Falls back to the recording state's own start and end, with the single fragment path derived
     * from the start timestamp and generation.
     */
    private RecordingSpan emptyRecordingSpan() {
        long recordingStart = JalvibexCore.getInstance().getRecordingState().getStartTimestamp();
        long recordingEnd = JalvibexCore.getInstance().getRecordingState().getEndTimestamp();
        int generation = JalvibexCore.getInstance().getRecordingState().getGeneration();
        String firstFragment = JalvibexCore.getInstance().getResourceStorage().getFragmentPath(recordingStart, generation);
        List<String> fragments = new ArrayList<String>();
        fragments.add(firstFragment);
        return new RecordingSpan(recordingStart, recordingEnd, fragments, false);
    }

    public RecordingSpan formRecording(String[] fragmentPaths, long maxLengthMs, CompositeVideoInfo videoInfo) {
        return formRecordingFromFragments(fragmentPaths, maxLengthMs, videoInfo, true);
    }

    /**
     * When filterLackOfPlaybackTime is false, the caller must pass paths that all have a non-null
     * DurationMs, since each one is unboxed in the loop.
     */
    private RecordingSpan formRecordingFromFragments(String[] fragmentPaths, long maxLengthMs, CompositeVideoInfo videoInfo, boolean filterLackOfPlaybackTime) {
        Logger2.info(TAG, StringUtils.formatWithDefaultLocale("Form recording without video from {0} fragments.", fragmentPaths.length), true);

        if (filterLackOfPlaybackTime) {
            fragmentPaths = getFragmentsWithDuration(fragmentPaths, videoInfo);
        }

        if (fragmentPaths.length == 0) {
            return emptyRecordingSpan();
        }

        List<String> recordingFragments = new ArrayList<>();
        VideoInfoItem lastVideoInfo = videoInfo.get(fragmentPaths[fragmentPaths.length - 1]);
        long startTimeStamp;
        long endTimeStamp = lastVideoInfo.getEndTimestamp();
        long length = 0;
        long lengthMissing = 0;
        long sequenceStartTimeStamp = 0;

        // Walks from newest to oldest, adding durations and the gaps between fragments until the
        // maximum is reached. For example, with A starting at 0 and ending at 10000, B starting at
        // 12000 and ending at 22000, each lasting 10000 ms, and a maximum of 15000: B gives length
        // 10000; A raises it to 20000, which is capped at 15000, and adds a 2000 gap. The start is
        // 22000 - 15000 - 2000 = 5000.
        for (int i = fragmentPaths.length - 1; i >= 0; i--) {
            VideoInfoItem videoInfoItem = videoInfo.get(fragmentPaths[i]);
            length += videoInfoItem.DurationMs;
            recordingFragments.add(0, fragmentPaths[i]);

            // The newest fragment has no later neighbour, so no gap is counted for it.
            if (i != fragmentPaths.length - 1) {
                lengthMissing += sequenceStartTimeStamp - videoInfoItem.getEndTimestamp();
            }

            sequenceStartTimeStamp = videoInfoItem.TimestampMs;
            if (length >= maxLengthMs) {
                length = maxLengthMs;
                break;
            }
        }

        // The gaps are subtracted too, so the span covers wall-clock time, not only recorded time.
        startTimeStamp = endTimeStamp - length - lengthMissing;
        return new RecordingSpan(startTimeStamp, endTimeStamp, recordingFragments, false);
    }

    /**
     * Keeps only the video track, starting at the last sync sample found within the trim amount;
     * when no sync sample is found, the track is kept uncut.
     */
    private Movie trimMovieStart(Movie movie, long fullLengthMicroseconds) throws IOException {
        Track tr = findVideoTrack(movie);
        if (tr == null) {
            return null;
        }
        long start = findSyncSampleBefore(tr, fullLengthMicroseconds);
        if (start >= 0) {
            long[] durations = tr.getSampleDurations();
            tr = new com.googlecode.mp4parsercopy.authoring.tracks.CroppedTrack(tr, start, durations.length);
        }

        Movie m = new Movie();
        m.addTrack(tr);
        return m;
    }

    private List<String> getFragmentPaths(List<FragmentEntry> metadata) {
        List<String> paths = new ArrayList<String>(metadata.size());
        for (int i = 0; i < metadata.size(); i++) {
            paths.add(metadata.get(i).path);
        }

        return paths;
    }

    /**
     * Encodes a single black frame lasting durationMs into temporary fragment index 0 and appends
     * it as a placeholder under the damaged fragment's path. It returns false for a non-positive
     * duration or on any failure.
     */
    private boolean addBlackFrameForDamaged(List<FragmentEntry> videoTracks,
                                            CompositeVideoInfo paths,
                                            String emptyFragmentPath, long durationMs) {
        if (durationMs <= 0) {
            return false;
        }

        Configuration2 config = JalvibexCore.getInstance().getConfiguration();
        MediaCodecEncoder encoder = null;
        long durationUs = 0;
        try {
            String tmp = JalvibexCore.getInstance().getResourceStorage().getFragmentPath(config.getVideoMode(), 0);
            FileUtils.prepareFile(tmp);

            try {
                int videoWidth = config.getVideoSize().getWidth();
                int videoHeight = config.getVideoSize().getHeight();
                int pictureStride = paths.getPixelStride();
                // The buffer holds pixelStride bytes per pixel for the configured width and
                // height, and the encoder is set up with the same stride and size.
                int lineStride = pictureStride * videoWidth;
                int pictureSize = lineStride * videoHeight;

                encoder = new MediaCodecEncoder();
                encoder.configure(config, lineStride, pictureSize, paths.getPixelStride());
                encoder.start(tmp);

                Bitmap pic = getBlackFrame(config, paths.getPixelStride());

                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(pictureSize);
                pic.copyPixelsToBuffer(byteBuffer);

                durationUs = durationMs * 1000;
                encoder.encodeFrame(byteBuffer, 0, durationUs);
                Logger2.info(TAG, StringUtils.formatWithDefaultLocale("Added black screen fragment with duration {0} ms instead of damaged fragment.", durationUs / 1000), true);
            } finally {
                if (encoder != null) {
                    // The encoder is finished even if encoding throws; durationUs is still 0 when
                    // the failure came before the frame was written.
                    encoder.finish(durationUs);
                }
            }

            Movie blackMovie = MovieCreator.build(tmp);
            Track track = findVideoTrack(blackMovie);
            videoTracks.add(new FragmentEntry(emptyFragmentPath, track, true));
            return true;
        } catch (Exception ex) {
            Logger2.error(TAG, "Couldn't add frames instead of damaged fragment.", ex);
            return false;
        }
    }

    /**
     * Inserts a black fragment before each fragment whose gap since the previous non-placeholder
     * fragment is longer than the maximum interpolation length. It returns fullLength plus the
     * added gaps in ms, and numberFailedFragments picks the temporary file index for each insert.
     */
    private long fillGapsWithBlackFrames(List<FragmentEntry> videoTracks, CompositeVideoInfo paths, long fullLength, int numberFailedFragments)
            throws IOException {

        long fullLengthMilliseconds = fullLength;
        FragmentEntry prevPathAndTrack = null;
        Configuration2 config = JalvibexCore.getInstance().getConfiguration();

        final long maxInterpolationLength = config.getMaxInterpolationLength(TimeUnit.MICROSECONDS);

        for (int i = 0; i < videoTracks.size(); i++) {
            FragmentEntry currentPathAndTrack = videoTracks.get(i);
            if (currentPathAndTrack == null) {
                continue;
            }

            // Placeholders are skipped and never become the previous entry, so a gap is measured
            // from the last real fragment before them.
            if (currentPathAndTrack.isPlaceholder) {
                continue;
            }

            if (prevPathAndTrack != null && paths != null) {
                VideoInfoItem prevVideoInfoItem = paths.get(prevPathAndTrack.path);

                // gaps after fragments without DurationMs are not filled
                if (prevVideoInfoItem.DurationMs != null) {
                    long prevEndTimeMilliseconds = prevVideoInfoItem.getEndTimestamp();
                    long currentStartTimeMicroseconds = paths.get(currentPathAndTrack.path).TimestampMs * 1000;
                    long prevEndTimeMicroseconds = prevEndTimeMilliseconds * 1000;
                    // Both timestamps are multiplied by 1000, so this difference is in
                    // microseconds, the unit of maxInterpolationLength and of the value given to
                    // encodeFrame.
                    long fullIntervalMilliseconds = currentStartTimeMicroseconds - prevEndTimeMicroseconds;

                    if (fullIntervalMilliseconds > maxInterpolationLength) {
                        try {
                            String newFragmentPath = JalvibexCore.getInstance().getResourceStorage().getFragmentPath(config.getVideoMode(), numberFailedFragments);
                            FileUtils.prepareFile(newFragmentPath);

                            int videoWidth = config.getVideoSize().getWidth();
                            int videoHeight = config.getVideoSize().getHeight();
                            int lineStride = paths.getPixelStride() * videoWidth;
                            int pictureSize = lineStride * videoHeight;

                            MediaCodecEncoder encoder = null;
                            // stays zero when the encoder fails before the frame is written
                            long encodedDurationUs = 0;
                            try {
                                encoder = new MediaCodecEncoder();
                                encoder.configure(config, lineStride, pictureSize, paths.getPixelStride());
                                encoder.start(newFragmentPath);

                                Bitmap pic = getBlackFrame(config, paths.getPixelStride());

                                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(pictureSize);
                                pic.copyPixelsToBuffer(byteBuffer);

                                encodedDurationUs = fullIntervalMilliseconds;
                                encoder.encodeFrame(byteBuffer, 0, fullIntervalMilliseconds);

                                Logger2.info(TAG, StringUtils.formatWithDefaultLocale("Added black screen fragment with duration {0} ms", fullIntervalMilliseconds / 1000), true);

                            } finally {
                                if (encoder != null) {
                                    encoder.finish(encodedDurationUs);
                                }
                            }

                            // Dividing by 1000 converts the microsecond gap back to ms for the
                            // returned length. For example, a 3000000 µs gap adds 3000.
                            fullLengthMilliseconds += fullIntervalMilliseconds / 1000;

                            Movie blackMovie = MovieCreator.build(newFragmentPath);
                            Track track = findVideoTrack(blackMovie);
                            // The filler is inserted before the current entry; i++ moves back to
                            // the current entry, so it becomes the previous one and the loop goes
                            // on to the next fragment.
                            videoTracks.add(i, new FragmentEntry(newFragmentPath, track, true));
                            numberFailedFragments++;
                            i++;

                        } catch (Exception ex) {
                            // A failed filler leaves the gap unfilled, and the current fragment is
                            // still recorded as the previous one.
                            Logger2.error(TAG, "Couldn't add frames to the end of [" + currentPathAndTrack.path + "]", ex);
                        }
                    }
                }
            }

            prevPathAndTrack = currentPathAndTrack;
        }

        return fullLengthMilliseconds;
    }

    /**
     * Sums track durations in ms from the end and cuts at the first entry where the sum reaches
     * the maximum. For example, three 10000 ms tracks with a 15000 maximum keep the last two; when
     * the total never reaches the maximum, the list is returned whole. The cut list is a subList
     * view of the input.
     */
    private List<FragmentEntry> getTailTracks(List<FragmentEntry> videoTracks, long maxLengthMs) {
        long tracksLengthUs = 0;

        for (int i = videoTracks.size() - 1; i >=0; i--) {
            long currentUs = getDurationMs(videoTracks.get(i).track);
            tracksLengthUs += currentUs;

            if (tracksLengthUs >= maxLengthMs) {
                videoTracks = videoTracks.subList(i, videoTracks.size());
                break;
            }
        }

        return videoTracks;
    }

    /**
     * Returns the index of the last sync sample whose start time is within the trim amount, or -1
     * if none is. Sync sample numbers in MP4 are 1-based, so 1 is subtracted to get indexes. For
     * example, 40 ms samples with sync samples 1 and 26 and a 1000 ms trim: index 25 starts at
     * 1000, is not past the limit and matches; index 26 starts at 1040 and stops the loop, so 25
     * is returned.
     */
    private long findSyncSampleBefore(Track tr, long fullClipLengthMicroseconds) {
        long[] durations = tr.getSampleDurations();
        long[] syncSamples = tr.getSyncSamples();
        long lastMatchedSample = -1;
        double mo = 0;
        HashSet<Long> hbVale = new HashSet<Long>();
        for (long syncSample : syncSamples) {
            hbVale.add(syncSample - 1);
        }

        for (long currentSample = 0; currentSample < durations.length; currentSample++) {
            boolean delta = mo > fullClipLengthMicroseconds;
            if (delta) {
                break;
            }
            if (hbVale.contains(currentSample)) {
                lastMatchedSample = currentSample;
            }

            // Elapsed time is accumulated in ms as a double, so fractional sample durations do not
            // build up rounding error.
            mo += (double)sampleDurationSeconds(durations[(int)currentSample], tr) * 1000;
        }
        return lastMatchedSample;
    }

    private double sampleDurationSeconds(long entry, Track tr) {
        return (double) entry / tr.getTrackMetaData().getTimescale();
    }

    /**
     * With edits allowed and present, the first edit's segment duration in seconds is used;
     * otherwise the track duration is divided by its timescale. For example, 270000 at timescale
     * 90000 gives 3000 ms.
     */
    private long getTrackDurationMs(Track track, boolean useOriginalTrackEdits) {
        long result;
        if (useOriginalTrackEdits && !ListUtils.isEmptyCollection(track.getEdits())) {
            result = Math.round(((Edit) track.getEdits().get(0)).getSegmentDuration() * 1000);
        } else {
            result = Math.round((double) track.getDuration() / track.getTrackMetaData().getTimescale() * 1000);
        }

        return result;
    }

    private long getDurationMs(Track track) {
        return getTrackDurationMs(track, false);
    }

    private void writeMovieToFile(Movie movie, String mp4Path) throws IOException {
        FileUtils.prepareOutputFile(mp4Path);

        // The whole movie is laid out as an MP4 container before anything is written, then
        // streamed into the channel.
        BasicContainer out = (BasicContainer)new DefaultMp4Builder().build(movie);
        FileChannel fc = null;
        try {
            RandomAccessFile ras = new RandomAccessFile(mp4Path, "rw");
            fc = ras.getChannel();
            out.writeContainer(fc);
        } finally {
            if (fc != null) {
                fc.close();
            }
        }
    }

    /**
     * The bitmap is made once, from the first call's video size and channel count; later calls
     * return it unchanged. Four channels give ARGB_8888 and any other count gives RGB_565.
     */
    private Bitmap getBlackFrame(Configuration2 config, int channels) {
        if (cachedBlackFrame == null) {
            Bitmap.Config bitmapConfig = channels == 4 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            cachedBlackFrame = Bitmap.createBitmap(config.getVideoSize().getWidth(), config.getVideoSize().getHeight(), bitmapConfig);
            Canvas canvas = new Canvas(cachedBlackFrame);
            Paint background = new Paint();
            background.setColor(Color.BLACK);
            background.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, cachedBlackFrame.getWidth(), cachedBlackFrame.getHeight(), background);
        }

        return cachedBlackFrame;
    }


    /**
     * Time range of a report's recording in ms, the fragment paths it covers, and whether a merged
     * video file was written for it.
     */
    public static class RecordingSpan {
        public long startMs;
        public long endMs;
        public List<String> paths;
        public boolean withVideo;

        public RecordingSpan(long startMs, long endMs, List<String> paths, boolean withVideo) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.paths = paths;
            this.withVideo = withVideo;
        }

        public TimeStamps toTimeStamps() {
            TimeStamps timeStamps = new TimeStamps();
            timeStamps.start = startMs;
            timeStamps.end = endMs;
            return timeStamps;
        }
    }
}
