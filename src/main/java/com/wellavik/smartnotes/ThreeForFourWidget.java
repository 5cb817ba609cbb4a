/*
 * Fills each home-screen widget with the text and category icon of the note assigned to it, and
 * makes a tap open WriteActivity on that note. For each widget id, onUpdate loads all notes from
 * NotesDatabase. When "sortingByEditing" is set, it first fills deletedTime from the summary date
 * and sorts with q_2(10). It then sorts with q_2(11), reverses the list and finds the note whose
 * id is stored in "id_count" under the widget id. The body comes from a private file, or from the
 * title when that fails, and HTML chunks are flattened to plain text. A category label list built
 * from preferences maps the note's pin order to a drawable.
 */
package com.wellavik.smartnotes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.recyclerview.widget.q_2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.database.NotesDatabase;

import chatmodels.NoteRecord;

import kotlin.text.Charsets;
import strings.StringUtils;

import collections.SingletonList;

import kotlin.collections.MapsKt;
import collections.ListUtils;
import collections.ArrayUtils;

import kotlin.Pair;

import kotlin.io.TextStreamsKt;

public final class ThreeForFourWidget extends AppWidgetProvider {
	
	
	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		// There may be multiple widgets active, so update all of them
		for (int i : appWidgetIds) {
			
			// A linked map keeps insertion order and pairs each localized category label, and the
			// color keys "f2" to "f12", with a bookmark drawable; it is rebuilt for each widget
			// because the "nothing" entry is overwritten per theme below.
			Map<String, Integer> icons = MapsKt.linkedMapOf(new Pair<>(context
					.getResources()
					.getString(R.string.travels), R.drawable.ic_bookmark_border_travels_24dp), new Pair<>(context
					.getResources()
					.getString(R.string.music), R.drawable.ic_bookmark_border_red_24dp), new Pair<>(context
					.getResources()
					.getString(R.string.programing), R.drawable.ic_bookmark_border_blue_24dp), new Pair<>(context
					.getResources()
					.getString(R.string.writing), R.drawable.ic_bookmark_border_milk_24dp), new Pair<>(context
					.getResources()
					.getString(R.string.work), R.drawable.ic_bookmark_border_white_blue_24dp), new Pair<>(context
					.getResources()
					.getString(R.string.home), R.drawable.ic_bookmark_border_orange_24dp), new Pair<>(context
					.getResources()
					.getString(R.string.study), R.drawable.ic_bookmark_border_pink_24dp), new Pair<>(
					context.getResources().getString(R.string.nothing),
					R.drawable.ic_bookmark_border_black_24dp), new Pair<>("f2", R.drawable.ic_turned_in_piink_24dp), new Pair<>(
					"f3", R.drawable.ic_turned_in_piiinkkkk_24dp), new Pair<>("f4", R.drawable.ic_turned_in_bluuuue_24dp), new Pair<>(
					"f5", R.drawable.ic_turned_in_bluuuuue2_24dp), new Pair<>("f6", R.drawable.ic_turned_in_blueeeeeee3_24dp), new Pair<>(
					"f7", R.drawable.ic_turned_in_blueeeeee4_24dp), new Pair<>("f8", R.drawable.ic_turned_in_whiiiite_24dp), new Pair<>(
					"f9", R.drawable.ic_turned_in_whiiite2_24dp), new Pair<>("f10", R.drawable.ic_turned_in_miiiilk_24dp), new Pair<>(
					"f11", R.drawable.ic_turned_in_greeen_24dp), new Pair<>("f12", R.drawable.ic_turned_in_greeen2_24dp));
			
			SharedPreferences pref =
					context.getSharedPreferences("id_count", Context.MODE_PRIVATE);
			
			List<NoteRecord> notes = new NotesDatabase(context, null).getAllNotes();
			
			NoteRecord foundNote = null;
			int position = -1;
			
			List<NoteRecord> notesArr = new ArrayList<>();
			
			// Notes whose flags equal 1 are left out; a null flags value counts as not flagged.
			for (NoteRecord n : notes) if (n.flags == null || n.flags != 1) notesArr.add(n);
			
			notes = notesArr;
			
			SharedPreferences pref1 = context.getSharedPreferences("id_count", Context.MODE_PRIVATE);
			boolean sorted =
					pref1.getBoolean("sortingByEditing", false);
			
			if (sorted) {
				
				for (NoteRecord n : notes) {
					
					// Only notes with a non-empty summary and a deletedTime of exactly 0 are
					// backfilled, so a note that already has a time is not parsed again.
					if (n.summary == null || n.summary.length() == 0 || n.deletedTime == null || n.deletedTime != 0)
						continue;
					
					SimpleDateFormat date1Format = new SimpleDateFormat("dd/MM/yyyy");
					String date = n.summary;
					try {
						// A summary that does not parse as dd/MM/yyyy throws ParseException, which
						// rethrowUnchecked lets leave onUpdate and stops the widgets that have not
						// been updated yet.
						n.deletedTime = date1Format.parse(date).getTime();
					}
					catch (ParseException e) {
						throw rethrowUnchecked(e);
					}
					// Each backfilled note is saved right away, so on later updates its nonzero
					// deletedTime skips it.
					new NotesDatabase(context, null).updateNote(n);
				}
				
				List<NoteRecord> sortedList = ListUtils.sortedWith(notes, new q_2(10));
				notes = ListUtils.toMutableList(sortedList);
			}
			
			List<NoteRecord> sortedList = ListUtils.sortedWith(notes, new q_2(11));
			
			sortedList = ListUtils.toMutableList(kotlin.collections.CollectionsKt.reversed(ListUtils.toMutableList(sortedList)));
			
			// The loop does not break, so if several notes share the stored id, the last index
			// wins; position is that index in the reversed list and stays -1 when none matches.
			for (int h = 0; h < sortedList.size(); h++) {
				
				if (sortedList.get(h).id == pref.getInt(String.valueOf(i), 0)) {
					
					foundNote = sortedList.get(h);
					position = h;
					
				}
			}
			
			// With no stored id for this widget the default is 0, and that value is still passed
			// to WriteActivity.
			int noteId = pref.getInt(String.valueOf(i), 0);
			
			String text;
			
			try {
				
				// Throwing here sends a widget with no matching note into the catch block, which
				// leaves the text empty.
				if ((foundNote != null ? foundNote.id : null) == null)
					throw new NullPointerException();
				
				// The file name comes from formatting R.string.rNoteFName with the note id;
				// closing the reader in try-with-resources also closes this stream.
				FileInputStream inStream =
						context.openFileInput(context.getString(R.string.rNoteFName, foundNote.id));
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(inStream,
						Charsets.UTF_8), 8192)) {
					text = TextStreamsKt.readText(reader);
				}
				
			}
			catch (Exception ignored) {
				
				// Any failure, such as a missing file, falls back to the note title, and then to
				// an empty string.
				text = (foundNote != null ? foundNote.title : null);
				if (text == null) text = "";
			}
			
			
			// Text ending in a closing paragraph tag and a newline is treated as HTML chunks. Each
			// number in editsIndexes, split on spaces, gives a length that StringUtils.takeChars
			// receives with the rest of the text before that rest is advanced, so "10 12" feeds
			// two parts to the HTML conversion below.
			if (text.endsWith("</p>\n")) {
				
				List<CharSequence> textList = new ArrayList<>();
				String rest = text;
				
				for (String index : StringUtils.split((foundNote != null ? foundNote.editsIndexes : null) == null ? "" : foundNote.editsIndexes, new String[]{" "})) {
					
					textList.add(StringUtils.takeChars(Integer.parseInt(index), rest));
					rest = StringUtils.substring(rest, SingletonList.until(Integer.parseInt(index), rest.length()));
				}
				text = "";
				
				for (CharSequence h : textList) {
					
					Spanned spanned = Html.fromHtml(h.toString());
					// The two line breaks fromHtml adds after each chunk's paragraph are cut before trimming,
					// then the chunks are joined without separators.
					text += StringUtils.trim(StringUtils.cutEnd(spanned, 2));
				}
				
			}
			
			// An empty text shows the not_found message with themed colors and no click intent,
			// then moves on to the next widget id.
			if (!(text.length() > 0))
			{
				RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.three_for_four_widget);
				
				remoteViews.setTextViewText(R.id.widgetText, context.getResources().getString(R.string.not_found));
				
				if (pref.getBoolean("dark", false)) {
					
					icons.put(context.getResources().getString(R.string.nothing), R.drawable.ic_baseline_bookmark_border_24);
					
					remoteViews.setInt(R.id.widget_fone, "setBackgroundResource", R.drawable.dark_draw);
					remoteViews.setTextColor(R.id.widgetText, Color.WHITE);
					remoteViews.setTextColor(R.id.widget_app_name, Color.WHITE);
				}
				else {
					
					remoteViews.setInt(R.id.widget_fone, "setBackgroundResource", R.drawable.draw);
					remoteViews.setTextColor(R.id.widgetText, Color.BLACK);
					remoteViews.setTextColor(R.id.widget_app_name, Color.BLACK);
					icons.put(context.getResources().getString(R.string.nothing), R.drawable.ic_bookmark_border_black_24dp);
				}
				
				appWidgetManager.updateAppWidget(i, remoteViews);
				continue;
			}
			
			// Construct the RemoteViews object
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.three_for_four_widget);
			
			if (pref.getBoolean("dark", false)) {
				
				icons.put(context.getResources().getString(R.string.nothing), R.drawable.ic_baseline_bookmark_border_24);
				
				remoteViews.setInt(R.id.widget_fone, "setBackgroundResource", R.drawable.dark_draw);
				remoteViews.setTextColor(R.id.widgetText, Color.WHITE);
				remoteViews.setTextColor(R.id.widget_app_name, Color.WHITE);
			}
			else {
				
				remoteViews.setInt(R.id.widget_fone, "setBackgroundResource", R.drawable.draw);
				remoteViews.setTextColor(R.id.widgetText, Color.BLACK);
				remoteViews.setTextColor(R.id.widget_app_name, Color.BLACK);
				icons.put(context.getResources().getString(R.string.nothing), R.drawable.ic_bookmark_border_black_24dp);
			}
			
			List<String> categArr = new ArrayList<>();
			
			// "categoriesIndx" holds the length of each user category in "categories", and each
			// label is followed by one separator character. For example, "Ab Cde" with indexes "2
			// 3" takes "Ab", drops three characters, then takes "Cde".
			if (Objects.requireNonNull(pref.getString("categories", "")).length() > 0) {
				
				List<String> listC =
						StringUtils.split(Objects.requireNonNull(pref.getString("categoriesIndx",
								"")), new String[]{" "});
				String def =
						Objects.requireNonNull(pref.getString("categories", ""));
				
				for (String h : listC) {
					
					categArr.add(StringUtils.take(def, Integer.parseInt(h)));
					
					def = def.substring(Math.min(Integer.parseInt(h) + 1, def.length()));
				}
			}
			
			// Index 0 is always the "nothing" label and the user categories follow, so pin orders
			// index the same list whether or not the default labels are appended.
			if (pref.getBoolean("show_default_categories", true))
				categArr =
						ListUtils.plus(ListUtils.plus(SingletonList.listOf(context
										.getResources()
										.getString(R.string.nothing)),
								categArr), ArrayUtils.asList(new String[]{context
						.getResources()
						.getString(R.string.travels), context
						.getResources()
						.getString(R.string.music), context
						.getResources()
						.getString(R.string.programing), context
						.getResources()
						.getString(R.string.writing), context
						.getResources()
						.getString(R.string.work), context
						.getResources()
						.getString(R.string.home), context
						.getResources()
						.getString(R.string.study), context
						.getResources()
						.getString(R.string.myCategory)}));
			else
				categArr = ListUtils.plus(ListUtils.plus(SingletonList.listOf(context
								.getResources()
								.getString(R.string.nothing)),
						categArr), SingletonList.listOf(context.getResources().getString(R.string.myCategory)));
			
			remoteViews.setTextViewText(R.id.widgetText, text);
			
			// Lengths below 71 get 20dp, 71 to 130 get 15dp, and anything longer gets 10dp; for
			// example, 150 characters fall in the third branch.
			if (text.length() < 71)
				remoteViews.setTextViewTextSize(R.id.widgetText, TypedValue.COMPLEX_UNIT_DIP, 20);
			else if (71 <= text.length() && text.length() < 131)
				remoteViews.setTextViewTextSize(R.id.widgetText, TypedValue.COMPLEX_UNIT_DIP, 15);
			else if (130 <= text.length() && text.length() < 305)
				remoteViews.setTextViewTextSize(R.id.widgetText, TypedValue.COMPLEX_UNIT_DIP, 10);
			else if (text.length() > 304)
				remoteViews.setTextViewTextSize(R.id.widgetText, TypedValue.COMPLEX_UNIT_DIP, 10);
			
			
			// A pin order counts back from the end of the list: with 10 labels and pinOrder 3 the
			// index is 7. A missing note, a null pinOrder or 0 selects index 0, the "nothing"
			// label.
			int pin = categArr.size() - ((foundNote != null) ? (foundNote.pinOrder != null ? foundNote.pinOrder : 0) : 0);
			if ((foundNote != null ? (foundNote.pinOrder != null ? foundNote.pinOrder : 0) : 0) == 0)
				pin = 0;
			
			try {
				
				// A label with no icon entry, such as a user category, falls back to the icon
				// stored for "nothing"; if the lookup throws ArrayIndexOutOfBoundsException, the
				// first label is used instead.
				remoteViews.setTextViewCompoundDrawablesRelative(R.id.categ,
						0,
						0,
						icons.get(categArr.get(pin)) != null ? icons.get(categArr.get(pin)) : (Objects
								.requireNonNull(icons.get(context.getResources().getString(R.string.nothing)))),
						0);
			}
			catch (ArrayIndexOutOfBoundsException e) {
				
				remoteViews.setTextViewCompoundDrawablesRelative(R.id.categ,
						0,
						0,
						icons.get(categArr.get(0)) != null ? icons.get(categArr.get(0)) : (Objects
								.requireNonNull(icons.get(context.getResources().getString(R.string.nothing)))),
						0);
			}
			
			// A non-empty userCategoryColor replaces the icon chosen above: it is used as the map
			// key, for example "f5", and an unknown key falls back to the "nothing" icon.
			if (!(foundNote != null ? foundNote.userCategoryColor == null || foundNote.userCategoryColor.length() == 0 : true))
				remoteViews.setTextViewCompoundDrawablesRelative(R.id.categ,
						0,
						0,
						icons.get(Objects.requireNonNull(foundNote).userCategoryColor != null
							? foundNote.userCategoryColor
							: 0) != null ? icons.get(Objects.requireNonNull(foundNote).userCategoryColor) : (Objects
							.requireNonNull(icons.get(context.getResources().getString(R.string.nothing)))),
						0);
			
			// Create an Intent to launch WriteActivity
			Intent intent = new Intent(context, WriteActivity.class);
			
			// position and noteId let WriteActivity open the matched note; cat -1 and an empty
			// search are passed along with the fromWidget flag.
			intent.putExtra("position", position);
			intent.putExtra("cat", -1);
			intent.putExtra("search", "");
			intent.putExtra("fromWidget", true);
			intent.putExtra("noteId", noteId);
			
			// Using the widget id as the request code keeps a separate PendingIntent for each
			// widget, and FLAG_UPDATE_CURRENT replaces the extras of an existing one with the
			// values above.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			
			// Widgets allow click handlers to only launch pending intents
			remoteViews.setOnClickPendingIntent(R.id.widget_fone, pendingIntent);
			
			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(i, remoteViews);
		}
	}
	
	// Lets a checked exception leave a method that cannot declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		
		// The cast is unchecked after erasure, so the original checked exception is thrown
		// unchanged, while the caller infers T as RuntimeException and needs no throws clause; the
		// return type only lets callers write throw so the compiler sees the path end.
		throw (T) thrown;
	}
	
	@Override
	public final void onEnabled(Context context) {
		
		// Nothing to do when the first widget is created
	}
	
	@Override
	public final void onDisabled(Context context) {
		
		// Nothing to do when the last widget is disabled
	}
}
