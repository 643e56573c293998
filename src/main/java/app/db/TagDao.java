/*
 * Reads the tags linked to one expense through expense_id. queryTagsByExpense selects them, sorted
 * by tag text. It walks the cursor and hands each row to readTag, which turns the current row into
 * a map keyed by column name.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Access to the tags table
public final class TagDao extends BaseDao {

    public static final String COLUMNS[] = {
            "_id",
            "expense_id",
            "tag",
            "created_at",
            "updated_at",
            "saved_at",
    };

    public TagDao(FragmentActivity activity) {
        super(activity);
    }

    /**
     * The cursor must sit on a row and include every column named in COLUMNS, or
     * getColumnIndexOrThrow throws. The ids and timestamps are stored as Long.
     */
    public final Map<String, Object> readTag(Cursor cursor)
    {
        int idIndex = cursor.getColumnIndexOrThrow("_id");
        long id = cursor.getLong(idIndex);
        int expenseIdColumnIndex = cursor.getColumnIndexOrThrow("expense_id");
        long eid = cursor.getLong(expenseIdColumnIndex);
        int tagIndex = cursor.getColumnIndexOrThrow("tag");
        String tag = cursor.getString(tagIndex);
        int createdAtIndex = cursor.getColumnIndexOrThrow("created_at");
        long createdAt = cursor.getLong(createdAtIndex);
        int updatedAtIndex = cursor.getColumnIndexOrThrow("updated_at");
        long updatedAt = cursor.getLong(updatedAtIndex);
        int savedAtIndex = cursor.getColumnIndexOrThrow("saved_at");
        long savedAt = cursor.getLong(savedAtIndex);

        Map<String, Object> tagData = new HashMap<String, Object>();
        tagData.put("_id", id);
        tagData.put("expense_id", eid);
        tagData.put("tag", tag);
        tagData.put("created_at", createdAt);
        tagData.put("updated_at", updatedAt);
        tagData.put("saved_at", savedAt);

        return tagData;
    }

    public final ArrayList queryTagsByExpense(long expenseId)  {
        String selection = "expense_id = ?";
        // The id is bound as a string argument rather than concatenated into the SQL.
        String selectionArgs[] = {
                String.valueOf(expenseId),
        };
        // SQLite's default BINARY collation compares bytes, so uppercase sorts before lowercase.
        // Example: "dinner", "Lunch", "Cafe" come back as Cafe, Lunch, dinner.
        String order = "tag ASC";
        SQLiteDatabase db = ExpenseDatabase.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query(
                "tags",
                COLUMNS,
                selection,
                selectionArgs,
                null,
                null,
                order);
        // Stays empty when the expense has no tags.
        ArrayList<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();

        if (0 < cursor.getCount() && cursor.moveToFirst()) {
            for (;; cursor.moveToNext()) {
                Map<String, Object> tagData = readTag(cursor);
                tags.add(tagData);
                // Breaking on the last row before moveToNext stops the loop after every row has
                // been read exactly once.
                if (cursor.isLast()) {
                    break;
                }
            }
        }

        cursor.close();

        return tags;
    }
}
