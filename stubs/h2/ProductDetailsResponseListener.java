// Stands in for Play Billing's ProductDetailsResponseListener: gets the details of the products asked for.
package h2;

import java.util.List;

public interface ProductDetailsResponseListener {
    void b(g_2 result, List<j_2> productDetails);
}
