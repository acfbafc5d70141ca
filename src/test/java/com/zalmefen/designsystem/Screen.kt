/*
 * Hosts a composable on a ComposeView, or a given view, in a new FragmentActivity, and lets tests
 * read and act on it by text. Each lookup walks every window registered with WindowManagerGlobal,
 * so dialogs and popups in their own windows are found too. Actions are semantics actions rather
 * than touches, and each is followed by idle, which runs the paused main looper forward so
 * recomposition and animations settle.
 */
package com.zalmefen.designsystem

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Hosts design-system widgets in a plain activity and drives them through the Compose semantics tree of every window. */
internal class Screen(content: (@Composable () -> Unit)? = null) {
    init { ShadowChoreographer.setPaused(true) } // frames come with the clock, so menu animations end
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    init { content?.let { show(ComposeView(activity).apply { setContent(it) }) } }

    fun show(view: View) { activity.setContentView(view); idle() }

    /**
     * Three steps of 400 ms let work posted during one step, such as a recomposition after a
     * click, run in the next, 1.2 s in all.
     */
    fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) }

    fun nodes(): List<SemanticsNode> {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        val out = mutableListOf<SemanticsNode>()
        // mViews is a private field read by reflection. toList copies it, so windows opening or
        // closing during the walk don't disturb the loop.
        ReflectionHelpers.getField<List<View>>(global, "mViews").toList().forEach { collect(it, out) }
        return out
    }

    private fun collect(v: View, out: MutableList<SemanticsNode>) {
        if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    private fun walk(n: SemanticsNode, out: MutableList<SemanticsNode>) { out += n; n.children.forEach { walk(it, out) } }

    fun texts() = nodes().flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    /** The node described by [text], else the one showing it. */
    fun node(text: String) = nodes().let { all ->
        all.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
            ?: all.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    } ?: throw AssertionError("nothing shows $text in ${texts()}")

    /**
     * Starts at the node for text and climbs parents until has holds, so a label inside a
     * clickable row resolves to the row. Reaching the root without a match fails the test.
     */
    private fun up(text: String, has: (SemanticsNode) -> Boolean): SemanticsNode {
        var n: SemanticsNode? = node(text)
        while (n != null && !has(n)) n = n.parent
        return n ?: throw AssertionError("$text has no such ancestor")
    }

    fun click(text: String) {
        up(text) { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Reads the state of the nearest toggleable ancestor without changing it.
     */
    fun toggle(text: String): ToggleableState = up(text) { SemanticsProperties.ToggleableState in it.config }.config[SemanticsProperties.ToggleableState]

    /** Types into the text field described by [desc]; what the field shows afterwards. */
    fun type(desc: String, s: String): String {
        // Text goes in through the SetText action, so the widget's own filter decides what stays.
        // Reading EditableText after idle shows what it accepted.
        val field = up(desc) { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(s))
        idle()
        return up(desc) { SemanticsProperties.EditableText in it.config }.config[SemanticsProperties.EditableText].text
    }
}
