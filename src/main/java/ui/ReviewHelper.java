/*
 * Keeps one review record as JSON text in a private preferences file and holds the last loaded
 * copy in a static field. load replaces that copy from storage and save writes it back. A caller
 * must load, edit the returned object, then save; saving without loading writes whatever the field
 * holds. The nested dialog follows that order for both buttons.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norvetec.engelboss.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The review record: "review" (true once the user agreed to review) and "history" (the launch
 * records the book counts before asking), kept as JSON text in private preferences.
 */
public final class ReviewHelper {
    private static final String PREFERENCES = "review";
    private static final String KEY = "json";

    /** The record as last loaded; callers edit it and then save it. */
    public static JSONObject json = new JSONObject();

    /** Loads the record; missing or broken text gives an empty one. */
    public static JSONObject load(Context context) {
        // Null when nothing was ever saved, which yields an empty record.
        final String text = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY, null);
        try {
            json = null == text ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            // Broken text is logged and replaced by an empty record instead of reaching the caller
            // as an exception.
            e.printStackTrace();
            json = new JSONObject();
        }
        return json;
    }

    public static void save(Context context) {
        // apply writes in the background, so the stored text can lag briefly while the static copy
        // is already current.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY, json.toString()).apply();
    }

    /** Asks for a review; yes opens the page in the "key_url" argument, later clears the launch records. */
    public static final class ReviewDialog extends DialogFragment {
        public static final String TAG = "ReviewDialog";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Context context = requireContext();
            final String url = requireArguments().getString("key_url");
            return new AlertDialog.Builder(context)
                    .setTitle(R.string.review_dialog_title)
                    .setMessage(R.string.review_dialog_message)
                    .setPositiveButton(R.string.review_dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Reloading first puts the flag on the stored record and not on a
                                // stale copy.
                                load(context).put("review", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            save(context);
                            // The record is saved before the page opens.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    })
                    .setNegativeButton(R.string.review_dialog_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the launch records are removed; a stored "review" flag stays.
                            load(context).remove("history");
                            save(context);
                        }
                    })
                    .create();
        }
    }
}
