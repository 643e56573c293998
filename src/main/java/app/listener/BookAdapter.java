/*
 * Base of the RecyclerView adapters of the list pages. It keeps the context and an inflater built
 * from it for onCreateViewHolder, one banner field shared by the ad rows, and a generic holder
 * used for every row type. Subclasses therefore look up views themselves in onBindViewHolder.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/** Base of the adapters of the book, tag and payment pages: rows from the page's screen, one shared ad banner. */
public abstract class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The banner shared by the ad rows, created on the first ad bind. */
    public AdView adView;
    /** Row data the adapter holds on its own; freed with the page. */
    public ArrayList items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    public BookAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** A row of any of the page's view types. */
    public static class ExpenseViewHolder extends RecyclerView.ViewHolder {

        public ExpenseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
