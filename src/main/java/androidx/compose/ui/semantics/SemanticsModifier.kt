package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier
import com.fullstory.instrumentation.frameworks.compose.FSComposeSemanticsModifier

/** This [Modifier.Element] is attached to <[androidx.compose.ui.layout.LayoutNode]. */
interface SemanticsModifier : Modifier.Element, FSComposeSemanticsModifier {
    /**
     * Unused; always returns -1.
     */
    @Deprecated(
        message =
            "SemanticsModifier.id is now unused and has been set to a fixed value. " +
                "Retrieve the id from LayoutInfo instead.",
        replaceWith = ReplaceWith("")
    )
    /**
     * The getter ignores all state and returns the fixed value -1, so no two modifiers can be told
     * apart by this id.
     */
    val id: Int
        get() = -1

    /**
     * This is the configuration which has the data describing the layout node.
     */
    val semanticsConfiguration: SemanticsConfiguration
}
