/*
 * Loads an image into an ImageView from whatever source the string names, trying in turn a content
 * URI, a local file path, a drawable resource name and finally a remote URL. Remote loads first
 * try Glide's cache only. On a miss, the loader registers with the dispatcher for the
 * headers-fetched event and requests headers; onEvent then retries the download once with them,
 * and onEventFailure shows the placeholder instead. When an image arrives, the progress overlay is
 * hidden and the optional IImageLoaderEvents callback fires. init, loadWithDrawable and onEvent
 * first check that the view's context is still alive.
 */
package com.zalmefen.apusnodeconfiguration.imagehelpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class ImageLoader implements IEventHandler {
    private ImageView imageView;
    private String imageUrl;
    private int placeholderDrawableId;
    private int onFailDrawableId;
    /**
     * Counts header events handled; onEvent acts only while this is 0, so the headered retry runs
     * at most once per loader.
     */
    private int eventFetchedCount = 0;
    private Dispatcher dispatcher;
    private RelativeLayout progressBarLayout;
    private LoggerActions logger;
    private IImageLoaderEvents events;

    /**
     * Loading starts inside the constructor; the returned loader is what setEvents is called on,
     * and it stays registered with the dispatcher while a header fetch is pending.
     */
    public static ImageLoader loadImage(ImageView imageView, String imageUrl, int placeholderDrawableId, int onFailDrawableId, RelativeLayout progressBarLayout) {
        return new ImageLoader(imageView, imageUrl, placeholderDrawableId, onFailDrawableId, progressBarLayout);
    }

    private ImageLoader(ImageView imageView, String imageUrl, int placeholderDrawableId, int onFailDrawableId, RelativeLayout progressBarLayout) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.placeholderDrawableId = placeholderDrawableId;
        this.onFailDrawableId = onFailDrawableId;
        dispatcher = Dispatcher.getInstance(imageView.getContext());
        logger = LoggerManager.logger;
        this.progressBarLayout = progressBarLayout;
        init();
    }

    private void init() {
        if (isContextInvalid(imageView)) {
            return;
        }
        // A null url shows only the placeholder and leaves the progress overlay as it was, because
        // disableProgressBar is false.
        if (imageUrl == null) {    // Just set placeholder and exit
            loadWithDrawable(placeholderDrawableId, false);
            return;
        }

        // Order matters: a content URI or an existing file wins before the string is treated as a
        // resource name or a URL.
        if (displayImageUri(imageUrl)) return;

        if (displayLocalPath(imageUrl)) return;

        // Check local resource drawable
        int drawableResId = imageView.getContext().getResources().getIdentifier(imageUrl, "drawable", imageView.getContext().getPackageName());
        // getIdentifier returns 0 when this package has no drawable of that name, so a name such
        // as "ic_logo" matches only if that drawable exists.
        if (drawableResId != 0) {
            loadWithDrawable(drawableResId, true);
            return;
        }

        // Ensure url is secured!
        if (!imageUrl.toLowerCase().startsWith("https://")) {
            imageUrl = getZalmefenApiFilesUrl(imageView.getContext()) + imageUrl;
        }

        // Check in cache first
        RequestOptions requestOptions = new RequestOptions().onlyRetrieveFromCache(true);
        // A positive placeholder id also serves as the error image for this cache attempt.
        if (placeholderDrawableId > 0) {
            requestOptions = requestOptions.error(placeholderDrawableId).placeholder(placeholderDrawableId);
        }

        Glide.with(this.imageView)
                .load(imageUrl)
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The listener is added before the action is dispatched, so a reply sent
                        // during dispatchAction still reaches onEvent. Both run later through a
                        // Handler on the current thread's looper, outside Glide's failure
                        // callback.
                        new Handler().post(() -> {
                            dispatcher.addEventListener(EventType.EVENT_IMAGE_URL_HEADERS_FETCHED, ImageLoader.this);
                            dispatcher.dispatchAction(ActionType.ACTION_GET_IMAGE_URL_HEADERS);
                        });
                        // Returning false lets Glide go on to show the error drawable on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        onImageLoaded();
                        return false;
                    }
                })
                .into(this.imageView);
    }

    /**
     * Returns true only when a document exists at the parsed URI; otherwise init moves on to the
     * next kind of source.
     */
    private boolean displayImageUri(String imageUrl) {
        Uri uri = Uri.parse(imageUrl);
        if (uri != null) {
            DocumentFile df = DocumentFile.fromSingleUri(imageView.getContext(), uri);
            if (df != null && df.exists()) {
                Glide.with(imageView.getContext()).load(uri).into(imageView);
                // onImageLoaded runs as soon as the request is queued, not when Glide finishes.
                // During construction, events set later through setEvents are not yet present.
                onImageLoaded();
                return true;
            }
        }
        return false;
    }

    private boolean displayLocalPath(String imageUrl) {
        File file = new File(imageUrl);
        if (file.exists()) {
            // Same as the URI case: the overlay is hidden and the callback fires right after
            // queuing, before the file is decoded.
            Glide.with(imageView.getContext()).load(file).into(imageView);
            onImageLoaded();
            return true;
        }
        return false;
    }

    /**
     * Used when the header fetch fails; it hides the overlay once Glide finishes.
     */
    private void loadWithDefaultPlaceholder() {
        loadWithDrawable(placeholderDrawableId, true);
    }

    /**
     * A resource id of 0 loads nothing. disableProgressBar decides whether the overlay is hidden
     * when Glide finishes, on success or failure alike; the events callback is never fired on this
     * path.
     */
    private void loadWithDrawable(int drawableResId, boolean disableProgressBar) {
        if (isContextInvalid(imageView)) {
            return;
        }
        if(drawableResId == 0) return;

        RequestOptions requestOptions = new RequestOptions();
        if (placeholderDrawableId > 0) {
            requestOptions = requestOptions.placeholder(placeholderDrawableId);
        }

        Glide.with(imageView)
                .asDrawable()
                .load(drawableResId)
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (progressBarLayout != null && disableProgressBar) {
                            progressBarLayout.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@Nullable Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (progressBarLayout != null && disableProgressBar) {
                            progressBarLayout.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Returns the configured resources base URL, or, after logging, an empty string when the
     * clients object, its API client or that client's config is missing.
     */
    private String getZalmefenApiFilesUrl(Context context) {
        Clients clients = Clients.getInstance(context);
        if (clients == null || clients.getZalmefenApiClient() == null || clients.getZalmefenApiClient().getConfig() == null) {
            logger.log("ImageLoader::getZalmefenApiFilesUrl() - unable to load Clients, ApiClient or Config!");
            return "";
        }

        return clients.getZalmefenApiClient().getConfig().getResourcesUrl();
    }

    @Override
    public void onEvent(EventType event, Object data) {
        if (isContextInvalid(imageView)) {
            dispatcher.removeEventListener(this);
            return;
        }

        if (event == EventType.EVENT_IMAGE_URL_HEADERS_FETCHED) {
            // Later events of the same type are ignored, because the count only ever moves from 0
            // to 1.
            if (eventFetchedCount == 0) {
                eventFetchedCount++;

                Map<String, String> headers = ArgumentCaster.cast(data, Map.class, logger);
                Object glideUrl;
                if (headers != null) {
                    LazyHeaders.Builder builder = new LazyHeaders.Builder();
                    Set<String> keys = headers.keySet();
                    for (String key : keys) {
                        builder.addHeader(key, headers.get(key));
                    }
                    glideUrl = new GlideUrl(imageUrl, builder.build());
                } else {
                    glideUrl = imageUrl;
                }

                // This attempt uses onFailDrawableId as its error image, unlike the cache attempt,
                // which used the placeholder.
                RequestOptions requestOptions = new RequestOptions().error(onFailDrawableId);
                if (placeholderDrawableId > 0) {
                    requestOptions = requestOptions.placeholder(placeholderDrawableId);
                }

                RequestOptions finalRequestOptions = requestOptions;
                // Glide's into must run on the main thread, so the request is posted to the main
                // looper whatever thread delivered the event.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Second try with url header!
                        Glide.with(imageView)
                                .load(glideUrl)
                                .apply(finalRequestOptions)
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // A failed retry hides the overlay but does not fire the
                                        // events callback.
                                        if (progressBarLayout != null) {
                                            progressBarLayout.setVisibility(View.GONE);
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(@Nullable Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        onImageLoaded();
                                        return false;
                                    }
                                })
                                .into(imageView);
                    }
                });

                // Unregistering happens right after posting, before the retry completes, so later
                // header events never reach this loader.
                dispatcher.removeEventListener(this);
            }
        }
    }

    @Override
    public void onEventFailure(EventType events, EventError error, Object data) {
        if (events == EventType.EVENT_IMAGE_URL_HEADERS_FETCHED) {
            dispatcher.removeEventListener(this);
            loadWithDefaultPlaceholder();
        } else {
            logger.log(String.format("%s failure is not handled in %s", events.toString(), ImageLoader.this.toString()));
        }
    }

    /**
     * Shared success step: hides the overlay if one was given and notifies the listener if set.
     */
    private void onImageLoaded() {
        if (progressBarLayout != null) {
            progressBarLayout.setVisibility(View.GONE);
        }
        if (events != null) {
            events.onLoaded();
        }
    }

    /**
     * True, after logging, when there is no view or context, or when the context is an Activity
     * that is finishing or destroyed; Glide.with rejects a destroyed activity.
     */
    private boolean isContextInvalid(ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) {
            logger.log("Missing imageView or context");
            return true;
        }
        if (imageView.getContext() instanceof Activity
                && (((Activity) imageView.getContext()).isFinishing()
                || ((Activity) imageView.getContext()).isDestroyed())) {
            logger.log("Activity is finishing or destroyed");
            return true;
        }
        return false;
    }

    /**
     * Only takes effect for loads that finish after this call; URI and file loads have already
     * skipped the callback during construction.
     */
    public void setEvents(IImageLoaderEvents events) {
        this.events = events;
    }

    public interface IImageLoaderEvents {
        void onLoaded();
    }
}
