/*
 * Keeps the data transport's events in SQLite. onCreate builds four tables and seeds the one-row
 * upload-time table from wallClock. persist finds or adds the transport context row for a target,
 * then inserts the event under that context's id. runCriticalSection runs a task inside one
 * transaction on the same writable database, so grouped reads and writes commit together or not at
 * all.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

/**
 * The data transport's event store on Android's SQLite: transport contexts, their events, dropped
 * event counts and the last metrics upload time. As the transport's guard it runs critical
 * sections in one transaction.
 */
public final class EventStore extends SQLiteOpenHelper {
    public interface Clock {
        long getTime();
    }

    /**
     * Read only in onCreate, so a replacement clock has to be set before the database is first
     * opened to affect the seeded time.
     */
    public Clock wallClock = System::currentTimeMillis;

    public EventStore(Context context, String name) {
        // Schema version 1; onUpgrade does nothing, so no migration exists.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL DEFAULT 0, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
        // The composite key allows one count row per log source and reason pair.
        db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        // Seeds the single row with the creation time, so the last upload time is never absent.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{wallClock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public Object runCriticalSection(CriticalSection section) {
        SQLiteDatabase db = getDatabase();
        // If the section throws, setTransactionSuccessful is skipped, endTransaction rolls back
        // every write, and the exception propagates to the caller.
        db.beginTransaction();
        try {
            Object result = section.runDatabaseTask();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores the event under its transport context, adding the context row on first use. */
    public long persist(TransportTarget target, PendingEvent event) {
        SQLiteDatabase db = getDatabase();
        // Extras are stored as Base64 text so they can be matched by equality in SQL.
        String extras = target.extras == null ? null : Base64.encodeToString(target.extras, Base64.DEFAULT);
        // The argument count must match the query: two when extras are null, because NULL never
        // equals a bound value and the query uses IS NULL instead.
        String[] args = extras == null ? new String[]{target.backendName, String.valueOf(target.priority.ordinal())}
                : new String[]{target.backendName, String.valueOf(target.priority.ordinal()), extras};
        long contextId;
        try (Cursor c = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ? AND "
                + (extras == null ? "extras IS NULL" : "extras = ?"), args)) {
            // The first matching context row is reused; a new row is inserted only when none
            // matches, with next_request_ms defaulting to 0.
            if (c.moveToNext()) {
                contextId = c.getLong(0);
            } else {
                ContentValues row = new ContentValues();
                row.put("backend_name", target.backendName);
                // Priority is kept as its enum ordinal, so reordering the enum changes what stored
                // rows mean.
                row.put("priority", target.priority.ordinal());
                row.put("extras", extras);
                contextId = db.insert("transport_contexts", null, row);
            }
        }
        ContentValues row = new ContentValues();
        row.put("context_id", contextId);
        row.put("transport_name", event.transportName);
        row.put("timestamp_ms", event.eventMillis);
        row.put("uptime_ms", event.uptimeMillis);
        row.put("payload", event.payload);
        row.put("code", event.code);
        // Returns the new event's row id; num_attempts starts at its default of 0.
        return db.insert("events", null, row);
    }
}
