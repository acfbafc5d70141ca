/*
 * Binds a node connection card to seven display values and a MachineMappingViewModel handler, and
 * sends taps on the card's root to that handler. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags under the
 * lock, and updates only the views whose bits are set. Bit 0x100 is set only by invalidateAll, and
 * every mask in executeBindings includes it. A full invalidation therefore rewrites every bound
 * view and also installs the root click listener.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;

public class NodeConnectionCardLayoutBindingImpl extends NodeConnectionCardLayoutBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id node_connection_title is found by id into slot 6 of the bindings array.
        // It is tied to no variable, so the constructor never clears its tag and executeBindings
        // never writes it.
        sViewsWithIds.put(R.id.node_connection_title, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click callback for the root view
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    // dirty flag
    private long mDirtyFlags = -1L;

    public NodeConnectionCardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array, slots 0 to 6, from the root's views; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NodeConnectionCardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the handler that setHandler
        // registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // Once each view is held in a field, its tag is cleared.
        this.actionIcon.setTag(null);
        this.cardIcon.setTag(null);
        this.hzImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nodeDescriptionTextView.setTag(null);
        this.nodeImage.setTag(null);
        // setRootTag links this binding to the root view, so a later bind call on the same view
        // can find it.
        setRootTag(root);
        // listeners
        mCallback36 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        // Starting fully dirty makes the first executeBindings pass write every view and attach
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags instead of OR-ing them, because 0x100 alone is enough.
                // For example, 0x102 & 0x100 is nonzero, so the text-colour block still runs.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps a variable id to its typed setter. Unknown ids return false. For the boolean and
        // int ids, the cast unboxes the value, so passing null throws.
        if (125 == variableId) {
            setIsHighlightText((boolean) variable);
        }
        else if (126 == variableId) {
            setIsInverseIconColor((boolean) variable);
        }
        else if (74 == variableId) {
            setHandler((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel) variable);
        }
        else if (105 == variableId) {
            setIconResId((int) variable);
        }
        else if (123 == variableId) {
            setIsHZ((boolean) variable);
        }
        else if (36 == variableId) {
            setCardText((java.lang.String) variable);
        }
        else if (104 == variableId) {
            setIconBGColorResId((int) variable);
        }
        else if (3 == variableId) {
            setActionIconResId((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsHighlightText(boolean IsHighlightText) {
        this.mIsHighlightText = IsHighlightText;
        synchronized(this) {
            // Bit 0x2 drives the description text colour in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }
    @Override
    public void setIsInverseIconColor(boolean IsInverseIconColor) {
        this.mIsInverseIconColor = IsInverseIconColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel Handler) {
        // Registers the handler as observed local field 0 before storing it, so notifications from
        // the handler reach onFieldChange.
        updateRegistration(0, Handler);
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setIconResId(int IconResId) {
        this.mIconResId = IconResId;
        synchronized(this) {
            // The four setters below set 0x8 for the node image resource, 0x10 for the HZ image
            // visibility, 0x20 for the description text and 0x40 for the card icon tint.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    @Override
    public void setIsHZ(boolean IsHZ) {
        this.mIsHZ = IsHZ;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    @Override
    public void setCardText(@Nullable java.lang.String CardText) {
        this.mCardText = CardText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setIconBGColorResId(int IconBGColorResId) {
        this.mIconBGColorResId = IconBGColorResId;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setActionIconResId(int ActionIconResId) {
        this.mActionIconResId = ActionIconResId;
        synchronized(this) {
            // Bit 0x80 drives both the action icon's image and its visibility.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the handler, is observed. Any other id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeHandler((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandler(com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel Handler, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the handler dirty. Notifications for any
        // other field id return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock. A setter that runs during this pass sets
        // fresh bits and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one snapshot.
        boolean isHighlightText = mIsHighlightText;
        boolean isInverseIconColor = mIsInverseIconColor;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel handler = mHandler;
        int iconResId = mIconResId;
        boolean isHZ = mIsHZ;
        java.lang.String cardText = mCardText;
        int iconBGColorResId = mIconBGColorResId;
        int actionIconResId = mActionIconResId;
        int colorFromResource1 = 0;
        int colorFromResource2 = 0;
        boolean actionIconResIdNotZero = false;

        // Colours are looked up only when their bit or 0x100 is set. Otherwise the locals stay 0,
        // and the matching setter blocks below are skipped by the same masks.
        if ((dirtyFlags & 0x102L) != 0) {
            // read isHighlightText ? @color/primary : @color/textSubtitleGray
            colorFromResource1 = isHighlightText ? getColorFromResource(nodeDescriptionTextView, R.color.primary) : getColorFromResource(nodeDescriptionTextView, R.color.textSubtitleGray);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // read isInverseIconColor ? @color/white_surface : @color/zalmefen_black
            colorFromResource2 = isInverseIconColor ? getColorFromResource(nodeImage, R.color.white_surface) : getColorFromResource(nodeImage, R.color.zalmefen_black);
        }
        // Both action-icon blocks share mask 0x180. A resource id of 0 sets the image to 0 and
        // hides the icon; any nonzero id, such as 5, shows it.
        if ((dirtyFlags & 0x180L) != 0) {
            // read actionIconResId != 0
            actionIconResIdNotZero = (actionIconResId != 0);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // api target 1

            UIBindingAdapters.setImageResource(this.actionIcon, actionIconResId);
            UIBindingAdapters.toggleVisible(this.actionIcon, actionIconResIdNotZero);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // api target 21

            if (getBuildSdkInt() >= 21) {
                // Tint lists need API 21, so on older builds the card icon background is left as
                // it is.
                this.cardIcon.setBackgroundTintList(Converters.convertColorToColorStateList(iconBGColorResId));
            }
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // api target 1

            UIBindingAdapters.toggleVisible(this.hzImageView, isHZ);
        }
        // The listener never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x100L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback36);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.nodeDescriptionTextView, cardText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            // api target 1

            this.nodeDescriptionTextView.setTextColor(colorFromResource1);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // api target 1

            UIBindingAdapters.setImageResource(this.nodeImage, iconResId);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // api target 21

            if (getBuildSdkInt() >= 21) {
                // The same API 21 guard applies to the node image tint, so older builds keep the
                // untinted image.
                this.nodeImage.setImageTintList(Converters.convertColorToColorStateList(colorFromResource2));
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;


        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            // The handler is read when the click happens, so a handler set after binding takes
            // effect on the next tap. With no handler, taps do nothing.
            handler.onNodeActionClick(((getRoot().getContext())));
        }
    }
}
