/*
 * Bundles several unrelated roles into one class, picked by the constructor and recorded in kind:
 * view-binding holders for dialog layouts, an HTTP request record, tables of drawable ids grouped
 * by tint, an AI chat client, and a holder around a task runner. The six untyped fields first to
 * sixth carry each role's data, and the instance methods cast them back to the types their role
 * stored. newRequestBuilder and toString serve the request role, askModel the chat role, and
 * getTintList the drawable-table role. The companion holds stateless helpers for rating drawables,
 * button tints, drawable tinting and inflating the update layout.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.appcompat.widget.DrawableUtils
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.appcompat.widget.ThemeUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBindings
import chatmodels.ChatCompletionRequest
import chatmodels.ChatCompletionResponse
import chatmodels.Message
import com.wellavik.smartnotes.R
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * The fields are typed Any?, so calling a method meant for another kind fails with a
 * ClassCastException when it casts, or a NullPointerException when it casts a field that kind left
 * null to a non-null type.
 */
class DialogLayout{
    // Selects which role this holder plays; the meaning of the other fields depends on it.
    @JvmField
    val kind: Int
    /**
     * Assigned exactly once by every constructor. It holds a button for kind 1, a text view for
     * kind 2, the inflated root for kind 3, the url for kind 4, the first id table for kind 5, the
     * Context for kind 0 and the task runner for kind 6.
     */
    @JvmField
    val first: Any?
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null
    @JvmField
    var fifth: Any? = null
    @JvmField
    var sixth: Any? = null


    // View binding holder
    constructor(
        rootView: LinearLayout,
        button: Button,
        layout: LinearLayout,
        checkBox: CheckBox,
        textView: TextView,
        container: LinearLayout,
        textView2: TextView,
        textView3: TextView
    ) {
        this.kind = 1
        this.first = button
        this.second = checkBox
        this.third = textView
        this.fourth = container
        this.fifth = textView2
        this.sixth = textView3
    }

    // View binding holder
    constructor(
        button: Button,
        imageView: ImageView,
        rootView: LinearLayout,
        layout: LinearLayout,
        textView: TextView,
        textView2: TextView,
        textView3: TextView
    ) {
        // Slot order here differs from the parameter order: the text view goes in first and the
        // button in fourth. Code reading a kind 2 holder has to follow this mapping, not the
        // parameter list.
        this.kind = 2
        this.first = textView
        this.second = imageView
        this.third = layout
        this.fourth = button
        this.fifth = textView2
        this.sixth = textView3
    }

    // update_view binding
    constructor(
        rootView: LinearLayout,
        linearLayout2: ConstraintLayout,
        okUpdate: Button,
        textView: TextView,
        textView2: TextView,
        updateBack: LinearLayout
    ) {
        // Built by inflate. The inflated root goes in first so callers can reach the whole layout,
        // and update_back goes in sixth.
        this.kind = 3
        this.first = rootView
        this.second = linearLayout2
        this.third = okUpdate
        this.fourth = textView
        this.fifth = textView2
        this.sixth = updateBack
    }

    // HTTP request
    constructor(url: j7.n_2, method: String, headers: j7.l_2, body: j7.s_2?, tags: Map<Class<*>?, Any?>) {
        // The method is stored in third and the headers in second, swapped relative to the
        // parameter order. newRequestBuilder and toString both depend on this mapping, and sixth
        // stays null for this kind.
        this.kind = 4
        this.first =  url
        this.third =  method
        this.second =  headers
        this.fourth =  body
        this.fifth =  tags
    }

    // Drawable ids grouped by how they are tinted
    constructor(){
        // getTintList tests membership in second, fifth and sixth. Each table maps a group of
        // drawables to one shared tint source.
        this.kind = 5
        this.first = intArrayOf(
            R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha
        )
        this.second =         intArrayOf(
            R.drawable.abc_ic_commit_search_api_mtrl_alpha,
            R.drawable.abc_seekbar_tick_mark_material,
            R.drawable.abc_ic_menu_share_mtrl_alpha,
            R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
            R.drawable.abc_ic_menu_cut_mtrl_alpha,
            R.drawable.abc_ic_menu_selectall_mtrl_alpha,
            R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        )
        this.third =         intArrayOf(
            R.drawable.abc_textfield_activated_mtrl_alpha,
            R.drawable.abc_textfield_search_activated_mtrl_alpha,
            R.drawable.abc_cab_background_top_mtrl_alpha,
            R.drawable.abc_text_cursor_material,
            R.drawable.abc_text_select_handle_left_mtrl,
            R.drawable.abc_text_select_handle_middle_mtrl,
            R.drawable.abc_text_select_handle_right_mtrl
        )
        this.fourth =         intArrayOf(
            R.drawable.abc_popup_background_mtrl_mult,
            R.drawable.abc_cab_background_internal_bg,
            R.drawable.abc_menu_hardkey_panel_mtrl_mult
        )
        this.fifth =         intArrayOf(
            R.drawable.abc_tab_indicator_material,
            R.drawable.abc_textfield_search_material
        )
        this.sixth =         intArrayOf(
            R.drawable.abc_btn_check_material,
            R.drawable.abc_btn_radio_material,
            R.drawable.abc_btn_check_material_anim,
            R.drawable.abc_btn_radio_material_anim
        )
    }


