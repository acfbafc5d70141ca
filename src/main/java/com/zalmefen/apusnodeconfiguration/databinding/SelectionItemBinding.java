/*
 * Declares the view fields and bindable values for the selection_item layout, plus the static
 * entry points that create a binding for it. The five protected fields hold the click handler,
 * content description, label, label colour and title text. Getters return these fields directly,
 * while each setter is left to a subclass that also schedules the view update. inflate builds the
 * view tree from R.layout.selection_item, and bind attaches to a view already inflated from that
 * layout; the overloads without a component fall back to DataBindingUtil's default component.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.ISelectionItemEvent;

public abstract class SelectionItemBinding extends ViewDataBinding {

    @Bindable
    protected ISelectionItemEvent mClickHandler;
    @Bindable
    protected String mContentDesc;
    @Bindable
    protected String mLabel;
    @Bindable
    protected int mLabelColor;
    @Bindable
    protected String mText;
    @NonNull
    public final TextView SelectionLabel;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView tvTitle;

    /**
     * Receives the three views already located by the subclass and keeps them in public final
     * fields; _localFieldCount sizes the base class's table of observed fields.
     */
    protected SelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView SelectionLabel, ConstraintLayout constraintLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.SelectionLabel = SelectionLabel;
        this.constraintLayout = constraintLayout;
        this.tvTitle = tvTitle;
    }

    /**
     * The setters are abstract so the implementing class can mark the matching dirty bit and
     * request a rebind; assigning the protected field alone does not update the views.
     */
    public abstract void setClickHandler(@Nullable ISelectionItemEvent clickHandler);

    @Nullable
    public ISelectionItemEvent getClickHandler() {
        return mClickHandler;
    }

    public abstract void setContentDesc(@Nullable String contentDesc);

    @Nullable
    public String getContentDesc() {
        return mContentDesc;
    }

    public abstract void setLabel(@Nullable String label);

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    public abstract void setLabelColor(int labelColor);

    public int getLabelColor() {
        return mLabelColor;
    }

    public abstract void setText(@Nullable String text);

    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SelectionItemBinding>inflateInternal(inflater, R.layout.selection_item, root, attachToRoot, component);
    }

    @NonNull
    public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SelectionItemBinding>inflateInternal(inflater, R.layout.selection_item, null, false, component);
    }

    /**
     * The view must come from selection_item; the result is cast to this type.
     */
    public static SelectionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SelectionItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SelectionItemBinding)bind(component, view, R.layout.selection_item);
    }
}
