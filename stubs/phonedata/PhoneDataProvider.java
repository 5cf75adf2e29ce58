/*
 * Stand-in for the phone's own data providers (SMS, call log, contacts), which belong to the
 * Android system and are missing under Robolectric. One in-memory SQLite database answers the
 * URIs the app uses: content://sms, content://call_log/calls, and content://com.android.contacts
 * (contacts, data and the data/phones rows). The start and the tests register it under the
 * authorities "sms", "call_log" and "com.android.contacts"; the app's manifest does not declare it.
 */
package phonedata;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

public class PhoneDataProvider extends ContentProvider {
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, body TEXT, date INTEGER, type INTEGER)");
				db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, type INTEGER, name TEXT)");
				db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)");
				db.execSQL("CREATE VIEW phones AS SELECT data._id AS _id, contact_id, display_name, data1 FROM data JOIN contacts ON contacts._id = data.contact_id");
				db.execSQL("CREATE TRIGGER contact_deleted AFTER DELETE ON contacts BEGIN DELETE FROM data WHERE contact_id = old._id; END");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** sms, calls, contacts, data, or the phones view for content://com.android.contacts/data/phones. */
	private String table(Uri uri) {
		List<String> path = uri.getPathSegments();
		if ("sms".equals(uri.getAuthority())) {
			return "sms";
		} else if ("call_log".equals(uri.getAuthority())) {
			return "calls";
		}
		return path.get(path.size() - 1);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = table(uri);
		if ("sms".equals(table) && !values.containsKey("thread_id")) {
			// a message joins the thread of its address, or opens a new one
			Cursor cursor = db.rawQuery("SELECT IFNULL((SELECT thread_id FROM sms WHERE address = ?), (SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms))",
					new String[] { values.getAsString("address") });
			cursor.moveToFirst();
			values.put("thread_id", cursor.getLong(0));
			cursor.close();
		}
		return ContentUris.withAppendedId(uri, db.insert(table, null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