    // AI chat client
    constructor(context: Context){
        this.kind = 0
        this.first = context
        // Each instance owns its own HttpClient. ignoreUnknownKeys lets a response decode into
        // ChatCompletionResponse even when it carries fields that class does not declare.
        this.second = HttpClient(Android) {
            install(ContentNegotiation) {
                json(Json { ignoreUnknownKeys = true })
            }
        }
        // third is the base URL that askModel appends the endpoint path to. fourth becomes the
        // bearer token, and fifth and sixth are sent as the HTTP-Referer and X-Title headers.
        this.third = context.getString(R.string.openRouterBaseLink)
        this.fourth = "YOUR_OPENROUTER_API_KEY"
        this.fifth = context.getString(R.string.smartNotesLink)
        this.sixth = context.getString(R.string.app_name)
    }

    constructor(taskRunner: m7.e_2) {
        this.kind = 6
        this.first = taskRunner
        this.sixth = q7.i_2.a
    }

    /**
     * Valid only on a kind 4 instance. It copies this request's url, method, body and tags into a
     * fresh builder, so later edits to the builder leave this request untouched.
     */
    fun newRequestBuilder(): c8.a_2 {
        val builder = c8.a_2(false)

        builder.g = LinkedHashMap()
        builder.e = this.first as j7.n_2
        builder.c = this.third as String
        builder.f = this.fourth as j7.s_2?
        val map = this.fifth as Map<Class<*>?, Any?>

        // Copying the tags into a new LinkedHashMap means tags added through the builder never
        // reach this request's map. An empty map simply gets a fresh empty one.
        if (map.isEmpty()) {
            builder.g = LinkedHashMap()
        } else {
            builder.g = LinkedHashMap(map)
        }
        // Copy old headers.
        builder.d = (this.second as j7.l_2).c()
        return builder
    }


