/*
 * Handles button clicks for several list adapters in one View.OnClickListener, with the adapter, a
 * row position and a kind code chosen when the listener is built. onClick uses the kind to pick a
 * branch and casts data to the adapter type that branch expects. Depending on the branch, it
 * starts a backup task behind a progress dialog, opens or adds a link, launches an app, fills a
 * home-screen widget with a note, or shows a chosen app in the activity. Each branch reads and
 * writes state held by its adapter, such as its dialog listener, preferences, context and view
 * bindings.
 */
package app.notes.list

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.FileUriExposedException
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.Toast
import app.layout.LoadingViewBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.WriteActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.layout.LinkDialogBinding
import app.database.NotesDatabase
import chatmodels.NoteRecord as Note
import app.notes.list.WidgetNoteAdapter as NoteListAdapter2
import app.notes.list.FileUriTask as BackgroundTask
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import java.text.SimpleDateFormat

/**
 * Универсальный класс для обработчика нажатий на кнопки.
 */
class ActionClickListener(val data: RecyclerView.Adapter<*>, val position: Int, val kind: Int) :
    View.OnClickListener {

    /**
     * Обработчик нажатий на кнопку в диалоговом окне в LinkAdapter.
     */
    constructor(position: Int, data: LinkAdapter)
            : this(data, position, 1)

    /**
     * Kind 0 expects a BackupListAdapter, 1 a LinkAdapter, 2 a NoteListAdapter, 3 a
     * WidgetNoteAdapter (imported as NoteListAdapter2), and any other value an AppListAdapter. The
     * secondary constructor always sets kind 1. If the kind and the adapter do not match, the cast
     * at the start of the branch throws ClassCastException.
     */
    override fun onClick(view: View?) {
        when (kind) {

            /**
             * Обработчик нажатий на кнопку, вызывающую диалоговое окно в BackupListAdapter.
             */
            0 -> {
                // The cast checks the type and also smart-casts data, so the apply block below can
                // reach BackupListAdapter members such as listener, context, inflater, isDark and
                // isList.
                data as BackupListAdapter
                data.apply {
                    /**
                     * Закрываем исходное диалоговое окно.
                     */
                    listener.dismiss()

                    /**
                     * Строим диалоговое окно с progressBar,
                     * которое пользователь не может закрыть.
                     */
                    val dialog = MaterialAlertDialogBuilder(context).apply {
                        // Setting cancelable to false makes the progress dialog impossible to close, so the
                        // user cannot go back while the background task runs.
                        setCancelable(false)
                        // The progress layout is inflated with the adapter's own inflater and then
                        // becomes the view of the dialog.
                        val binding = LoadingViewBinding.inflate(inflater)
                        val progressBar = binding.progressBar

                        // Фон progressBar в тёмной теме меняется на dark_delete_image.
                        if (isDark)
                            progressBar
                                .setBackground(AppCompatResources.getDrawable(data.context, R.drawable.dark_delete_image))
                        // android.R.color.system_accent1_300 exists only from API 31 (S), so the
                        // tint also requires isList. MULTIPLY blends the accent colour with the
                        // spinner's own pixels instead of replacing them.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isList)
                            progressBar
                                .indeterminateDrawable
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        data.context,
                                        android.R.color.system_accent1_300
                                    ), PorterDuff.Mode.MULTIPLY)
                        setView(binding.root)
                    }.create()
                    // With a transparent window background, only the background of the inflated
                    // layout shows behind the spinner, including the dark drawable set above.
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    /**
                     * Задача выполняется в отдельном потоке.
                     */
                    val runnable = BackgroundTask(this, position, dialog)
                    // The dialog is shown before the thread starts. FileUriTask receives the
                    // adapter, the position and the dialog, so the work runs off the UI thread
                    // while the user cannot cancel the dialog.
                    Thread(runnable).start()
                }
            }
            /**
             * Обработчик нажатий на кнопку в диалоговом окне в LinkAdapter.
             */
            1 -> {
                // Row 0 of the link list opens the add-link dialog. Any other row opens the URL
                // stored at that position.
                data as LinkAdapter
                data.apply {

                    /** Если пользователь нажал на первый пункт из списка ссылок,
                     *  то строится и вызывается диалог добавления ссылки. */

                    if (position == 0) {
                        // The dark styling of this dialog depends on data.pinned, not on a theme
                        // lookup.
                        val dark = data.pinned
                        val dialog = MaterialAlertDialogBuilder(activity)
                        val binding = LinkDialogBinding.inflate(inflater)

                        /**
                         * Фон, кнопки и поля ввода в тёмной теме
                         * должны быть изменены.
                         */
                        if (dark) {
                            binding.root
                                .setBackground(AppCompatResources.getDrawable(activity, R.drawable.dark_draw))
                            binding.buttonAdd
                                .backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.dark_background))
                            binding.buttonSearch
                                .setBackground(AppCompatResources.getDrawable(activity, R.drawable.dark_draw))
                            binding.buttonSearch
                                .setTextColor(ContextCompat.getColor(activity, R.color.white))
                            binding.editSearch
                                .setTextColor(ContextCompat.getColor(activity, R.color.white))
                            binding.editSearch
                                .setHintTextColor(ContextCompat.getColor(activity, R.color.searchColor))
                            binding.editSearchUrl
                                .setTextColor(ContextCompat.getColor(activity, R.color.white))
                            binding.editSearchUrl
                                .setHintTextColor(ContextCompat.getColor(activity, R.color.searchColor))
                        }

                        /**
                         * button в диалоге должны быть изменены на системный accent_light color.
                         */
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && data.accentTint && !dark) {
                            // The accent tint applies only on API 31 and up, only when accentTint
                            // is set, and only outside dark mode. This way it never overrides the
                            // dark colours set above.
                            binding.buttonAdd
                                .backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(activity, android.R.color.system_accent1_300))
                            binding.buttonSearch
                                .setTextColor(ContextCompat.getColor(activity, android.R.color.system_accent1_300))
                        }
                        dialog.apply {
                            setView(binding.root)
                            // The created dialog is stored in data.listener before it is shown.
                            // Both LinkDialogClickListener instances get the same adapter, so they
                            // can reach that dialog through it.
                            data.listener = create()
                            data.listener!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            data.listener!!.show()

                            // Kind 0 of LinkDialogClickListener is wired to the add button and
                            // kind 1 to the search button. Both share the same binding, so each
                            // can read the two input fields.
                            binding.buttonAdd
                                .setOnClickListener(LinkDialogClickListener(binding, data, 0))

                            binding.buttonSearch
                                .setOnClickListener(LinkDialogClickListener(binding, data, 1))
                        }
                        // This return ends onClick, so the open-URL code below runs only for rows
                        // other than 0.
                        return
                    }

                    /** Если пользователь нажал на пункт из списка ссылок,
                     *  которые ранее были добавлены в заметку,
                     *  то вызывается интент, который открывает соответствующий URL,
                     *  если открыть его нечем, запрос передаётся в поиск Google. */

                    val urlString = Uri.parse(data.displayUrls[position])
                    // This ACTION_VIEW intent lets the system pick any app that can handle the
                    // parsed URI.
                    val incorrectUrl = Intent(Intent.ACTION_VIEW, urlString)

                    // The fallback sends the same raw text to a Google web search. It is used when
                    // no activity can handle the first intent.
                    val googleString =
                        Uri.parse("https://www.google.com/search?q=" + data.displayUrls[position])
                    val googleResult = Intent(Intent.ACTION_VIEW, googleString)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            ContextCompat.startActivity(activity, incorrectUrl, null)
                        } catch (e: ActivityNotFoundException) {
                            ContextCompat.startActivity(activity, googleResult, null)
                        } catch (e: FileUriExposedException) {
                            Toast.makeText(
                                activity,
                                activity.resources
                                    .getString(R.string.incorrect_URL),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        try {
                            // Below API 24 only the missing-handler case is caught, and it falls
                            // back to the search intent.
                            ContextCompat.startActivity(activity, incorrectUrl, null)
                        } catch (e: ActivityNotFoundException) {
                            ContextCompat.startActivity(activity, googleResult, null)
                        }
                    }
                }
            }
            /**
             * Запускает приложение, указанное в заметке.
             */
            2 -> {
                data as NoteListAdapter
                data.apply {
                    // packageManager and context are members of the NoteListAdapter.
                    val manager = packageManager
                    val context = context

                    /** Переменная получает имя пакета по заданной позиции. */
                    val packageName = notes[position].appPackage!!
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity or is not installed. The i!! below then throws, the catch block
                    // handles it, and the user sees the gpvesrion toast.
                    val i = manager.getLaunchIntentForPackage(packageName)

                    /** Вызывается Intent, запускающий нужное приложение. */
                    try {
                        ContextCompat.startActivity(context, i!!, null)
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            context.resources
                                .getString(R.string.gpvesrion),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
            /**
             * Обработчик нажатий на кнопку в диалоговом окне в NoteListAdapter2
             * сохранения текущей заметки в виджет.
             */
            3 -> {
                // Kind 3 writes the chosen note into the widget whose id is held in themeColor. It
                // then calls updateAppWidget for that id and finishes the activity.
                data as NoteListAdapter2
                data.apply {

                    // appContext is used both for the widget manager and for the RemoteViews
                    // package name.
                    val context = appContext

                    /** Вызывается widgetManager для заданного контекста. */
                    val widgetManager = AppWidgetManager.getInstance(context)

                    val views =
                        RemoteViews(appContext.packageName, R.layout.three_for_four_widget)

                    /**
                     *  Сохраняем id выбранной заметки под ключом "noteForWidget"
                     *  и под ключом, равным id виджета.
                     */

                    prefs.edit().apply {

                        // notes[position] is the note the user tapped. Its id is stored under the
                        // fixed key and under the widget id as a string. For example, widget 42
                        // gets key "42", so each widget can keep its own note id.
                        putInt("noteForWidget", notes[position].id)

                        putInt(
                            Integer.toString(themeColor),
                            notes[position].id
                        )
                        // apply() writes to disk asynchronously and does not report failure.
                        apply()
                    }

                    /** Выбираются все заметки,
                     *  не принадлежащие к разряду удалённых. */
                    var noFinished: MutableList<Note> = ArrayList()
                    // The note list is loaded fresh from NotesDatabase, not taken from the
                    // adapter's notes.
                    val b = NotesDatabase(context, null)
                    val items = b.allNotes
                    for (note in items) {
                        // Only notes whose flags value is exactly 1 are left out. A null flags
                        // value counts as kept.
                        if (note.flags == null || note.flags != 1) {
                            noFinished.add(note)
                        }
                    }

                    /**
                     * Включена ли сортировка по времени последнего редактирования.
                     */

                    if (prefs.getBoolean("sortingByEditing", false)) {
                        for (note in noFinished) {

                            /**
                             * Если время редактирования не задано, оно берётся
                             * из даты в summary и сохраняется в базе.
                             */

                            if (note.summary != null && note.summary!!.isNotEmpty() &&
                                note.deletedTime == 0L
                            ) {
                                // SimpleDateFormat uses the default locale and time zone. A
                                // summary in day/month/year form becomes the epoch milliseconds
                                // for the start of that day, and that value is written back to the
                                // database.
                                val dateFormat = SimpleDateFormat("dd/MM/yyyy")
                                // If summary does not start with text in dd/MM/yyyy form, parse
                                // throws ParseException. Nothing here catches it.
                                note.deletedTime = dateFormat.parse(note.summary!!)!!.time
                                // Each backfilled note is saved with a new NotesDatabase instance,
                                // so later sorts can read deletedTime directly.
                                NotesDatabase(context, null).updateNote(note)
                            }
                        }

                        /**
                         * Список сортируется по последнему изменению (deletedTime).
                         */

                        noFinished.sortByDescending { it.deletedTime }
                    }

                    /**
                     * Отфильтрованные заметки дополнительно сортируются по filesCount (закреплённые).
                     */

                    noFinished = (
                        noFinished
                            .sortedByDescending { it.filesCount }
                            .toMutableList()
                    ).reversed()
                        .toMutableList()

                    // note starts as the first note in the final order. It is replaced only if a
                    // note matching the stored noteForWidget id is found.
                    var note = noFinished[0]
                    // noteId is read from the "id_count" preferences file. It is passed to
                    // WriteActivity and is also the id the loop below looks for.
                    val noteId = context.getSharedPreferences("id_count", Context.MODE_PRIVATE)
                        .getInt("noteForWidget", 0)
                    // wNote stays -1 when no note matches. Otherwise it holds the index of the
                    // last matching note, and that index is sent as the "position" extra.
                    var wNote = -1

                    /**
                     * Перебираем отфильтрованные заметки
                     * и ищем среди них текущий noteId.
                     * Присваиваем переменной note искомое значение.
                     */

                    for (i in noFinished.indices) {
                        if (noFinished[i].id
                            == context
                                .getSharedPreferences("id_count", Context.MODE_PRIVATE)
                                .getInt("noteForWidget", 0)
                        ) {
                            note = noFinished[i]
                            wNote = i
                        }
                    }

                    /**
                     * Читаем текст выбранной заметки из файла,
                     * при ошибке берётся её заголовок.
                     */

                    val text: String = try {
                        // The note body is read from an internal file named by formatting the
                        // rNoteFName string with the note id. If reading fails for any reason, the
                        // error is logged and the title is shown, or an empty string if there is
                        // no title.
                        context
                            .openFileInput(context.getString(R.string.rNoteFName, note.id))
                            .bufferedReader()
                            .use { it.readText() }
                    } catch (e: Exception) {
                        Log.e("Smart Notes", "Read note file error: " + e.message)
                        note.title ?: ""
                    }
                    var widgetText = text
                    // Only text that ends with "</p>\n" is treated as HTML. Other text goes to the
                    // widget unchanged.
                    if (widgetText.endsWith("</p>\n")) {
                        val sList: MutableList<CharSequence> = mutableListOf()
                        for (editSubString in
                        (note.editsIndexes ?: "")
                            .split(" ")) {

                            /** HTML-текст разбивается на фрагменты по сохранённым индексам,
                             *  каждый фрагмент затем переводится в обычный текст. */

                            sList.add(widgetText.take(editSubString.toInt()))
                            // editsIndexes holds lengths separated by spaces, and each one cuts
                            // the next piece off the front. For example, "5 3" on "abcdefghij"
                            // gives "abcde" and "fgh", and the remaining "ij" is dropped.
                            widgetText = widgetText.substring(editSubString.toInt())
                        }
                        widgetText = ""
                        for (input in sList) {
                            val s = Html.fromHtml(input.toString())
                            // dropLast(2) removes the last two characters of each converted piece,
                            // and trim strips the surrounding whitespace. The pieces are then
                            // joined with no separator.
                            val stringForOutput = s.dropLast(2).trim().toString()
                            widgetText += stringForOutput
                        }
                    }

                    // darkMode picks the dark_draw or draw background, and white or black for the
                    // widget text and the app name.
                    if (darkMode) {
                        views.setInt(
                            R.id.widget_fone, "setBackgroundResource",
                            R.drawable.dark_draw
                        )
                        views.setTextColor(
                            R.id.widgetText,
                            Color.WHITE
                        )
                        views.setTextColor(
                            R.id.widget_app_name,
                            Color.WHITE
                        )
                    } else {
                        views.setInt(R.id.widget_fone, "setBackgroundResource", R.drawable.draw)
                        views.setTextColor(
                            R.id.widgetText,
                            Color.BLACK
                        )
                        views.setTextColor(
                            R.id.widget_app_name,
                            Color.BLACK
                        )
                    }

                    /**
                     * По клику на виджет открывается WriteActivity,
                     * в неё передаются позиция и id выбранной заметки.
                     */

                    val wIntent = Intent(context, WriteActivity::class.java).apply {
                        // The "cat" value of -1 and the empty "search" pass no category or search
                        // filter to WriteActivity. "fromWidget" marks that the start came from a
                        // widget.
                        putExtra("position", wNote)
                        putExtra("cat", -1)
                        putExtra("search", "")
                        putExtra("noteId", noteId)
                        putExtra("fromWidget", true)
                    }

                    // The widget id as request code keeps one PendingIntent per widget, so each
                    // widget's tap opens its own note.
                    val wPendingIntent =
                        PendingIntent.getActivity(
                            context, themeColor, wIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                    // the same request code. Picking a new note for the same widget therefore
                    // updates what its tap opens.
                    views.setOnClickPendingIntent(R.id.widget_fone, wPendingIntent)

                    /**
                     * Текст выводится в виджет, размер шрифта зависит от длины текста.
                     */

                    views.setTextViewText(R.id.widgetText, widgetText)
                    // Text of 70 characters or fewer keeps the size set in the layout. From 71 to
                    // 130 it is 15dp, and anything longer is 10dp. For example, 200 characters
                    // falls in 131..304 and gets 10dp.
                    when (widgetText.length) {
                        in 71..130 ->
                            views.setTextViewTextSize(R.id.widgetText, TypedValue.COMPLEX_UNIT_DIP, 15F)
                        in 131..304 ->
                            views.setTextViewTextSize(R.id.widgetText, TypedValue.COMPLEX_UNIT_DIP, 10F)
                        else ->
                            if (widgetText.length > 304)
                                views.setTextViewTextSize(R.id.widgetText, TypedValue.COMPLEX_UNIT_DIP, 10F)
                    }
                    val categories: MutableList<CharSequence> = mutableListOf()
                    var indices: MutableList<String> = mutableListOf()
                    var catSubstring: String
                    // "categories" holds all user category names joined together. "categoriesIndx"
                    // holds their lengths, separated by spaces.
                    val catString = prefs.getString("categories", "")
                    if (catString!!.isNotEmpty()) {
                        catSubstring = prefs.getString("categoriesIndx", "")!!
                        indices = catSubstring.split(" ").toMutableList()
                        catSubstring = prefs.getString("categories", "")!!
                        for (element in indices) {
                            // Each length takes that many characters, and then one more character
                            // (the separator) is skipped. For example, "ab,cde" with lengths "2 3"
                            // gives "ab", then "cde". minOf keeps the substring start in range
                            // after the last name.
                            categories.add(catSubstring.take(element.toInt()))
                            catSubstring = catSubstring.substring(minOf(element.toInt() + 1, catSubstring.length))
                        }
                    }

                    /**
                     * Список категорий: «нет», пользовательские категории
                     * и, если включена настройка show_default_categories, стандартные.
                     */

                    val buckets =
                        if (
                            prefs
                                .getBoolean("show_default_categories", true)
                        ) {
                            // The order is fixed: "nothing" first, then the user categories, then
                            // the eight default categories, with myCategory always last. The
                            // note's category index below depends on this order.
                            listOf(context.resources.getString(R.string.nothing)) +
                                categories +
                                listOf(
                                    context.resources.getString(R.string.travels),
                                    context.resources.getString(R.string.music),
                                    context.resources.getString(R.string.programing),
                                    context.resources.getString(R.string.writing),
                                    context.resources.getString(R.string.work),
                                    context.resources.getString(R.string.home),
                                    context.resources.getString(R.string.study),
                                    context.resources.getString(R.string.myCategory)
                                )
                        } else {
                            // With the default categories hidden, the list is "nothing", then the
                            // user categories, then myCategory.
                            listOf(context.resources.getString(R.string.nothing)) +
                                categories +
                                listOf(context.resources.getString(R.string.myCategory))
                        }
                    // pinOrder counts back from the end of the list. With 11 buckets, pinOrder 1
                    // gives index 10 (myCategory) and pinOrder 3 gives index 8. A null or 0
                    // pinOrder always gives index 0.
                    val j = buckets.size - (note.pinOrder ?: 0)
                    val index =
                        if ((note.pinOrder ?: 0) == 0)
                            0
                        else
                            j
                    /*
                     * Иконка категории заметки выводится рядом с текстом.
                     * При выходе за границы списка берётся первая категория.
                     */

                    try {
                        // An index that is too big or negative makes buckets[index] throw
                        // IndexOutOfBoundsException from the Kotlin list, which is caught below.
                        val icon =
                            iconMap[buckets[index]]
                                ?: iconMap[context.resources.getString(R.string.nothing)]!!
                        // The icon goes in the end slot of the categ text view. The zero slots
                        // mean no drawable.
                        views.setTextViewCompoundDrawablesRelative(
                            R.id.categ,
                            0,
                            0,
                            icon,
                            0
                        )
                    } catch (e: IndexOutOfBoundsException) {
                        // The fallback always uses the first bucket, which is "nothing".
                        val icon = iconMap[buckets[0]]
                            ?: iconMap[context.resources.getString(R.string.nothing)]!!
                        views.setTextViewCompoundDrawablesRelative(R.id.categ, 0, 0, icon, 0)
                    }

                    /**
                     * Отдельно обрабатываем заметку,
                     * категорией которой является иконка пользователя.
                     */
                    if (note.userCategoryColor != null && note.userCategoryColor!!.isNotEmpty()) {
                        // A non-empty userCategoryColor overrides the icon set above, because it
                        // writes the same end drawable slot afterwards.
                        val icon = iconMap[note.userCategoryColor]
                            ?: iconMap[context.resources.getString(R.string.nothing)]!!
                        views.setTextViewCompoundDrawablesRelative(R.id.categ, 0, 0, icon, 0)
                    }

                    // The widget changes only when the RemoteViews are pushed here. All the
                    // setters above only record changes on views.
                    widgetManager.updateAppWidget(themeColor, views)
                    /**
                     * После всех изменений активити закрывается.
                     */
                    activity.finish()
                }
            }
            /**
             * Обработчик нажатий на кнопку в диалоговом окне в AppListAdapter.
             * Показывает выбранное приложение в активити.
             */
            else -> {
                // The final branch takes the app at position from resolveInfos and shows it in the
                // activity's appLayout. It then calls dismiss on the adapter's listener.
                data as AppListAdapter
                data.apply {

                    /**
                     * Копируем констрейнты корневого макета активити
                     * и меняем соотношение сторон appLayout.
                     */

                    val set = ConstraintSet()
                    // clone copies the current constraints of rootLayout, so only the dimension
                    // ratio of appLayout changes when the set is applied.
                    set.clone(activityBinding.rootLayout)
                    val rght = activityBinding.appLayout.id
                    // "4:1" makes appLayout four times as wide as it is tall, using the
                    // constraints its other side gets from the layout.
                    set.setDimensionRatio(rght, "4:1")

                    /**
                     * Отрисовываем измененный набор констрейнтов в интерфейсе активити.
                     */

                    set.applyTo(activityBinding.rootLayout)
                    activityBinding.rootLayout.setConstraintSet(
                        null)
                    activityBinding.rootLayout.requestLayout()

                    /**
                     * Задаём веса иконки и названия приложения.
                     */

                    (activityBinding.attachedAppIcon
                        .layoutParams as LinearLayout.LayoutParams).apply {
                        // The icon gets weight 1 and the label weight 2. The icon takes one third
                        // of the parent LinearLayout's spare space and the label takes two thirds.
                        // Assigning layoutParams again makes the view lay out with the new weight.
                        weight = 1F
                        activityBinding.attachedAppIcon.layoutParams = this
                    }

                    (activityBinding.attachedAppText
                        .layoutParams as LinearLayout.LayoutParams).apply {
                        weight = 2F
                        activityBinding.attachedAppText.layoutParams = this
                    }

                    /**
                     * Иконка и название выбранного приложения.
                     */

                    appInfo.clear()
                    // appInfo is cleared first, so it always holds just the chosen ResolveInfo at
                    // index 0, which the lines below read.
                    appInfo.add(resolveInfos[position])
                    // Glide loads the Drawable from loadIcon into the icon view through Glide's
                    // request pipeline.
                    Glide.with(context)
                        .load((appInfo[0] as android.content.pm.ResolveInfo).loadIcon(packageManager))
                        .into(activityBinding.attachedAppIcon)

                    /**
                     * Названия от 11 символов выводятся более мелким шрифтом.
                     */

                    activityBinding.attachedAppText
                        .text = packageManager.getApplicationLabel((appInfo[0] as android.content.pm.ResolveInfo).activityInfo.applicationInfo)
                    // The label is looked up a second time to measure its length. Labels of 11
                    // characters or more get 12sp and shorter ones 14sp, so a 12-character name
                    // shows at 12sp.
                    if (packageManager.getApplicationLabel
                            ((appInfo[0] as android.content.pm.ResolveInfo).activityInfo.applicationInfo).length >= 11
                    ) activityBinding.attachedAppText.textSize = 12F
                    else activityBinding.attachedAppText.textSize = 14F
                    // appLayout is made visible only after its icon, text and sizes are set.
                    activityBinding.appLayout.visibility = View.VISIBLE
                    listener.dismiss()
                }
            }
        }
    }
}
