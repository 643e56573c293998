/*
 * One class serves two listener roles, picked by the code that builds it with type and two untyped
 * objects. As a product details listener, it forwards each product whose c equals second to the
 * screen's onProductDetailsResult. As a toolbar menu listener, it maps a payment icon to its name
 * string and asks the summary screen to open that payment's page. Each role casts first and second
 * to the types it expects, so objects of other types fail with ClassCastException.
 */
package com.applovin.exoplayer2.a;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import app.book.BookFragment;
import app.book.SummaryActivity;
import app.listener.BaseActivity;
import h2.ProductDetailsResponseListener;
import h2.g_2;
import h2.j_2;
import norvetec.engelboss.R;

// Listeners of the app under one class; type selects which: 8 the product details of the ad-removal
// screen (first: the screen, second: the product id), 9 the payment icon of a book row (first: the
// page, second: the screen).
public final class ProductMenuListener implements ProductDetailsResponseListener, Toolbar.OnMenuItemClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public ProductMenuListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /** Type 8: hands the details of the product asked for to the screen, once the query succeeded. */
    @Override
    public final void b(g_2 result, List<j_2> productDetails) {
        // A non-zero result.a ends the call without touching the screen.
        if (result.a != 0) {
            return;
        }
        for (j_2 details : productDetails) {
            if (second.equals(details.c)) {
                ((BaseActivity) first).onProductDetailsResult(details);
            }
        }
    }

    /** Type 9: opens the page of the payment method whose icon was tapped. */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final BookFragment fragment = (BookFragment) first;
        final int id = item.getItemId();
        final int name;
        if (id == R.id.action_cash) {
            name = R.string.cash;
        } else if (id == R.id.action_credit_card) {
            name = R.string.credit_card;
        } else if (id == R.id.action_electronic_money) {
            name = R.string.electronic_money;
        } else if (id == R.id.action_cryptocurrency) {
            name = R.string.cryptocurrency;
        } else {
            return false;
        }
        // The name passed on is the localized string from the fragment's resources, and
        // openPayment's answer becomes the click result.
        return ((SummaryActivity) second).openPayment(fragment.getString(name));
    }
}
