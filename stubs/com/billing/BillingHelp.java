// Stand-in for the billing helper: no store here, so every user is unpaid.
package com.billing;

public class BillingHelp {

    private static BillingHelp instance;

    public static BillingHelp getInstance() {
        if (instance == null) {
            instance = new BillingHelp();
        }
        return instance;
    }

    public boolean isPremium() {
        return false;
    }
}
