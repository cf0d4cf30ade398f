/*
 * Gson type token that keeps ArrayList of Requet as the type for JSON parsing.
 */
package com.raldelix.djanguipay.helper;

import com.raldelix.djanguipay.model.Requet;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RequetListType extends TypeToken<ArrayList<Requet>> {
}
