/*
 * Stand-in for the app store's in-app billing (no billing library is in this build): every
 * purchase answers unpaid. Only a test's own call to setPaid makes a product answer paid.
 */
package billing;

import java.util.HashSet;
import java.util.Set;

public final class StoreBilling {

    public interface PurchaseListener {
        void onPurchaseFinished(String productId, boolean paid);
    }

    private static final Set<String> paid = new HashSet<>();

    private StoreBilling() {
    }

    /** For tests only. */
    public static void setPaid(String productId, boolean isPaid) {
        if (isPaid) paid.add(productId);
        else paid.remove(productId);
    }

    public static void purchase(String productId, PurchaseListener listener) {
        listener.onPurchaseFinished(productId, paid.contains(productId));
    }
}
