/*
 * Gson TypeToken subclass that records the type Recharge for Gson to use.
 */
package com.raldelix.djanguipay.util.converter;

import com.raldelix.djanguipay.model.Recharge;
import com.google.gson.reflect.TypeToken;

class RechargeToken extends TypeToken<Recharge> {}
