/*
 * Gson TypeToken subclass that records the generic type ArrayList<String> at run time.
 */
package com.raldelix.djanguipay.util.converter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RechargeStringListToken extends TypeToken<ArrayList<String>> {}
