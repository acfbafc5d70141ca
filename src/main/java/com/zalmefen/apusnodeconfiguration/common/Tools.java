package com.zalmefen.apusnodeconfiguration.common;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;

import com.zalmefen.apusnodeconfiguration.BuildConfig;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.dispatcher.storage.Storage;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Environment and host choice, the root-user block and small text, date and view helpers.
 */
public final class Tools {
    private static final String PRODUCTION_ORIGIN = "https://zalmefen.example";
    private static final Pattern ROOT_USER = Pattern.compile("root@([a-z0-9-]+\\.)*zalmefen\\.[a-z]+");

    /**
     * The backend origin (scheme and host, no trailing slash) for the environment in the
     * appEnvOdeNamespace preference: empty is production, a value with "://" is used as it is,
     * any other value is an ODE namespace.
     */
    public static String getApiDomainSuffix(Context context) {
        Storage storage = Storage.getInstance(context);
        String namespace = storage.getAppEnv();
        if (namespace == null || namespace.isEmpty()) {
            return PRODUCTION_ORIGIN;
        }
        if (namespace.contains("://")) {
            return namespace;
        }
        return storage.isOdeTypePrOde()
                ? "https://pr-" + namespace + ".pr-ode.example"
                : "https://" + namespace + ".dev-ode.example";
    }

    public static String getIotMqttAzureIotBrokerUri(Context context) {
        return context.getString(R.string.iotMqttAzureBrokerUri);
    }

    public static String getIotMqttGoogleProjectId(Context context) {
        return context.getString(R.string.iotMqttGoogleProjectId);
    }

    public static String getIotMqttGoogleIotRegistry(Context context) {
        return context.getString(R.string.iotMqttGoogleIotRegistry);
    }

    public static String getIotMqttAzureRegistry(Context context) {
        return context.getString(R.string.iotMqttAzureIotRegistry);
    }

    /**
     * The company's root account (root@ a zalmefen domain) may not sign in to the field app.
     */
    public static boolean isZalmefenRootUser(String email) {
        return email != null && ROOT_USER.matcher(email.trim().toLowerCase(Locale.ROOT)).matches();
    }

    /**
     * The environment settings screen is offered only in ODE builds.
     */
    public static boolean isEnvOptionsAvailable() {
        return BuildConfig.IS_ODE;
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The build flavour as words, e.g. "globalProduction" gives "Global Production".
     */
    public static String getFormattedFlavorName(Context context) {
        return allFirstLetterCaps(BuildConfig.FLAVOR.replaceAll("([a-z])([A-Z])", "$1 $2"));
    }

    public static String getFormattedDate(long timeMillis, boolean withTime) {
        return new SimpleDateFormat(withTime ? "MMM d, yyyy HH:mm" : "MMM d, yyyy", Locale.getDefault())
                .format(new Date(timeMillis));
    }

    /**
     * Relative time such as "5 minutes ago"; a missing timestamp gives the emptyText string.
     */
    public static String getPrettyTimestamp(Context context, Long timeMillis, @StringRes int emptyText) {
        if (timeMillis == null) {
            return context.getString(emptyText);
        }
        return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static Spanned getHtmlFormattedText(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getIntAtIndexOrZero(List<Integer> list, int index) {
        if (list == null || index < 0 || index >= list.size() || list.get(index) == null) {
            return 0;
        }
        return list.get(index);
    }

    /**
     * Like equals, but null and "" count as the same value.
     */
    public static boolean equalsIncEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? TextUtils.isEmpty(second) : first.equals(second);
    }

    public static String firstLetterCaps(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static String allFirstLetterCaps(String text) {
        if (text == null) {
            return null;
        }
        List<String> words = new ArrayList<>();
        for (String word : text.split(" ")) {
            words.add(firstLetterCaps(word));
        }
        return TextUtils.join(" ", words);
    }

    /**
     * A copy with no shared references, made by a JSON round trip as the models are parsed.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepClone(T object) {
        if (object == null) {
            return null;
        }
        Gson gson = new Gson();
        return (T) gson.fromJson(gson.toJson(object), object.getClass());
    }

    /**
     * The distance from the top of parent to the top of view, or null if view is not inside
     * parent.
     */
    public static Integer getRelativeTop(View view, View parent) {
        int top = 0;
        View current = view;
        while (current != null && current != parent) {
            top += current.getTop();
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return current == parent ? top : null;
    }

    /**
     * Shows the pressed ripple on a list item briefly, to point the user at it.
     */
    public static void rippleRecyclerViewItem(View view) {
        if (view == null) {
            return;
        }
        view.setPressed(true);
        view.postDelayed(() -> view.setPressed(false), 300);
    }
}
