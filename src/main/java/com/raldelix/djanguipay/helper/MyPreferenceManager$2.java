package com.raldelix.djanguipay.helper;

import com.google.gson.reflect.TypeToken;
import data.PendingPayment2;

import java.util.ArrayList;

/**
 * Holds the runtime element type for ArrayList of PendingPayment2.
 */
class MyPreferenceManager$2 extends TypeToken<ArrayList<PendingPayment2>> {
}