    /**
     * Valid only on a kind 0 instance. It returns the first choice's text, or null on any failure,
     * after showing a toast. A null result can therefore mean an HTTP error, a thrown exception or
     * an answer with no content.
     */
    suspend fun askModel(userMessage: String): String? {
        val context = this.first as Context
        val model = context.getString(R.string.model)

        // The conversation is a single message holding the user's text. The model name comes from
        // a string resource, so it can change without touching this code.
        val requestBody = ChatCompletionRequest(
            model,
            listOf(Message(
                userMessage
            ))
        )
        try {
            val client = this.second as HttpClient
            val response: HttpResponse = client.post(
                "${this.third as String}/chat/completions"
            ) {
                header(HttpHeaders.Authorization, "Bearer ${this@DialogLayout.fourth as String}")
                header("HTTP-Referer", this@DialogLayout.fifth as String)
                header("X-Title", this@DialogLayout.sixth as String)
                contentType(ContentType.Application.Json)
                setBody(requestBody)
            }
            // Only status 200 counts as success. Any other code, including other 2xx values, takes
            // the error path below.
            if(response.status.value == 200){
                val leftovers: ChatCompletionResponse = response.body()
                // firstOrNull and the safe calls turn an empty choices list, or a choice with no
                // message or content, into null instead of throwing.
                return leftovers.choices.firstOrNull()?.message?.content
            }
            // Toasts must be shown on the main thread, and posting to a main-Looper Handler allows
            // this wherever the coroutine runs. For example, a 401 response shows the error string
            // followed by 401.
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, context.getString(R.string.error) + "${response.status.value}" , Toast.LENGTH_SHORT).show() }
            // The raw body is read as text only for the log. Reading it can itself throw, which
            // the catch below then handles.
            val responseBody = response.body<String>()
            Log.e("ai api error",  "Response body: $responseBody")
            return null

        } catch (e: Exception) {
            // This catches network failures, decoding failures of a 200 body, and failures while
            // reading an error body. A null localizedMessage shows up as the text null in the
            // toast.
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, context.getString(R.string.error) + e.localizedMessage , Toast.LENGTH_SHORT).show() }
            Log.e("ai api error", "Response body: " + e.localizedMessage)
            return null
        }
    }

    /**
     * Valid only on a kind 5 instance. Branches are tried in order, so the specific ids are
     * checked before the table lookups, and an id that matches nothing returns null, meaning no
     * tint.
     */
    fun getTintList(context: Context, resId: Int): ColorStateList? {
        return if (resId == R.drawable.abc_edit_text_material) {
            context.getColorStateList(R.color.abc_tint_edittext)
        } else if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            context.getColorStateList(R.color.abc_tint_switch_track)
        } else if (resId == R.drawable.abc_switch_thumb_material) {
            // ColorStateList uses the first state set that matches. That is why disabled comes
            // before checked and the empty catch-all comes last: a disabled, checked switch gets
            // the disabled color.
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val thumbColor = ThemeUtils.getThemeAttrColorStateList(
                context,
                R.attr.colorSwitchThumbNormal)
            // A stateful theme color already knows its disabled look, so that look is read from
            // it. Otherwise the disabled color is computed from the plain attribute by ThemeUtils.
            if (thumbColor != null && thumbColor.isStateful) {
                states[0] = intArrayOf(-android.R.attr.state_enabled)
                colors[0] = thumbColor.getColorForState(states[0], 0)
                states[1] = intArrayOf(android.R.attr.state_checked)
                colors[1] = ThemeUtils.getThemeAttrColor(
                    context,
                    R.attr.colorControlActivated)
                states[2] = IntArray(0)
                colors[2] = thumbColor.defaultColor
            } else {
                states[0] = intArrayOf(-android.R.attr.state_enabled)
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(
                    context,
                    R.attr.colorSwitchThumbNormal)
                states[1] = intArrayOf(android.R.attr.state_checked)
                colors[1] = ThemeUtils.getThemeAttrColor(
                    context,
                    R.attr.colorControlActivated)
                states[2] = IntArray(0)
                colors[2] = ThemeUtils.getThemeAttrColor(
                    context,
                    R.attr.colorSwitchThumbNormal)
            }
            ColorStateList(states, colors)
        } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            createButtonTintList(
                context, ThemeUtils.getThemeAttrColor(
                context,
                R.attr.colorButtonNormal))
        } else if (resId == R.drawable.abc_btn_borderless_material) {
            // With a transparent base, the pressed and focused colors reduce to the highlight
            // composited over nothing, and the resting state stays transparent.
            createButtonTintList(context, Color.TRANSPARENT)
        } else if (resId == R.drawable.abc_btn_colored_material) {
            createButtonTintList(
                context, ThemeUtils.getThemeAttrColor(
                context,
                R.attr.colorAccent))
        } else if (resId == R.drawable.abc_spinner_mtrl_am_alpha
            || resId == R.drawable.abc_spinner_textfield_background_material) {
            context.getColorStateList(R.color.abc_tint_spinner)
        } else if ((this.second as IntArray).contains(resId)) {
            ThemeUtils.getThemeAttrColorStateList(
                context,
                R.attr.colorControlNormal)
        } else if ((this.fifth as IntArray).contains(resId)) {
            context.getColorStateList(R.color.abc_tint_default)
        } else if ((this.sixth as IntArray).contains(resId)) {
            context.getColorStateList(R.color.abc_tint_btn_checkable)
        } else if (resId == R.drawable.abc_seekbar_thumb_material) {
            context.getColorStateList(R.color.abc_tint_seek_thumb)
        } else {
            null
        }
    }



    companion object {
        /**
         * Builds a layered star drawable with background, secondary progress and progress layers.
         */
        @JvmStatic
        fun createRatingDrawable(q1: ResourceManagerInternal, context: Context, dimenRes: Int): LayerDrawable {
            // The size in pixels of one star. Both the width and the height of every layer cell
            // use it.
            val dimenPx = context.resources.getDimensionPixelSize(dimenRes)

            val baseUnit = q1.getDrawable(context, R.drawable.abc_star_black_48dp)
            val highlightedUnit = q1.getDrawable(context, R.drawable.abc_star_half_black_48dp)

            val baseLayer: BitmapDrawable
            val secondaryLayer: BitmapDrawable
            // A star is reused as-is only when it is already a bitmap at exactly the target size.
            // Anything else, such as a vector drawable, is drawn into a new ARGB_8888 bitmap of
            // that size.
            if (baseUnit is BitmapDrawable &&
                baseUnit.intrinsicWidth == dimenPx &&
                baseUnit.intrinsicHeight == dimenPx
            ) {
                baseLayer = baseUnit
                // A second BitmapDrawable around the same bitmap lets the repeating tile mode
                // below apply to the progress layer without affecting the background layer.
                secondaryLayer = BitmapDrawable(baseUnit.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(dimenPx, dimenPx, Bitmap.Config.ARGB_8888)
                val c = Canvas(bitmap)
                baseUnit.setBounds(0, 0, dimenPx, dimenPx)
                baseUnit.draw(c)
                baseLayer = BitmapDrawable(bitmap)
                // In this branch both layers wrap the same freshly drawn bitmap, as separate
                // drawables.
                secondaryLayer = BitmapDrawable(bitmap)
            }

            // Horizontal repeat draws the star again across the layer's width. For example, a
            // layer five stars wide shows five copies.
            secondaryLayer.setTileModeX(Shader.TileMode.REPEAT)

            val topLayer: BitmapDrawable
            if (highlightedUnit is BitmapDrawable &&
                highlightedUnit.intrinsicWidth == dimenPx &&
                highlightedUnit.intrinsicHeight == dimenPx
            ) {
                topLayer = highlightedUnit
            } else {
                val bitmap = Bitmap.createBitmap(dimenPx, dimenPx, Bitmap.Config.ARGB_8888)
                val c = Canvas(bitmap)
                highlightedUnit.setBounds(0, 0, dimenPx, dimenPx)
                highlightedUnit.draw(c)
                topLayer = BitmapDrawable(bitmap)
            }

            // Index 0 is tagged background, 1 secondaryProgress and 2 progress, so the half star
            // is the secondary progress and the repeating full star is the progress.
            val ld = LayerDrawable(arrayOf<Drawable>(baseLayer, topLayer, secondaryLayer))
            ld.setId(0, android.R.id.background)
            ld.setId(1, android.R.id.secondaryProgress)
            ld.setId(2, android.R.id.progress)
            return ld
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogLayout {
            // The layout is inflated with no parent and is not attached. Each lookup throws a
            // NullPointerException naming the missing id, so color_back and triangle must exist
            // even though they are not stored.
            val view = inflater.inflate(R.layout.update_view, null, false)
            val projectionBack = ViewBindings.findChildViewById<LinearLayout>(view, R.id.color_back) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.color_back)}")
            val linearLayout2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.linearLayout2) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.linearLayout2)}")
            val okUpdate = ViewBindings.findChildViewById<Button>(view, R.id.ok_update) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ok_update)}")
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView)}")
            val textView2 = ViewBindings.findChildViewById<TextView>(view, R.id.textView2) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textView2)}")
            val triangle = ViewBindings.findChildViewById<ImageView>(view, R.id.triangle) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.triangle)}")
            val triangle1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.update_back)  ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.update_back)}")

            // Return an instance of the Binding class
            return DialogLayout(view as LinearLayout, linearLayout2, okUpdate, textView, textView2, triangle1)
        }

        @JvmStatic
        fun IntArray.contains(id: Int): Boolean {
            for (item in this){
                if (item == id) return true
            }
            return false
        }

        @JvmStatic
        fun createButtonTintList(context: Context, baseColor: Int): ColorStateList {
            val colorControlHighlight = ThemeUtils.getThemeAttrColor(
                context,
                R.attr.colorControlHighlight)
            val baseColorThemed = ThemeUtils.getDisabledThemeAttrColor(
                context,
                R.attr.colorButtonNormal)

            return ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                IntArray(0)
            ),
                intArrayOf(
                    baseColorThemed,
                    ColorUtils.compositeColors(colorControlHighlight, baseColor),
                    ColorUtils.compositeColors(colorControlHighlight, baseColor),
                    baseColor
                ))
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            var drawable = drawable
            // Mutating gives the drawable its own state, so the color filter does not spread to
            // other drawables that share it. When mutation is not allowed, the filter is set on
            // the drawable as passed.
            if (DrawableUtils.canSafelyMutateDrawable(drawable)) {
                drawable = drawable.mutate()
            }

            // A null mode falls back to SRC_IN, the default mode of AppCompatDrawableManager.
            drawable.setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(
                color,
                mode ?: PorterDuff.Mode.SRC_IN))
        }

    }

    /**
     * Only kind 4 has a custom form, for example Request{method=POST, url=...,
     * headers=[Accept:json], tags={...}}. Every other kind falls back to Any.toString.
     */
    override fun toString(): String = when (this.kind) {
        4 -> {
            // HTTP request
                buildString {
                    val map = this@DialogLayout.fifth as Map<Class<*>?, Any?>
                    append("Request{")
                    append("method=").append(third)
                    append(", url=").append(first)
                    val headers = this@DialogLayout.second as j7.l_2
                    // The headers block is left out entirely when there are none. Each header
                    // prints as name:value, with entries separated by a comma and a space.
                    if (headers.size() != 0) {
                        append(", headers=[")
                        headers.forEachIndexed { index: Int, pair ->
                            if (index > 0) append(", ")
                            append(pair.first).append(':').append(pair.second)
                        }
                        append(']')
                    }
                    // Tags are printed with the map's own toString, and only when at least one is
                    // present.
                    if (map.isNotEmpty()) {
                        append(", tags=").append(map)
                    }
                    append('}')
                }
            }
        else ->  super.toString()
        }

}
