/*
 * Book screen that also drives a review prompt. onCreate appends a timestamp to a launch history
 * stored through ReviewHelper and keeps only the last five. onBackPressed shows ReviewDialog
 * instead of leaving when all five fall within three days and no review is recorded. onResume
 * reloads expenses when the book is dirty and then reveals the first page's list.
 */
package norvetec.engelboss.ui.book

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.book.BookTabsActivity
import norvetec.engelboss.R
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sync.PairRunnable
import ui.ReviewHelper

class BookActivity : BookTabsActivity() {
    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }

    /**
     * Starts INVISIBLE and turns VISIBLE after the first reload; later resumes reapply it to the
     * first page's list.
     */
    @JvmField var visibility = View.INVISIBLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // レビュー依頼
        val context = activity
        // Whether the user has already reviewed the app.
        val isReviewed = try {
            // A missing "review" key throws JSONException, which counts as not reviewed.
            ReviewHelper.load(context).getBoolean("review")
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
        if (!isReviewed) {
            // 3日間の行動回数
            val json = JSONObject()
            try {
                json.put("date", System.currentTimeMillis())
                val array = try {
                    // A missing history starts a new array.
                    ReviewHelper.load(context).getJSONArray("history")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    JSONArray()
                }
                array.put(json)
                // Caps the history at five: the sixth launch evicts the oldest, so only the latest
                // five remain.
                if (5 < array.length()) {
                    array.remove(0)
                }
                // The trimmed array replaces "history" in ReviewHelper.json before save.
                ReviewHelper.json.put("history", array)
                ReviewHelper.save(context)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // UI
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_book, menu)
        return true
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()

        // A dirty resume clears the flag and reloads the book; the first page shows once the
        // expenses are in.
        if (dirty) {
            // Cleared before the load starts, so a second resume during loading does not start
            // another load.
            dirty = false

            lifecycleScope.launch {
                // The query runs on the IO dispatcher, off the main thread.
                val expenses = withContext(Dispatchers.IO) { getExpenseDao().queryExpenses(null, null) }
                // lifecycleScope resumes on the main thread, so runOnUiThread runs this at once,
                // before the list is shown.
                runOnUiThread(PairRunnable(5, this@BookActivity, expenses))
                visibility = View.VISIBLE
                // Skipped when the first page fragment or its list does not exist yet.
                getPageFragment(0)?.recyclerView?.visibility = visibility
            }

            // Returns early, since visibility is applied inside the coroutine after loading.
            return
        }

        getPageFragment(0)?.also { fragment ->
            Objects.toString(fragment.recyclerView)
            // Keeps the list hidden until a reload has finished at least once.
            fragment.recyclerView?.visibility = this.visibility
        }
    }

    override fun onBackPressed() {
        val activity = this.activity

        // レビュー依頼
        val context = activity
        val url = getString(R.string.url_engelboss)
        // Whether the user has already reviewed the app.
        val isReviewed = try {
            ReviewHelper.load(context).getBoolean("review")
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
        val json = if (!isReviewed) {
            // 3日間の行動回数
            val array = try {
                ReviewHelper.load(context).getJSONArray("history")
            } catch (e: JSONException) {
                e.printStackTrace()
                JSONArray()
            }
            // Ask for a review only after 5 recorded launches, all within the last 3 days.
            var recent = false
            // With fewer than five launches recorded, no prompt is shown.
            if (5 <= array.length()) {
                recent = true
                var i = 0
                while (i < array.length()) {
                    var date: Long = 0
                    try {
                        // An unreadable date leaves 0, which is older than the cutoff and so
                        // blocks the prompt.
                        date = array.getJSONObject(i).getLong("date")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // The cutoff is 259,200,000 ms, three days; one launch four days old makes
                    // recent false.
                    if (date < System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 3) {
                        recent = false
                        break
                    }
                    i++
                }
            }
            recent
        } else {
            false
        }
        if (json) {
            val bundle = Bundle()
            bundle.putString("key_url", url)
            val alertFragment = ReviewHelper.ReviewDialog()
            alertFragment.arguments = bundle
            // The dialog cannot be dismissed with back or an outside tap.
            alertFragment.isCancelable = false
            alertFragment.show(
                    activity.supportFragmentManager,
                    ReviewHelper.ReviewDialog.TAG
            )
            // Returning keeps the activity open for this back press.
            return
        }

        super.onBackPressed()
    }
}
