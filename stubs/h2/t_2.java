// Stands in for Play Billing's timeout of a product query: the listener gets a timeout and no products.
package h2;

import java.util.ArrayList;

public final class t_2 implements Runnable {
    private final ProductDetailsResponseListener listener;

    public t_2(ProductDetailsResponseListener listener, int type) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.b(a0_2.k, new ArrayList<>());
    }
}
