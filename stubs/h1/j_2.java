// Stand-in for Google Play Billing's ProductDetails (with its offer and pricing-phase types), under the
// minified names the app calls.
package h1;

import java.util.Arrays;
import java.util.List;

public class j_2 {
    /** productId */
    public String c;
    /** subscriptionOfferDetails; null for a one-time product */
    public List<Offer> h;
    OneTimeOffer oneTime;

    /** A one-time product. */
    public j_2(String productId, String formattedPrice, long micros) {
        c = productId;
        oneTime = new OneTimeOffer();
        oneTime.a = formattedPrice;
        oneTime.b = micros;
    }

    /** A subscription with the given offers. */
    public j_2(String productId, Offer... offers) {
        c = productId;
        h = Arrays.asList(offers);
    }

    /** getOneTimePurchaseOfferDetails */
    public OneTimeOffer a() {
        return oneTime;
    }

    /** getSubscriptionOfferDetails */
    public List<Offer> b() {
        return h;
    }

    public static class OneTimeOffer {
        /** formattedPrice */
        public String a;
        /** priceAmountMicros */
        public long b;
    }

    /** SubscriptionOfferDetails */
    public static class Offer {
        /** offerToken */
        public String a;
        /** pricingPhases */
        public Phases b;

        public Offer(String offerToken, Phase... phases) {
            a = offerToken;
            b = new Phases();
            b.a = Arrays.asList(phases);
        }

        public Phases a() {
            return b;
        }
    }

    /** PricingPhases */
    public static class Phases {
        public List<Phase> a;

        public List<Phase> a() {
            return a;
        }
    }

    /** PricingPhase */
    public static class Phase {
        /** formattedPrice */
        public String a;
        /** priceAmountMicros */
        public long b;
        /** priceCurrencyCode */
        public String c;
        /** billingPeriod, e.g. "P3D" */
        public String d;

        public Phase(String formattedPrice, long micros, String currency, String billingPeriod) {
            a = formattedPrice;
            b = micros;
            c = currency;
            d = billingPeriod;
        }

        public String a() {
            return a;
        }

        public long b() {
            return b;
        }

        public String c() {
            return c;
        }
    }
}
