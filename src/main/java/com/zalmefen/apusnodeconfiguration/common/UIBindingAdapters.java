/*
 * Static data binding adapters that turn layout attribute values into view changes: animated or
 * plain visibility, icons and backgrounds chosen from selection flags, ConstraintLayout
 * parameters, margins, text styling, FAB states and TextInputLayout end icons. Every adapter is
 * stateless except the auto-complete one, which keeps the watcher it last attached in a static
 * weak map so the next binding pass can remove it first. The etIntValue setter, the inverse getter
 * and the etIntValueAttrChanged listener form one two-way binding cycle: each edit triggers the
 * listener, the getter parses the text, and the setter skips writes that would not change the
 * shown text.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageLoader;
import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageOverlay;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel;
import com.zalmefen.model.FieldJobType;
import com.zalmefen.utils.uiutils.UIUtilities;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.fullstory.FS;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.nambimobile.widgets.efab.ExpandableFab;
import com.nambimobile.widgets.efab.ExpandableFabLayout;
import com.nambimobile.widgets.efab.FabOption;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class UIBindingAdapters {
    /**
     * Maps each auto-complete view to the watcher last attached to it; the weak keys let an entry
     * vanish once its view is collected, and the weak value keeps the map from holding the watcher
     * alive.
     */
    private static final Map<AutoCompleteTextView, WeakReference<TextWatcher>> AUTO_COMPLETE_WATCHERS =
            new WeakHashMap<>();

    /**
     * Callback through which a SearchView reports each query edit, together with the view that
     * raised it.
     */
    public interface ISearchQueryEvent {
        void onQueryTextChange(View view, String newText);
    }

    @BindingAdapter("app:clearAndAnimVisibility")
    public static void setVisibility(View view, int visibility) {
        // Binding often re-applies the same value, and without this check the fade would replay on
        // a view that is already in that state.
        if (visibility == view.getVisibility())
            return; // no change

        // Only View.GONE selects the fade-out animation; VISIBLE and INVISIBLE both fade in.
        Animation anim = AnimationUtils.loadAnimation(
                view.getContext(),
                visibility == View.GONE ? R.anim.fade_out : R.anim.fade_in);
        view.startAnimation(anim);
        view.setVisibility(visibility);
    }

    @BindingAdapter("app:onQueryTextChange")
    public static void setOnQueryTextListener(View view, ISearchQueryEvent callback) {
        // Views other than SearchView are silently ignored.
        if (!(view instanceof SearchView)) return;
        SearchView searchView = (SearchView) view;

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                callback.onQueryTextChange(view, newText);
                // Returning false here also leaves the SearchView's default handling of text
                // changes in place.
                return false;
            }
        });
    }

    @BindingAdapter(value = {"selected", "node", "invertColors"}, requireAll = false)
    public static void setBearingIcon(View view, boolean selected,
                                      boolean invertColors, boolean isBearing) {
        if (!(view instanceof FrameLayout)) return;
        FrameLayout frameLayout = (FrameLayout)view;
        Context context = frameLayout.getContext();
        // Requires the FrameLayout's first child to be a CircleImageView, or the cast throws.
        CircleImageView icon = (CircleImageView) frameLayout.getChildAt(0);
        int backgroundResId = (selected) ? R.drawable.circle_background_black :
                R.drawable.circle_background_grey;

        frameLayout.setBackground(ContextCompat.getDrawable(context, backgroundResId));
        int color = selected ? R.color.zalmefen_black : R.color.zalmefen_grey_light;
        icon.setCircleBackgroundColor(context.getColor(color));
        // The icon is picked from two flags: unselected gives the grey cross or the not-linked
        // drawable depending on isBearing, and selected gives the inverted or the missing-images
        // drawable depending on invertColors.
        if (!selected) {
            if (isBearing) {
                backgroundResId = R.drawable.ep_gray_cross;
            } else backgroundResId = R.drawable.machine_not_linked;
        }
        else
            backgroundResId = (invertColors) ? R.drawable.machine_linked_invert :
                    R.drawable.machine_missing_images;
        icon.setBackgroundResource(backgroundResId);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @BindingAdapter(value = {"selected", "isPrimary", "iconSrc", "selectedIconColor", "iconColor",
                                "selectedBackground", "unselectedBackground", "defaultImageSrc"}, requireAll = false)
    public static void setMachineIcon(View view, boolean selected, boolean isPrimary,
                                      int iconSrc, int selectedIconColor, int iconColor, int selectedBackground,
                                      int unselectedBackground, int defaultImageSrc) {
        if (!(view instanceof FrameLayout)) return;
        FrameLayout frameLayout = (FrameLayout)view;
        Context context = frameLayout.getContext();
        CircleImageView icon = (CircleImageView) frameLayout.getChildAt(0);
        // Unselected views use selectedBackground, selectedIconColor and iconSrc exactly as bound;
        // only the selected branch below replaces them.
        int backgroundResId = selectedBackground;

        if (selected) {
            // A selected primary item gets a fixed blue circle, the primary color and a white
            // check icon, whatever values were bound.
            if (isPrimary) {
                backgroundResId = R.drawable.circle_background_blue;
                selectedIconColor = R.color.primary;
                iconSrc = R.drawable.ic_check_white;
            } else {
                backgroundResId = unselectedBackground;
                selectedIconColor = iconColor;
                // Because requireAll is false, an unbound defaultImageSrc arrives as 0, and in
                // that case the bound iconSrc is kept.
                if (defaultImageSrc != 0)
                    iconSrc = defaultImageSrc;
            }
        }

        frameLayout.setBackground(FS.Resources_getDrawable(context, backgroundResId));
        icon.setCircleBackgroundColor(context.getColor(selectedIconColor));
        icon.setImageDrawable(FS.Resources_getDrawable(context, iconSrc));
    }

    @BindingAdapter("app:srcCompat")
    public static void setImageResource(ImageView imageView, int resource) {
        // Routed through the FS wrapper instead of calling ImageView.setImageResource directly.
        FS.Resources_setImageResource(imageView, resource);
    }

    @BindingAdapter("app:toggleVisibility")
    public static void toggleVisible(View view, boolean visible) {
        // Only an exact VISIBLE/visible or GONE/hidden match returns early, so an INVISIBLE view
        // becomes GONE when visible is false.
        if (view.getVisibility() == View.VISIBLE && visible)
            return; // no change
        if (view.getVisibility() == View.GONE && !visible)
            return; // no change

        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("app:setTypeface")
    public static void setTypeface(TextView textView, String typeface) {
        // The switch needs a non-null string; only "bold" selects bold, and any other value resets
        // the style to normal.
        switch (typeface){
            case "bold":
                textView.setTypeface(null, Typeface.BOLD);
                break;
            default:
                textView.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    // in case resId == -1 or 0 --> showing nothing
    // in all other cases set drawable will initiate the image replacement
    @BindingAdapter("app:setDrawable")
    public static void setDrawableAndBackgroundResources(View view,
                                                         @DrawableRes int resId) {
        // Passing 0 to setBackgroundResource removes the current background.
        view.setBackgroundResource(resId == -1 ? 0 : resId);
    }

    @SuppressLint("CheckResult")
    @BindingAdapter(value = {"imgUrl@glide", "pointZalmefenImg", "markerView@glide",
            "imgW", "imgH", "parentView"}, requireAll = false)
    public static void setZalmefenImageWithGlide(
            ImageView view, String imgUrl, PointF markerPosition,
            int markerViewId, int w, int h, RelativeLayout parentRelativeLayout) {
        // The marker translation and the URL tag are applied only in the onLoaded callback, so
        // nothing is moved or tagged until the image has finished loading.
        ImageLoader.loadImage(view, imgUrl, w, h, parentRelativeLayout).setEvents(
                new ImageLoader.IImageLoaderEvents() {
                    @Override
                    public void onLoaded() {
                        if (view == null) return;
                        ImageOverlay.translate(markerViewId, markerPosition, view);
                        // The tag records which URL the view is currently showing.
                        view.setTag(imgUrl);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @BindingAdapter(value = {"drw@glide"}, requireAll = false)
    public static void setDrawableWithGlide(
            ImageView img, @DrawableRes int drw) {
        // No URL and no parent layout are passed; the drawable id is given in both numeric
        // argument positions.
        ImageLoader.loadImage(
                img, null, drw, drw, null);
    }

    @BindingAdapter(value = {"setToolbarTitle@glide"}, requireAll = false)
    public static void setToolbarTitle(
            CollapsingToolbarLayout layout, @StringRes int stringId) {
        // Resource id 0 clears the title, because getString cannot resolve id 0.
        if (stringId == 0)
            layout.setTitle(null);
        else
            layout.setTitle(layout.getContext().getString(stringId));
    }

    // in case resId == 0, reset to transparent, removing all background drawables.
    @BindingAdapter(value = {"setToolbarBackground@glide"}, requireAll = false)
    public static void setToolbarBackground(Toolbar toolbar, @DrawableRes int resId) {
        if (resId == 0)
            toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), R.color.transparent));
        else
            toolbar.setBackgroundResource(resId);
    }

    @BindingAdapter(value = {"updateProgress@progressInfo", "isHeader@progressInfo"}, requireAll = false)
    public static void setProgressBarInfo(CircleProgressBar progressBar, int progress, boolean isHeader) {
        // Sizes depend on isHeader: the header variant gets the larger text size and width, while
        // list rows get the list dimensions.
        Resources res = progressBar.getContext().getResources();
        progressBar.setProgress(progress);
        progressBar.setProgressTextSize(
                res.getDimension(isHeader ? R.dimen.progressWheelHeaderTextSize : R.dimen.progressWheelListTextSize));
        // Requires the bar to sit inside a ConstraintLayout, or the cast throws.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) progressBar.getLayoutParams();
        // A header anchors its bottom to the parent, while a list row anchors it to the view with
        // id divider.
        lp.bottomToBottom = isHeader ? ConstraintLayout.LayoutParams.PARENT_ID : R.id.divider;
        // This is the same object as lp, so setLayoutParams below applies the constraint change
        // and the width change together.
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.width = res.getDimensionPixelSize(isHeader ? R.dimen.progressWheelHeaderWidth : R.dimen.progressWheelListWidth);
        progressBar.setLayoutParams(params);
        // The description carries the value, for example progress 42 gives "progress_42".
        progressBar.setContentDescription("progress_" + progress);
    }

    @BindingAdapter(value = {"weight@constraintLayout"}, requireAll = false)
    public static void setLayoutConstraintHorizontalWeight(View view, float weight) {
        // The weight only affects a view that is part of a horizontal chain in its
        // ConstraintLayout parent.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                                                                    view.getLayoutParams();
        layoutParams.horizontalWeight = weight;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    /**
     * requireAll is true, so the adapter runs only when all three attributes are bound.
     */
    @BindingAdapter(value = {"setViewStartAndEnd@constraintLayout", "startId@constraintLayout",
            "endId@constraintLayout"}, requireAll = true)
    public static void setLayoutConstraintStartAndEnd(
            View view, boolean usingStart, int startId, int endId) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();

        // Exactly one start constraint is kept and the other is set to UNSET so the two never
        // conflict; for example usingStart false with endId X attaches the view's start edge to
        // the end of X.
        if (usingStart) {
            layoutParams.startToStart = startId;
            layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        } else {
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.startToEnd = endId;
        }

        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    @BindingAdapter(value = {"updateProgress@networkValidatorProgress"}, requireAll = false)
    public static void setNetworkValidatorProgressBar(CircleProgressBar progressBar, int progress) {
        Resources res = progressBar.getContext().getResources();
        // Only the progress value changes; text size, layout and content description are left as
        // they are.
        progressBar.setProgress(progress);
    }

    @BindingAdapter("app:setTextSize")
    public static void setTextSize(TextView view, int size) {
        // Sizes are in sp, so 14 means 14sp, scaled by the user's font-size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @BindingAdapter("app:setMarginTop")
    public static void setMarginTop(View view, int marginTop) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                view.getLayoutParams();
        // The value is used as raw pixels, unlike setMarginStart below, which converts from dp.
        marginLayoutParams.topMargin = marginTop;
        view.setLayoutParams(marginLayoutParams);
    }

    @BindingAdapter("app:marginStart")
    public static void setMarginStart(View view, int marginStart) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                view.getLayoutParams();
        // The dp value is converted to pixels first, so 8 becomes 8 times the screen density.
        layoutParams.setMarginStart(UIUtilities.dpToPx(view.getContext(), marginStart));
        view.setLayoutParams(layoutParams);
    }

    @BindingAdapter("app:backgroundColor")
    public static void setJobBackground(View view, boolean hasJob) {
        // false leaves whatever background the view already has; it does not restore a previous
        // one.
        if (!hasJob)
            return;

        Context context = view.getContext();
        view.setBackground(new ColorDrawable(context.getColor(R.color.white_surface)));
    }

    @BindingAdapter(value={"networkResult"}, requireAll = false)
    public static void setNetworkResultStatus(ImageView view, Boolean status) {
        Context context = view.getContext();
        int color;
        // Three states: null shows the dimmed color (no result yet), true the success color and
        // false the error color.
        if(status==null) color = R.color.nc_on_surface_dimmed;
        else  color = status ? R.color.fb_success : R.color.fb_error;
        view.setColorFilter(context.getColor(color));
    }

    @BindingAdapter("app:layout_constraintGuide_begin")
    public static void setLayoutConstraintGuideBegin(Guideline guideline, float fraction) {
        ConstraintLayout.LayoutParams lay=((ConstraintLayout.LayoutParams)guideline.getLayoutParams());
        // guideBegin is a pixel offset, and the cast truncates the fraction, so 12.7 becomes 12.
        lay.guideBegin=(int)fraction;
        guideline.setLayoutParams(lay);
    }

    @BindingAdapter("app:formEvents")
    public static void setOnTextChangeListener(EditText view, IFormEvents formEvents) {
        // Each call adds another watcher to the EditText.
        view.addTextChangedListener(new TextWatcher() {
            String oldText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the text before the edit so afterTextChanged can compare against it.
                oldText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a real change notifies, so setting identical text or a null formEvents
                // raises no event.
                if(formEvents!=null && !s.toString().equals(oldText))
                    formEvents.onFormValueChanged();
            }
        });
    }

    /**
     * FloatingActionButton.show and hide animate the change; data binding picks this adapter or
     * the next one by view type, since both use the same attribute.
     */
    @BindingAdapter({"animateVisibility"})
    public static void animateRegularFABVisibility(FloatingActionButton view, boolean visible) {
        if (visible) {
            view.show();
        } else {
            view.hide();
        }
    }

    @BindingAdapter({"animateVisibility"})
    public static void animateFABVisibility(ExtendedFloatingActionButton view, boolean visible) {
        if (visible) {
            view.show();
        } else {
            view.hide();
        }
    }

    @BindingAdapter({"backgroundColor"})
    public static void setFABBackground(ExtendedFloatingActionButton view, int color) {
        // The value is used as a color int, not a color resource id.
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @BindingAdapter({"efabEnable"})
    public static void setFabEnableWithColor(ExpandableFab view, boolean isEnable) {
        Context context = view.getContext();
        view.setEnabled(isEnable);
        // An enabled FAB is drawn in blue and a disabled one in the dimmed surface color.
        view.setEfabColor(context.getColor(
                isEnable ?  R.color.zalmefen_blue :
                            R.color.nc_on_surface_dimmed));
    }

    /**
     * All three attributes are required here, so a layout that binds only fabEnable falls through
     * to setFabOptionEnable below.
     */
    @BindingAdapter({"fabEnable", "fabOptionIconEnable", "fabOptionIconDisable"})
    public static void setFabOptionEnableWithOptions(
            FabOption view, boolean isEnable, int enableIconId, int disableIconId) {
        Context context = view.getContext();
        view.setEnabled(isEnable);
        view.setFabOptionColor(context.getColor(
                isEnable ?  R.color.white_surface :
                            R.color.nc_on_surface_dimmed));
        // The icon follows the enabled state, so both icon ids must be valid drawables.
        Drawable icon = isEnable ? FS.Resources_getDrawable(context, enableIconId) :
                FS.Resources_getDrawable(context, disableIconId);
        view.setFabOptionIcon(icon);
    }

    @BindingAdapter({"fabEnable"})
    public static void setFabOptionEnable(FabOption view, boolean isEnable) {
        Context context = view.getContext();
        view.setEnabled(isEnable);
        view.setFabOptionColor(context.getColor(
                isEnable ?  R.color.zalmefen_light_gray :
                            R.color.nc_on_surface_dimmed));
    }

    @BindingAdapter({"fabCollapseMenu"})
    public static void collapseFab(ExpandableFabLayout view, boolean isCollapse) {
        // Only closes an open menu; isCollapse false never opens it.
        if (!view.isOpen() || !isCollapse)
            return;
        view.close();
    }


    // Expandable Fabs Layout changes

    @BindingAdapter({"firstOptionDpMargin"})
    public static void setFabMenuDpMargin(ExpandableFab view, int dpSize) {
        Context context = view.getContext();
        // The same pixel margin is used for the first option and for the gaps between later
        // options, for example 16dp becomes 16 times the density.
        float pxMargin = UIUtilities.dpToPxFloat(context, dpSize);
        view.setFirstFabOptionMarginPx(pxMargin);
        view.setSuccessiveFabOptionMarginPx(pxMargin);
    }

    @BindingAdapter({"menuItemIcon"})
    public static void setFabNodeIcon(FabOption view, FieldJobType type) {
        int res;
        // A null type, or any type other than site survey and installation, leaves the current
        // icon unchanged.
        if (type == null)
            return;

        switch (type) {
            case JOB_TYPE_SITE_SURVEY:
                res = R.drawable.fab_add_node_location_blue;
                break;

            case JOB_TYPE_INSTALLATION:
                res = R.drawable.fab_add_node;
                break;

            default:
                return;
        }

        view.setFabOptionIcon(FS.Resources_getDrawable(view.getContext(), res));
    }

    /**
     * A new adapter is set on every binding pass, and each pass replaces the previous watcher, so
     * repeated binding still calls the callback once per edit.
     */
    @BindingAdapter(value = {"setSuggestionEdit", "setRelatedCallback", "index"}, requireAll = false)
    public static void setAutoCompleteEditAdapter(
            AutoCompleteTextView view, List<String> suggestions, IAutoCompleteCallback callback, int index) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                view.getContext(), android.R.layout.simple_list_item_1, suggestions);

        view.setAdapter(adapter);
        // A threshold of 1 shows suggestions as soon as one character is typed.
        view.setThreshold(1);
        WeakReference<TextWatcher> previous = AUTO_COMPLETE_WATCHERS.get(view);
        // The old watcher is removed only if it is still reachable; the map lookup is by view
        // identity.
        if (previous != null && previous.get() != null)
            view.removeTextChangedListener(previous.get());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text never reaches the callback, so clearing the field is not reported.
                if (!s.toString().isEmpty())
                    callback.onAutoCompleteResult(index, s.toString());
            }
        };
        AUTO_COMPLETE_WATCHERS.put(view, new WeakReference<>(watcher));
        view.addTextChangedListener(watcher);
    }

    @BindingAdapter(value = {"textWithAsterisk", "asteriskColor", "toStr"}, requireAll = false)
    public static void addColoredAstrixToEnd(
            TextView view, String str, int asteriskColor, boolean toStr) {
        if (toStr) {
            // For example "Name" becomes "Name *", length 6, so the span below covers only index
            // 5, the asterisk.
            str = String.format("%s *", str);
            SpannableStringBuilder ssb = new SpannableStringBuilder(str);
            // asteriskColor is a color int.
            ForegroundColorSpan fcs = new ForegroundColorSpan(asteriskColor);
            int startIndex = str.length() - 1;
            int endIndex = str.length();
            ssb.setSpan(fcs, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(ssb);
        } else {
            // Without toStr the string is shown as is, with no asterisk.
            view.setText(str);
        }
    }

    @BindingAdapter({"editable"})
    public static void setEditTextEditability(EditText view, boolean isEditable) {
        view.setInputType(isEditable?1:0);
    }

    @BindingAdapter("etIntValue")
    public static void setTextFromInt(EditText editText, int intValue) {
        String stringViewValue = editText.getText().toString();
        // Skipping identical text keeps the cursor in place and stops the inverse listener's edit
        // from bouncing back as another setText.
        if(Objects.equals(stringViewValue, String.valueOf(intValue)))//nochange
            return;
        // An empty field stays empty for 0, so a cleared field is not refilled with "0".
        if(stringViewValue.isEmpty() && intValue == 0)
            return;
        // Zero and negative values show as an empty field, for example -3 gives "".
        String setValue = (intValue>0)?String.valueOf(intValue):"";
        editText.setText(setValue);
    }

    @InverseBindingAdapter(attribute = "etIntValue")
    public static int getIntFromString(final EditText editText) {
        String stringValue = editText.getText().toString();
        // Empty text, or text that does not parse, for example an overflowing "99999999999", reads
        // as 0.
        if (stringValue.isEmpty())
            return 0;
        try {
            return Integer.parseInt(stringValue);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // This listener is invoked when etIntValue changes
    @BindingAdapter(value = {"etIntValueAttrChanged"}, requireAll = false)
    public static void setNumericStringListeners(final EditText editText, final InverseBindingListener attrChange)
    {
        // Each edit tells data binding that etIntValue changed, after which it reads the value
        // through getIntFromString.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(attrChange!=null) {
                    attrChange.onChange();
                }
            }
        });
    }

    @BindingAdapter(value = {"hideEndIcon", "defaultAPN"})
    public static void setEndIconMode(
            TextInputLayout textInputLayout, boolean hideEndIcon,
            ConnectivityDialogViewModel mConnectivityDialogViewModel) {
        // With no view model bound the layout's end icon stays untouched.
        if(mConnectivityDialogViewModel==null)
            return;

        // Hiding only makes the end icon invisible; the previous mode and click listener stay set.
        if(hideEndIcon)
            textInputLayout.setEndIconVisible(false);
        else{
            textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
            textInputLayout.setEndIconDrawable(R.drawable.ic_apn_default);
            textInputLayout.setEndIconVisible(true);
            // The click handler calls the view model's default-APN reset.
            textInputLayout.setEndIconOnClickListener(
                    view -> mConnectivityDialogViewModel.resetApnToDefault());
        }
    }

    @BindingAdapter(value = {"endIconMode", "android:context", "connectivityModel"})
    public static void setConnectivityEndIconMode(
            TextInputLayout textInputLayout, int endIconResId, ConnectivityDialogViewModel mConnectivityDialogViewModel,
            Context context) {
        // Without a view model, nothing is configured.
        if(mConnectivityDialogViewModel==null)
            return;
        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        textInputLayout.setEndIconDrawable(endIconResId);
        textInputLayout.setEndIconVisible(true);
        // The click handler forwards the bound context to the view model's Wi-Fi scan.
        textInputLayout.setEndIconOnClickListener(
                view -> mConnectivityDialogViewModel.scanWifiClicked(context));
    }
}
