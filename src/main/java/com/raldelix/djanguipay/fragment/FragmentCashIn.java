/*
 * Declares an abstract Fragment subtype that adds no fields or methods.
 */
package com.raldelix.djanguipay.fragment;

import android.app.Fragment;

public abstract class FragmentCashIn extends Fragment {
}
