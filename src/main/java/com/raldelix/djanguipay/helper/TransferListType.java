package com.raldelix.djanguipay.helper;

import com.google.gson.reflect.TypeToken;
import data.Transfer;

import java.util.ArrayList;

/**
 * Holds the runtime element type for ArrayList of Transfer.
 */
class TransferListType extends TypeToken<ArrayList<Transfer>> {
}
