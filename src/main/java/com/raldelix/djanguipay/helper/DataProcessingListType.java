/*
 * Gson type token that keeps ArrayList of DataProcessing as the target type for JSON parsing.
 */
package com.raldelix.djanguipay.helper;

import com.raldelix.djanguipay.model.DataProcessing;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DataProcessingListType extends TypeToken<ArrayList<DataProcessing>> {
}
