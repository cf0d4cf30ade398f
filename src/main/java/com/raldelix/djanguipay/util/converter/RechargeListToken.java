/*
 * Gson TypeToken subclass that records the generic type List<Recharge> at run time.
 */
package com.raldelix.djanguipay.util.converter;

import com.raldelix.djanguipay.model.Recharge;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RechargeListToken extends TypeToken<List<Recharge>> {}
